/*
 * Checks the "My" area of MainActivity: the header when logged out and when logged in, the balance
 * and package display, and the links for user terms, sharing and rating. my() reuses
 * MainExtrasTest.main, posts MainEvent(1) on the default EventBus, and waits until tv_share
 * exists. Login and purchases go through AppTest helpers before the activity is built, so the
 * header reflects them when it loads.
 */
package com.solbenix.store.my;

import static com.solbenix.store.my.MainExtrasTest.main;
import static com.solbenix.store.my.MainExtrasTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbenix.store.AppTest;
import com.solbenix.store.R;
import com.solbenix.store.activity.MainActivity;
import com.solbenix.store.constant.Constant;
import com.solbenix.store.event.MainEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J22 My header, J29 instructions, share and rate. */
public class MyAreaTest extends AppTest {

    private static MainActivity my() throws Exception {
        MainActivity main = main();
        EventBus.getDefault().post(new MainEvent(1));
        until(3000, () -> main.findViewById(R.id.tv_share) != null);
        return main;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void loggedOutHeaderAsksToLogInAndFollowsALogin() throws Exception {
        Constant.flag = 1;
        // Keeps the controller instead of calling main(), so the lifecycle can be driven after the
        // login.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        EventBus.getDefault().post(new MainEvent(1));
        MainActivity main = c.get();
        // While logged out, only ll_logout is shown; ll_login stays gone.
        assertTrue(until(3000, () -> main.findViewById(R.id.ll_logout) != null && main.findViewById(R.id.ll_logout).isShown()));
        assertEquals(View.GONE, main.findViewById(R.id.ll_login).getVisibility());
        login("13960000003"); // on the login screen, then back to this Main
        // Cycling pause, stop, restart and resume imitates a return from the login screen. The
        // header update is awaited only after this cycle.
        c.pause().stop().restart().resume();
        assertTrue(until(5000, () -> text(main, R.id.tv_id).startsWith("ID:")));
        assertEquals(View.GONE, main.findViewById(R.id.ll_logout).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_login).getVisibility());
    }

    @Test
    public void headerShowsBalancesAndPackage() throws Exception {
        String token = login("13960000001");
        MainActivity before = my();
        // Before any purchase, the header shows a numeric ID, no days row and the non-VIP icon.
        assertTrue(until(5000, () -> text(before, R.id.tv_id).matches("ID:\\d+")));
        assertEquals(View.GONE, before.findViewById(R.id.ll_days).getVisibility());
        assertEquals(R.mipmap.icon_vip_no, shadowOf(((ImageView) before.findViewById(R.id.iv_vip)).getDrawable()).getCreatedFromResId());
        // After these two purchases, a fresh Main must show a permanent balance of 330, 29
        // remaining days, no VIP tip and the VIP icon.
        buy(token, "3");
        buy(token, "102");
        MainActivity main = my();
        assertTrue(until(5000, () -> text(main, R.id.tv_permanent).equals("330")));
        assertEquals("29", text(main, R.id.tv_days)); // 30 days less the moments since
        assertEquals(View.GONE, main.findViewById(R.id.tv_vip_tips).getVisibility());
        assertEquals(R.mipmap.icon_vip, shadowOf(((ImageView) main.findViewById(R.id.iv_vip)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void linksOpenWebPagesAndTheStore() throws Exception {
        MainActivity main = my();
        tap(main.findViewById(R.id.tv_user));
        // Each nextStarted consumes its intent, so the three link checks match the taps in order.
        assertEquals(Constant.URL_USER, nextStarted().getStringExtra("url"));
        tap(main.findViewById(R.id.tv_share));
        assertEquals(server.url() + "doc/invite", nextStarted().getStringExtra("url"));
        tap(main.findViewById(R.id.tv_score));
        // The rating tap opens a dialog. Confirming it starts ACTION_VIEW on the market URI for
        // the app's package.
        Dialog rate = ShadowDialog.getLatestDialog();
        tap(rate.findViewById(R.id.tv_sure));
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.solbenix.store", store.getDataString());
    }
}
