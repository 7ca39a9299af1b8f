/*
 * Exercises simultaneous interpretation, its history list and playback, and the AI summary against
 * the test server. SameToneActivity records from a fake microphone and shows translated rows.
 * HistoryActivity lists saved sessions and keeps a socket open. PlayHistoryActivity replays a
 * session from its cached rows and WAV file. account() prepares a logged-in user with points in
 * the cache, and seed() creates a saved session straight over the socket so the history tests need
 * no recording. Rows are read from each screen's RecyclerView adapter, and waits poll with until()
 * because recording and sockets run off the main thread.
 */
package com.solbenix.store.simul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Environment;
import android.media.MediaPlayer;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonParser;
import com.solbenix.store.AppTest;
import com.solbenix.store.R;
import com.solbenix.store.activity.AiSumUpActivity;
import com.solbenix.store.activity.HistoryActivity;
import com.solbenix.store.activity.PlayHistoryActivity;
import com.solbenix.store.activity.SameToneActivity;
import com.solbenix.store.activity.SetTxtSizeActivity;
import com.solbenix.store.adapter.HistoryAdapter;
import com.solbenix.store.api.Api;
import com.solbenix.store.bean.TransHistoryBean;
import com.solbenix.store.bean.UserInfoBean;
import com.solbenix.store.bean.socket.ResponseFaceBean.DataDTO;
import com.solbenix.store.bean.socket.ResponseFaceBean.DataDTO.ResultDTO;
import com.solbenix.store.bean.socket.SaveSameBean;
import com.solbenix.store.constant.Constant;
import com.solbenix.store.utils.CacheHelper;
import com.solbenix.store.utils.FileUtil;
import com.solbenix.store.utils.GsonUtil;
import com.solbenix.store.utils.Utils;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.java_websocket.server.WebSocketServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Simultaneous interpretation (J34), translation history and playback (J31), AI summary (J38). */
public class SimulTest extends AppTest {
    private ActivityController<SameToneActivity> c;
    /**
     * Kept beside the controller so close() can see whether the test already destroyed the
     * activity.
     */
    private SameToneActivity a;

