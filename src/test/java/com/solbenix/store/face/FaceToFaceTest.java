/*
 * Exercises the face-to-face translation screen against the test server. A fake microphone feeds
 * silent audio, the activity streams it over a socket, and each row in rv_src carries the
 * recognised text and the translation, tagged with its target language in brackets. Helpers set
 * the token and language before building the activity, wait for the connected layout, read rows,
 * find shown dialogs and drain started intents. The volatile flag full is shared between the test
 * thread and the recording thread that calls the fake source, and tests flip it to control whether
 * reads get sent.
 */
package com.solbenix.store.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.media.AudioTrack;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solbenix.store.AppTest;
import com.solbenix.store.R;
import com.solbenix.store.activity.FaceToFaceActivity;
import com.solbenix.store.activity.LoginActivity;
import com.solbenix.store.activity.RechargeActivity;
import com.solbenix.store.adapter.FaceSrcAdapter;
import com.solbenix.store.api.Api;
import com.solbenix.store.bean.LanguageBean;
import com.solbenix.store.bean.socket.ResponseFaceBean;
import com.solbenix.store.constant.Constant;
import com.solbenix.store.event.SelectLanguageEvent;
import com.solbenix.store.utils.CacheHelper;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.WebSocket;
import org.java_websocket.server.WebSocketServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class FaceToFaceTest extends AppTest {
    /** The microphone fills each read (false: it returns half of what is asked). */
    private static volatile boolean full;
    private ActivityController<FaceToFaceActivity> c;
    private FaceToFaceActivity a;

    /**
     * Runs before each test: it resets full, grants the microphone permission, and installs a
     * source whose every read sleeps 60 ms and then reports either the whole request or half of
     * it.
     */
    @Before
    public void microphone() {
        full = true;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] b, int off, int size, boolean blocking) {
                try {
                    Thread.sleep(60); // a quarter of the time the silent audio lasts
                } catch (InterruptedException e) {
                    // An interrupted sleep returns zero bytes instead of rethrowing.
                    return 0;
                }
                return full ? size : size / 2;
            }
        });
    }

    @After
    public void close() {
        // c is null when a test has already torn the activity down itself, as the read-aloud test
        // does.
        if (c != null) c.pause().stop().destroy();
    }

    /**
     * Token and language go into the cache before setup() runs the activity's create, start and
     * resume.
     */
    private void open(String token) throws Exception {
        CacheHelper.getInstance().setToken(token);
        CacheHelper.getInstance().setSysLanguage(Constant.LANGUAGE_EN);
        Api.getApiService(); // points the socket URLs at the test server
        Constant.flag = 1;
        c = Robolectric.buildActivity(FaceToFaceActivity.class).setup();
        a = c.get();
    }

    private void connected() throws Exception {
        // ll_all becoming visible within five seconds is taken as the connected state.
        assertTrue(until(5000, () -> a.findViewById(R.id.ll_all).isShown()));
    }

    private List<ResponseFaceBean.DataDTO> rows() {
        // This is the live list behind the adapter, so it is read afresh on each poll.
        return ((FaceSrcAdapter) ((RecyclerView) a.findViewById(R.id.rv_src)).getAdapter()).getData();
    }

    /** Waits for a finished row whose source text starts so, and returns its translation. */
    private String fin(String src) throws Exception {
        // A one-element array lets the lambda store the match. The loop keeps the last matching
        // row, and "2.0 s" in its source marks it as finished.
        String[] dst = {null};
        assertTrue(until(8000, () -> {
            for (ResponseFaceBean.DataDTO r : rows())
                if (r.getResult().getSrc().startsWith(src) && r.getResult().getSrc().contains("2.0 s")) dst[0] = r.getResult().getDst();
            return dst[0] != null;
        }));
        return dst[0];
    }

    private static String dialogTitle() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns null when no dialog has been shown or the latest one is closed, so polls on the
        // title just keep waiting.
        return d != null && d.isShowing() ? ((TextView) d.findViewById(R.id.tv_title)).getText().toString() : null;
    }

    /** The shown dialog with this title, under others or not. */
    private Dialog showing(int title) {
        // Scans every dialog ever shown, because a later dialog can sit on top of the wanted one
        // and hide it from getLatestDialog.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d.findViewById(R.id.tv_title) != null && a.getString(title).equals(((TextView) d.findViewById(R.id.tv_title)).getText().toString())) return d;
        return null;
    }

    private static Intent started(Class<?> cls) {
        Intent i;
        // Each pop removes the intent, so starts of other classes passed over here are gone for
        // later checks.
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
            if (i.getComponent().getClassName().equals(cls.getName())) return i;
        return null;
    }

    @Test
    public void bothSidesSpeakAndLanguagesChangeWhatIsSent() throws Exception {
        String t = login("13980000001");
        buy(t, "102");
        open(t);
        connected();
        tap(a.findViewById(R.id.ll_bottom));
        // The pattern [01]\.[05] accepts partial rows from 0.0 to 1.5 s.
        assertTrue(until(5000, () -> rows().get(0).getResult().getSrc().matches("en_us speech 1: [01]\\.[05] s.*"))); // MID first
        // 64000 bytes over 2.0 s is 32000 bytes per second. The bracket names the other side's
        // language, zh_cn.
        assertEquals("[zh_cn] en_us speech 1: 2.0 s, 64000 bytes, peak 0%", fin("en_us speech 1"));
        tap(a.findViewById(R.id.ll_top));
        assertTrue(fin("zh_cn speech").startsWith("[en_us] zh_cn speech"));
        // Posting with isSource false retitles the top side. Its next utterance is then sent as
        // ja_jp, while the translation target stays en_us.
        EventBus.getDefault().post(new SelectLanguageEvent(new LanguageBean("日语", "ja_jp"), false));
        assertEquals("日语", ((TextView) a.findViewById(R.id.tv_top_select)).getText().toString());
        assertTrue(fin("ja_jp speech").startsWith("[en_us] ja_jp speech"));
    }

    @Test
    public void readAloudPlaysTheTranslationAndTheMicWaitsForItsEnd() throws Exception {
        String t = login("13980000002");
        buy(t, "102");
        AtomicInteger played = new AtomicInteger();
        // Counts every byte written to any AudioTrack, so played rising above zero shows the
        // translation was played.
        ShadowAudioTrack.addAudioDataListener((track, bytes, format) -> played.addAndGet(bytes.length));
        open(t);
        connected();
        // Tapped before recording starts so that the finished row is played back, as the played
        // counter below shows.
        tap(a.findViewById(R.id.iv_send));
        tap(a.findViewById(R.id.ll_bottom));
        fin("en_us speech 1");
        assertTrue(until(3000, () -> played.get() > 0));
        // A condition that never holds turns until into a plain wait; this one lets the last read
        // settle.
        until(300, () -> false);
        String heard = rows().get(rows().size() - 1).getResult().getSrc();
        until(1500, () -> false);
        assertEquals(heard, rows().get(rows().size() - 1).getResult().getSrc()); // nothing heard while it plays
        AudioTrack track = ReflectionHelpers.getField(a, "track");
        ReflectionHelpers.callStaticMethod(AudioTrack.class, "postEventFromNative", // the device's end-of-clip marker
                ClassParameter.from(Object.class, new WeakReference<>(track)), ClassParameter.from(int.class, 3),
                ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 0), ClassParameter.from(Object.class, null));
        // A second utterance arrives only after the marker, so the microphone resumed at the end
        // of the clip.
        fin("en_us speech 2");
        c.pause().stop().destroy(); // closing ends the recording thread
        c = null;
        // Polls until no live thread has a class named under the activity, that is, a nested
        // thread class.
        assertTrue(until(2000, () -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(th -> th.getClass().getName().startsWith(FaceToFaceActivity.class.getName()))));
    }

    @Test
    public void accountWithoutPackageOrPointsGetsTheRechargeDialog() throws Exception {
        open(login("13980000003"));
        connected();
        tap(a.findViewById(R.id.ll_bottom));
        // No buy call was made, so starting is refused with the hydjbz dialog and isStart stays
        // false.
        assertTrue(until(3000, () -> a.getString(R.string.hydjbz).equals(dialogTitle())));
        assertFalse(ReflectionHelpers.<Boolean>getField(a, "isStart"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        assertTrue(started(RechargeActivity.class) != null);
    }

    @Test
    public void pointsRunningOutMidSessionOpensThePointsTab() throws Exception {
        String t = login("13980000004");
        buy(t, "101");
        // Half reads are not sent, which keeps the session idle while the server's points are
        // zeroed below.
        full = false;
        open(t);
        connected();
        tap(a.findViewById(R.id.ll_bottom));
        assertTrue(until(3000, () -> ReflectionHelpers.<Boolean>getField(a, "isStart")));
        // Reaches into the test server's account list by reflection and sets this mobile's points
        // to 0.
        for (Object acc : ReflectionHelpers.<List<?>>getField(server, "accounts"))
            if ("13980000004".equals(ReflectionHelpers.getField(acc, "mobile"))) ReflectionHelpers.setField(acc, "points", 0);
        // Full reads resume sending, and the server's no-points answer raises the dsbz dialog.
        full = true;
        assertTrue(until(3000, () -> a.getString(R.string.dsbz).equals(dialogTitle())));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        // The extra data of 1 is what the test name calls the points tab.
        assertEquals(1, started(RechargeActivity.class).getIntExtra("data", 0));
    }

    @Test
    public void unknownTokenEndsTheLogin() throws Exception {
        open("not-a-token");
        // The server rejects the token, the cached token is cleared to empty, and LoginActivity is
        // started.
        assertTrue(until(5000, () -> CacheHelper.getInstance().getToken().isEmpty()));
        assertTrue(started(LoginActivity.class) != null);
    }

    @Test
    public void droppedSocketReconnectsAndResumeStartsAgainExitCloses() throws Exception {
        String t = login("13980000005");
        buy(t, "102");
        open(t);
        connected();
        tap(a.findViewById(R.id.ll_bottom));
        fin("en_us speech 1");
        // Closing every server-side connection drops the link from the server's end.
        for (WebSocket s : ReflectionHelpers.<WebSocketServer>getField(server, "ws").getConnections()) s.close();
        assertTrue(until(3000, () -> a.getString(R.string.ljyjdk).equals(dialogTitle())));
        // This is the row count while the dialog is up; rows must grow past it after the resume.
        int rows = rows().size();
        // The reconnect happens on its own while the dialog is still showing, and sure is tapped
        // only after it.
        assertTrue(until(5000, () -> ReflectionHelpers.<Boolean>getField(a, "isConnected")));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        // After the resume new rows arrive, and the row at the old last index holds a finished
        // first utterance.
        assertTrue(until(8000, () -> rows().size() > rows && rows().get(rows - 1).getResult().getSrc().startsWith("en_us speech 1: 2.0 s")));
        for (WebSocket s : ReflectionHelpers.<WebSocketServer>getField(server, "ws").getConnections()) s.close();
        assertTrue(until(3000, () -> a.getString(R.string.ljyjdk).equals(dialogTitle())));
        // On the second drop, cancel closes the screen at once instead of resuming.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        assertTrue(a.isFinishing());
    }

    @Test
    public void resumeAfterARefusedStartStartsOnceThePackageIsBought() throws Exception {
        String t = login("13980000007");
        open(t);
        connected();
        tap(a.findViewById(R.id.ll_bottom));
        // showing() is used here because the two dialogs can stack.
        assertTrue(until(3000, () -> showing(R.string.hydjbz) != null));
        tap(showing(R.string.hydjbz).findViewById(R.id.tv_cancel));
        tap(a.findViewById(R.id.ll_bottom)); // refused again: the connection dialog follows
        assertTrue(until(8000, () -> showing(R.string.ljyjdk) != null));
        buy(t, "102");
        // The package is bought while the dialog is up, so the resume is no longer refused.
        tap(showing(R.string.ljyjdk).findViewById(R.id.tv_sure));
        assertEquals("[zh_cn] en_us speech 1: 2.0 s, 64000 bytes, peak 0%", fin("en_us speech 1"));
    }

    @Test
    public void onlyReadsThatFillTheHostsMinimumBufferAreSent() throws Exception {
        String t = login("13980000006");
        buy(t, "102");
        full = false;
        open(t);
        connected();
        tap(a.findViewById(R.id.ll_bottom));
        // After 1.5 s of half reads, isRecording is true yet the first row's source stays empty,
        // so no short read was sent.
        until(1500, () -> false);
        assertTrue(ReflectionHelpers.getField(a, "isRecording"));
        assertEquals("", rows().get(0).getResult().getSrc());
        full = true; // 8000 bytes, a quarter second, per read here
        assertEquals("[zh_cn] en_us speech 1: 2.0 s, 64000 bytes, peak 0%", fin("en_us speech 1"));
    }
}
