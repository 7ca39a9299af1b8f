/*
 * Language picker that marks the tapped option with a highlighted background. On confirm it stores
 * the language and two flags in the cache, then opens MainActivity and closes itself.
 */
package com.solbenix.store.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.classic.common.MultipleStatusView;
import com.solbenix.store.R;
import com.solbenix.store.base.XActivity;
import com.solbenix.store.constant.Constant;
import com.solbenix.store.presenter.DemoPresenter;
import com.solbenix.store.utils.CacheHelper;
import com.solbenix.store.utils.FastClickHelper;

/**
 * @Description app语言设置
 */

public class LanguageActivity extends XActivity<DemoPresenter> {


	@BindView(R.id.ll_english)
	LinearLayout mLlEnglish;
	@BindView(R.id.ll_china)
	LinearLayout mLlChina;
	@BindView(R.id.iv_sure)
	ImageView mIvSure;

	/**
	 * Defaults to English, so confirming without tapping either option saves English with isPhone
	 * false.
	 */
	private String languageType = Constant.LANGUAGE_EN;
	/**
	 * Set true only by the Chinese option and false by the English one, then stored with
	 * setIsPhone on confirm.
	 */
	private boolean isPhone;

	@Override
	public int getLayoutId() {
		return R.layout.activity_language;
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
	}

	private void initListener() {
	}

	private void requestApi() {
	}

	@Override
	public MultipleStatusView findMultipleStatusView() {
		return null;
		//如果不需要切换到加载布局，return null即可
	}


	public static void startActivity(Context context) {
		context.startActivity(new Intent(context, LanguageActivity.class));
	}

	@OnClick({R.id.ll_english, R.id.ll_china, R.id.iv_sure})
	public void onViewClicked(View view) {
		if (!FastClickHelper.isClickAllowed()) return;

		switch (view.getId()) {
			case R.id.ll_english:
				mLlEnglish.setBackgroundResource(R.drawable.shape_fff_10_4245fc_2);
				mLlChina.setBackgroundResource(R.drawable.shape_fff_10);

				languageType = Constant.LANGUAGE_EN;
				isPhone = false;
				break;
			case R.id.ll_china:
				mLlChina.setBackgroundResource(R.drawable.shape_fff_10_4245fc_2);
				mLlEnglish.setBackgroundResource(R.drawable.shape_fff_10);

				languageType = Constant.LANGUAGE_CH;
				isPhone = true;
				break;
			case R.id.iv_sure:

				// All three cache writes happen before MainActivity is started, so that screen
				// reads the new values.
				CacheHelper.getInstance().setIsLanguage(true);
				CacheHelper.getInstance().setSysLanguage(languageType);
				CacheHelper.getInstance().setIsPhone(isPhone);
				MainActivity.startActivity(context);
				finish();
				break;
		}
	}
}
