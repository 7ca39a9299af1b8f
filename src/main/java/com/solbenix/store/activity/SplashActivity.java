/*
 * Shows the startup screen and decides where the user goes next. If the disclaimer was already
 * accepted, a short countdown starts at once. Otherwise a privacy dialog appears, and its confirm
 * action records acceptance, initialises the permission-dependent SDKs and then starts the
 * countdown. When the countdown callback sees a value of 1 or less, the screen opens MainActivity
 * if the cached language flag is set, else LanguageActivity, and then finishes itself. The rxTimer
 * field is shared by the countdown and onDestroy, which cancels it so no navigation fires after
 * the screen is gone.
 */
package com.solbenix.store.activity;

import android.os.Bundle;

import com.classic.common.MultipleStatusView;
import com.solbenix.store.R;
import com.solbenix.store.app.AppAutoInitializer;
import com.solbenix.store.base.XActivity;
import com.solbenix.store.constant.Constant;
import com.solbenix.store.dialog.DialogUtils;
import com.solbenix.store.listener.OnDialogStringListener;
import com.solbenix.store.presenter.SplashPresenter;
import com.solbenix.store.utils.CacheHelper;
import com.solbenix.store.utils.RxTimer;
import com.solbenix.store.utils.Utils;

/**
 * 启动页
 */
public class SplashActivity extends XActivity<SplashPresenter> {
    /**
     * Countdown timer; replaced each time a countdown starts, and cancelled and nulled in
     * onDestroy.
     */
    private RxTimer rxTimer;

    @Override
    public SplashPresenter newP() {
        return new SplashPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constant.flag = 1;
        initView();
    }

    private void initView() {
        // On first launch nothing moves on until the dialog's confirm action; the cancel callback
        // does nothing, so the user stays on this screen.
        if (CacheHelper.getInstance().isSeenDisclaimer()) {
            startDownTime();
        } else {
            DialogUtils.insertDialog().dialogCenterPrivate(context, new OnDialogStringListener() {
                @Override
                public void onSure(String content) {
                    CacheHelper.getInstance().setSeenDisclaimer();
                    // SDKs are initialised only after acceptance has been stored, and before the
                    // countdown starts.
                    initNeedPermissionsSDK();
                    startDownTime();
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    @Override
    public MultipleStatusView findMultipleStatusView() {
        return findViewById(R.id.multiple_status_view);
    }

    private void toMainActivity() {
        if (CacheHelper.getInstance().getIsLanguage()) {
            MainActivity.startActivity(context);
        } else {
            LanguageActivity.startActivity(context);
        }
        // Finishing the splash keeps back navigation from returning to it.
        finish();
    }

    private void startDownTime() {
        // Cancelling any earlier timer stops two countdowns from both navigating.
        if (rxTimer != null) {
            rxTimer.cancel();
        }
        rxTimer = new RxTimer();
        rxTimer.intervalRange(2, aLong -> {
            new StringBuilder().append(aLong).append("跳过");
            // Only a value of 1 or less triggers navigation; larger values are ignored.
            if (aLong <= 1) {
                toMainActivity();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (rxTimer != null) {
            rxTimer.cancel();
            rxTimer = null;
        }
    }

    /**
     * Any exception is printed and swallowed, so a failed SDK init cannot stop the countdown that
     * follows it in onSure.
     */
    private void initNeedPermissionsSDK() {
        try {
            AppAutoInitializer.getInstance().initNeedPermissionsSDK(Utils.getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initImmersionBar() {

    }
}
