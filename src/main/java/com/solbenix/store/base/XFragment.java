/*
 * Base fragment that inflates its layout once and reuses that root view whenever the view is
 * recreated. onCreateView registers with EventBus when the class carries BindEventBus, then binds
 * views. onActivityCreated makes status-view clicks call reload, attaches the presenter, runs
 * initData and then initImmersionBar. onDestroyView detaches the presenter, unbinds views,
 * destroys the delegate and unregisters, while the cached root view survives for the next
 * onCreateView. context holds the host activity between onAttach and onDetach.
 */
package com.solbenix.store.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;

import com.classic.common.MultipleStatusView;
import com.solbenix.store.base.kit.KnifeKit;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.trello.rxlifecycle4.components.support.RxFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment基类
 */

public abstract class XFragment<P extends IPresent> extends RxFragment implements IView<P> {

    /**
     * Host activity, set in onAttach and nulled in onDetach; getVDelegate creates the delegate
     * from it.
     */
    protected Activity context;
    private VDelegate vDelegate;
    private P p; // Presenter对象
    /**
     * Kept after onDestroyView, so later onCreateView calls reuse the same view tree.
     */
    private View rootView;
    private Unbinder unbinder;
    /**
     * 申请权限
     */
    private RxPermissions rxPermissions;

    /**
     * 多状态View
     */
    private MultipleStatusView mMultipleStatusView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers on every onCreateView; onDestroyView unregisters under the same check, so each
        // view lifetime pairs one register with one unregister.
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBus.getDefault().register(this);
        }
        // Inflates with no parent the first time; after that the cached view is detached from its
        // old parent, because a view can belong to only one parent.
        if (rootView == null && getLayoutId() > 0) {
            rootView = inflater.inflate(getLayoutId(), null);
        } else if (rootView != null) {
            //复用缓存的View时，需先从原父容器中移除
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Rebinds on every onCreateView, replacing the unbinder released in onDestroyView.
        bindUI(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The default findMultipleStatusView returns null, so no listener is set unless a subclass
        // overrides it.
        mMultipleStatusView = findMultipleStatusView();
        if (mMultipleStatusView != null && getP() != null) {
            mMultipleStatusView.setOnClickListener(v -> {
                getP().reload();
            });
        }
        // Makes sure the presenter is attached before initData even when there is no status view.
        getP();

        initData(savedInstanceState);
        // Runs after initData; the default implementation does nothing.
        initImmersionBar();
    }

    @Override
    public void bindUI(View rootView) {
        unbinder = KnifeKit.bind(this, rootView);//绑定ButterKnife

    }

    protected VDelegate getVDelegate() {
        if (vDelegate == null) {
            vDelegate = VDelegateBase.create(context);
        }
        return vDelegate;
    }

    /**
     * Creates the presenter with newP once and reattaches this view whenever hasV is false; it
     * returns null if newP does.
     */
    protected P getP() {
        if (p == null) {
            p = newP();  // 由子类创建Presenter
        }
        if (p != null && !p.hasV()) {
            p.attachV(this); // Presenter绑定当前View
        }
        return p;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stores the context only when it is an Activity; otherwise the field keeps its previous
        // value.
        if (context instanceof Activity) {
            this.context = (Activity) context;
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    /**
     * 子类可重写以设置状态栏
     */
    public void initImmersionBar() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unlike XActivity, the presenter is detached before the views are unbound.
        if (getP() != null) {
            getP().detachV();
        }
        if (unbinder != null) {
            KnifeKit.unbind(unbinder);
        }
        getVDelegate().destroy();
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBus.getDefault().unregister(this);
        }
        // Reset so the next view lifetime builds a fresh presenter and delegate; rootView is
        // deliberately kept.
        p = null;
        vDelegate = null;
    }

    @Override
    public MultipleStatusView findMultipleStatusView() {
        return null;
    }

    @Override
    public int getOptionsMenuId() {
        return 0;
    }


    /**
     * 权限申请实例对象
     *
     * @return 权限申请实例对象
     */
    protected RxPermissions getRxPermissions() {
        // Builds a new RxPermissions for the host activity with logging off on every call.
        rxPermissions = new RxPermissions(getActivity());
        rxPermissions.setLogging(false);
        return rxPermissions;
    }
}
