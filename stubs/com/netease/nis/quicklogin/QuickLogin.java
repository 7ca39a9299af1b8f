// Stands in for NetEase's one-tap sign-in SDK (com.netease.nis.quicklogin.QuickLogin), which is not
// rebuilt: prefetch reports the masked local test number, onePass hands back a fresh token pair,
// which the replacement server's oneClickLogin maps to TEST_MOBILE.
package com.netease.nis.quicklogin;

import android.content.Context;

import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

import java.util.UUID;

public class QuickLogin {
    public static final String TEST_MOBILE = "13800000000";
    private static final QuickLogin INSTANCE = new QuickLogin();

    public static QuickLogin getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String businessId) {
    }

    /** There is no authorisation page to dress. */
    public void setUnifyUiConfig(UnifyUiConfig config) {
    }

    public void prefetchMobileNumber(QuickLoginPreMobileListener listener) {
        listener.onGetMobileNumberSuccess(UUID.randomUUID().toString(), TEST_MOBILE.substring(0, 3) + "****" + TEST_MOBILE.substring(7));
    }

    public void onePass(QuickLoginTokenListener listener) {
        listener.onGetTokenSuccess(UUID.randomUUID().toString(), UUID.randomUUID().toString());
    }

    public void quitActivity() {
    }
}
