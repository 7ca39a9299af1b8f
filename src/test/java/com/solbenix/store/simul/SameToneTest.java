package com.solbenix.store.simul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solbenix.store.AppTest;
import com.solbenix.store.R;
import com.solbenix.store.activity.SameToneActivity;
import com.solbenix.store.activity.SetTxtSizeActivity;
import com.solbenix.store.adapter.SameToneAdapter;
import com.solbenix.store.api.Api;
import com.solbenix.store.bean.UserInfoBean;
import com.solbenix.store.bean.socket.ResponseFaceBean;
import com.solbenix.store.bean.socket.SaveSameBean;
import com.solbenix.store.constant.Constant;
import com.solbenix.store.utils.CacheHelper;
import com.solbenix.store.utils.GsonUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.StubServerTest;

public class SameToneTest extends AppTest {
    private ActivityController<SameToneActivity> c;
    private SameToneActivity a;

    @Before
    public void microphone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] b, int off, int size, boolean blocking) {
                try {
                    Thread.sleep(60); // a quarter of the time the audio lasts
                } catch (InterruptedException e) {
                    return 0;
                }
                return size;
            }
        });
    }

    @After
    public void close() {
        if (c != null && !a.isDestroyed()) c.pause().stop().destroy();
    }

    /** A logged-in account with points, known to the cache as the My tab leaves it. */
    static String account(String phone) throws Exception {
        String t = login(phone);
        buy(t, "101");
        CacheHelper.getInstance().setUserBean(GsonUtil.GsonToBean(StubServerTest.info(t).toString(), UserInfoBean.class));
        Api.getApiService(); // points the socket URLs at the test server
        Constant.flag = 1;
        return t;
    }

    private void open() throws Exception {
        c = Robolectric.buildActivity(SameToneActivity.class).setup();
        a = c.get();
    }

    private List<ResponseFaceBean.DataDTO> rows() {
        return ((SameToneAdapter) ((RecyclerView) a.findViewById(R.id.rv_content)).getAdapter()).getData();
    }

    /** Records until n finished sentences more are listed, then stops. */
    private void record(int n) throws Exception {
        int before = rows().size();
        assertTrue(until(5000, () -> a.findViewById(R.id.rv_content).isShown()));
        tap(a.findViewById(R.id.iv_start));
        assertTrue(until(10000, () -> rows().size() > before + n - 1));
        tap(a.findViewById(R.id.iv_start));
        until(500, () -> false);
    }

    private static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
    }

    private static File file(String conv, String ext) {
        return new File(Environment.getExternalStorageDirectory(), "AudioRecord/" + conv + ext);
    }

    @Test
    public void sessionTranslatesResizesAndSavesUnderName() throws Exception {
        String t = account("13990000001");
        open();
        record(1);
        ResponseFaceBean.DataDTO.ResultDTO r = rows().get(0).getResult();
        assertTrue(r.getSrc(), r.getSrc().contains("speech 1: 2.0 s"));
        assertTrue(r.getDst().endsWith(r.getSrc()) && !r.getDst().equals(r.getSrc()));

        tap(a.findViewById(R.id.tv_size));
        Intent size = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SetTxtSizeActivity.class.getName(), size.getComponent().getClassName());
        ActivityController<SetTxtSizeActivity> s = Robolectric.buildActivity(SetTxtSizeActivity.class, size).setup();
        ((SeekBar) s.get().findViewById(R.id.sb_size)).setProgress(12);
        s.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView rv = a.findViewById(R.id.rv_content);
        assertEquals(24f, ((TextView) rv.getChildAt(0).findViewById(R.id.tv_src)).getTextSize(), 0.1f);

        tap(a.findViewById(R.id.iv_back));
        Dialog d = dialog();
        tap(d.findViewById(R.id.tv_sure));
        assertEquals("请输入文件名", toast());
        assertTrue(d.isShowing());
        ((EditText) d.findViewById(R.id.et_name)).setText("Board meeting");
        tap(d.findViewById(R.id.tv_sure));
        assertTrue(a.isFinishing());

        String conv = CacheHelper.getInstance().getConversationId();
        assertEquals(file(conv, ".pcm").length() + 44, file(conv, ".wav").length());
        assertTrue(file(conv, ".pcm").length() >= 64000);
        SaveSameBean saved = CacheHelper.getInstance().getSysUserAllChat().get(0);
        assertTrue(GsonUtil.BeanToJson(saved).contains("\"Board meeting\""));
        assertEquals(rows().size(), CacheHelper.getInstance().getSysChatByConversionId(conv).size());
        assertTrue(CacheHelper.getInstance().getSysUserScreenChat().isEmpty());
        assertTrue(until(3000, () -> {
            try {
                return StubServerTest.post("api/translate/getTransHistoryList", t, "pageNo", "1", "pageSize", "20")
                        .toString().contains("\"transName\":\"Board meeting\"");
            } catch (Exception e) {
                return false;
            }
        }));
    }

    @Test
    public void leavingWhileRecordingIsRefused() throws Exception {
        account("13990000002");
        open();
        assertTrue(until(5000, () -> a.findViewById(R.id.rv_content).isShown()));
        tap(a.findViewById(R.id.iv_start));
        tap(a.findViewById(R.id.iv_back));
        assertEquals(a.getString(R.string.qgbtscy), toast());
        assertFalse(a.isFinishing());
        tap(a.findViewById(R.id.iv_start));
        tap(a.findViewById(R.id.iv_back)); // nothing translated yet: leaves without asking
        assertTrue(a.isFinishing());
    }

    @Test
    public void unsavedSessionResumesWithItsConversationAndAudio() throws Exception {
        account("13990000003");
        open();
        record(1);
        String first = rows().get(0).getResult().getSrc();
        tap(a.findViewById(R.id.iv_back));
        tap(dialog().findViewById(R.id.tv_cancel));
        c.pause().stop().destroy();
        String conv = CacheHelper.getInstance().getConversationId();
        long pcm = file(conv, ".pcm").length();

        open();
        Dialog d = dialog();
        assertEquals(a.getString(R.string.jxhh), ((TextView) d.findViewById(R.id.tv_title)).getText().toString());
        tap(d.findViewById(R.id.tv_sure));
        assertEquals(first, rows().get(0).getResult().getSrc());
        record(1);
        assertEquals(conv, CacheHelper.getInstance().getConversationId());
        assertTrue(file(conv, ".pcm").length() >= pcm + 64000);
    }

    @Test
    public void declinedResumeStartsEmpty() throws Exception {
        account("13990000004");
        List<ResponseFaceBean.DataDTO> old = new ArrayList<>();
        old.add(new ResponseFaceBean.DataDTO(new ResponseFaceBean.DataDTO.ResultDTO("old", "alt", "FIN"), ""));
        old.add(new ResponseFaceBean.DataDTO(new ResponseFaceBean.DataDTO.ResultDTO("", "", "FIN"), ""));
        CacheHelper.getInstance().setSysUserScreenChat(old);
        open();
        tap(dialog().findViewById(R.id.tv_cancel));
        assertEquals(1, rows().size());
        assertNotEquals("old", rows().get(0).getResult().getSrc());
        assertTrue(CacheHelper.getInstance().getSysUserScreenChat().isEmpty());
    }
}
