/*
 * Covers both ways the app drops a session: a confirmed log-out from MyFragment, and the server
 * rejecting the stored token during a request. Each way must leave an empty token and start
 * LoginActivity. ARouter keeps static state, so it is initialized again before each test for that
 * test's application.
 */
package com.solbenix.store.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solbenix.store.AppTest;
import com.solbenix.store.R;
import com.solbenix.store.activity.LoginActivity;
import com.solbenix.store.activity.PeopleActivity;
import com.solbenix.store.activity.SwitchActivity;
import com.solbenix.store.app.AppAutoInitializer;
import com.solbenix.store.fragment.MyFragment;
import com.solbenix.store.utils.CacheHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class LogOutTest extends AppTest {

    @Before
    public void routes() {
        // Each test stands for a new app process: ARouter is set up again for this test's application.
        ReflectionHelpers.setStaticField(ARouter.class, "hasInit", false);
        // Clearing hasInit first makes initNeedPermissionsSDK run ARouter's initialization again
        // instead of skipping it.
        AppAutoInitializer.getInstance().initNeedPermissionsSDK(RuntimeEnvironment.getApplication());
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the login screen that ARouter's "/activity/login" opens after the login is gone. */
    private static void sentToLogin() throws InterruptedException {
        // A one-element array lets the lambda hand the found intent back to the code after the
        // wait.
        Intent[] login = {null};
        assertTrue(until(5000, () -> {
            // Each poll drains the queue of started activities, skipping unrelated starts, and
            // stops at the first LoginActivity.
            for (Intent i = next(); i != null && login[0] == null; i = next()) {
                if (LoginActivity.class.getName().equals(i.getComponent().getClassName())) login[0] = i;
            }
            return login[0] != null;
        }));
        assertTrue(CacheHelper.getInstance().getToken().isEmpty());
        // The login screen must carry from=api_intercept, the value checked for both observer
        // paths below.
        assertEquals("api_intercept", login[0].getStringExtra("from"));
    }

    @Test
    public void confirmedLogOutEndsTheSessionAndOpensLogin() throws Exception {
        String token = login("13950000011");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment and creates its views immediately, so tv_out can be
        // found and tapped on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyFragment()).commitNow();
        tap(host.findViewById(R.id.tv_out));
        assertEquals(host.getString(R.string.qdtc), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        // The host finishing is the sign that the log-out flow has run to its end.
        assertTrue(until(5000, host::isFinishing));
        assertEquals("", CacheHelper.getInstance().getToken());
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        // The old token is refused by the server too, so the session ended on both sides.
        assertEquals("10000", code(post("api/setting/getUserInfo", token)));
    }

    @Test
    public void tokenTheServerDoesNotKnowSendsBothKindsOfScreenToLogin() throws Exception {
        // "unknown" is a token the server never issued, so the first request made with it is
        // rejected.
        CacheHelper.getInstance().setToken("unknown");
        AccountSettingsTest.open(PeopleActivity.class); // getUserInfo through ApiObserver
        sentToLogin();

        // The token is set again because the first rejection cleared it.
        CacheHelper.getInstance().setToken("unknown");
        SwitchActivity s = AccountSettingsTest.open(SwitchActivity.class); // modify/email through ProgressObserver
        AccountSettingsTest.type(s, R.id.et_email, "x@example.com");
        AccountSettingsTest.type(s, R.id.et_code, "000000");
        tap(s.findViewById(R.id.tv_sure));
        sentToLogin();
    }
}