    @Before
    public void microphone() { // heard at four times its pace
        // Granted up front so starting a recording does not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] b, int off, int size, boolean blocking) {
                try {
                    // Every read returns the full requested size after 60 ms and leaves the buffer
                    // as given; an interrupt ends the read with 0 bytes.
                    Thread.sleep(60);
                } catch (InterruptedException e) {
                    return 0;
                }
                return size;
            }
        });
    }

    @After
    public void close() {
        // Tests that destroy the activity themselves are skipped here, so no activity is destroyed
        // twice.
        if (c != null && !a.isDestroyed()) c.pause().stop().destroy();
    }

    /** A logged-in account with points, known to the cache as the My tab leaves it. */
    private static String account(String phone) throws Exception {
        String t = login(phone);
        buy(t, "101");
        // The cached user is parsed from the server's own account info, as the My tab would store
        // it.
        CacheHelper.getInstance().setUserBean(GsonUtil.GsonToBean(info(t).toString(), UserInfoBean.class));
        Api.getApiService(); // points the socket URLs at the test server
        Constant.flag = 1;
        return t;
    }

    private void open() {
        c = Robolectric.buildActivity(SameToneActivity.class).setup();
        a = c.get();
    }

    private static List<?> rows(android.app.Activity x) {
        // The adapter's data list is the screen's rows, not the views laid out for them.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) x.findViewById(R.id.rv_content)).getAdapter()).getData();
    }

    private static DataDTO row(int i, android.app.Activity x) {
        return (DataDTO) rows(x).get(i);
    }

    /** Whole sentences: a pause may finish a short one, and the last row may still be open. */
    private List<DataDTO> whole() {
        List<DataDTO> w = new ArrayList<>();
        // ": 2.0 s" in the source marks a row covering a full 2-second sentence. Shorter rows were
        // cut by a pause or are still open, and are not counted.
        for (Object x : rows(a)) if (((DataDTO) x).getResult().getSrc().contains(": 2.0 s")) w.add((DataDTO) x);
        return w;
    }

    /** Records until one more whole sentence is finished, then stops. */
    private void record() throws Exception {
        int before = whole().size();
        // Taps before the list is shown would reach a screen that is still opening.
        assertTrue(until(5000, () -> a.findViewById(R.id.rv_content).isShown()));
        tap(a.findViewById(R.id.iv_start));
        // The first tap starts the microphone; the second, after one more whole sentence arrives,
        // stops it.
        assertTrue(until(10000, () -> whole().size() > before));
        tap(a.findViewById(R.id.iv_start));
        // The condition never holds, so this only waits half a second for the stop to settle.
        until(500, () -> false);
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static String toast() {
        // Reads the text view inside the latest toast, the one the last action showed.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
    }

    private static File file(String name) {
        // Session audio is kept under AudioRecord in external storage, named by conversation id.
        return new File(Environment.getExternalStorageDirectory(), "AudioRecord/" + name);
    }

    private static Intent started() {
        // Each call takes the next started intent off the queue, and it is null once none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String history(String token) {
        try {
            // Checked exceptions are rethrown unchecked so this can run inside until()'s
            // conditions.
            return post("api/translate/getTransHistoryList", token, "pageNo", "1", "pageSize", "20").toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void sessionTranslatesResizesAndSavesUnderName() throws Exception {
        String t = account("13990000001");
        open();
        assertTrue(until(5000, () -> a.findViewById(R.id.rv_content).isShown()));
        tap(a.findViewById(R.id.iv_start));
        // While recording, back only shows a toast and leaves the activity open.
        tap(a.findViewById(R.id.iv_back)); // not while the microphone is on
        assertEquals(a.getString(R.string.qgbtscy), toast());
        assertFalse(a.isFinishing());
        // This tap stops the recording so record() can start its own.
        tap(a.findViewById(R.id.iv_start));
        record();
        ResultDTO r = whole().get(0).getResult();
        assertTrue(r.getSrc(), r.getSrc().contains(": 2.0 s"));
        // The translation ends with the source text and differs from it, so something is put in
        // front of the source.
        assertTrue(r.getDst().endsWith(r.getSrc()) && !r.getDst().equals(r.getSrc()));

        tap(a.findViewById(R.id.tv_size));
        // Builds the size screen from the intent the tv_size tap started.
        ActivityController<SetTxtSizeActivity> s = Robolectric.buildActivity(SetTxtSizeActivity.class, started()).setup();
        ((SeekBar) s.get().findViewById(R.id.sb_size)).setProgress(12);
        s.pause().stop().destroy();
        // Lets the list rebind with the new size before its first row is measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View first = ((RecyclerView) a.findViewById(R.id.rv_content)).getChildAt(0);
        // A progress of 12 is expected to show as a 24-pixel source text.
        assertEquals(24f, ((TextView) first.findViewById(R.id.tv_src)).getTextSize(), 0.1f);

        tap(a.findViewById(R.id.iv_back));
        Dialog d = dialog();
        tap(d.findViewById(R.id.tv_sure));
        // An empty name is refused with a toast, and the dialog stays open.
        assertEquals("请输入文件名", toast());
        assertTrue(d.isShowing());
        ((EditText) d.findViewById(R.id.et_name)).setText("Board meeting");
        tap(d.findViewById(R.id.tv_sure));
        assertTrue(a.isFinishing());

        String conv = CacheHelper.getInstance().getConversationId();
        // 64000 bytes is 2.0 s at 32000 bytes per second, the same figure seed() sends and the
        // playback test turns into 00:02.
        assertTrue(file(conv + ".pcm").length() >= 64000);
        // The WAV file is the PCM data plus a 44-byte header.
        assertEquals(file(conv + ".pcm").length() + 44, file(conv + ".wav").length());
        assertEquals(rows(a).size(), CacheHelper.getInstance().getSysChatByConversationId(conv).size());
        // Saving moves the rows into the per-conversation cache and empties the unsaved-session
        // cache.
        assertTrue(CacheHelper.getInstance().getSysUserScreenChat().isEmpty());
        assertTrue(until(3000, () -> history(t).contains("\"transName\":\"Board meeting\"")));
    }

    @Test
    public void unsavedSessionResumesWithItsConversationAndAudio() throws Exception {
        account("13990000003");
        open();
        record();
        String first = row(0, a).getResult().getSrc();
        tap(a.findViewById(R.id.iv_back));
        // Cancel in the save dialog leaves without saving, so the session stays unsaved.
        tap(dialog().findViewById(R.id.tv_cancel));
        c.pause().stop().destroy();
        String conv = CacheHelper.getInstance().getConversationId();
        long pcm = file(conv + ".pcm").length();

        open();
        // Reopening finds the unsaved session and asks, under the jxhh title, whether to continue
        // it.
        assertEquals(a.getString(R.string.jxhh), ((TextView) dialog().findViewById(R.id.tv_title)).getText().toString());
        tap(dialog().findViewById(R.id.tv_sure));
        assertEquals(first, row(0, a).getResult().getSrc());
        record();
        assertEquals(conv, CacheHelper.getInstance().getConversationId());
        // The second recording appends to the same conversation's PCM file, so it grows by at
        // least another 64000 bytes.
        assertTrue(file(conv + ".pcm").length() >= pcm + 64000);
    }

    @Test
    public void declinedResumeStartsEmptyAndLeavesWithoutAsking() throws Exception {
        account("13990000004");
        // Stands in for an unsaved session left by an earlier visit.
        CacheHelper.getInstance().setSysUserScreenChat(chat());
        open();
        tap(dialog().findViewById(R.id.tv_cancel));
        // Declining discards the stored rows; the list starts over with one empty row.
        assertEquals(1, rows(a).size());
        assertEquals("", row(0, a).getResult().getSrc());
        assertTrue(CacheHelper.getInstance().getSysUserScreenChat().isEmpty());
        tap(a.findViewById(R.id.iv_back));
        // With nothing recorded, back finishes at once without the save dialog.
        assertTrue(a.isFinishing());
    }

    @Test
    public void screenModeAsksForOverlayThenCaptureConsent() throws Exception {
        account("13990000005");
        ShadowSettings.setCanDrawOverlays(false);
        open();
        tap(a.findViewById(R.id.iv_screen));
        // Overlays are denied, so the screen-mode tap shows a dialog whose confirm leads to the
        // overlay settings.
        tap(dialog().findViewById(R.id.tv_sure));
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, started().getAction());
        ShadowSettings.setCanDrawOverlays(true);
        tap(a.findViewById(R.id.iv_screen));
        ShadowActivity.IntentForResult consent = shadowOf(a).getNextStartedActivityForResult();
        // The capture consent is started for a result under request code 1001.
        assertEquals(1001, consent.requestCode);
        assertTrue(consent.intent.getComponent().getClassName().contains("MediaProjectionPermission"));
    }

    private static List<DataDTO> chat() {
        List<DataDTO> l = new ArrayList<>();
        // One finished sentence with its translation, then a finished empty row.
        l.add(new DataDTO(new ResultDTO("hello", "你好", "FIN"), ""));
        l.add(new DataDTO(new ResultDTO("", "", "FIN"), ""));
        return l;
    }

    /** A simultaneous session of one sentence, saved by name on the server and in the local cache. */
    private static String seed(String token, String name) throws Exception {
        LinkedBlockingQueue<String> q = new LinkedBlockingQueue<>();
        // The socket service listens one port above the HTTP port of the test server.
        WebSocketClient w = new WebSocketClient(new URI("ws://127.0.0.1:" + (server.port() + 1) + "/service/v1/simul-tran?access_token=" + token)) {
            public void onOpen(ServerHandshake h) {}
            public void onMessage(String m) { q.add(m); }
            public void onClose(int code, String reason, boolean remote) {}
            public void onError(Exception e) {}
        };
        w.connectBlocking();
        w.send("{\"type\":\"START\",\"srcLanguage\":\"en_us\",\"dstLanguage\":\"zh_cn\"}");
        // The reply to START carries the new conversation id under data.result.
        String conv = JsonParser.parseString(q.poll(30, TimeUnit.SECONDS)).getAsJsonObject().getAsJsonObject("data").getAsJsonObject("result").get("conversationId").getAsString();
        // 64000 zero bytes, 2.0 s of silence at 32000 bytes per second, base64-encoded into one
        // RESULT message.
        w.send("{\"type\":\"RESULT\",\"audio\":\"" + Base64.getEncoder().encodeToString(new byte[64000]) + "\"}");
        // Waits for the reply to the audio; its content is not used.
        q.poll(30, TimeUnit.SECONDS);
        // CONFIG gives the session its name on the server.
        w.send("{\"type\":\"CONFIG\",\"conversationId\":\"1\",\"transName\":\"" + name + "\"}");
        // Polls the history for the name up to 100 times 50 ms, about 5 s.
        for (int i = 0; i < 100 && !history(token).contains(name); i++) Thread.sleep(50);
        w.closeBlocking();
        // The local cache gets chat()'s rows under the same conversation id, not the server's
        // transcript.
        CacheHelper.getInstance().setSysUserAllChat(new SaveSameBean(name, conv, System.currentTimeMillis(), chat()));
        return conv;
    }

    private HistoryActivity history() throws Exception {
        HistoryActivity h = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // Ready only once the one seeded session is listed and the history socket is connected.
        assertTrue(until(10000, () -> rows(h).size() == 1 && (boolean) ReflectionHelpers.getField(h, "isConnected")));
        return h;
    }

    private static View item(HistoryActivity h, int id) {
        // Idling first lets the RecyclerView bind and lay out its first row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return ((RecyclerView) h.findViewById(R.id.rv_content)).getChildAt(0).findViewById(id);
    }

    private static TransHistoryBean.RecordsDTO record(HistoryActivity h) {
        return (TransHistoryBean.RecordsDTO) rows(h).get(0);
    }

    @Test
    public void historyListsOpensRenamesAndDeletes() throws Exception {
        String t = account("13990000011");
        seed(t, "Talk");
        HistoryActivity h = history();
        assertEquals("Talk", record(h).getTransName());

        tap(item(h, R.id.iv_more));
        // The more menu's name entry opens a rename dialog.
        tap(dialog().findViewById(R.id.tv_name));
        Dialog d = dialog();
        tap(d.findViewById(R.id.tv_sure));
        // An empty name is refused with the same kind of toast as on saving.
        assertEquals(h.getString(R.string.qsrwjm), toast());
        ((EditText) d.findViewById(R.id.et_name)).setText("Weekly");
        tap(d.findViewById(R.id.tv_sure));
        assertTrue(until(3000, () -> "Weekly".equals(record(h).getTransName())));
        assertTrue(history(t).contains("\"transName\":\"Weekly\""));

        tap(item(h, R.id.iv_more));
        tap(dialog().findViewById(R.id.tv_delete));
        // Deleting empties both the local cache and the server's record list.
        assertTrue(until(3000, () -> CacheHelper.getInstance().getSysUserAllChat().isEmpty()));
        assertTrue(history(t).contains("\"records\":[]"));
    }

    @Test
    public void summaryIsAskedOverSocketAndOpensWhenDone() throws Exception {
        String t = account("13990000012");
        String conv = seed(t, "Sum");
        HistoryActivity h = history();
        // A new session has summary status 0.
        assertEquals(0, record(h).getSummaryStatus());
        tap(item(h, R.id.tv_end));
        // Tapping the end button asks for a summary over the socket; status 2 means it is done.
        assertTrue(until(5000, () -> record(h).getSummaryStatus() == 2));
        assertEquals("查看总结", ((TextView) item(h, R.id.tv_end)).getText().toString());
        tap(item(h, R.id.tv_end));
        Intent i = started();
        // The summary screen receives the conversation id in the data extra.
        assertEquals(conv, i.getStringExtra("data"));

        AiSumUpActivity s = Robolectric.buildActivity(AiSumUpActivity.class, i).setup().get();
        EditText summary = s.findViewById(R.id.et_source);
        assertTrue(until(3000, () -> summary.getText().toString().startsWith("1 sentences. First: en_us speech 1")));
        // Expected as the two cached rows' translations, each followed by a line break: "你好" +
        // "\n" + "" + "\n".
        assertEquals("你好\n\n", ((EditText) s.findViewById(R.id.et_target)).getText().toString());
        tap(s.findViewById(R.id.iv_sour_copy));
        ClipboardManager cm = s.getSystemService(ClipboardManager.class);
        assertEquals(summary.getText().toString(), cm.getPrimaryClip().getItemAt(0).getText().toString());

        // a summary still being made only says so
        ((HistoryAdapter) ((RecyclerView) h.findViewById(R.id.rv_content)).getAdapter()).setItemStatus(conv, "总结中", 1);
        tap(item(h, R.id.tv_end));
        assertEquals(h.getString(R.string.zzzj), toast());
        // Nothing was started: the tap only showed the toast.
        assertNull(started());
    }

    @Test
    public void historyThatFailedToLoadLoadsOnATapOnceTheServerIsBack() throws Exception {
        seed(account("13990000014"), "Talk");
        int port = server.port();
        // Stopped before HistoryActivity is built, so its first load fails.
        server.stop();
        HistoryActivity h = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        ViewGroup msv = h.findViewById(R.id.msv_view);
        // The status view's last child holds the error text once loading has failed.
        assertTrue(until(5000, () -> ((TextView) msv.getChildAt(msv.getChildCount() - 1)).getText().toString().startsWith("Failed")));
        // Listens again on the same port because the API URLs already point there.
        server.listen(port);
        // A tap on the status view retries the load.
        tap(msv);
        assertTrue(until(5000, () -> rows(h).size() == 1));
    }

    @Test
    public void leavingHistoryClosesItsSocket() throws Exception {
        account("13990000013");
        ActivityController<HistoryActivity> hc = Robolectric.buildActivity(HistoryActivity.class).setup();
        assertTrue(until(10000, () -> (boolean) ReflectionHelpers.getField(hc.get(), "isConnected")));
        tap(hc.get().findViewById(R.id.iv_back));
        hc.pause().stop().destroy();
        // Leaving the history screen closes its socket on the server side.
        assertTrue(until(3000, () -> ReflectionHelpers.<WebSocketServer>getField(server, "ws").getConnections().isEmpty()));
    }

    @Test
    public void aMissingRecordingSaysSo() throws Exception {
        // the phone's player cannot open a file that is not there
        ShadowMediaPlayer.addException(DataSource.toDataSource(file("P78.wav").getPath()), new IOException("setDataSource failed."));
        Constant.flag = 1;
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PlayHistoryActivity.class).putExtra("data", "P78").putExtra("title", "Old");
        PlayHistoryActivity p = Robolectric.buildActivity(PlayHistoryActivity.class, i).setup().get();
        assertEquals(p.getString(R.string.wzcw), toast());
    }

    @Test
    public void playHistoryShowsTranscriptAndPlaysRecording() throws Exception {
        // The cached user only needs a userId for this screen.
        CacheHelper.getInstance().setUserBean(GsonUtil.GsonToBean("{\"userId\":\"77\"}", UserInfoBean.class));
        File pcm = FileUtil.createFile("P77.pcm"), wav = FileUtil.createFile("P77.wav");
        try (FileOutputStream o = new FileOutputStream(pcm)) {
            // 64000 bytes of silence stand for a 2.0 s recording.
            o.write(new byte[64000]);
        }
        Utils.pcmToWave(pcm.getPath(), wav.getPath());
        CacheHelper.getInstance().setSysUserAllChat(new SaveSameBean("Call", "P77", 1L, chat()));
        // Duration (length - 44) / 32 ms: the 64044-byte WAV gives 64000 / 32 = 2000 ms, shown as
        // 00:02.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wav.getPath()), new ShadowMediaPlayer.MediaInfo((int) (wav.length() - 44) / 32, 0));
        Constant.flag = 1;

        Intent i = new Intent(RuntimeEnvironment.getApplication(), PlayHistoryActivity.class).putExtra("data", "P77").putExtra("title", "Call");
        ActivityController<PlayHistoryActivity> pc = Robolectric.buildActivity(PlayHistoryActivity.class, i).setup();
        PlayHistoryActivity p = pc.get();
        assertEquals("Call", ((TextView) p.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("hello", row(0, p).getResult().getSrc());
        TextView at = p.findViewById(R.id.tv_start);
        assertEquals("00:02", ((TextView) p.findViewById(R.id.tv_end)).getText().toString());

        tap(p.findViewById(R.id.iv_play));
        assertTrue(until(3000, () -> {
            // Idling inside the condition advances the looper's clock, so the shadow player and
            // the progress display move on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return !at.getText().toString().equals("00:00");
        }));
        // Playback is over when the player is no longer playing and its position has returned to
        // 0.
        assertTrue(until(3000, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return !(boolean) ReflectionHelpers.getField(p, "isPlay")
                    && ((MediaPlayer) ReflectionHelpers.getField(p, "mediaPlayer")).getCurrentPosition() == 0;
        }));
        pc.pause().stop().destroy(); // ends the screen's progress thread
    }
}
