package com.solbenix.store.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.solbenix.store.R;
import com.solbenix.store.constant.Constant;
import com.solbenix.store.utils.CacheHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    private static String post(StubServer stub, String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(stub.url() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes("UTF-8"));
        return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    private FeedbackActivity submit(String text) throws InterruptedException {
        Constant.flag = 1;
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_content)).setText(text);
        Thread.sleep(600); // FastClickHelper drops taps less than 500 ms apart
        a.findViewById(R.id.tv_sure).performClick();
        return a;
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
    }

    @Test
    public void emptyTextOnlyToasts() throws Exception {
        FeedbackActivity a = submit("  ");
        assertEquals(a.getString(R.string.s_feedback_empty), toast());
        assertNull(ShadowDialog.getLatestDialog()); // no loading dialog: nothing was sent
        assertFalse(a.isFinishing());
    }

    @Test
    public void textReachesTheServer() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        StubServer stub = StubServer.start(0);
        System.setProperty("store.server", stub.url());
        try {
            post(stub, "api/user/sendSmsVerifyCode", "dialingCode=%2B86&mobileNumber=13500000005&moduleType=login");
            Matcher m = Pattern.compile("code 13500000005 login (\\d{6})").matcher(log.toString("UTF-8"));
            assertTrue(m.find());
            String login = post(stub, "api/user/loginByMobile", "dialingCode=%2B86&mobileNumber=13500000005&verifyCode=" + m.group(1));
            CacheHelper.getInstance().setToken(JsonParser.parseString(login).getAsJsonObject()
                    .getAsJsonObject("data").get("accessToken").getAsString());
            FeedbackActivity a = submit("more languages please");
            for (int i = 0; i < 100 && !a.isFinishing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(log.toString("UTF-8").contains("feedback") && log.toString("UTF-8").contains("more languages please"));
            assertEquals(a.getString(R.string.s_feedback_ok), toast());
            assertTrue(a.isFinishing());
        } finally {
            System.setOut(out);
            stub.stop();
        }
    }
}
