/*
 * Runs MainActivity under Robolectric against the test server's config and checks two things: the
 * in-app update offer and the first-screen notice. main() builds the activity and waits for the
 * config to be cached. dialogWith and nextStarted poll for the newest dialog that holds a given
 * view, or for the next started intent; MyAreaTest also imports these two. offer rewrites the
 * server's "global" config for one start and puts the version and force flag back in finally. The
 * notice tests reset CacheHelper's stored show time to 0 so that a notice can appear again.
 */
package com.solbenix.store.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;


import com.google.gson.JsonObject;
import com.solbenix.store.AppTest;
import com.solbenix.store.R;
import com.solbenix.store.activity.MainActivity;
import com.solbenix.store.app.AppAutoInitializer;
import com.solbenix.store.bean.ScreenNoticeBean;
import com.solbenix.store.constant.Constant;
import com.solbenix.store.utils.CacheHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/** J7 update offer, J8 first-screen notice. */
public class MainExtrasTest extends AppTest {

    /**
     * Sets Constant.flag before building the activity, then waits up to 5 s for CacheHelper to
     * hold a config. The result of that wait is ignored, so the activity is returned even if the
     * wait times out.
     */
    static MainActivity main() throws Exception {
        Constant.flag = 1;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        until(5000, () -> CacheHelper.getInstance().getConfig() != null);
        return main;
    }

    static Dialog dialogWith(int id) throws Exception {
        // Yields null when no dialog containing the view appears within 3 s, which is how a
        // missing update offer is asserted.
        return until(3000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id) != null)
                ? ShadowDialog.getLatestDialog() : null;
    }

    static Intent nextStarted() throws Exception {
        // The one-element array lets the lambda keep the intent it polled. getNextStartedActivity
        // consumes each intent it returns, so the value cannot be read a second time.
        Intent[] next = new Intent[1];
        until(5000, () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    private static Dialog offer(String version, boolean forced) throws Exception {
        JsonObject g = server.config.getAsJsonObject("global");
        g.addProperty("appVersion", version);
        g.addProperty("appForceUpdate", forced);
        g.addProperty("appNewestDownloadUrl", "{base}img/store-" + version + ".apk");
        try {
            main();
            return dialogWith(R.id.tv_update);
        } finally {
            // Puts back the baseline version and an unforced offer, so the next offer call, or the
            // next test, starts from "1.0.0".
            g.addProperty("appVersion", "1.0.0");
            g.addProperty("appForceUpdate", false);
        }
    }

    @Test
    public void onlyAHigherVersionIsOffered() throws Exception {
        // Version "1.0.0" and version "0.9.9" both give no dialog; "1.1.0" gives one, and because
        // it is not forced, its close button is visible.
        assertEquals(null, offer("1.0.0", false));
        assertEquals(null, offer("0.9.9", false));
        assertEquals(View.VISIBLE, offer("1.1.0", false).findViewById(R.id.iv_close).getVisibility());
    }

    @Test
    public void forcedUpdateDownloadsAndHandsTheApkToTheInstaller() throws Exception {
        AppAutoInitializer.getInstance().initNeedPermissionsSDK(RuntimeEnvironment.getApplication()); // as Splash does on agree
        Dialog d = offer("1.0.1", true);
        // A forced offer hides the close button, so the dialog cannot be dismissed.
        assertEquals(View.GONE, d.findViewById(R.id.iv_close).getVisibility());
        tap(d.findViewById(R.id.tv_update));
        Intent install = nextStarted();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file name comes from the version that offer wrote into the download URL
        // ("store-1.0.1.apk"). The file is exposed through the app's update file provider in the
        // external cache.
        assertEquals("content://com.solbenix.store.updateFileProvider/external_cache/store-1.0.1.apk", install.getDataString());
    }

    @Test
    public void noticeShowsOnceAndItsImageOpensItsTarget() throws Exception {
        main();
        tap(dialogWith(R.id.iv_img).findViewById(R.id.iv_img));
        assertEquals(server.url() + "doc/invite", nextStarted().getStringExtra("url"));
        // Counts the dialogs shown so far, so the test can check that a second start adds none.
        int shown = ShadowDialog.getShownDialogs().size();
        main(); // EVERY_DAY: not again on the next start
        // The condition never holds, so this just lets the full second pass before counting.
        until(1000, () -> false);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        String[] types = {"PACKAGE", "POINT", "NONE"}; // the recharge screen on its package or points tab, or nothing
        for (int tab = 0; tab < types.length; tab++) {
            server.config.getAsJsonObject("notice").addProperty("jumpDstType", types[tab]);
            // Clearing the stored show time makes the notice eligible again on each pass.
            CacheHelper.getInstance().setDialogActivityTime(0);
            // Remembered so the wait below can tell when a new notice dialog has replaced it.
            Dialog last = ShadowDialog.getLatestDialog();
            main();
            assertTrue(until(3000, () -> ShadowDialog.getLatestDialog() != last));
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.iv_img));
            // The loop index is also the expected "data" extra: PACKAGE gives 0 and POINT gives 1.
            // NONE starts nothing.
            if (tab < 2) assertEquals(tab, nextStarted().getIntExtra("data", -1));
        }
        // peek does not consume the intent. Every earlier intent was already taken, so any
        // activity found here would have been started by the NONE tap.
        assertFalse(until(300, () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
    }

    @Test
    public void noticeIntervalAgainstStoredShowTime() throws Exception {
        MainActivity main = main();
        long day = 86400000L, now = System.currentTimeMillis();
        // Each case holds the interval, how long ago the notice was last shown (0 means never),
        // and whether it should show. For example, EVERY_DAY is hidden at 1.5 days and shown at 2;
        // EVERY_WEEK is hidden at 7 days and shown at 8. An empty or unknown interval never shows.
        Object[][] cases = {{"ONCE", 0L, true}, {"ONCE", 900 * day, false}, {"EVERY_DAY", 2 * day, true}, {"EVERY_DAY", day + day / 2, false},
                {"THREE_DAY", 4 * day, true}, {"THREE_DAY", 3 * day + day / 2, false}, {"EVERY_WEEK", 8 * day, true}, {"EVERY_WEEK", 7 * day, false},
                {"EVERY_MONTH", 31 * day, true}, {"EVERY_MONTH", 30 * day, false}, {"", 0L, false}, {"HOURLY", 0L, false}};
        for (Object[] c : cases) {
            // An age of 0 stores 0 itself rather than now minus 0.
            CacheHelper.getInstance().setDialogActivityTime((Long) c[1] == 0 ? 0 : now - (Long) c[1]);
            ScreenNoticeBean bean = new ScreenNoticeBean();
            bean.setPopInterval((String) c[0]);
            int before = ShadowDialog.getShownDialogs().size();
            // Feeds the bean straight to the response handler, so no network call is involved.
            main.responseGetFirstScreenNotice(bean);
            assertEquals(c[0] + " " + c[1], c[2], ShadowDialog.getShownDialogs().size() > before);
            // When the notice is shown, it must record a show time no earlier than the test's own
            // start.
            if ((Boolean) c[2]) assertTrue(CacheHelper.getInstance().getDialogActivityTime() >= now);
        }
    }
}
