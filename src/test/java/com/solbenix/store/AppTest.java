/*
 * Base of the app's Robolectric tests: one replacement server for the run (the app is pointed at
 * it through the store.server setting), fresh cached user data for each test, and helpers to log
 * in an account on the server and to let the main looper and the network run.
 */
package com.solbenix.store;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.solbenix.store.utils.AppManager;
import com.solbenix.store.utils.CacheHelper;
import com.solbenix.store.utils.FastClickHelper;

import androidx.core.content.FileProvider;

import butterknife.internal.DebouncingOnClickListener;

import com.bumptech.glide.Glide;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.function.BooleanSupplier;

import server.StubServerTest;

@RunWith(AppRunner.class)
public abstract class AppTest {

    static {
        StubServerTest.up();
        System.setProperty("store.server", StubServerTest.server.url());
    }

    @Before
    public void freshCache() {
        ReflectionHelpers.setStaticField(CacheHelper.class, "cacheHelper", null);
        AppManager.getActivityStack().clear();
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // Singletons that would keep an earlier test's application.
        Glide.tearDown();
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /** Logs a phone account in on the server (made on first use) and stores its token as the app does. */
    protected static String login(String phone) throws Exception {
        String token = StubServerTest.loginByCode(phone);
        CacheHelper.getInstance().setToken(token);
        return token;
    }

    /** Buys a package or points item for the account, paid as the billing side reports it. */
    protected static void buy(String token, String id) throws Exception {
        StubServerTest.post("api/pay/notify", null, "orderStr", StubServerTest.order(token, id));
    }

    /** Clicks a view as a user would, past the app's fast-click guard. */
    protected static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        ReflectionHelpers.setStaticField(FastClickHelper.class, "lastClickTime", 0L);
        view.performClick();
    }

    /** Runs the main looper until the condition holds or the time is up; a condition that throws does not hold yet. */
    protected static boolean until(long ms, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (condition.getAsBoolean()) return true;
            } catch (RuntimeException notYet) {
                // a list or dialog the condition reads is not there yet
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return false;
    }
}
