/*
 * Tests smaller screens: the in-app language picker recreating an open login screen, the server
 * picker's radio icons, the web screen's URL and back handling, and WebPresenter adding the
 * language parameter. Screens are built through SignTest's mode or open, so the starting language
 * and phone flag are set first.
 */
package com.solbenix.store.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbenix.store.R;
import com.solbenix.store.activity.LangActivity;
import com.solbenix.store.activity.LoginActivity;
import com.solbenix.store.activity.ServerActivity;
import com.solbenix.store.activity.WebActivity;
import com.solbenix.store.constant.Constant;
import com.solbenix.store.presenter.WebPresenter;
import com.solbenix.store.utils.CacheHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ScreensTest extends SignTest {

    private static int icon(ServerActivity a, int id) {
        // Returns the resource id the ImageView's drawable was made from, so icons can be compared
        // by id.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void languageChangeRecreatesLoginInTheNewLocale() throws Exception {
        mode(false);
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        // mode(false) starts the screen in English.
        assertEquals("Password login", ((TextView) login.get().findViewById(R.id.tv_pass)).getText().toString());
        LangActivity lang = Robolectric.buildActivity(LangActivity.class).setup().get();
        tap(lang.findViewById(R.id.ll_china));
        // Confirming stores LANGUAGE_CH and finishes the picker.
        tap(lang.findViewById(R.id.tv_sure));
        assertEquals(Constant.LANGUAGE_CH, CacheHelper.getInstance().getSysLanguage());
        assertTrue(lang.isFinishing());
        // The login screen built earlier changes its text without the test rebuilding it, which
        // shows the activity was recreated.
        assertTrue(until(3000, () -> "密码登录".equals(((TextView) login.get().findViewById(R.id.tv_pass)).getText().toString())));
    }

    @Test
    public void serverRowsToggleTheirIcons() throws Exception {
        ServerActivity a = open(ServerActivity.class, false);
        // Only one row is checked at a time; tapping one unchecks the other.
        tap(a.findViewById(R.id.ll_en));
        assertEquals(R.mipmap.icon_ra_checked, icon(a, R.id.iv_country));
        assertEquals(R.mipmap.icon_ra_uncheck, icon(a, R.id.iv_china));
        tap(a.findViewById(R.id.ll_china));
        assertEquals(R.mipmap.icon_ra_checked, icon(a, R.id.iv_china));
        assertEquals(R.mipmap.icon_ra_uncheck, icon(a, R.id.iv_country));
    }

    @Test
    public void webPageLoadsWithLanguageAndBackGoesBack() throws Exception {
        mode(false);
        Intent i = new Intent().putExtra("url", "https://docs.example/terms").putExtra("title", "Terms");
        // The class name is set on the intent explicitly because the intent was created without a
        // context.
        WebActivity a = Robolectric.buildActivity(WebActivity.class, i.setClassName("com.solbenix.store", WebActivity.class.getName())).setup().get();
        assertEquals("Terms", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        ViewGroup content = a.findViewById(R.id.llContent);
        // The WebView is the last child in llContent.
        WebView web = (WebView) content.getChildAt(content.getChildCount() - 1);
        // The screen appends the stored language, en_us here, as a language query parameter.
        assertEquals("https://docs.example/terms?language=en_us", web.getUrl());
        shadowOf(web).pushEntryToHistory(web.getUrl());
        shadowOf(web).pushEntryToHistory("https://docs.example/next");
        // With two history entries, back navigates the WebView instead of finishing.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        assertEquals("https://docs.example/terms?language=en_us", web.getOriginalUrl());
        // Back on the first entry finishes the activity.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void languageParameterJoinsExistingQuery() {
        CacheHelper.getInstance().setSysLanguage(Constant.LANGUAGE_CH);
        WebPresenter p = new WebPresenter();
        // An existing query is joined with &. A bare ? or a trailing & gets the parameter with no
        // extra separator.
        assertEquals("https://a/b?x=1&language=zh_cn", p.getUrl("https://a/b?x=1"));
        assertEquals("https://a/b?language=zh_cn", p.getUrl("https://a/b?"));
        assertEquals("https://a/b?x=1&language=zh_cn", p.getUrl("https://a/b?x=1&"));
    }
}
