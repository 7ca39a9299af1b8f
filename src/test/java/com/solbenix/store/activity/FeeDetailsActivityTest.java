package com.solbenix.store.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.solbenix.store.R;
import com.solbenix.store.adapter.FeeRvListAdapter;
import com.solbenix.store.constant.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FeeDetailsActivityTest {

    @Test
    public void listsTheServersPointCosts() throws Exception {
        StubServer stub = StubServer.start(0);
        System.setProperty("store.server", stub.url());
        Constant.flag = 1;
        FeeDetailsActivity a = Robolectric.buildActivity(FeeDetailsActivity.class).setup().get();
        FeeRvListAdapter adapter = (FeeRvListAdapter) ((RecyclerView) a.findViewById(R.id.rv_view)).getAdapter();
        for (int i = 0; i < 100 && adapter.getData().isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        stub.stop();
        assertEquals(stub.config.getAsJsonArray("pointCosts").size(), adapter.getData().size());
        assertEquals("同声传译", adapter.getData().get(1).getBusinessName());
    }
}
