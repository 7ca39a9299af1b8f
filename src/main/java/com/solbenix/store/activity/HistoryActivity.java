/*
 * Shows a paged, pull-to-refresh list of TransHistoryBean records and lets the user delete,
 * rename, open or summarise each one. initData sets up the adapter and listeners, shows the
 * loading state, asks the presenter for the list and opens a websocket. The presenter calls back
 * into the public response methods, which fill the adapter or switch the status view. Summary
 * requests go out over the socket only while isConnected is true, and incoming socket messages
 * update the matching row's status in place.
 */
package com.solbenix.store.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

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
import com.solbenix.store.adapter.HistoryAdapter;
import com.solbenix.store.api.ApiWebSocket;
import com.solbenix.store.base.XActivity;
import com.solbenix.store.bean.TransHistoryBean;
import com.solbenix.store.bean.socket.ResponseFaceBean;
import com.solbenix.store.bean.socket.SumUpBean;
import com.solbenix.store.dialog.DialogUtils;
import com.solbenix.store.listener.OnDialogStringListener;
import com.solbenix.store.listener.OnWebSocketListener;
import com.solbenix.store.presenter.HistoryPresenter;
import com.solbenix.store.utils.CacheHelper;
import com.solbenix.store.utils.FastClickHelper;
import com.solbenix.store.utils.GsonUtil;
import com.solbenix.store.utils.ToastUtils;
import com.solbenix.store.utils.Utils;
import com.solbenix.store.utils.WebSocketUtils;
import com.zhangke.websocket.WebSocketManager;

public class HistoryActivity extends XActivity<HistoryPresenter> implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {

	@BindView(R.id.iv_back)
	ImageView mIvBack;
	@BindView(R.id.rv_content)
	RecyclerView mRvContent;
	@BindView(R.id.msv_view)
	MultipleStatusView mMsvView;
	@BindView(R.id.srl_view)
	SwipeRefreshLayout mSrlView;

	/**
	 * Created in initView with null data, so initListener must run after initView to reach its
	 * load-more module.
	 */
	private HistoryAdapter historyAdapter;
	private WebSocketManager webSocketManager;
	/**
	 * Set true by onConnected and false by onConnectFailed, and read only by sendWebsocket.
	 */
	private boolean isConnected;

	@Override
	public int getLayoutId() {
		return R.layout.activity_history;
	}

	@Override
	public HistoryPresenter newP() {
		return new HistoryPresenter();
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		initView();
		initListener();
		// The loading view stays up until responseGetTransHistoryList or showErrorView replaces
		// it.
		mMsvView.showLoading();
		requestApi(true);

		webSocket();
	}

	private void initView() {
		historyAdapter = new HistoryAdapter(null);
		mRvContent.setLayoutManager(new LinearLayoutManager(context));
		mRvContent.setAdapter(historyAdapter);
	}

