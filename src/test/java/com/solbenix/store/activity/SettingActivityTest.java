/*
 * Taps each row of SettingActivity and checks which activity it starts. With a token, the account
 * rows open their own screens; with an empty token, the bind row opens LoginActivity.
 */
package com.solbenix.store.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.solbenix.store.AppTest;
import com.solbenix.store.R;
import com.solbenix.store.constant.Constant;
import com.solbenix.store.utils.CacheHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SettingActivityTest extends AppTest {

    private SettingActivity open(String token) {
        Constant.flag = 1;
        CacheHelper.getInstance().setToken(token);
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /**
     * The sleep lets more than 500 ms pass between taps on the same screen. The returned class
     * name is taken off the queue, so each call sees the start caused by its own tap.
     */
    private String tap(SettingActivity a, int row) throws InterruptedException {
        Thread.sleep(600); // FastClickHelper drops taps less than 500 ms apart
        a.findViewById(row).performClick();
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        // Any non-empty token is enough here, because only the started screen is checked.
        SettingActivity a = open("token");
        assertEquals(PeopleActivity.class.getName(), tap(a, R.id.ll_people));
        assertEquals(BindActivity.class.getName(), tap(a, R.id.ll_bind));
        assertEquals(SetPassActivity.class.getName(), tap(a, R.id.ll_pass));
        assertEquals(ClearActivity.class.getName(), tap(a, R.id.ll_clear));
    }

    @Test
    public void loggedOutRowOpensLogin() throws Exception {
        // An empty token is the value the cache holds after a log-out.
        assertEquals(LoginActivity.class.getName(), tap(open(""), R.id.ll_bind));
    }
}
