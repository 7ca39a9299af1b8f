/*
 * Shows a web page inside an AgentWeb view, with a title bar and a back button. Callers use
 * startActivity, which puts the url and title into the intent. initData then sets the title and
 * builds the web view, which loads the url after the presenter's getUrl has mapped it. The
 * lifecycle callbacks and the back key all share mAgentWeb, and each acts on it only when it
 * exists. Back presses step through the page history before the screen closes.
 */
package com.solbenix.store.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.classic.common.MultipleStatusView;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.solbenix.store.R;
import com.solbenix.store.base.XActivity;
import com.solbenix.store.constant.Constant;
import com.solbenix.store.presenter.WebPresenter;
import com.solbenix.store.utils.FastClickHelper;
import com.solbenix.store.utils.KLog;

public class WebActivity extends XActivity<WebPresenter> {
    @BindView(R.id.llContent)
    LinearLayout llContent;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    private AgentWeb mAgentWeb;

    /**
     * Only logs each url as it starts loading and adds no other behaviour.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            KLog.e(url);
        }
    };
    /**
     * Logs the page's reported title; the title bar keeps the text set in initData.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            KLog.e(title);
        }
    };

    /**
     * Static entry point; a null or empty title later makes the screen show the app name.
     */
    public static void startActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(Constant.KEY_URL, url);
        intent.putExtra(Constant.KEY_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    public WebPresenter newP() {
        return new WebPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mAgentWeb stays null if building the web view failed, so every lifecycle forward checks
        // first.
        if (mAgentWeb == null) {
            return;
        }
        mAgentWeb.getWebLifeCycle().onResume();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra(Constant.KEY_TITLE);
        // For example, a null or "" title shows the app_name string.
        mTvTitle.setText(TextUtils.isEmpty(title) ? getString(R.string.app_name) : title);
        initView();
        initListener();
    }

    private void initView() {
        // If building the view throws, the exception is dropped and mAgentWeb stays null.
        try {
            // The raw extra may be null; it goes unchanged through getP().getUrl before loading.
            String url = getIntent().getStringExtra(Constant.KEY_URL);
            // The web view is added to llContent and fills it.
            mAgentWeb = AgentWeb.with(this)
                    .setAgentWebParent(llContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb的父控件 并且指定父控件的 LayoutParams .
                    .useDefaultIndicator()// 使用默认的:进度条
                    .setWebViewClient(mWebViewClient)
                    .setWebChromeClient(webChromeClient)
                    .createAgentWeb()//创建AgentWeb。
                    .ready()
                    .go(getP().getUrl(url));//WebView载入该url地址的页面并显示。
            // Exposes this activity to page scripts under the name AppModel.
            mAgentWeb.getJsInterfaceHolder().addJavaObject("AppModel", this);  //注册JS交互接口类
            KLog.e(url);
        } catch (Exception e) {
        }
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        // Clicks rejected by FastClickHelper are ignored.
        if (!FastClickHelper.isClickAllowed()) return;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (mAgentWeb != null) {
            // back() reports whether the web view handled the press, for example by going back in
            // its history; only when it did not does the screen close.
            if (!mAgentWeb.back()) {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAgentWeb == null) {
            return;
        }
        mAgentWeb.getWebLifeCycle().onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mAgentWeb == null) {
            return;
        }
        mAgentWeb.getWebLifeCycle().onPause();
    }

    private void initListener() {

    }

    @Override
    public MultipleStatusView findMultipleStatusView() {
        // This screen has no multiple-status view.
        return null;
    }

    @Override
    public int getLayoutId() {
        // The layout must contain llContent, tv_title and iv_back, because the binding requires
        // all three.
        return R.layout.activity_web;
    }
}
