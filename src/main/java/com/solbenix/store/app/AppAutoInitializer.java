/*
 * Runs app start-up through androidx.startup. Initialization happens in two stages. create always
 * sets up Utils, activity tracking and logging. It then starts the network monitor, Glide, Bugly,
 * ARouter, XUpdate and WeChat only if CacheHelper reports that the disclaimer has been seen.
 * Otherwise that second stage is left to a later call of initNeedPermissionsSDK, which can be
 * reached through getInstance.
 */
package com.solbenix.store.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.startup.Initializer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$activity;
import com.bumptech.glide.Glide;
import com.solbenix.store.BuildConfig;
import com.solbenix.store.core.network.NetworkMonitorMgr;
import com.solbenix.store.service.OKHttpUpdateHttpService;
import com.solbenix.store.utils.AppManager;
import com.solbenix.store.utils.CacheHelper;
import com.solbenix.store.utils.KLog;
import com.solbenix.store.utils.Utils;
import com.solbenix.store.utils.WeChatUtils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.interfaces.BetaPatchListener;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AppAutoInitializer implements Initializer<Void> {


    /**
     * Lazily created through getInstance. This instance is separate from the one that
     * androidx.startup builds to call create.
     */
    private static AppAutoInitializer autoInitializer;

    /**
     * Double-checked locking: the first null test skips the lock once the instance exists, and the
     * second test inside the lock stops two threads from each creating one.
     */
    public static AppAutoInitializer getInstance() {
        if (autoInitializer == null) {
            synchronized (AppAutoInitializer.class) {
                if (autoInitializer == null) {
                    autoInitializer = new AppAutoInitializer();
                }
            }
        }
        return autoInitializer;
    }


    @Override
    public Void create (@NonNull Context context) {
        Application app = (Application) context.getApplicationContext();
        Utils.init(context);
        registerActivityLife(app);
        initLogger();
        // If the disclaimer has not been seen yet, none of the second-stage SDKs are started here.
        if (CacheHelper.getInstance().isSeenDisclaimer()) {
            initNeedPermissionsSDK(context);
        }
        return null;
    }


    /**
     * An empty list means this initializer waits on no other Initializer.
     */
    @NonNull
    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return new ArrayList<>();
    }

    /**
     * The context is cast to Application for ARouter and XUpdate, so it must be the Application
     * object itself. Any exception is caught once for the whole block, so a failure in one step
     * skips every step after it.
     */
    public void initNeedPermissionsSDK(Context context) {
        try {
            NetworkMonitorMgr.init(context);
            initGlide(context);
            initBugly(context);
            ARouter.init((Application) context);
            ARouter.getInstance().addRouteGroup(new ARouter$$Group$$activity());
            initUpdate((Application) context);
            initWeChat(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initWeChat(Context context) {
        WeChatUtils.regToWx(context);
    }

    /**
     * methodCount(0) drops the stack-trace lines from each log entry, and every entry is tagged
     * "TAG".
     */
    private void initLogger() {
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)
                .methodCount(0)
                .methodOffset(7)
                .tag("TAG")
                .build();
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));
    }


    /**
     * Calling Glide.get builds the Glide singleton now rather than on the first image load.
     */
    private void initGlide(Context context) {
        Glide.get(context);
    }

    /**
     * The Beta flags and the listener are set before Bugly.init so that init picks them up.
     */
    private void initBugly(Context context) {
        KLog.init(false);
        // 开启热更新
        Beta.enableHotfix = true;
        /****** 以下接口全部是配置，可以在初始化前对参数进行修改 ******/
        // 设置自动下载补丁
        Beta.canAutoDownloadPatch = true;
        // 设置是否提示用户重启
        Beta.canNotifyUserRestart = false;
        // 设置是否自动应用补丁
        Beta.canAutoPatch = true;
        Beta.betaPatchListener = new BetaPatchListener() {
            @Override
            public void onPatchReceived(String patchFileUrl) {
                KLog.d("========onPatchReceived===========");
            }

            @Override
            public void onDownloadReceived(long savedLength, long totalLength) {
                // The percentage uses integer division, guarded for a zero total. For example, 512
                // of 2048 bytes gives 51200 / 2048 = 25, logged as "25%".
                KLog.d("========onDownloadReceived===========" + String.format(Locale.getDefault(),
                        "%s %d%%",
                        Beta.strNotificationDownloading,
                        (int) (totalLength == 0 ? 0 : savedLength * 100 / totalLength)));
            }

            @Override
            public void onDownloadSuccess(String msg) {
                KLog.d("========onDownloadSuccess===========" + msg);
            }

            @Override
            public void onDownloadFailure(String msg) {
                KLog.d("=========onDownloadFailure==========" + msg);
            }

            @Override
            public void onApplySuccess(String msg) {
                KLog.d("======onApplySuccess=============" + msg);
            }

            @Override
            public void onApplyFailure(String msg) {
                KLog.d("=======onApplyFailure============" + msg);
            }

            @Override
            public void onPatchRollback() {
                KLog.d("========onPatchRollback===========");
            }
        };
        Bugly.setIsDevelopmentDevice(context, false);
        Bugly.init(context, BuildConfig.BUGLY_KEY, false);
    }

    /**
     * Each activity is added to AppManager when it is created and removed when it is destroyed.
     * AppManager therefore holds exactly the activities that are still alive.
     */
    private void registerActivityLife(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, @Nullable Bundle bundle) {
                AppManager.getAppManager().addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                AppManager.getAppManager().removeActivity(activity);
            }
        });
    }


    /**
     * Version checks use GET over any network in non-automatic mode, and HTTP goes through
     * OKHttpUpdateHttpService. A failure is only printed.
     */
    private void initUpdate(Application app) {
        XUpdate.get()
                .debug(true)
                .isWifiOnly(false)                                               //不限于wifi下检查版本更新
                .isGet(true)                                                    //使用get请求检查版本
                .isAutoMode(false)                                              //非自动模式
                .setOnUpdateFailureListener(new OnUpdateFailureListener() {     //设置更新出错的监听
                    @Override
                    public void onFailure(UpdateError error) {
                        error.printStackTrace();
                        error.getCode();

                    }
                })
                .supportSilentInstall(false)
                .setIUpdateHttpService(new OKHttpUpdateHttpService())
                .init(app);
    }

}
