/*
 * Shows which account is bound, either a phone number or a mail address, using the user and the
 * flag read from CacheHelper, with a button that opens SwitchActivity. initData reads both values
 * before initView, since initView needs them.
 */
package com.solbenix.store.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.classic.common.MultipleStatusView;
import com.solbenix.store.R;
import com.solbenix.store.base.XActivity;
import com.solbenix.store.bean.UserInfoBean;
import com.solbenix.store.presenter.DemoPresenter;
import com.solbenix.store.utils.CacheHelper;
import com.solbenix.store.utils.FastClickHelper;

public class BindActivity extends XActivity<DemoPresenter> {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_phone_number)
    TextView mTvPhoneNumber;
    @BindView(R.id.tv_switch)
    TextView mTvSwitch;

    private boolean isPhone;

    /**
     * Read from CacheHelper; initView calls its getters directly, so a cached user must exist
     * before this screen opens.
     */
    private UserInfoBean userInfoBean;

    @Override
    public DemoPresenter newP() {
        return new DemoPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        userInfoBean = CacheHelper.getInstance().getUserBean();
        isPhone = CacheHelper.getInstance().getIsPhone();
        initView();
        initListener();
        requestApi();
    }

    private void initView() {
        // The cached flag picks both the label string and which field of the user is displayed.
        if (isPhone) {
            mTvPhone.setText(getString(R.string.dqbdzh));
            mTvPhoneNumber.setText(userInfoBean.getMobileNumber());
        } else {
            mTvPhone.setText(getString(R.string.dqbdyx));
            mTvPhoneNumber.setText(userInfoBean.getMailAddress());
        }
    }

    private void initListener() {

    }

    private void requestApi() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind;
    }

    @Override
    public MultipleStatusView findMultipleStatusView() {
        return null;
    }

    @OnClick({R.id.iv_back, R.id.tv_switch})
    public void onViewClicked(View view) {
        // Clicks are handled only when FastClickHelper.isClickAllowed() returns true.
        if (!FastClickHelper.isClickAllowed()) return;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_switch:
                // Opens SwitchActivity on top of this screen without finishing it, so going back
                // returns here.
                SwitchActivity.startActivity(context);
                break;
        }
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, BindActivity.class);
        context.startActivity(intent);
    }
}
