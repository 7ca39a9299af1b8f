/*
 * Base fragment for tabs that defers loading: onLazyLoad runs once, on the first onResume while
 * the fragment is not hidden. The root view is inflated once and reused across view recreation,
 * and views are bound in onCreateView. onActivityCreated runs initData and then attaches the
 * presenter. onDestroyView unbinds views, detaches the presenter, destroys the delegate and resets
 * firstLoad, so a recreated view loads again. This class does no EventBus registration and sets up
 * no status view.
 */
package com.solbenix.store.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;

import com.solbenix.store.base.kit.KnifeKit;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.trello.rxlifecycle4.components.support.RxFragment;

/**
 * 在多个Tab之间切换时，只在Tab显示时再加载数据
 */
public abstract class XLazyFragment<P extends IPresent> extends RxFragment implements IView<P> {

    /**
     * Inflater saved from onCreateView for subclasses to use.
     */
    protected LayoutInflater layoutInflater;
    /**
     * True until the first visible onResume; reset in onDestroyView.
     */
    private boolean firstLoad = true;
    private VDelegate vDelegate;
    private P present;
    private View mRootView;
    private Unbinder unbinder;

    /**
     * 申请权限
     */
    private RxPermissions rxPermissions;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData runs before the presenter is attached here; calling getP inside initData
        // creates and attaches it early.
        initData(savedInstanceState);
        //初始化presenter
        getP();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        this.layoutInflater = inflater;
        // Inflates once with no parent, and otherwise detaches the cached view from its previous
        // parent before returning it again.
        if (null == mRootView && getLayoutId() > 0) {
            mRootView = inflater.inflate(getLayoutId(), null);
        } else {
            //复用缓存的View时，需先从原父容器中移除
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (null != parent) {
                parent.removeView(mRootView);
            }
        }
        bindUI(mRootView);
        return mRootView;
    }


    @Override
    public void bindUI(View rootView) {
        unbinder = KnifeKit.bind(this, rootView);//初始化了ButterKnife

    }


    @Override
    public void onResume() {
        super.onResume();
        // Example: an onResume while hidden does nothing and leaves firstLoad true; the next
        // onResume while shown calls onLazyLoad and sets it false, so later resumes skip it.
        // Visibility is checked only here.
        if (firstLoad) {
            if (!isHidden()) {
                firstLoad = false;
                //首次可见时加载数据
                onLazyLoad();
            }
        }
    }

    public abstract void onLazyLoad();

    /**
     * Unlike XFragment, the delegate is built from getContext rather than a stored field.
     */
    public VDelegate getVDelegate() {
        if (vDelegate == null) {
            vDelegate = VDelegateBase.create(getContext());
        }
        return vDelegate;
    }

    /**
     * Lazily creates the presenter with newP and attaches this view when hasV is false.
     */
    protected P getP() {
        if (present == null) {
            present = newP();//此处p的实例化在继承XLazyFragment的实现类中被实现
        }
        if (present != null && !present.hasV()) {
            present.attachV(this);
        }
        return present;
    }

    /**
     * 清除UI绑定
     */
    @Override
    public void onDestroyView() {
        // Any exception during teardown is printed and the remaining steps are skipped.
        try {
            super.onDestroyView();
            if (null != unbinder) {
                KnifeKit.unbind(unbinder);
            }
            if (getP() != null) {
                getP().detachV();
            }
            getVDelegate().destroy();
            // Lets onLazyLoad run again after the view is recreated.
            firstLoad = true;
            present = null;
            vDelegate = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getOptionsMenuId() {
        return 0;
    }


    /**
     * Builds a new RxPermissions for the host activity with logging off on every call.
     */
    protected RxPermissions getRxPermissions() {
        rxPermissions = new RxPermissions(getActivity());
        rxPermissions.setLogging(false);
        return rxPermissions;
    }
}
