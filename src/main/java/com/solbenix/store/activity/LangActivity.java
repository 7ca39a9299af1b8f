/*
 * Lets the user choose between Chinese and English with two radio-style icons and saves the choice
 * on confirm. initView checks the icon for the stored language, and row taps only change the
 * in-memory language and the icons. The confirm button saves the choice to the cache, posts a
 * LanguageChange event, resets the screen-language constants and closes the screen. The refresh
 * and reload hooks call requestApi, which does nothing.
 */
package com.solbenix.store.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.solbenix.store.constant.Constant;
import com.solbenix.store.event.LanguageChange;
import com.solbenix.store.presenter.DemoPresenter;
import com.solbenix.store.utils.CacheHelper;
import com.solbenix.store.utils.FastClickHelper;

import org.greenrobot.eventbus.EventBus;

public class LangActivity extends XActivity<DemoPresenter> implements SwipeRefreshLayout.OnRefreshListener {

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

	/**
	 * Starts as the cached language; if that equals neither constant, neither icon is checked, and
	 * confirming saves the same value back.
	 */
	private String language;

	@Override
	public int getLayoutId() {
		return R.layout.activity_lang;
	}

	@Override
	public DemoPresenter newP() {
		return new DemoPresenter();
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		initView();
		initListener();
		requestApi();
	}

	private void initView() {
		language = CacheHelper.getInstance().getSysLanguage();
		if (TextUtils.equals(Constant.LANGUAGE_CH, language)) {
			mIvChina.setImageResource(R.mipmap.icon_ra_checked);
			mIvCountry.setImageResource(R.mipmap.icon_ra_uncheck);
		} else if (TextUtils.equals(Constant.LANGUAGE_EN, language)) {
			mIvCountry.setImageResource(R.mipmap.icon_ra_checked);
			mIvChina.setImageResource(R.mipmap.icon_ra_uncheck);
		}
	}


	private void initListener() {
	}

	private void requestApi() {
	}

	@Override
	public void onRefresh() {
		requestApi();
	}

	public void onReLoad() {
		requestApi();
	}

	@Override
	public MultipleStatusView findMultipleStatusView() {
		return null;
		//如果不需要切换到加载布局，return null即可
	}


	@OnClick({R.id.iv_back, R.id.ll_china, R.id.ll_en, R.id.tv_sure})
	public void onViewClicked(View view) {
		if (!FastClickHelper.isClickAllowed()) return;
		switch (view.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.ll_china:
				mIvChina.setImageResource(R.mipmap.icon_ra_checked);
				mIvCountry.setImageResource(R.mipmap.icon_ra_uncheck);
				language = Constant.LANGUAGE_CH;
				break;
			case R.id.ll_en:
				mIvCountry.setImageResource(R.mipmap.icon_ra_checked);
				mIvChina.setImageResource(R.mipmap.icon_ra_uncheck);
				language = Constant.LANGUAGE_EN;
				break;
			case R.id.tv_sure:
				// The value is saved before the event is posted, so subscribers that read the
				// cache get the new language.
				CacheHelper.getInstance().setSysLanguage(language);
				EventBus.getDefault().post(new LanguageChange());

				Constant.SCREEN_LANGUAGE_DST_TXT = "";
				// The value is read back from the cache, so SCREEN_LANGUAGE_DST always equals the
				// language just saved.
				Constant.SCREEN_LANGUAGE_DST = CacheHelper.getInstance().getSysLanguage();
				finish();
				break;
		}
	}

	public static void startActivity(Context context) {
		context.startActivity(new Intent(context, LangActivity.class));
	}
}
