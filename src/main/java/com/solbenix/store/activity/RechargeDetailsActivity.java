/*
 * Shows a paged list of order records in a RecyclerView, with pull-to-refresh and load-more. The
 * initial load, refresh and reload call requestApi with true, and load-more calls it with false.
 * responseGetOrderList uses the same kind of flag to decide whether to replace the list or append
 * to it. The status view moves between loading, content, empty and error, and showRefreshView
 * keeps the refresh spinner and load-more from being active together.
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
import com.solbenix.store.adapter.RechargeDetailsAdapter;
import com.solbenix.store.base.XActivity;
import com.solbenix.store.bean.OrderListBean;
import com.solbenix.store.presenter.RechargeDetailsPresenter;
import com.solbenix.store.utils.FastClickHelper;
import com.solbenix.store.utils.Utils;

public class RechargeDetailsActivity extends XActivity<RechargeDetailsPresenter> implements SwipeRefreshLayout.OnRefreshListener , OnLoadMoreListener {
    @BindView(R.id.rv_view)
    RecyclerView mRvView;
    @BindView(R.id.msv_view)
    MultipleStatusView mMsvView;
    @BindView(R.id.srl_view)
    SwipeRefreshLayout mSrlView;
    private RechargeDetailsAdapter adapter;

    @Override
    public RechargeDetailsPresenter newP() {
        return new RechargeDetailsPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
        initListener();
        // The loading state is shown before the request, so the first response or error replaces
        // it.
        mMsvView.showLoading();
        requestApi(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge_details;
    }
    private void initView() {
      // The adapter starts with no data; responseGetOrderList fills it.
      adapter  = new RechargeDetailsAdapter(null);
      mRvView.setLayoutManager(new LinearLayoutManager(context));
     mRvView.setAdapter(adapter);
    }
    private void initListener() {
      mSrlView.setOnRefreshListener(this);
      adapter.getLoadMoreModule().setOnLoadMoreListener(this);
    }

    private void requestApi(boolean isRefresh) {
        getP().requestGetOrderList(isRefresh);
    }

    @Override
    public MultipleStatusView findMultipleStatusView() {
        return mMsvView;
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        // Clicks for which FastClickHelper.isClickAllowed returns false are ignored.
        if (!FastClickHelper.isClickAllowed()) return;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        requestApi(true);
    }

    @Override
    public void onLoadMore() {
        requestApi(false);
    }
    /**
     * Stops the refresh spinner before switching to the error view.
     */
    public void showErrorView() {
        showRefreshView(false);
        mMsvView.showError();
    }

    /**
     * Posts the change to the swipe layout's queue, and repeats the null check inside because
     * unbind can clear mSrlView before the runnable runs. Load-more is the opposite of refreshing:
     * showRefreshView(true) shows the spinner and disables load-more, and false reverses both.
     */
    public void showRefreshView(Boolean isRefresh) {
        if(mSrlView== null||adapter==null) return;
        mSrlView.post(() -> {
            if(mSrlView== null||adapter==null) return;
            mSrlView.setRefreshing(isRefresh);
            adapter.getLoadMoreModule().setEnableLoadMore(!isRefresh);
        });

    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, RechargeDetailsActivity.class));
    }

    public void onReLoad() {
        mMsvView.showLoading();
        requestApi(true);
    }

  /**
   * With isRefresh true, an empty record list shows the empty view and leaves the adapter's old
   * data untouched; otherwise the records replace the list. With false, records are appended and
   * the page is marked complete, while an empty page ends load-more so it stops triggering.
   */
  public void responseGetOrderList(boolean isRefresh, OrderListBean orderListBean) {
      // Content is shown first so that an earlier loading or error view is cleared, even when the
      // page is only appended.
      mMsvView.showContent();
      showRefreshView(false);
      if(isRefresh){
          if(Utils.isEmpty(orderListBean.getRecords())){
              mMsvView.showEmpty();
              return;
          }
          adapter.setNewInstance(orderListBean.getRecords());
      }else {
          if(!Utils.isEmpty(orderListBean.getRecords())){
              adapter.addData(orderListBean.getRecords());
              adapter.getLoadMoreModule().loadMoreComplete();
          }else {
              adapter.getLoadMoreModule().loadMoreEnd(true);
          }
      }

  }
}
