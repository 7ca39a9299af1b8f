/*
 * Fee details from My: the point cost of each business, loaded in one request by
 * FeeDetailsPresenter and listed by FeeRvListAdapter; pull to refresh loads it again.
 */
package com.solbenix.store.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.classic.common.MultipleStatusView;
import com.solbenix.store.R;
import com.solbenix.store.adapter.FeeRvListAdapter;
import com.solbenix.store.base.XActivity;
import com.solbenix.store.bean.PointCostBean;
import com.solbenix.store.presenter.FeeDetailsPresenter;
import com.solbenix.store.utils.Utils;

import java.util.List;

/**
 * The screen's views are only usable once both hooks have run. onReLoad, called at the end of
 * initData, dereferences mMsvView, and only findMultipleStatusView assigns it. So
 * findMultipleStatusView must run before initData.
 */
public class FeeDetailsActivity extends XActivity<FeeDetailsPresenter> {

    /**
     * Set as a side effect of findMultipleStatusView. It switches between the loading, empty,
     * error and content states.
     */
    private MultipleStatusView mMsvView;
    private SwipeRefreshLayout mSrlView;
    private FeeRvListAdapter adapter;

    @Override
    public FeeDetailsPresenter newP() {
        return new FeeDetailsPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mSrlView = findViewById(R.id.srl_view);
        RecyclerView rvView = findViewById(R.id.rv_view);
        // The adapter starts with no data. Rows arrive only through setNewInstance in
        // responsePointCostList.
        adapter = new FeeRvListAdapter(null);
        rvView.setLayoutManager(new LinearLayoutManager(context));
        rvView.setAdapter(adapter);
        // A pull calls the presenter directly, without showLoading. The swipe spinner is then the
        // only progress shown until responsePointCostList or showErrorView stops it.
        mSrlView.setOnRefreshListener(() -> getP().requestPointCostList());
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        onReLoad();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fee_details;
    }

    @Override
    public MultipleStatusView findMultipleStatusView() {
        // Assigns and returns in one step, so the same view is cached for onReLoad and the
        // response callbacks.
        return mMsvView = findViewById(R.id.msv_view);
    }

    /**
     * Shows the full-screen loading state first. The result replaces it with content, empty or
     * error.
     */
    public void onReLoad() {
        mMsvView.showLoading();
        getP().requestPointCostList();
    }

    public void responsePointCostList(List<PointCostBean> data) {
        // Stops the spinner on every response, including the first load, where no pull started it.
        mSrlView.setRefreshing(false);
        // Null or empty data shows the empty state. Rows from an earlier load stay in the adapter
        // behind it.
        if (Utils.isEmpty(data)) {
            mMsvView.showEmpty();
        } else {
            mMsvView.showContent();
            // Replaces the whole list rather than appending, since each request returns every
            // business at once.
            adapter.setNewInstance(data);
        }
    }

    public void showErrorView() {
        // Errors also end a pull, so the spinner never keeps turning after a failed refresh.
        mSrlView.setRefreshing(false);
        mMsvView.showError();
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, FeeDetailsActivity.class));
    }
}
