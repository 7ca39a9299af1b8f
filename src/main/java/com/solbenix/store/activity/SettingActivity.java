/*
 * Settings, opened from My's tv_setting: rows open the profile, the bound account, set password and
 * delete account screens (each needs a login, so a logged-out tap goes to Login instead).
 */
package com.solbenix.store.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.classic.common.MultipleStatusView;
import com.solbenix.store.R;
import com.solbenix.store.base.XActivity;
import com.solbenix.store.presenter.DemoPresenter;
import com.solbenix.store.utils.CacheHelper;
import com.solbenix.store.utils.FastClickHelper;

/**
 * The activity itself is the single listener for the back button and all four rows.
 */
public class SettingActivity extends XActivity<DemoPresenter> implements View.OnClickListener {

    @Override
    public DemoPresenter newP() {
        return new DemoPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Each of these ids must exist in activity_setting, or findViewById returns null and
        // setOnClickListener throws.
        for (int id : new int[]{R.id.iv_back, R.id.ll_people, R.id.ll_bind, R.id.ll_pass, R.id.ll_clear}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public MultipleStatusView findMultipleStatusView() {
        return null;
    }

    @Override
    public void onClick(View view) {
        // Taps that FastClickHelper rejects are dropped before any id is checked.
        if (!FastClickHelper.isClickAllowed()) return;
        // Back is tested before the login check, so it works while logged out.
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (CacheHelper.getIsLoginToActivity(context)) {
            // Ids outside these cases fall through and do nothing.
            switch (view.getId()) {
                case R.id.ll_people:
                    PeopleActivity.startActivity(context);
                    break;
                case R.id.ll_bind:
                    BindActivity.startActivity(context);
                    break;
                case R.id.ll_pass:
                    SetPassActivity.startActivity(context);
                    break;
                case R.id.ll_clear:
                    ClearActivity.startActivity(context);
                    break;
            }
        }
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }
}
