/*
 * Shows a paged list of point cost records, with pull-to-refresh and load-more. The first load, a
 * reload, a refresh and a load-more all go through requestApi to the presenter's requestPointCost
 * with a refresh flag. The presenter answers with responsePointCost or showErrorView. A refresh
 * either replaces the adapter's data or shows the empty layout, and a load-more either appends a
 * page or marks the list as ended. showRefreshView keeps the refresh spinner and load-more from
 * being active at the same time.
 */
package com.solbenix.store.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.classic.common.MultipleStatusView;
import com.solbenix.store.R;
import com.solbenix.store.adapter.ConsumptionDetailsAdapter;
import com.solbenix.store.base.XActivity;
import com.solbenix.store.bean.ChargePointBean;
import com.solbenix.store.presenter.ConsumptionDetailsPresenter;
import com.solbenix.store.utils.FastClickHelper;
import com.solbenix.store.utils.Utils;

public class ConsumptionDetailsActivity extends XActivity<ConsumptionDetailsPresenter>
        implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.rv_view)
    RecyclerView mRvView;
    @BindView(R.id.msv_view)
    MultipleStatusView mMsvView;
    @BindView(R.id.srl_view)
    SwipeRefreshLayout mSrlView;

    private ConsumptionDetailsAdapter adapter;

    @Override
    public ConsumptionDetailsPresenter newP() {
        return new ConsumptionDetailsPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // initView must run before initListener, which reads the adapter's load-more module and
        // would fail on a null adapter.
        initView();
        mMsvView.showLoading();
        initListener();
        requestApi(true);
    }

    private void initListener() {
        mSrlView.setOnRefreshListener(this);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
    }

    private void initView() {
        // Starts with no data; records only arrive through responsePointCost.
        adapter = new ConsumptionDetailsAdapter(null);
        mRvView.setLayoutManager(new LinearLayoutManager(context));
        mRvView.setAdapter(adapter);
    }

    private void requestApi(boolean isRefresh) {
        // true asks for the first page again and false for the next page; the presenter passes the
        // same flag back to responsePointCost.
        getP().requestPointCost(isRefresh);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_consumption_details;
    }

    @Override
    public MultipleStatusView findMultipleStatusView() {
        return mMsvView;
    }

    @Override
    public void onRefresh() {
        requestApi(true);
    }

    @Override
    public void onLoadMore() {
        requestApi(false);
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        if (!FastClickHelper.isClickAllowed()) return;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    public void showErrorView() {
        showRefreshView(false);
        mMsvView.showError();
    }

    public void showRefreshView(Boolean isRefresh) {
        if (mSrlView == null || adapter == null) {
            return;
        }
        // Posted so the change runs on the view's queue; the checks are repeated in case unbind
        // nulled the view first.
        mSrlView.post(() -> {
            if (mSrlView == null || adapter == null) {
                return;
            }
            mSrlView.setRefreshing(isRefresh);
            // Load-more is off while a refresh spins and back on when it stops, so the two
            // requests do not overlap.
            adapter.getLoadMoreModule().setEnableLoadMore(!isRefresh);
        });
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ConsumptionDetailsActivity.class);
        context.startActivity(intent);
    }

    public void onReLoad() {
        // Shows the loading layout again before requesting the first page, in the same way as
        // initData.
        mMsvView.showLoading();
        requestApi(true);
    }

    public void responsePointCost(boolean isRefresh, ChargePointBean data) {
        // The content layout is shown first, so an empty first page can still switch to the empty
        // layout below.
        mMsvView.showContent();
        showRefreshView(false);
        if (isRefresh) {
            // An empty first page returns without calling setNewInstance, so the empty layout
            // covers whatever the adapter held before.
            if (Utils.isEmpty(data.getRecords())) {
                mMsvView.showEmpty();
                return;
            } else {
                adapter.setNewInstance(data.getRecords());
            }
        } else {
            if (!Utils.isEmpty(data.getRecords())) {
                adapter.addData(data.getRecords());
                adapter.getLoadMoreModule().loadMoreComplete();
            } else {
                // An empty next page ends paging; passing true hides the load-more footer instead
                // of showing an end message.
                adapter.getLoadMoreModule().loadMoreEnd(true);
            }
        }
    }
}
