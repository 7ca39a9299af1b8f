/*
 * Tests the registration and password-reset screens against the test server, using SignTest
 * helpers to type into fields, read toasts and pull verification codes from the server's log. Mail
 * registration must open MainActivity and leave the password usable through the API, and a reset
 * must change the password. Invalid input must be stopped by toasts in a fixed order.
 */
package com.solbenix.store.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.solbenix.store.R;
import com.solbenix.store.activity.RegisterActivity;
import com.solbenix.store.activity.UpdatePassActivity;

import org.junit.Test;

public class AccountTest extends SignTest {

    @Test
    public void mailRegisterWithPrintedCodeOpensMain() throws Exception {
        RegisterActivity a = open(RegisterActivity.class, false);
        View root = a.getWindow().getDecorView();
        type(root, R.id.et_email, "j14@test.local");
        tap(a.findViewById(R.id.tv_get_code));
        // The tap sends the code, which reaches the log only later, so the wait comes before
        // reading it.
        assertTrue(until(5000, () -> printed("j14@test.local", "register") != null));
        type(root, R.id.et_code, printed("j14@test.local", "register"));
        type(root, R.id.et_pass, "pw1234");
        type(root, R.id.et_pass_again, "pw1234");
        tap(a.findViewById(R.id.cb_view));
        tap(a.findViewById(R.id.tv_register));
        assertOpensMainWithToken(a);
        // An API login with the new credentials answers code 200.
        assertEquals("200", code(post("api/user/loginByPwd", null, "username", "j14@test.local", "password", "pw1234")));
    }

    @Test
    public void forgotPasswordSetsANewPasswordWithoutToken() throws Exception {
        loginByCode("13940000010");
        // Opened in phone mode, so the reset goes by phone number and a code printed for
        // modifyPwd.
        UpdatePassActivity a = open(UpdatePassActivity.class, true);
        View root = a.getWindow().getDecorView();
        type(root, R.id.et_phone, "13940000010");
        assertEquals("发送验证码成功", toast(a.findViewById(R.id.tv_get_code))); // the code's toast comes before the next tap's
        type(root, R.id.et_code, printed("13940000010", "modifyPwd"));
        type(root, R.id.et_pass, "newpw1");
        assertEquals("修改密码成功", toast(a.findViewById(R.id.tv_register)));
        // A successful reset finishes the screen.
        assertTrue(a.isFinishing());
        assertEquals("200", code(post("api/user/loginByPwd", null, "username", "13940000010", "password", "newpw1")));
    }

    @Test
    public void registerChecksFieldsInOrderThenAgreement() throws Exception {
        RegisterActivity a = open(RegisterActivity.class, true);
        View root = a.getWindow().getDecorView(), go = a.findViewById(R.id.tv_register);
        // Each tap stops at the first failing check, so filling the fields one by one walks the
        // checks in order.
        assertEquals("请输入手机号", toast(go));
        type(root, R.id.et_phone, "139400000");
        // The length check also runs on the get-code tap, here with nine digits.
        assertEquals("请输入11位手机号", toast(a.findViewById(R.id.tv_get_code)));
        type(root, R.id.et_phone, "13940000011");
        assertEquals("请输入验证码", toast(go));
        type(root, R.id.et_code, "123456");
        assertEquals("请输入密码", toast(go));
        type(root, R.id.et_pass, "a1");
        assertEquals("请再次输入密码", toast(go));
        type(root, R.id.et_pass_again, "a2");
        assertEquals("两次输入的密码不一致", toast(go));
        type(root, R.id.et_pass_again, "a1");
        assertEquals("请先勾选同意用户服务协议和隐私政策", toast(go));
        tap(a.findViewById(R.id.cb_view));
        // Every local check passes here, so this toast is the server rejecting the made-up code.
        assertEquals("验证码错误或已过期", toast(go));
        assertFalse(a.isFinishing());

        UpdatePassActivity u = open(UpdatePassActivity.class, false);
        // In mail mode the phone-type row is hidden.
        assertFalse(u.findViewById(R.id.ll_phone_type).isShown());
        assertEquals("请输入邮箱", toast(u.findViewById(R.id.tv_get_code)));
        type(u.getWindow().getDecorView(), R.id.et_email, "nobody@test.local");
        // The server reports no account for an unknown address.
        assertEquals("账号不存在", toast(u.findViewById(R.id.tv_get_code)));
    }
}
