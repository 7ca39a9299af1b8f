package com.solbenix.store.simul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.solbenix.store.AppTest;
import com.solbenix.store.R;
import com.solbenix.store.activity.AiSumUpActivity;
import com.solbenix.store.activity.HistoryActivity;
import com.solbenix.store.activity.PlayHistoryActivity;
import com.solbenix.store.adapter.HistoryAdapter;
import com.solbenix.store.bean.TransHistoryBean;
import com.solbenix.store.bean.UserInfoBean;
import com.solbenix.store.bean.socket.ResponseFaceBean;
import com.solbenix.store.bean.socket.SaveSameBean;
import com.solbenix.store.constant.Constant;
import com.solbenix.store.utils.CacheHelper;
import com.solbenix.store.utils.FileUtil;
import com.solbenix.store.utils.GsonUtil;
import com.solbenix.store.utils.Utils;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import server.StubServerTest;

public class HistoryTest extends AppTest {
    private HistoryActivity a;

    /** A simultaneous session of one sentence, saved by name on the server and in the local cache. */
    private static String seed(String token, String name) throws Exception {
        BlockingQueue<String> q = new LinkedBlockingQueue<>();
        WebSocketClient w = new WebSocketClient(new URI("ws://127.0.0.1:" + (StubServerTest.server.port() + 1) + "/service/v1/simul-tran?access_token=" + token)) {
            public void onOpen(ServerHandshake h) {
            }

            public void onMessage(String m) {
                q.add(m);
            }

            public void onClose(int code, String reason, boolean remote) {
            }

            public void onError(Exception e) {
            }
        };
        w.connectBlocking();
        w.send("{\"type\":\"START\",\"srcLanguage\":\"en_us\",\"dstLanguage\":\"zh_cn\"}");
        String conv = JsonParser.parseString(q.poll(5, TimeUnit.SECONDS)).getAsJsonObject().getAsJsonObject("data").getAsJsonObject("result").get("conversationId").getAsString();
        w.send("{\"type\":\"RESULT\",\"audio\":\"" + Base64.getEncoder().encodeToString(new byte[64000]) + "\"}");
        q.poll(5, TimeUnit.SECONDS);
        w.send("{\"type\":\"CONFIG\",\"conversationId\":\"1\",\"transName\":\"" + name + "\"}");
        w.closeBlocking();
        CacheHelper.getInstance().setSysUserAllChat(new SaveSameBean(name, conv, System.currentTimeMillis(), chat()));
        return conv;
    }

    private static List<ResponseFaceBean.DataDTO> chat() {
        List<ResponseFaceBean.DataDTO> l = new ArrayList<>();
        l.add(new ResponseFaceBean.DataDTO(new ResponseFaceBean.DataDTO.ResultDTO("hello", "你好", "FIN"), ""));
        l.add(new ResponseFaceBean.DataDTO(new ResponseFaceBean.DataDTO.ResultDTO("bye", "再见", "FIN"), ""));
        return l;
    }

    private List<TransHistoryBean.RecordsDTO> rows() {
        return ((HistoryAdapter) ((RecyclerView) a.findViewById(R.id.rv_content)).getAdapter()).getData();
    }

