/*
 * Text size for the interpreting rows, opened from SameToneActivity: the seek bar picks 12..30 sp,
 * shown on a sample, stored in CacheHelper and announced with TxtSizeRefresh.
 */
package com.solbenix.store.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import com.classic.common.MultipleStatusView;
import com.solbenix.store.R;
import com.solbenix.store.base.XActivity;
import com.solbenix.store.event.TxtSizeRefresh;
import com.solbenix.store.presenter.DemoPresenter;
import com.solbenix.store.utils.CacheHelper;

import org.greenrobot.eventbus.EventBus;

public class SetTxtSizeActivity extends XActivity<DemoPresenter> {

    /**
     * Lowest size in sp. The seek bar's progress is an offset from it, so progress 0 is 12 sp.
     */
    private static final int MIN_SIZE = 12;

    @Override
    public DemoPresenter newP() {
        return new DemoPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        TextView tvSize = findViewById(R.id.tv_size);
        SeekBar sbSize = findViewById(R.id.sb_size);
        // The stored size sets both the sample and the bar's starting position.
        int size = CacheHelper.getInstance().getTextSize();
        tvSize.setTextSize(size);
        // The maximum is 30 - 12 = 18, so progress 0..18 maps to sizes 12..30.
        sbSize.setMax(30 - MIN_SIZE);
        // For example, a stored 16 sp gives progress 4. This is set before the listener exists, so
        // opening the screen neither saves nor posts anything.
        sbSize.setProgress(size - MIN_SIZE);
        sbSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // TextView.setTextSize(float) takes sp. For example, progress 6 shows 18 sp.
                tvSize.setTextSize(MIN_SIZE + progress);
                CacheHelper.getInstance().setTextSize(MIN_SIZE + progress);
                // Posted on every step while dragging, so subscribers refresh live rather than
                // only on release.
                EventBus.getDefault().post(new TxtSizeRefresh());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_txt_size;
    }

    @Override
    public MultipleStatusView findMultipleStatusView() {
        // No status view on this screen.
        return null;
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SetTxtSizeActivity.class));
    }
}
