/*
 * Sets up a swipe-to-refresh screen on the XFragment base, supplying its presenter, layout and
 * status view through overrides. initData runs initView, initListener and requestApi in that
 * order, and each swipe calls requestApi again through onRefresh. The error and refresh helpers
 * act on views bound by DemoFragment_ViewBinding, which nulls them on unbind.
 */
package com.solbenix.store.fragment;

import android.os.Bundle;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.classic.common.MultipleStatusView;
import com.solbenix.store.R;
import com.solbenix.store.base.XFragment;
import com.solbenix.store.presenter.DemoFragmentPresenter;
import com.solbenix.store.utils.ToastUtils;
import com.solbenix.store.view.HeaderBarView;

public class DemoFragment extends XFragment<DemoFragmentPresenter> implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.hbv_view)
    HeaderBarView mHbvView;
    @BindView(R.id.msv_view)
    MultipleStatusView mMsvView;
    @BindView(R.id.srl_view)
    SwipeRefreshLayout mSrlView;

    public DemoFragment() {
    }

    public static DemoFragment newInstance(String param) {
        DemoFragment fragment = new DemoFragment();
        Bundle args = new Bundle();
        args.putString("param", param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public DemoFragmentPresenter newP() {
        return new DemoFragmentPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_demo;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
        initListener();
        requestApi();
    }

    private void initView() {

    }

    private void requestApi() {

    }

    private void initListener() {
        mSrlView.setOnRefreshListener(this);
    }

    @Override
    public MultipleStatusView findMultipleStatusView() {
        return mMsvView;
    }

    @Override
    public void onRefresh() {
        requestApi();
    }

    /**
     * Stops the spinner first. The error state replaces the content only when listIsNull is true,
     * so loaded data stays on screen, while the toast shows either way.
     */
    public void showErrorView(String msg, boolean listIsNull) {
        showRefreshView(false);
        if (listIsNull) {
            mMsvView.showError();
        }
        ToastUtils.showLongToast(msg);
    }

    public void showRefreshView(Boolean show) {
        if (mSrlView == null) return;

        // The update is posted to the view's queue, and the field is checked again inside because
        // unbind may null it before the runnable runs. show must be non-null, since setRefreshing
        // takes a primitive boolean.
        mSrlView.post(() -> {
            if (mSrlView == null) return;

            mSrlView.setRefreshing(show);
        });
    }
}
