// Base of the sign-in tests: opens a screen in mail or phone mode, types, reads toasts and printed codes.
package com.solbenix.store.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.solbenix.store.AppTest;
import com.solbenix.store.R;
import com.solbenix.store.activity.MainActivity;
import com.solbenix.store.bean.ConfigBean;
import com.solbenix.store.constant.Constant;
import com.solbenix.store.utils.CacheHelper;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import butterknife.internal.DebouncingOnClickListener;

public abstract class SignTest extends AppTest {

    /** A test that ends right after a ButterKnife click leaves its debounce shut for the next test. */
    @Before
    public void openDebounce() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** Phone accounts in Chinese or mail accounts in English, as the first run sets them. */
    static void mode(boolean phone) {
        Constant.flag = 1;
        CacheHelper.getInstance().setConfig(new ConfigBean());
        CacheHelper.getInstance().setIsPhone(phone);
        CacheHelper.getInstance().setSysLanguage(phone ? Constant.LANGUAGE_CH : Constant.LANGUAGE_EN);
    }

    static <T extends Activity> T open(Class<T> cls, boolean phone) {
        mode(phone);
        return Robolectric.buildActivity(cls).setup().get();
    }

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** Taps and returns the text of the toast the tap shows. */
    static String toast(View v) throws InterruptedException {
        int before = ShadowToast.shownToastCount();
        tap(v);
        until(3000, () -> ShadowToast.shownToastCount() > before);
        return ShadowToast.shownToastCount() == before ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
    }

    /** The last code the server printed for target and purpose. */
    static String printed(String target, String module) {
        Matcher m = Pattern.compile("\\[server] code " + Pattern.quote(target) + " " + module + " (\\d{6})").matcher(log.toString(StandardCharsets.UTF_8));
        String c = null;
        while (m.find()) c = m.group(1);
        return c;
    }

    static void assertOpensMainWithToken(Activity a) throws Exception {
        assertTrue(until(5000, a::isFinishing));
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertFalse(CacheHelper.getInstance().getToken().isEmpty());
    }
}
