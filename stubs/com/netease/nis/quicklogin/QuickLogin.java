// Stands in for NetEase's one-tap sign-in SDK (com.netease.nis.quicklogin.QuickLogin), which is not
// rebuilt: prefetch reports the masked local test number; onePass shows a plain authorisation page
// (the number and the login button, id quick_login_btn) whose button hands back a fresh token pair,
// which the replacement server's oneClickLogin maps to TEST_MOBILE; back closes the page.
package com.netease.nis.quicklogin;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

import java.util.UUID;

public class QuickLogin {
    public static final String TEST_MOBILE = "13800000000";
    private static final String MASKED = TEST_MOBILE.substring(0, 3) + "****" + TEST_MOBILE.substring(7);
    private static final QuickLogin INSTANCE = new QuickLogin();
    private Context context;
    private UnifyUiConfig config = new UnifyUiConfig();
    private Dialog page;

    public static QuickLogin getInstance() {
        return INSTANCE;
    }

    /** The page opens over this context. */
    public void init(Context context, String businessId) {
        this.context = context;
    }

    public void setUnifyUiConfig(UnifyUiConfig config) {
        this.config = config;
    }

    public void prefetchMobileNumber(QuickLoginPreMobileListener listener) {
        listener.onGetMobileNumberSuccess(UUID.randomUUID().toString(), MASKED);
    }

    public void onePass(QuickLoginTokenListener listener) {
        TextView number = new TextView(context);
        number.setText(MASKED);
        Button login = new Button(context);
        login.setId(context.getResources().getIdentifier("quick_login_btn", "id", context.getPackageName()));
        login.setText(config.loginBtnText);
        login.setOnClickListener(v -> listener.onGetTokenSuccess(UUID.randomUUID().toString(), UUID.randomUUID().toString()));
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.addView(number);
        box.addView(login);
        page = new Dialog(context);
        page.setContentView(box);
        page.show();
    }

    public void quitActivity() {
        if (page != null) page.dismiss();
        page = null;
    }
}
