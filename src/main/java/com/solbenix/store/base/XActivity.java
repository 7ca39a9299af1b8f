/*
 * Base activity that runs a fixed setup order in onCreate: apply the language, register with
 * EventBus when the class carries BindEventBus, create and attach the presenter, set the layout
 * and bind views, make status-view clicks call reload, set immersive bars, and finally call
 * initData. onDestroy undoes each step: it unbinds views, detaches the presenter, destroys the
 * delegate and unregisters from EventBus under the same annotation check. onResume may instead
 * restart the whole app, depending on Constant.flag. getResources re-applies the cached language
 * on every call, and onAppExit handles a press-twice-to-exit gesture.
 */
package com.solbenix.store.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import butterknife.Unbinder;

import com.classic.common.MultipleStatusView;
import com.gyf.immersionbar.ImmersionBar;
import com.solbenix.store.activity.MainActivity;
import com.solbenix.store.base.kit.KnifeKit;
import com.solbenix.store.constant.Constant;
import com.solbenix.store.utils.AppManager;
import com.solbenix.store.utils.CacheHelper;
import com.solbenix.store.utils.KeyboardUtils;
import com.solbenix.store.utils.ToastUtils;
import com.solbenix.store.utils.Utils;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity基类
 */
public abstract class XActivity<P extends IPresent> extends RxAppCompatActivity implements IView<P> {

    /**
     * Window in milliseconds within which a second press in onAppExit counts as an exit.
     */
    public static final long TIME_2_SECOND = 2000L;
    protected Activity context;
    /**
     * Time of the last press that opened the exit window; it starts at 0, so the first press
     * always falls outside the window.
     */
    private long firstClick;
    private VDelegate vDelegate;
    /**
     * Presenter built lazily by getP and cleared in onDestroy.
     */
    private P p;
    private Unbinder unbinder;
    /**
     * 申请权限
     */
    private RxPermissions rxPermissions;

    private MultipleStatusView mMultipleStatusView;

    /**
     * 设置透明状态栏和导航栏
     */
    public void initImmersionBar() {
        // Transparent status and navigation bars with dark status-bar icons; the navigation bar is
        // not adjusted.
        ImmersionBar.with(this)
                .transparentBar()
                .statusBarDarkFont(true, 0.9f)
                .navigationBarEnable(false)
                .transparentNavigationBar()
                .init();
    }

    // 会在onCreate中自动调用!
    @Override
    public void bindUI(View rootView) {
        // Binds against the activity itself, so rootView is ignored; the unbinder is kept for
        // onDestroy.
        unbinder = KnifeKit.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the layout is inflated after the language change.
        setLanguage();
        // Registration depends only on the annotation, and onDestroy unregisters under the same
        // check, so the two calls stay paired.
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBus.getDefault().register(this);
        }
        // Must be set before getVDelegate is first used, because the delegate is created from this
        // field.
        context = this;
        // Creates and attaches the presenter before the views are bound and before initData runs.
        getP(); // 初始化创建Presenter对象

        // A layout id of 0 or less skips setContentView and binding; unbinder then stays null,
        // which onDestroy checks for.
        if (getLayoutId() > 0) {
            // Failures while inflating or binding are only printed, so onCreate still goes on to
            // initData.
            try {
                setContentView(getLayoutId());
                bindUI(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mMultipleStatusView = findMultipleStatusView();
        // A status view returned by the subclass gets a click listener that asks the presenter to
        // reload.
        if (mMultipleStatusView != null && getP() != null) {
            mMultipleStatusView.setOnClickListener(v -> {
                getP().reload();
            });
        }
        initImmersionBar();
        // Called last, once the views are bound and the presenter is attached.
        initData(savedInstanceState);
    }

    /**
     * Created on first use from context; onDestroy nulls it, so a later call builds a new one.
     */
    protected VDelegate getVDelegate() {
        if (vDelegate == null) {
            vDelegate = VDelegateBase.create(context);
        }
        return vDelegate;
    }

    /**
     * Creates the presenter with newP on the first call and attaches this view whenever hasV is
     * false, so repeated calls are harmless; it returns null if newP returns null.
     */
    public P getP() {
        if (p == null) {
            //noinspection unchecked
            p = newP();//此处p的实例化在继承XActivity的实现类中被实现
        }
        if (p != null && !p.hasV()) {
            p.attachV(this);
        }
        return p;
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // When Constant.flag is -1 or 0, relaunches the package's launch intent as a new task,
            // finishes all activities tracked by AppManager and skips the delegate resume.
            if (Constant.flag == -1 || Constant.flag == 0) { // 状态异常时重新启动应用
                Intent intent = getBaseContext().getPackageManager()
                        .getLaunchIntentForPackage(getBaseContext().getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                AppManager.getAppManager().finishAllActivity();
                return;
            }

            // Runs only on the normal path; any exception here is printed and swallowed.
            getVDelegate().resume();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            getVDelegate().pause();
            KeyboardUtils.fixSoftInputLeaks(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // Teardown order: unbind views, detach the presenter, destroy the delegate, clear
            // fields, then unregister from EventBus.
            super.onDestroy();
            if (unbinder != null) {
                KnifeKit.unbind(unbinder);
            }
            if (getP() != null) {
                getP().detachV();
            }
            getVDelegate().destroy();
            // Cleared so that any later getP or getVDelegate call builds fresh instances.
            p = null;
            vDelegate = null;
            if (getClass().isAnnotationPresent(BindEventBus.class)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getOptionsMenuId() {
        // 0 means no menu; onCreateOptionsMenu inflates only positive ids.
        return 0;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getOptionsMenuId() > 0) {
            getMenuInflater().inflate(getOptionsMenuId(), menu);
        }
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Builds a new RxPermissions with logging off on every call.
     */
    protected RxPermissions getRxPermissions() {
        rxPermissions = new RxPermissions(this);
        rxPermissions.setLogging(false);
        return rxPermissions;
    }


    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        //防止设置大字体之后，app中字体大小也跟着变化
        try {
            // Starts from a default Configuration on every call, so the system font scale is
            // replaced, and sets the locale from the cached language with an empty country.
            Configuration config = new Configuration();
            config.setToDefaults();
            config.locale = new Locale(CacheHelper.getInstance().getSysLanguageSet(), "");//使用缓存的语言设置
            res.updateConfiguration(config, res.getDisplayMetrics());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }


    protected void onAppExit() {
        //两次退出应用
        if (System.currentTimeMillis() - firstClick > TIME_2_SECOND) {
            firstClick = System.currentTimeMillis();
            // First press only shows a hint toast and waits for a second one.
            ToastUtils.showLongToast("\u518d\u6309\u4e00\u6b21\u9000\u51fa");
        } else {
            // Finishes every activity except MainActivity, then sends the task to the background
            // instead of finishing it.
            AppManager.getAppManager().finishExcludeActivityAllActivity(MainActivity.class);
            moveTaskToBack(true);//设置成后台运行
        }
    }

    private void setLanguage() {
        // Always applies "en" with an empty country, whatever getResources later reads from the
        // cache.
        Utils.changeLanguage(this, "en", "");
    }


}
