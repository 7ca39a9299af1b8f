/*
 * Base of the app's Robolectric tests: one replacement server for the run (the app is pointed at
 * it through the store.server setting), fresh cached user data for each test, and helpers to call
 * the server, to log in an account on it and to let the main looper and the network run.
 */
package com.solbenix.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.solbenix.store.utils.AppManager;
import com.solbenix.store.utils.CacheHelper;
import com.solbenix.store.utils.FastClickHelper;

import androidx.core.content.FileProvider;

import butterknife.internal.DebouncingOnClickListener;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Scanner;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.StubServer;

@RunWith(AppRunner.class)
public abstract class AppTest {

    protected static StubServer server;
    /** All the run prints, the server's codes among it. */
    protected static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    static {
        final PrintStream out = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public synchronized void write(int b) {
                out.write(b);
                log.write(b);
            }
        }, true));
        server = StubServer.start(0);
        System.setProperty("store.server", server.url());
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

    /** Posts a form to the server, with the token if given, and returns its answer. */
    protected static JsonObject post(String path, String token, String... kv) throws Exception {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) b.append(i > 0 ? "&" : "").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
        c.getOutputStream().write(b.toString().getBytes(StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
        return JsonParser.parseString(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next()).getAsJsonObject();
    }

    protected static String code(JsonObject r) {
        return r.get("code").getAsString();
    }

    /** Asks for a code and reads it where the server prints it. */
    protected static String sms(String target, String module) throws Exception {
        assertEquals("200", code(target.contains("@") ? post("api/user/sendMailVerifyCode", null, "mailAddress", target, "moduleType", module)
                : post("api/user/sendSmsVerifyCode", null, "dialingCode", "+86", "mobileNumber", target, "moduleType", module)));
        Matcher m = Pattern.compile("\\[server] code " + Pattern.quote(target) + " " + module + " (\\d{6})").matcher(log.toString("UTF-8"));
        String c = null;
        while (m.find()) c = m.group(1);
        return c;
    }

    protected static String loginByCode(String phone) throws Exception {
        return post("api/user/loginByMobile", null, "dialingCode", "+86", "mobileNumber", phone, "verifyCode", sms(phone, "login"))
                .getAsJsonObject("data").get("accessToken").getAsString();
    }

    protected static JsonObject info(String token) throws Exception {
        return post("api/setting/getUserInfo", token).getAsJsonObject("data");
    }

    protected static String order(String token, String id) throws Exception {
        return post("api/pay/create-checkout-session", token, "id", id, "payPlatformType", "2", "payReturnShowType", "3").getAsJsonObject("data").get("orderStr").getAsString();
    }

    /** Logs a phone account in on the server (made on first use) and stores its token as the app does. */
    protected static String login(String phone) throws Exception {
        String token = loginByCode(phone);
        CacheHelper.getInstance().setToken(token);
        return token;
    }

    /** Buys a package or points item for the account, paid as the billing side reports it. */
    protected static void buy(String token, String id) throws Exception {
        post("api/pay/notify", null, "orderStr", order(token, id));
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
