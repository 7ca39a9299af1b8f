/*
 * Shows the summary for one conversation and, beside it, the translated lines cached for that
 * conversation, each in a read-only text field with a copy button. initData reads the conversation
 * id from the launching intent, shows the loading state and asks AiSumUpPresenter for data.
 * Pull-to-refresh and onReLoad repeat that same request. responseGetTranHistory fills both fields
 * and switches the status view to content, while showError switches it to its error state.
 */
package com.solbenix.store.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.classic.common.MultipleStatusView;
import com.solbenix.store.R;
import com.solbenix.store.base.XActivity;
import com.solbenix.store.bean.TransHistoryBean;
import com.solbenix.store.bean.socket.ResponseFaceBean;
import com.solbenix.store.bean.socket.SaveSameBean;
import com.solbenix.store.presenter.AiSumUpPresenter;
import com.solbenix.store.utils.CacheHelper;
import com.solbenix.store.utils.FastClickHelper;
import com.solbenix.store.utils.KeyboardUtils;

import java.util.List;

public class AiSumUpActivity extends XActivity<AiSumUpPresenter> implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_sour_copy)
    ImageView mIvSourCopy;
    @BindView(R.id.et_source)
    EditText mEtSource;
    @BindView(R.id.iv_tag_copy)
    ImageView mIvTagCopy;
    @BindView(R.id.et_target)
    EditText mEtTarget;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.msv_view)
    MultipleStatusView mMsvView;
    @BindView(R.id.srl_view)
    SwipeRefreshLayout mSrlView;

    /**
     * Set once from the "data" extra in initData and sent with every request, so it must be read
     * before requestApi runs.
     */
    private String conversationId;

    private boolean isEdit = false;

    @Override
    public AiSumUpPresenter newP() {
        return new AiSumUpPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        conversationId = getIntent().getStringExtra("data");
        initView();
        initListener();
        mMsvView.showLoading();
        requestApi();
    }

    private void initView() {
        // isEdit is never changed in this class, so both fields stay disabled; the copy buttons
        // still read their text.
        mEtSource.setEnabled(isEdit);
        mEtTarget.setEnabled(isEdit);
    }

    private void initListener() {
        mSrlView.setOnRefreshListener(this);
    }

    private void requestApi() {
        getP().requestGetTranHistory(conversationId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ai_sum_up;
    }

    @Override
    public MultipleStatusView findMultipleStatusView() {
        return null;
    }

    @OnClick({R.id.iv_back, R.id.iv_sour_copy, R.id.iv_tag_copy})
    public void onViewClicked(View view) {
        // The click is handled only when FastClickHelper.isClickAllowed() returns true; otherwise it
        // is dropped.
        if (!FastClickHelper.isClickAllowed()) return;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_sour_copy:
                KeyboardUtils.copyContentToClipboard(mEtSource.getText().toString(), context);
                break;
            case R.id.iv_tag_copy:
                KeyboardUtils.copyContentToClipboard(mEtTarget.getText().toString(), context);
                break;
        }
    }

    public void showRefreshView(final Boolean enable) {
        if (mSrlView == null) return;
        // The refresh state is applied on a later pass of the view's message queue, and the check
        // is repeated inside because unbind may have set mSrlView to null in between.
        mSrlView.post(() -> {
            if (mSrlView == null) return;
            mSrlView.setRefreshing(enable);
        });
    }

    public static void startActivity(Context context, String conversationId) {
        Intent intent = new Intent(context, AiSumUpActivity.class);
        // The key must match the "data" extra that initData reads.
        intent.putExtra("data", conversationId);
        context.startActivity(intent);
    }

    public void onReLoad() {
        requestApi();
    }

    @Override
    public void onRefresh() {
        requestApi();
    }

    public void responseGetTranHistory(TransHistoryBean.RecordsDTO record) {
        mMsvView.showContent();
        showRefreshView(false);
        mEtSource.setText(record.getSummary());
        // Every cached chat whose id equals conversationId overwrites the target field, so with
        // several matches the last one wins, and with none the field keeps its old text. Example:
        // a match with two items whose dst values are "a" and "b" yields "a\nb\n", trailing
        // newline included.
        List<SaveSameBean> sysUserAllChats = CacheHelper.getInstance().getSysUserAllChat();
        for (int i = 0; i < sysUserAllChats.size(); i++) {
            if (TextUtils.equals(conversationId, sysUserAllChats.get(i).getConversationId())){
                String tempResult="";
                for (int j=0;j<sysUserAllChats.get(i).getList().size();j++){
                    ResponseFaceBean.DataDTO dataDTO = sysUserAllChats.get(i).getList().get(j);
                    tempResult=tempResult+dataDTO.getResult().getDst()+"\n";
                }
                mEtTarget.setText(tempResult);
            }
        }
    }

    public void showError() {
        showRefreshView(false);
        mMsvView.showError();
    }
}
