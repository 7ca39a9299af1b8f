/*
 * Puts known contact values into the cached config, then checks that tapping each row of
 * ContactUsActivity opens a dialog showing the matching value.
 */
package com.solbenix.store.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import com.solbenix.store.AppTest;
import com.solbenix.store.R;
import com.solbenix.store.bean.ConfigBean;
import com.solbenix.store.constant.Constant;
import com.solbenix.store.utils.CacheHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ContactUsActivityTest extends AppTest {

    /**
     * Each click opens a new dialog and getLatestDialog returns the newest one, so rows must be
     * checked one after another.
     */
    private String shown(ContactUsActivity a, int row, int field) {
        a.findViewById(row).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        return ((TextView) d.findViewById(field)).getText().toString();
    }

    @Test
    public void rowsOpenTheirDialogsWithTheConfig() {
        Constant.flag = 1;
        ConfigBean c = new ConfigBean();
        c.setAssistPhone("4000123456");
        c.setAssistMail("help@example.com");
        c.setWechatOfficialAccount("StoreHelp");
        // A loopback address keeps the QR image request on this machine.
        c.setAssistWechatUrl("http://127.0.0.1:1/qr.png");
        // The config is cached before the activity is built because the activity reads it while
        // being set up.
        CacheHelper.getInstance().setConfig(c);
        ContactUsActivity a = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        assertEquals("4000123456", shown(a, R.id.ll_phone, R.id.tv_phone));
        assertEquals("help@example.com", shown(a, R.id.ll_email, R.id.tv_email));
        assertEquals("StoreHelp", shown(a, R.id.ll_wechat, R.id.tv_title));
    }
}