    private View row(int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return ((RecyclerView) a.findViewById(R.id.rv_content)).getChildAt(0).findViewById(id);
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static String server(String token) throws Exception {
        return StubServerTest.post("api/translate/getTransHistoryList", token, "pageNo", "1", "pageSize", "20").toString();
    }

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void historyListsRenamesAndDeletes() throws Exception {
        String t = SameToneTest.account("13990000011");
        String conv = seed(t, "Talk");
        a = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        assertTrue(until(3000, () -> rows().size() == 1 && "Talk".equals(rows().get(0).getTransName())));

        tap(row(R.id.ll_item));
        Intent play = started();
        assertEquals(PlayHistoryActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(conv, play.getStringExtra("data"));
        assertEquals("Talk", play.getStringExtra("title"));

        tap(row(R.id.iv_more));
        tap(dialog().findViewById(R.id.tv_name));
        Dialog d = dialog();
        tap(d.findViewById(R.id.tv_sure));
        assertEquals(a.getString(R.string.qsrwjm), SameToneTest.toast());
        ((EditText) d.findViewById(R.id.et_name)).setText("Weekly");
        tap(d.findViewById(R.id.tv_sure));
        assertTrue(until(3000, () -> "Weekly".equals(rows().get(0).getTransName())));
        assertTrue(server(t).contains("\"transName\":\"Weekly\""));

        tap(row(R.id.iv_more));
        tap(dialog().findViewById(R.id.tv_delete));
        assertTrue(until(3000, () -> CacheHelper.getInstance().getSysUserAllChat().isEmpty()));
        assertTrue(server(t).contains("\"records\":[]"));
        assertTrue(CacheHelper.getInstance().getSysChatByConversionId(conv).isEmpty());
    }

    @Test
    public void summaryIsAskedOverSocketAndOpensWhenDone() throws Exception {
        String t = SameToneTest.account("13990000012");
        String conv = seed(t, "Sum");
        a = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        assertTrue(until(5000, () -> rows().size() == 1 && (boolean) ReflectionHelpers.getField(a, "isConnected")));
        assertEquals(0, rows().get(0).getSummaryStatus());

        tap(row(R.id.tv_end));
        assertTrue(until(5000, () -> rows().get(0).getSummaryStatus() == 2));
        assertEquals("查看总结", ((TextView) row(R.id.tv_end)).getText().toString());
        tap(row(R.id.tv_end));
        Intent i = started();
        assertEquals(conv, i.getStringExtra("data"));
        AiSumUpActivity s = Robolectric.buildActivity(AiSumUpActivity.class, i).setup().get();
        EditText summary = s.findViewById(R.id.et_source);
        assertTrue(until(3000, () -> summary.getText().toString().startsWith("1 sentences. First: en_us speech 1")));
        assertEquals("你好\n再见\n", ((EditText) s.findViewById(R.id.et_target)).getText().toString());
        tap(s.findViewById(R.id.iv_sour_copy));
        ClipboardManager cm = (ClipboardManager) s.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(summary.getText().toString(), cm.getPrimaryClip().getItemAt(0).getText().toString());

        // a summary still being made only says so
        ((HistoryAdapter) ((RecyclerView) a.findViewById(R.id.rv_content)).getAdapter()).setItemStatus(conv, "总结中", 1);
        tap(row(R.id.tv_end));
        assertEquals(a.getString(R.string.zzzj), SameToneTest.toast());
        assertNull(started());
    }

    @Test
    public void playHistoryShowsTranscriptAndPlaysRecording() throws Exception {
        CacheHelper.getInstance().setUserBean(GsonUtil.GsonToBean("{\"userId\":\"77\"}", UserInfoBean.class));
        File pcm = FileUtil.createFile("P77.pcm"), wav = FileUtil.createFile("P77.wav");
        try (FileOutputStream o = new FileOutputStream(pcm)) {
            o.write(new byte[64000]);
        }
        Utils.pcmToWave(pcm.getPath(), wav.getPath());
        CacheHelper.getInstance().setSysUserAllChat(new SaveSameBean("Call", "P77", 1L, chat()));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wav.getPath()), new ShadowMediaPlayer.MediaInfo((int) (wav.length() - 44) / 32, 0));
        Constant.flag = 1;

        Intent i = new Intent(RuntimeEnvironment.getApplication(), PlayHistoryActivity.class).putExtra("data", "P77").putExtra("title", "Call");
        PlayHistoryActivity p = Robolectric.buildActivity(PlayHistoryActivity.class, i).setup().get();
        assertEquals("Call", ((TextView) p.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(2, ((RecyclerView) p.findViewById(R.id.rv_content)).getAdapter().getItemCount());
        TextView at = p.findViewById(R.id.tv_start);
        assertEquals("00:02", ((TextView) p.findViewById(R.id.tv_end)).getText().toString());

        tap(p.findViewById(R.id.iv_play));
        assertTrue(until(3000, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return at.getText().toString().equals("00:01");
        }));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("00:00", at.getText().toString());
        assertEquals(0, ((SeekBar) p.findViewById(R.id.sb_view)).getProgress());
        p.finish();
    }
}