	private void initListener() {
		mSrlView.setOnRefreshListener(this);
		historyAdapter.getLoadMoreModule().setOnLoadMoreListener(this);

		// Only taps on these three child ids reach onItemChildClick below.
		historyAdapter.addChildClickViewIds(R.id.tv_end, R.id.iv_more, R.id.ll_item);
		historyAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				TransHistoryBean.RecordsDTO bean = (TransHistoryBean.RecordsDTO) adapter.getData().get(position);

				switch (view.getId()) {
					case R.id.iv_more:
						// Confirming deletes the record by id and conversation id; cancelling does
						// not just close but opens the rename dialog, whose confirm sends the
						// entered text as the new name.
						DialogUtils.insertDialog().dialogMsgDelete(context, true, new OnDialogStringListener() {
							@Override
							public void onSure(String text) {
								getP().requestDeleteTransHistory("" + bean.getId(), bean.getConversationId());
							}

							@Override
							public void onCancel() {
								DialogUtils.insertDialog().dialogCenterSetName(context, new OnDialogStringListener() {
									@Override
									public void onSure(String text) {
										getP().requestUpdateTransHistory("" + bean.getId(), text);
									}

									@Override
									public void onCancel() {

									}
								});
							}
						});
						break;
					case R.id.tv_end:
						// The summary status picks the action: 0 asks for a summary over the
						// socket, 2 opens the summary screen, and any other value, e.g. 1, only
						// shows a toast.
						switch (bean.getSummaryStatus()) {
							case 0:
								sendWebsocket(bean.getConversationId());
								break;
							case 2:
								AiSumUpActivity.startActivity(context, bean.getConversationId());
								break;
							default:
								ToastUtils.showLongToast(getString(R.string.zzzj));
								break;
						}

						break;
					case R.id.ll_item:
						PlayHistoryActivity.startActivity(context, bean.getConversationId(), bean.getTransName());
						break;
				}

			}
		});

	}

	/**
	 * responseGetTransHistoryList replaces the list when its isRefresh is true and appends to it
	 * when false.
	 */
	private void requestApi(boolean isRefresh) {
		getP().requestGetTransHistoryList(isRefresh);
	}

	@Override
	public MultipleStatusView findMultipleStatusView() {
		return mMsvView;
	}

	@OnClick({R.id.iv_back})
	public void onViewClicked(View view) {
		// Clicks are ignored whenever FastClickHelper.isClickAllowed() returns false.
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
		context.startActivity(new Intent(context, HistoryActivity.class));
	}

	public void showErrorView() {
		mMsvView.showError();
	}

	/**
	 * The null checks repeat inside the posted runnable because unbind can null the views before
	 * it runs. Load-more is turned off while refreshing, so showRefreshView(false) stops the
	 * spinner and turns load-more back on.
	 */
	public void showRefreshView(Boolean isRefresh) {
		if (null != mSrlView && null != historyAdapter)
			mSrlView.post(() -> {
				if (null != mSrlView && null != historyAdapter) {
					mSrlView.setRefreshing(isRefresh);
					historyAdapter.getLoadMoreModule().setEnableLoadMore(!isRefresh);
				}
			});
	}

	public void responseGetTransHistoryList(boolean isRefresh, TransHistoryBean bean) {
		mMsvView.showContent();
		showRefreshView(false);

		if (isRefresh) {
			// On refresh, an empty page shows the empty state and leaves the adapter's old data as
			// it is; on load-more, an empty page ends paging through loadMoreEnd(true).
			if (Utils.isEmpty(bean.getRecords())) {
				mMsvView.showEmpty();
			} else {
				historyAdapter.setNewInstance(bean.getRecords());
			}
		} else {
			if (!Utils.isEmpty(bean.getRecords())) {
				historyAdapter.addData(bean.getRecords());
				historyAdapter.getLoadMoreModule().loadMoreComplete();
			} else {
				historyAdapter.getLoadMoreModule().loadMoreEnd(true);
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

	/**
	 * After a delete, the list reloads with the spinner showing, and the cached chat for that
	 * conversation is removed.
	 */
	public void responseDeleteTransHistory(String conversationId) {
		requestApi(true);
		mSrlView.setRefreshing(true);

		CacheHelper.getInstance().deleteSysUserAllChat(conversationId);
	}


	private void webSocket() {
		webSocketManager = WebSocketUtils.webSocketStart(ApiWebSocket.WB_SYSTEM_WEB, new OnWebSocketListener() {
			@Override
			public void onConnected() {
				isConnected = true;
			}

			@Override
			public void onConnectFailed() {
				isConnected = false;
			}

			@Override
			public void onMessage(ResponseFaceBean bean) {
				// A message is dropped unless its code is 0 and both data and result are present.
				if (null == bean || null == bean.getData() || bean.getCode() != 0) {
					return;
				}
				if (null == bean.getData().getResult()) {
					return;
				}

				// Only the row whose conversation id matches the result gets the new status name
				// and code.
				historyAdapter.setItemStatus(bean.getData().getResult().getConversationId(), bean.getData().getResult().getSummaryStatusName(),
						bean.getData().getResult().getSummaryStatus());

			}

			@Override
			public void sendError() {

			}
		});
	}

	private void sendWebsocket(String conversationId) {
		// Nothing is sent before the socket exists or while it is disconnected, so a tap on a
		// status-0 row then does nothing.
		if (null != webSocketManager && isConnected) {
			webSocketManager.send(GsonUtil.BeanToJson(new SumUpBean("GPT_SUMMARY", conversationId)));
		}
	}

	public void responseUpdateTransHistory() {
		ToastUtils.showLongToast(getString(R.string.xgcg));
		requestApi(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The socket goes with the screen, so its listener no longer reaches this closed list.
		if (webSocketManager != null) {
			WebSocketUtils.removeListener();
		}
	}
}
