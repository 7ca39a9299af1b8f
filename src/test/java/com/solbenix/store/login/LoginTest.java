/*
 * Tests the login screen in mail and phone modes: password login, SMS-code login with its
 * countdown, one-tap phone login, the WeChat button, the terms link and the input checks. Accounts
 * are made through the server API or through the screens themselves. Each successful path must
 * finish the screen, start MainActivity and store a token.
 */
package com.solbenix.store.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solbenix.store.R;
import com.solbenix.store.activity.LoginActivity;
import com.solbenix.store.activity.WebActivity;
import com.solbenix.store.constant.Constant;
import com.solbenix.store.utils.CacheHelper;
import com.solbenix.store.utils.WeChatUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class LoginTest extends SignTest {

    @Test
    public void passwordLoginStoresTokenAndOpensMain() throws Exception {
        String mail = "j10@test.local";
        // Registers the mail account through the API first, using the code that sms fetches for
        // it.
        post("api/user/register", null, "mailAddress", mail, "password", "pw1234", "rePassword", "pw1234",
                "verifyCode", sms(mail, "register"));
        LoginActivity a = open(LoginActivity.class, false);
        // lvc_pass holds the password form, so its fields are looked up inside it.
        View pass = a.findViewById(R.id.lvc_pass);
        type(pass, R.id.et_email, mail);
        type(pass, R.id.et_pass, "pw1234");
        tap(a.findViewById(R.id.cb_view));
        tap(pass.findViewById(R.id.tv_login));
        assertOpensMainWithToken(a);
    }

    @Test
    public void smsCodeLoginCountsDownAndOpensMain() throws Exception {
        mode(true);
        // The controller is kept so the test can destroy the activity itself and watch the
        // countdown afterwards.
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity a = c.get();
        // ll_code switches to the code form, lvc_code.
        tap(a.findViewById(R.id.ll_code));
        View code = a.findViewById(R.id.lvc_code);
        type(code, R.id.et_phone, "13940000001");
        TextView get = code.findViewById(R.id.tv_get_code);
        tap(get);
        // Once the code is sent, the button shows a countdown in seconds and stays disabled.
        assertTrue(until(5000, () -> get.getText().toString().matches("重新获取\\d+S")));
        assertFalse(get.isEnabled());
        type(code, R.id.et_code, printed("13940000001", "login"));
        tap(a.findViewById(R.id.cb_view));
        tap(code.findViewById(R.id.tv_login));
        assertOpensMainWithToken(a);
        c.pause().stop().destroy();
        String shown = get.getText().toString();
        // Waits 2.5 s, long enough for at least two ticks if the countdown still ran each second.
        until(2500, () -> false);
        assertEquals(shown, get.getText().toString()); // the countdown ends with the screen
    }

    @Test
    public void oneTapLoginInPhoneModeSignsInTheReportedNumber() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginActivity a = open(LoginActivity.class, true);
        // In phone mode, ll_code opens a dialog page holding quick_login_btn.
        tap(a.findViewById(R.id.ll_code));
        Dialog page = ShadowDialog.getLatestDialog();
        tap(page.findViewById(R.id.quick_login_btn));
        assertOpensMainWithToken(a);
        // The page closes once the login succeeds.
        assertFalse(page.isShowing());
        // info reads the stored token, and its mobileNumber is the number the one-tap flow
        // reported.
        assertEquals("13800000000", info(CacheHelper.getInstance().getToken()).get("mobileNumber").getAsString());
    }

    @Test
    public void weChatButtonSaysNotInstalled() throws Exception {
        // Registers with WeChat first; when tapped, the button then reports that the client is
        // missing.
        WeChatUtils.regToWx(RuntimeEnvironment.getApplication());
        LoginActivity a = open(LoginActivity.class, true);
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_wechat).getVisibility());
        assertEquals("未安装微信", toast(a.findViewById(R.id.iv_wechat)));
        // Mail mode hides the WeChat button.
        assertEquals(View.GONE, open(LoginActivity.class, false).findViewById(R.id.iv_wechat).getVisibility());
    }

    @Test
    public void termsLinkOpensWebActivity() throws Exception {
        LoginActivity a = open(LoginActivity.class, false);
        tap(a.findViewById(R.id.tv_service));
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The link passes Constant.URL_SERVICE as the extra url.
        assertEquals(Constant.URL_SERVICE, web.getStringExtra("url"));
    }

    @Test
    public void emptyOrShortFieldsAndAgreementBoxStopLoginAndServerErrorIsShown() throws Exception {
        LoginActivity a = open(LoginActivity.class, false);
        View pass = a.findViewById(R.id.lvc_pass);
        assertEquals("请输入邮箱", toast(pass.findViewById(R.id.tv_login)));
        type(pass, R.id.et_email, "x@test.local");
        assertEquals("请输入密码", toast(pass.findViewById(R.id.tv_login)));
        type(pass, R.id.et_pass, "pw");
        // In mail mode the agreement toast is in English, unlike the earlier checks.
        assertEquals("Please accept the Terms of Service and the Privacy Policy first", toast(pass.findViewById(R.id.tv_login)));
        tap(a.findViewById(R.id.cb_view));
        // With every local check passed, the server's wrong-credentials reply shows as a toast and
        // the screen stays open.
        assertEquals("账号或密码错误", toast(pass.findViewById(R.id.tv_login)));
        assertFalse(a.isFinishing());

        LoginActivity p = open(LoginActivity.class, true);
        tap(p.findViewById(R.id.ll_code));
        View code = p.findViewById(R.id.lvc_code);
        // The seven-digit number fails the length check on tv_login as well.
        assertEquals("请输入手机号", toast(code.findViewById(R.id.tv_get_code)));
        type(code, R.id.et_phone, "1394000");
        assertEquals("请输入11位手机号", toast(code.findViewById(R.id.tv_login)));
        type(code, R.id.et_phone, "13940000002");
        assertEquals("请输入验证码", toast(code.findViewById(R.id.tv_login)));
        // None of the failed attempts stored a token.
        assertTrue(CacheHelper.getInstance().getToken().isEmpty());
    }
}
