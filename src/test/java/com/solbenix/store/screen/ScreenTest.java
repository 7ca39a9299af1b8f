/*
 * Drives the floating ball and its screen-capture translation through Robolectric. Each test logs
 * in an account with points, opens ScreenActivity over MainActivity and grants overlay and capture
 * consent. It then taps the float windows and checks what they show, the points spent and the
 * Constant fields the screens set. Static state outlives each test, so open() resets those fields,
 * the click debouncer and the fake microphone before building MainActivity. close() shuts the
 * voice window, both activities and the tagged floats afterwards. Captured screens are faked
 * through Utils.lastScreen, and windows are found with shown(), which searches every window root,
 * not one activity.
 */
package com.solbenix.store.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.display.DisplayManager;
import android.media.AudioRecord;
import android.os.Binder;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solbenix.store.AppTest;
import com.solbenix.store.R;
import com.solbenix.store.activity.MainActivity;
import com.solbenix.store.activity.ScreenActivity;
import com.solbenix.store.bean.LanguageBean;
import com.solbenix.store.constant.Constant;
import com.solbenix.store.event.SelectLanguageEvent;
import com.solbenix.store.utils.CacheHelper;
import com.solbenix.store.utils.Utils;
import com.solbenix.store.view.CutView;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.server.WebSocketServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

public class ScreenTest extends AppTest {
    private ActivityController<MainActivity> mc;
    /**
     * Built only by ballOn(), so it stays null in a test that never turns the ball on; token is
     * likewise set there and read by points().
     */
    private ActivityController<ScreenActivity> sc;
    private String token;

