/*
 * Contact us from My: the phone, mail and WeChat official account from the cached config, each
 * row opening its dialog (call or copy, mail or copy, the account's QR code).
 */
package com.solbenix.store.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.classic.common.MultipleStatusView;
import com.solbenix.store.R;
import com.solbenix.store.base.XActivity;
import com.solbenix.store.bean.ConfigBean;
import com.solbenix.store.dialog.DialogUtils;
import com.solbenix.store.presenter.DemoPresenter;
import com.solbenix.store.utils.CacheHelper;

/**
 * Screen typed on DemoPresenter, which newP supplies; getLayoutId names its layout, and
 * findMultipleStatusView returns null, so this screen hands back no status view.
 */
public class ContactUsActivity extends XActivity<DemoPresenter> {

    @Override
    public DemoPresenter newP() {
        return new DemoPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ConfigBean config = CacheHelper.getInstance().getConfig();
        // With no config in the cache, an empty ConfigBean stands in, so the three texts below and
        // every click lambda have an object to read instead of null.
        ConfigBean bean = config != null ? config : new ConfigBean();
        ((TextView) findViewById(R.id.tv_phone)).setText(bean.getAssistPhone());
        ((TextView) findViewById(R.id.tv_email)).setText(bean.getAssistMail());
        ((TextView) findViewById(R.id.tv_wechat)).setText(bean.getWechatOfficialAccount());
        // The three row listeners share the one DialogUtils obtained here.
        DialogUtils dialogs = DialogUtils.insertDialog();
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // Each lambda calls bean's getters at click time, on the object picked above, and does not
        // look the cache up again.
        findViewById(R.id.ll_phone).setOnClickListener(v -> dialogs.dialogBottomCallPhone(context, bean.getAssistPhone()));
        findViewById(R.id.ll_email).setOnClickListener(v -> dialogs.dialogBottomSendEmail(context, bean.getAssistMail()));
        // The QR dialog gets both the account name and the assist WeChat URL from the same bean.
        findViewById(R.id.ll_wechat).setOnClickListener(v -> dialogs.dialogCenterErCode(context, bean.getWechatOfficialAccount(), bean.getAssistWechatUrl()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_contact_us;
    }

    @Override
    public MultipleStatusView findMultipleStatusView() {
        return null;
    }

    /**
     * Plain explicit Intent with no extras: the screen reads everything it shows from the cache in
     * initData.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, ContactUsActivity.class));
    }
}
