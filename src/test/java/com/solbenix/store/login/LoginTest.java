package com.solbenix.store.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.solbenix.store.AppTest;
import com.solbenix.store.R;
import com.solbenix.store.activity.LoginActivity;
import com.solbenix.store.activity.MainActivity;
import com.solbenix.store.bean.ConfigBean;
import com.solbenix.store.constant.Constant;
import com.solbenix.store.utils.CacheHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import server.StubServerTest;

public class LoginTest extends AppTest {

    private static LoginActivity login() {
        Constant.flag = 1;
        CacheHelper.getInstance().setConfig(new ConfigBean());
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void passwordLoginStoresTokenAndOpensMain() throws Exception {
        String mail = "j10@test.local";
        StubServerTest.post("api/user/register", null, "mailAddress", mail, "password", "pw1234", "rePassword", "pw1234",
                "verifyCode", StubServerTest.sms(mail, "register"));
        LoginActivity a = login();
        ((EditText) a.findViewById(R.id.lvc_pass).findViewById(R.id.et_email)).setText(mail);
        ((EditText) a.findViewById(R.id.lvc_pass).findViewById(R.id.et_pass)).setText("pw1234");
        tap(a.findViewById(R.id.cb_view));
        System.out.println("CHECKED " + ((CheckBox) a.findViewById(R.id.cb_view)).isChecked());
        tap(a.findViewById(R.id.lvc_pass).findViewById(R.id.tv_login));
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        assertTrue(until(5000, a::isFinishing));
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(CacheHelper.getInstance().getToken().length() > 0);
    }
}