    @Before
    public void open() {
        Constant.flag = 1;
        // A click's re-enabling post lost at the end of an earlier test would swallow every bound click.
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        // These Constant fields are static and keep their values between tests. Every test
        // therefore starts with the ball, mask and switch off, auto reading on at a 5 s interval,
        // and no chosen target language.
        Constant.IS_BALL = Constant.IS_MASK = Constant.IS_BALL_SWITCH = false;
        Constant.IS_AUTO = true;
        Constant.AUTO_TIME = 5;
        Constant.SCREEN_LANGUAGE_DST = Constant.SCREEN_LANGUAGE_DST_TXT = null;
        CacheHelper.getInstance().setSysLanguage(Constant.LANGUAGE_CH);
        // The microphone: a tone, at the pace of real 16 kHz 16-bit speech.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] b, int off, int size, boolean blocking) {
                // Only the high byte of each little-endian 16-bit sample is written, +40 or -40,
                // flipping every 32 bytes. That is a square wave of 32 samples per period, 500 Hz
                // at 16 kHz; the low bytes keep whatever the caller's buffer held.
                for (int i = 0; i + 1 < size; i += 2) b[off + i + 1] = (byte) (i % 64 < 32 ? 40 : -40);
                try {
                    // 16 kHz 16-bit audio is 32 bytes per millisecond, so a read of 3200 bytes
                    // waits 100 ms. An interrupt ends the read with 0 bytes.
                    Thread.sleep(size / 32);
                } catch (InterruptedException e) {
                    return 0;
                }
                return size;
            }
        });
        // setup() runs create, start and resume, so MainActivity is live before any test body
        // runs.
        mc = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void close() {
        // iv_close exists in more than one window. Pairing it with ll_mic picks the voice window's
        // close button, which the voice test shows releases MainActivity's AudioRecord.
        View close = shown(R.id.iv_close, R.id.ll_mic);
        if (close != null) close.performClick();
        // ScreenActivity is torn down before MainActivity, in the order of their creation
        // reversed.
        if (sc != null) sc.pause().stop().destroy();
        mc.pause().stop().destroy();
        // The floats are not tied to either activity, so each tag is dismissed here or shown()
        // could still find its window in the next test.
        for (String tag : new String[]{"ball", "auto", "cut", "mac"}) com.lzf.easyfloat.EasyFloat.dismiss(tag);
    }

    /** The first visible view with this id among all windows (activities, dialogs, floats), if it sits beside `with`. */
    private static View shown(int id, int with) {
        // WindowManagerGlobal's hidden mViews list holds the root view of every added window,
        // oldest first.
        List<View> roots = ReflectionHelpers.getField(ReflectionHelpers.callStaticMethod(android.view.WindowManagerGlobal.class, "getInstance"), "mViews");
        // Walking from the newest root back means a popup laid over an older window with the same
        // id is found first.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = roots.get(i).findViewById(id);
            // A with of 0 skips the companion check. isShown() also rejects a view whose parent is
            // hidden.
            if (v != null && v.isShown() && (with == 0 || roots.get(i).findViewById(with) != null)) return v;
        }
        return null;
    }

    private static View shown(int id) {
        return shown(id, 0);
    }

    private static String text(int id) {
        View v = shown(id);
        // An absent view reads as the empty string, so conditions polled on text never throw while
        // a window is still opening.
        return v == null ? "" : ((TextView) v).getText().toString();
    }

    /** The screen as the capture sees it: stripes (text to read) or one flat colour (nothing to read). */
    private static void screen(boolean text) {
        // The frame is 320 by 470; the crop test compares the frame's top with 470 / 2 as the
        // middle of this height.
        int w = 320, h = 470;
        int[] px = new int[w * h];
        // Pixel rows repeat every 8: rows 0 to 2 are black and 3 to 7 white, giving 3-pixel black
        // bands. Pixel 1000, for example, is in row 3 and so is white. With text false every pixel
        // is white.
        for (int i = 0; i < px.length; i++) px[i] = text && (i / w) % 8 < 3 ? 0xff000000 : 0xffffffff;
        // Utils keeps the last captured frame in a static field, and replacing it decides what the
        // next read sees.
        ReflectionHelpers.setStaticField(Utils.class, "lastScreen", Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888));
    }

    private int points() throws Exception {
        return info(token).get("permanentBalance").getAsInt();
    }

    /** Logs in with points, turns the ball on through both consents and shows a screen with text. */
    private ScreenActivity ballOn(String phone) throws Exception {
        token = login(phone);
        buy(token, "101");
        // With overlays denied, the first ball tap shows a dialog whose confirm sends the user to
        // the overlay settings screen instead of turning the ball on.
        ShadowSettings.setCanDrawOverlays(false);
        ScreenActivity s = (sc = Robolectric.buildActivity(ScreenActivity.class).setup()).get();
        tap(s.findViewById(R.id.iv_ball));
        tap(shown(R.id.tv_sure));
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(s).getNextStartedActivity().getAction());
        ShadowSettings.setCanDrawOverlays(true);
        tap(s.findViewById(R.id.iv_ball));
        // The second tap asks for screen-capture consent. Answering RESULT_OK with a Binder under
        // the projection extra stands in for the user's approval.
        Intent consent = shadowOf(s).getNextStartedActivityForResult().intent;
        shadowOf(s).receiveResult(consent, Activity.RESULT_OK, new Intent().putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", new Binder()));
        // Lets the work posted by the result run, including what sets Utils.imageReader, which the
        // first test checks.
        shadowOf(Looper.getMainLooper()).idle();
        screen(true);
        return s;
    }

    /** Opens the crop popup from a ball button, optionally moves the frame by dy, and confirms. */
    private CutView crop(int button, float dy) {
        // The ball's buttons are tapped only after iv_switch. Idling lets the crop popup lay out
        // before its frame is read.
        tap(shown(R.id.iv_switch));
        tap(shown(button));
        shadowOf(Looper.getMainLooper()).idle();
        CutView cut = (CutView) shown(R.id.cv_view);
        // The array is used as left, top, right and bottom, so (x, y) is the frame's centre.
        float[] a = cut.getCutArr();
        float x = (a[0] + a[2]) / 2, y = (a[1] + a[3]) / 2;
        // A down, move and up starting at the centre drags the whole frame by dy without changing
        // its size. With dy 0 it stays where it opened.
        cut.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        cut.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        cut.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y + dy, 0));
        tap(shown(R.id.iv_open));
        return cut;
    }

    @Test
    public void settingsAndTheBallAfterBothConsents() throws Exception {
        ScreenActivity s = ballOn("13910000001");
        assertTrue(Constant.IS_BALL);
        assertNotNull(shown(R.id.ll_start));
        // A non-null image reader shows that capture has started.
        assertNotNull(ReflectionHelpers.getStaticField(Utils.class, "imageReader"));
        tap(s.findViewById(R.id.iv_mask));
        tap(s.findViewById(R.id.iv_auto));
        ((SeekBar) s.findViewById(R.id.sb_view)).setProgress(3);
        assertTrue(Constant.IS_MASK);
        assertFalse(Constant.IS_AUTO);
        assertEquals(3, Constant.AUTO_TIME);
        // Posted as the language picker would post it; the screen takes the code as the target and
        // shows the name.
        EventBus.getDefault().post(new SelectLanguageEvent(new LanguageBean("日语", "ja_jp"), false));
        assertEquals("ja_jp", Constant.SCREEN_LANGUAGE_DST);
        assertEquals("日语", ((TextView) s.findViewById(R.id.tv_dst)).getText().toString());
        DisplayManager displays = s.getSystemService(DisplayManager.class);
        assertEquals(2, displays.getDisplays().length); // the phone's and the capture's
        tap(s.findViewById(R.id.iv_ball));
        assertFalse(Constant.IS_BALL);
        assertNull(shown(R.id.ll_start));
        // Turning the ball off releases the capture's virtual display, leaving only the phone's.
        assertEquals(1, displays.getDisplays().length);
    }

    @Test
    public void wholeScreenShowsTheServersImage() throws Exception {
        ballOn("13910000002");
        tap(shown(R.id.ll_start));
        assertTrue(until(5000, () -> shown(R.id.iv_view, R.id.ll_bg) != null));
        assertNotNull(((ImageView) shown(R.id.iv_view, R.id.ll_bg)).getDrawable());
        // One whole-screen read costs one point. The account holds 60 before it, as the no-text
        // test shows.
        assertEquals(59, points());
    }

    @Test
    public void cropShowsTheTranslatedTextBelowOrAboveTheFrame() throws Exception {
        ballOn("13910000003");
        float[] a = crop(R.id.iv_cropping, 0).getCutArr();
        // Width by height of the frame in whole pixels. A frame from 40 to 280 across and 100 to
        // 220 down gives "240x120", and the reply is expected to name that size.
        String size = ((int) a[2] - (int) a[0]) + "x" + ((int) a[3] - (int) a[1]);
        assertTrue(until(5000, () -> text(R.id.tv_view).contains("image " + size)));
        // The shown text begins with the target language code in brackets.
        assertTrue(text(R.id.tv_view).startsWith("[" + Constant.SCREEN_LANGUAGE_DST + "]"));
        // A frame in the upper half puts the text window at the bottom of the screen.
        assertEquals(Gravity.BOTTOM, ((WindowManager.LayoutParams) shown(R.id.tv_view).getRootView().getLayoutParams()).gravity);
        // A frame moved into the lower half puts the text window at the top, and keeps its size.
        tap(shown(R.id.ll_start));
        a = crop(R.id.iv_cropping, 150).getCutArr();
        // After the 150-pixel drag, the frame's top lies below 235, the middle of the 470-pixel
        // frame.
        assertTrue(a[1] > 470 / 2f);
        assertTrue(until(5000, () -> text(R.id.tv_view).contains("image " + size)));
        assertEquals(Gravity.TOP, ((WindowManager.LayoutParams) shown(R.id.tv_view).getRootView().getLayoutParams()).gravity);
    }

    @Test
    public void aScreenWithoutTextShowsTheNoTextDialog() throws Exception {
        ballOn("13910000004");
        // A flat white frame replaces the striped one that ballOn() set.
        screen(false);
        tap(shown(R.id.ll_start));
        Context c = RuntimeEnvironment.getApplication();
        assertTrue(until(5000, () -> text(R.id.tv_title).equals(c.getString(R.string.zwfy))));
        // Still 60: a screen without text costs nothing.
        assertEquals(60, points());
    }

    @Test
    public void autoCountsDownRepeatsAndStopsWithTheBall() throws Exception {
        ScreenActivity s = ballOn("13910000005");
        // Set after ballOn() and before the crop so the auto window counts from 2.
        Constant.AUTO_TIME = 2;
        crop(R.id.iv_auto, 0);
        // With a 2 s interval the countdown shows 1 after the first read, which has cost one
        // point.
        assertTrue(until(5000, () -> text(R.id.tv_time).equals("1S后自动翻译")));
        assertEquals(59, points());
        View first = shown(R.id.tv_time);
        // The last tick shows the full interval; a second later the same frame is read again.
        assertTrue(until(3000, () -> text(R.id.tv_time).equals("2S后自动翻译")));
        // Advancing the main looper by a second fires the tick that starts the next read of the
        // same frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A different tv_time view means the window was rebuilt after the second read.
        assertTrue(until(5000, () -> shown(R.id.tv_time) != null && shown(R.id.tv_time) != first));
        assertEquals(58, points());
        // Turned off on the settings screen: the window goes and no further reading follows.
        assertTrue(until(3000, () -> text(R.id.tv_time).equals("2S后自动翻译")));
        tap(s.findViewById(R.id.iv_ball));
        assertNull(shown(R.id.tv_time));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The condition never holds, so this only waits 1.5 s to give any stray read time to
        // happen.
        until(1500, () -> false);
        // No charge after the ball is off: the auto reading has stopped.
        assertEquals(58, points());
    }

    /** The ball's voice window, with points: its push-to-talk area. */
    private View voiceWindow(String phone) throws Exception {
        ballOn(phone);
        tap(shown(R.id.iv_switch));
        tap(shown(R.id.iv_mac));
        return shown(R.id.ll_mic);
    }

    @Test
    public void voiceWindowShowsSpeechAndItsTranslationWhileHeld() throws Exception {
        // Every voice test goes through ballOn(), so the account has points and capture is
        // running.
        View mic = voiceWindow("13910000006");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.zw), text(R.id.tv_dst_language));
        // Holding the push-to-talk area starts recording; the touch point only has to fall inside
        // it.
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The interim text reports the audio heard so far in half seconds, 0.0 to 1.5, within the
        // first speech.
        assertTrue(until(5000, () -> text(R.id.tv_src).matches(".*speech 1: [01]\\.[05] s.*")));
        assertTrue(text(R.id.tv_dst).startsWith("[zh_cn]"));
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        tap(shown(R.id.iv_copy_dst));
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the shown translation on the system clipboard unchanged.
        assertEquals(text(R.id.tv_dst), cm.getPrimaryClip().getItemAt(0).getText().toString());
        tap(shown(R.id.iv_big));
        // Enlarged, the item takes four fifths of the 470-pixel screen height: 470 / 5 * 4 = 376
        // in integer arithmetic.
        assertEquals(470 / 5 * 4, shown(R.id.ll_item).getLayoutParams().height);
        tap(shown(R.id.iv_close, R.id.ll_mic));
        assertNull(shown(R.id.ll_mic));
        // MainActivity owns the AudioRecord, and closing the voice window leaves it uninitialized.
        assertEquals(AudioRecord.STATE_UNINITIALIZED, ReflectionHelpers.<AudioRecord>getField(mc.get(), "audioRecord").getState());
    }

    @Test
    public void theBallStillStopsAutoAfterMainIsRecreated() throws Exception {
        ballOn("13910000009");
        crop(R.id.iv_auto, 0);
        assertTrue(until(5000, () -> shown(R.id.tv_time) != null));
        // recreate() destroys MainActivity and builds a new one, while the ball float and its auto
        // window stay.
        mc.recreate();
        tap(shown(R.id.ll_start));
        // The start button on the ball still ends auto reading after the recreate.
        assertNull(shown(R.id.tv_time));
    }

    @Test
    public void voiceTextJoinsFinalPiecesAndReplacesTheInterimOneAndEndsWithMain() throws Exception {
        View mic = voiceWindow("13910000007");
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // 8 s leaves room for 2.0 s of audio, since the fake microphone delivers in real time.
        assertTrue(until(8000, () -> text(R.id.tv_src).contains("speech 1: 2.0 s")));
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        // The final piece takes the place of the interim ones before it.
        assertTrue(text(R.id.tv_src), text(R.id.tv_src).matches(" speech 1: 2\\.0 s[^:]*"));
        // Held again a second after the release, the recording goes on; its interim text follows the final piece.
        Thread.sleep(1000);
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(until(8000, () -> text(R.id.tv_src).contains("speech 2")));
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        // After the second hold, the source text keeps the final first piece and adds the second
        // piece after it.
        assertTrue(text(R.id.tv_src), text(R.id.tv_src).matches(" speech 1: 2\\.0 s[^:]* speech 2: [^:]*"));
        // Each translated piece is "[zh_cn]" and two spaces followed by its source text.
        assertTrue(text(R.id.tv_dst).matches("\\[zh_cn] {2}speech 1: 2\\.0 s[^:]*\\[zh_cn] {2}speech 2: [^:]*"));
        mc.recreate(); // as a language change does: the voice window and its socket end
        assertNull(shown(R.id.ll_mic));
        // The server field comes from AppTest; no open connection means the voice socket was
        // closed.
        assertTrue(until(3000, () -> ReflectionHelpers.<WebSocketServer>getField(server, "ws").getConnections().isEmpty()));
    }
}
