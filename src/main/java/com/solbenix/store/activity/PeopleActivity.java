/*
 * Shows and edits the user's profile on a pull-to-refresh screen with an avatar and a name field,
 * backed by PeoplePresenter. getP().requestGetUserInfo() is sent on open, on a swipe refresh or on
 * onReLoad. The public response methods and showErrorView each stop the refresh spinner and move
 * the MultipleStatusView to content or error. Tapping the avatar row opens a bottom photo dialog,
 * and its result is shown in the round avatar.
 */
package com.solbenix.store.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.classic.common.MultipleStatusView;
import com.solbenix.store.R;
import com.solbenix.store.base.XActivity;
import com.solbenix.store.bean.UserInfoBean;
import com.solbenix.store.dialog.DialogUtils;
import com.solbenix.store.listener.OnDialogStringListener;
import com.solbenix.store.presenter.PeoplePresenter;
import com.solbenix.store.utils.FastClickHelper;
import com.solbenix.store.utils.GlideImageLoader;
import com.solbenix.store.utils.ToastUtils;
import com.solbenix.store.view.RoundImageView;

import java.util.List;

public class PeopleActivity extends XActivity<PeoplePresenter> implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.msv_view)
    MultipleStatusView mMsvView;
    @BindView(R.id.srl_view)
    SwipeRefreshLayout mSrlView;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.riv_heard)
    RoundImageView mRivHeard;
    @BindView(R.id.ll_heard)
    LinearLayout mLlHeard;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    private String avatar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_people;
    }

    @Override
    public PeoplePresenter newP() {
        return new PeoplePresenter();
    }

    @Override
    public void initData(Bundle bundle) {
        // Wires the refresh listener, shows the loading state and asks for the user info.
        initView();
        initListener();
        mMsvView.showLoading();
        requestApi();
    }

    private void initView() {
    }

    private void initListener() {
        mSrlView.setOnRefreshListener(this);
    }

    private void requestApi(){
        getP().requestGetUserInfo();
    }

    @Override
    public MultipleStatusView findMultipleStatusView() {
        return mMsvView;
    }

    @OnClick({R.id.iv_back, R.id.ll_heard, R.id.tv_save })
    public void onViewClicked(View view) {
        // A tap goes on only when FastClickHelper.isClickAllowed() returns true; otherwise it is
        // dropped.
        if (!FastClickHelper.isClickAllowed()) return;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_heard:
                DialogUtils.insertDialog().dialogBottomHeadPhoto(context, new OnDialogStringListener() {
                    @Override
                    public void onSure(String result) {
                        GlideImageLoader.loadImg(context, avatar = result, mRivHeard);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.tv_save:
                getP().requestUpdateUserInfo(mEtName.getText().toString(), avatar);
                break;
        }
    }


    /**
     * 响应体
     * @param data
     */
    public void responseData(List<String> data){
        mMsvView.showContent();
        showRefreshView(false);
    }

    public void showErrorView() {
        showRefreshView(false);
        mMsvView.showError();
    }
    public void showRefreshView(Boolean isRefresh) {
        // The field is checked again inside the posted task because the task runs later, and the
        // view may have been cleared by then. isRefresh is a boxed Boolean, so passing null would
        // throw when it is unboxed for setRefreshing.
        if (mSrlView == null) {
            return;
        }
        mSrlView.post(() -> {
            if (mSrlView == null) {
                return;
            }
            mSrlView.setRefreshing(isRefresh);
        });
    }
    /**
     * Static launcher that needs only a Context and adds no extras.
     */
    public static void startActivity(Context context){
        context.startActivity(new Intent(context, PeopleActivity.class));
    }

    @Override
    public void onRefresh() {
        requestApi();
    }

    public void onReLoad() {
        // Puts the screen back into loading before refetching, whereas onRefresh relies on the
        // swipe spinner alone.
        mMsvView.showLoading();
        requestApi();
    }

    public void responseGetUserInfo(UserInfoBean data){
        mMsvView.showContent();
        showRefreshView(false);
        // data must be non-null. Its avatar URL and nickname fill the header image and the name
        // field.
        GlideImageLoader.loadImg(context, avatar = data.getAvatar(), mRivHeard);
        mEtName.setText(data.getNickName());
    }

    public void responseUpdateUserInfo(){
        ToastUtils.showLongToast(getString(R.string.bccg));
    }

};
