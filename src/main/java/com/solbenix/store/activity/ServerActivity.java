/*
 * A server choice screen whose two rows act as a pair of radio buttons. Tapping a row makes its
 * icon checked and the other icon unchecked; back and tv_sure both close the screen. Swipe refresh
 * and reload both go to requestApi.
 */
package com.solbenix.store.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.classic.common.MultipleStatusView;
import com.solbenix.store.R;
import com.solbenix.store.base.XActivity;
import com.solbenix.store.presenter.DemoPresenter;
import com.solbenix.store.utils.FastClickHelper;

/**
 * explain: 服务器
 */

public class ServerActivity extends XActivity<DemoPresenter> implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_china)
    ImageView mIvChina;
    @BindView(R.id.ll_china)
    LinearLayout mLlChina;
    @BindView(R.id.iv_country)
    ImageView mIvCountry;
    @BindView(R.id.ll_en)
    LinearLayout mLlCountry;
    @BindView(R.id.tv_sure)
    TextView mTvSure;

    @Override
    public DemoPresenter newP() {
        return new DemoPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_service;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
        initListener();
        requestApi();
    }

    @Override
    public MultipleStatusView findMultipleStatusView() {
        // This screen uses no MultipleStatusView, so null is returned.
        return null;
    }

    private void initView() {

    }

    private void initListener() {

    }


    private void requestApi() {


    }


    @OnClick({R.id.iv_back, R.id.ll_china, R.id.ll_en, R.id.tv_sure})
    public void onViewClicked(View view) {
        // Clicks are ignored unless FastClickHelper.isClickAllowed() returns true.
        if (!FastClickHelper.isClickAllowed()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_china:
                // Setting both icons on every tap keeps the two rows exclusive, whatever the
                // earlier state was.
                mIvChina.setImageResource(R.mipmap.icon_ra_checked);
                mIvCountry.setImageResource(R.mipmap.icon_ra_uncheck);
                break;
            case R.id.ll_en:
                mIvCountry.setImageResource(R.mipmap.icon_ra_checked);
                mIvChina.setImageResource(R.mipmap.icon_ra_uncheck);
                break;
            case R.id.tv_sure:
                finish();
                break;
        }
    }

    /**
     * Starts the screen with no extras.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, ServerActivity.class));
    }


    public void showErrorView(String msg, boolean isLoadMore) {

    }

    /**
     * The SwipeRefreshLayout callback and onReLoad both lead to requestApi.
     */
    @Override
    public void onRefresh() {
        requestApi();
    }

    public void onReLoad() {
        requestApi();
    }

}
