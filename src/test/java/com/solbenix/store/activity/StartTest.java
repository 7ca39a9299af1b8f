/*
 * Drives the first-run path with Robolectric: the splash screen shows a privacy dialog, agreeing
 * stores the disclaimer flag in CacheHelper, and choosing English on the language screen leads to
 * MainActivity. Cancelling the dialog ends the splash without storing the flag. A run with the
 * disclaimer and language flags already set goes from the splash straight to MainActivity. Each
 * test builds the later screens itself rather than following the intents the splash sends.
 */
package com.solbenix.store.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.solbenix.store.AppTest;
import com.solbenix.store.R;
import com.solbenix.store.utils.CacheHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends AppTest {

    /**
     * Pops the next activity start recorded for the application, or null when none is left.
     */
    private Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void firstRunAgreesChoosesEnglishAndReachesMain() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        tap(privacy.findViewById(R.id.tv_sure));
        // The splash may either start the next screen or only finish, so either sign ends the
        // wait.
        assertTrue(until(4000, () -> shadowOf(splash).getNextStartedActivity() != null || splash.isFinishing()));
        assertTrue(CacheHelper.getInstance().isSeenDisclaimer());

        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        tap(language.findViewById(R.id.ll_english));
        tap(language.findViewById(R.id.iv_sure));
        // Starts from earlier screens stay queued, so the loop below pops them until it reaches
        // the MainActivity one.
        Intent main = next();
        while (main != null && !main.getComponent().getClassName().endsWith("MainActivity")) main = next();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Choosing English leaves the phone flag false.
        assertFalse(CacheHelper.getInstance().getIsPhone());
    }

    @Test
    public void cancelOnPrivacyDialogEndsTheApp() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        assertTrue(until(1000, splash::isFinishing));
        assertFalse(CacheHelper.getInstance().isSeenDisclaimer());
    }

    @Test
    public void laterRunGoesFromSplashStraightToMain() throws Exception {
        // With both flags set beforehand no dialog is shown, and the splash moves on by itself.
        CacheHelper.getInstance().setSeenDisclaimer();
        CacheHelper.getInstance().setIsLanguage(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(until(4000, splash::isFinishing));
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }
}
