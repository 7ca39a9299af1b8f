/*
 * Shows a paged notification list with pull-to-refresh and load-more. initData shows the loading
 * state and requests the first page. MessagePresenter answers through responseGetNotificationPage
 * or showErrorView. Tapping a row asks the presenter to mark it read, and responseReadNotification
 * then flags it and opens its detail page. The more icon opens a delete confirmation, and a
 * successful delete reloads the list from the first page.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.classic.common.MultipleStatusView;
import com.solbenix.store.R;
import com.solbenix.store.adapter.MessageAdapter;
import com.solbenix.store.base.XActivity;
import com.solbenix.store.bean.MsgBean;
import com.solbenix.store.dialog.DialogUtils;
import com.solbenix.store.listener.OnDialogStringListener;
import com.solbenix.store.presenter.MessagePresenter;
import com.solbenix.store.utils.FastClickHelper;
import com.solbenix.store.utils.ToastUtils;
import com.solbenix.store.utils.Utils;

public class MessageActivity extends XActivity<MessagePresenter> implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.srl_view)
    SwipeRefreshLayout mSrlView;
    @BindView(R.id.rv_view)
    RecyclerView mRvView;
    @BindView(R.id.msv_view)
    MultipleStatusView mMsvView;

    /**
     * Created empty in initView. It must exist before initListener, which attaches the load-more
     * listener and child-click ids.
     */
    private MessageAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public MessagePresenter newP() {
        return new MessagePresenter();
    }

    @Override
    public MultipleStatusView findMultipleStatusView() {
        return mMsvView;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
        initListener();
        mMsvView.showLoading();
        requestApi(true);
    }

    private void initView() {
        adapter = new MessageAdapter(null);
        mRvView.setLayoutManager(new LinearLayoutManager(context));
        mRvView.setAdapter(adapter);
    }

    private void initListener() {
        mSrlView.setOnRefreshListener(this);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        // Only taps on these two child ids reach the listener below.
        adapter.addChildClickViewIds(R.id.iv_more, R.id.ll_item);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View v, int position) {
                // The position indexes the adapter's data list, whose entries are RecordsDTO
                // records.
                MsgBean.RecordsDTO bean = (MsgBean.RecordsDTO) adapter.getData().get(position);
                switch (v.getId()) {
                    case R.id.ll_item:
                        getP().requestReadNotification(bean);
                        break;
                    case R.id.iv_more:
                        DialogUtils.insertDialog().dialogMsgDelete(context, new OnDialogStringListener() {
                            @Override
                            public void onSure(String value) {
                                // The record id is turned into a string by concatenation. The
                                // delete is sent only after the dialog's sure callback; cancel
                                // does nothing.
                                getP().requestDelete(bean.getId() + "");
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        break;
                }
            }
        });
    }

    /**
     * true asks for the first page and false for the next one; the presenter carries the flag back
     * as isLoadFirst.
     */
    private void requestApi(boolean refresh) {
        getP().requestGetNotificationPage(refresh);
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        // A back click is handled only when isClickAllowed returns true.
        if (!FastClickHelper.isClickAllowed()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MessageActivity.class);
        context.startActivity(intent);
    }

    /**
     * Shows the loading state again and reloads from the first page.
     */
    public void onReLoad() {
        mMsvView.showLoading();
        requestApi(true);
    }

    public void responseGetNotificationPage(boolean isLoadFirst, MsgBean bean) {
        // The content view is shown first so that an empty first page can then switch to the empty
        // view.
        mMsvView.showContent();
        showRefreshView(false);
        if (isLoadFirst) {
            if (Utils.isEmpty(bean.getRecords())) {
                mMsvView.showEmpty();
                return;
            }
            adapter.setNewInstance(bean.getRecords());
        } else {
            // Load-more results are appended and the load is marked complete. An empty page calls
            // loadMoreEnd(true), which ends paging without showing the end footer.
            if (!Utils.isEmpty(bean.getRecords())) {
                adapter.addData(bean.getRecords());
                adapter.getLoadMoreModule().loadMoreComplete();
            } else {
                adapter.getLoadMoreModule().loadMoreEnd(true);
            }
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

    public void showErrorView(String message, boolean isShowErrorView) {
        showRefreshView(false);
        // When the flag is false, the current list stays on screen and its load-more footer shows
        // the failure, which a tap retries.
        if (isShowErrorView) {
            mMsvView.showError();
        } else {
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    public void showRefreshView(Boolean isRefresh) {
        if (mSrlView != null && adapter != null) {
            // Posted to the view's queue, so the fields are checked again because unbinding may
            // have nulled them in the meantime. Load-more is disabled while refreshing so that
            // both cannot run together.
            mSrlView.post(() -> {
                if (mSrlView != null && adapter != null) {
                    mSrlView.setRefreshing(isRefresh);
                    adapter.getLoadMoreModule().setEnableLoadMore(!isRefresh);
                }
            });
        }
    }

    public void responseReadNotification(MsgBean.RecordsDTO recordsDTO) {
        // Only the local record is marked read and the list redrawn; no reload is requested.
        recordsDTO.setIsRead(1);
        adapter.notifyDataSetChanged();
        WebActivity.startActivity(context, recordsDTO.getDetailUrl(), recordsDTO.getTitle());
    }

    public void responseDelete() {
        // After a delete the whole list is reloaded from the first page rather than removing the
        // row locally.
        requestApi(true);
        ToastUtils.showLongToast(getString(R.string.sccg));
    }
}
