package com.solbenix.store.activity;

import static org.junit.Assert.assertEquals;

import android.widget.SeekBar;

import com.solbenix.store.AppTest;
import com.solbenix.store.R;
import com.solbenix.store.constant.Constant;
import com.solbenix.store.event.TxtSizeRefresh;
import com.solbenix.store.utils.CacheHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;

public class SetTxtSizeActivityTest extends AppTest {
    private int refreshes;

    @Subscribe
    public void onEvent(TxtSizeRefresh event) {
        refreshes++;
    }

    @Test
    public void seekBarStoresSizeAndPostsRefresh() {
        Constant.flag = 1;
        SetTxtSizeActivity a = Robolectric.buildActivity(SetTxtSizeActivity.class).setup().get();
        EventBus.getDefault().register(this);
        ((SeekBar) a.findViewById(R.id.sb_size)).setProgress(8);
        EventBus.getDefault().unregister(this);
        assertEquals(20, CacheHelper.getInstance().getTextSize());
        assertEquals(1, refreshes);
    }
}
