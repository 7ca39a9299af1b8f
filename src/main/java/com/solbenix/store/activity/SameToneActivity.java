/*
 * Runs a live speech-translation session over a WebSocket: audio comes either from the microphone
 * or, after the user grants screen capture, from other apps' playback. It is sent as Base64 chunks
 * in RESULT messages, and the server's replies fill a transcript list. requestApi opens the
 * socket, and its listener drives the session: a START reply creates the .pcm and .wav files,
 * opens the output stream and starts the microphone thread, and TRAN replies update the main list
 * and the floating list. Two reader threads run independently; audioNeiStart and audioAppStart
 * choose which one reads and sends, and isScreenApp chooses which one appends raw PCM to the file.
 * On leaving with a real transcript, the PCM is converted to WAV and the chat is saved to the
 * cache and reported to the server.
 */
package com.solbenix.store.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioPlaybackCaptureConfiguration;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.classic.common.MultipleStatusView;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.permission.PermissionUtils;
import com.solbenix.store.R;
import com.solbenix.store.adapter.FloatScreenAdapter;
import com.solbenix.store.adapter.SameToneAdapter;
import com.solbenix.store.api.ApiWebSocket;
import com.solbenix.store.base.BindEventBus;
import com.solbenix.store.base.XActivity;
import com.solbenix.store.bean.socket.FaceAudioBean;
import com.solbenix.store.bean.socket.ResponseFaceBean;
import com.solbenix.store.bean.socket.SameToneBean;
import com.solbenix.store.bean.socket.SaveSameBean;
import com.solbenix.store.constant.Constant;
import com.solbenix.store.dialog.CenterCommDialog;
import com.solbenix.store.dialog.DialogUtils;
import com.solbenix.store.dialog.LoadingDialog;
import com.solbenix.store.event.SelectLanguageEvent;
import com.solbenix.store.event.TxtSizeRefresh;
import com.solbenix.store.listener.OnDialogStringListener;
import com.solbenix.store.listener.OnWebSocketListener;
import com.solbenix.store.presenter.SameTonePresenter;
import com.solbenix.store.utils.Base64Util;
import com.solbenix.store.utils.CacheHelper;
import com.solbenix.store.utils.FastClickHelper;
import com.solbenix.store.utils.FileUtil;
import com.solbenix.store.utils.GsonUtil;
import com.solbenix.store.utils.KLog;
import com.solbenix.store.utils.ToastUtils;
import com.solbenix.store.utils.Utils;
import com.solbenix.store.utils.WebSocketUtils;
import com.zhangke.websocket.WebSocketManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class SameToneActivity extends XActivity<SameTonePresenter> {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.ll_source)
    LinearLayout mLlSource;
    @BindView(R.id.ll_target)
    LinearLayout mLlTarget;
    @BindView(R.id.tv_size)
    ImageView mTvSize;
    @BindView(R.id.rl_select)
    RelativeLayout mRlSelect;
    @BindView(R.id.msv_view)
    MultipleStatusView mMsvView;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.iv_screen)
    ImageView mIvScreen;
    @BindView(R.id.iv_start)
    ImageView mIvStart;
    @BindView(R.id.tv_from)
    TextView mTvFrom;
    @BindView(R.id.tv_to)
    TextView mTvTo;

    /**
     * True while microphone mode is on; the iv_start button toggles it, and while it is set,
     * screen capture and leaving the screen are refused.
     */
    private boolean isStart;
    /**
     * True once the server has answered START; while it is set, sendStart sends nothing, and only
     * an error reply or a failed connect clears it.
     */
    private boolean isSessionStarted;
    private LoadingDialog loadingDialog;
    private MediaProjectionManager _manager;

    private WebSocketManager webSocketManager;
    /**
     * Server-assigned session id, taken from the START reply and cached so a later visit can
     * resume it; it also names the .pcm and .wav files.
     */
    private String conversationId;
    /**
     * Raw PCM file that the reader threads append to through outputStream; tmpOutFile is the WAV
     * produced from it when the chat is saved.
     */
    private File tmpFile;
    private File tmpOutFile;
    /**
     * Opened only when a START reply arrives, so audio can reach the file only after the server
     * has started the session.
     */
    private FileOutputStream outputStream;

    private static final int CREATE_SCREEN_CAPTURE = 1001;
    private MediaProjection _mediaProjection;
    private MediaProjectionManager _mediaProjectionManager;
    AudioRecord _recorder;
    private static final int RECORDER_CHANNELS = AudioFormat.CHANNEL_CONFIGURATION_MONO;
    private static final int RECORDER_AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;


    /**
     * Set by the socket callbacks; every send helper returns silently while it is false, so
     * commands issued before connecting are dropped, not queued.
     */
    private boolean isConnected;
    /**
     * Rows of the main list; initView replaces it with the cached chat, and showBackDialog uses
     * its size to decide whether there is anything to save.
     */
    List<ResponseFaceBean.DataDTO> list = new ArrayList<>();

    private SameToneAdapter sameToneAdapter;
    private FloatScreenAdapter floatScreenAdapter;

    CenterCommDialog centerCommDialog;

    /**
     * Keeps the microphone thread's loop alive; only onDestroy clears it.
     */
    private volatile boolean isRecordingNei;
    /**
     * Keeps the playback-capture thread's loop alive once screen capture has started; closing the
     * floating window or onDestroy clears it.
     */
    private volatile boolean isRecordingApp;
    private String from;
    private String to = CacheHelper.getInstance().getSysLanguage();

    /**
     * True from a granted capture request until the floating window is closed; it decides which
     * thread writes PCM to the file and whether TRAN replies also update the floating list.
     */
    private boolean isScreenApp;
    private RecyclerView rv_float;

    private final static int RECORDER_SAMPLERATE = 16000;
    private int sampleRate = RECORDER_SAMPLERATE;
    private int channelInConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;
    private int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
    private AudioRecord audioRecord;

    /**
     * Microphone read buffer, sized by initAudio to AudioRecord's minimum buffer size for 16000 Hz
     * mono 16-bit.
     */
    private byte[] buffer = null;
    private int bufferSize = -1;
    /**
     * startAppAudio sets exactly one of audioAppStart and audioNeiStart; when both are false, both
     * threads keep looping without reading.
     */
    private volatile boolean audioAppStart;
    private volatile boolean audioNeiStart;


    @Override
    public SameTonePresenter newP() {
        return new SameTonePresenter();
    }

    /**
     * The target language starts as the cached system language, and the source is the other of the
     * two fixed languages: an English system language gives a Chinese source, and anything else
     * gives an English source. requestApi runs before initView, so the socket is already
     * connecting while the resume dialog is shown.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        mMsvView.showLoading();
        requestApi();
        mTvTo.setText(CacheHelper.getInstance().getSysLanguageString(context));
        if (TextUtils.equals(CacheHelper.getInstance().getSysLanguage(), Constant.LANGUAGE_EN)) {
            mTvFrom.setText(getString(R.string.zw));
            from = Constant.LANGUAGE_CH;
        } else {
            mTvFrom.setText(getString(R.string.yw));
            from = Constant.LANGUAGE_EN;
        }

        initView();
        initListener();
        initAudio();
    }

    /**
     * Loads the cached transcript into the adapter. If it holds rows, the user is asked whether to
     * continue: confirming sends START with the cached conversation id, and declining clears the
     * list and the cache and then starts a session. Either way the list ends with an empty FIN
     * row, which the next server result is written into. An empty cache only gets that
     * placeholder, and nothing is sent until the start button is pressed.
     */
    private void initView() {
        mRvContent.setLayoutManager(new LinearLayoutManager(context));
        list = CacheHelper.getInstance().getSysUserScreenChat();
        sameToneAdapter = new SameToneAdapter(list);
        mRvContent.setAdapter(sameToneAdapter);
        loadingDialog = new LoadingDialog(context);
        if (!Utils.isEmpty(list)) {
            DialogUtils.insertDialog().dialogCenterComm(context, getString(R.string.jxhh), getString(R.string.sfjxs), getString(R.string.qr), getString(R.string.qx), true, new OnDialogStringListener() {

                @Override
                public void onSure(String content) {
                    conversationId = CacheHelper.getInstance().getConversationId();
                    // If the socket has not connected yet, sendStart returns without sending and
                    // this start is lost.
                    sendStart();
                }

                @Override
                public void onCancel() {
                    list.clear();
                    sendStart();
                    CacheHelper.getInstance().setSysUserScreenChat(list);
                    list.add(new ResponseFaceBean.DataDTO(new ResponseFaceBean.DataDTO.ResultDTO("", "", "FIN"), ""));
                    sameToneAdapter.setNewInstance(list);
                    sameToneAdapter.notifyDataSetChanged();
                }
            });
        } else {
            list.add(new ResponseFaceBean.DataDTO(new ResponseFaceBean.DataDTO.ResultDTO("", "", "FIN"), ""));
            sameToneAdapter.setNewInstance(list);
        }
    }


    /**
     * Opens the socket for ApiWebSocket.WB_SAME_TONE and keeps the manager for every later send;
     * the listener below acts as the session's state machine.
     */
    private void requestApi() {
        webSocketManager = WebSocketUtils.webSocketStart(ApiWebSocket.WB_SAME_TONE, new OnWebSocketListener() {
            @Override
            public void onConnected() {
                isConnected = true;
                if (mMsvView != null) mMsvView.showContent();
            }

            @Override
            public void onConnectFailed() {
                isConnected = false;
                // A failed connect also forgets the started session, so a later sendStart can send
                // START again.
                isSessionStarted = false;
            }


            @Override
            public void sendError() {

            }

            @Override
            public void onMessage(ResponseFaceBean responseBean) {
                // Replies without data are ignored entirely.
                if (responseBean == null || responseBean.getData() == null) return;
                // A non-zero code clears the session flag and shows a single dialog; while that
                // dialog is showing, further error replies are ignored. Confirming retries
                // sendStart, and cancelling closes the activity.
                if (responseBean.getCode() != 0) {
                    if (null != centerCommDialog && centerCommDialog.isShow()) return;
                    isSessionStarted = false;
                    centerCommDialog = DialogUtils.insertDialog().dialogCenterComm(context, getString(R.string.ljyjdk), getString(R.string.cjjwsy), getString(R.string.hf), getString(R.string.tc), false, new OnDialogStringListener() {

                        @Override
                        public void onSure(String content) {
                            sendStart();
                        }

                        @Override
                        public void onCancel() {
                            SameToneActivity.this.finish();
                        }
                    });
                } else {
                    // For a START reply, stores the new conversation id and creates the two files
                    // named after it (id abc gives abc.pcm and abc.wav). It then opens the PCM
                    // stream and starts the microphone thread, which returns at once if that
                    // thread is already running.
                    if (TextUtils.equals(responseBean.getData().getStatus(), "START")) {
                        loadingDialog.dismiss();
                        isSessionStarted = true;
                        conversationId = responseBean.getData().getResult().getConversationId();
                        CacheHelper.getInstance().setConversationId(conversationId);
                        // 生成文件
                        tmpFile = FileUtil.createFile(conversationId + ".pcm");
                        tmpOutFile = FileUtil.createFile(conversationId + ".wav");
                        try {
                            if (tmpFile != null) {
                                outputStream = new FileOutputStream(tmpFile.getAbsoluteFile(), true);
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        // This only launches the loop; nothing is read until the start button sets
                        // audioNeiStart.
                        startRecording();
                    }
                    // Placed after the START handling, so a START reply without a result is still
                    // processed before this return.
                    if (responseBean.getData().getResult() == null) return;
                    // For TRAN, a MID result is handed to setLastItem for the current last row. A
                    // FIN result is handed over the same way, then a new empty FIN row is appended
                    // so the next result starts a new row, and the whole list is saved to the
                    // cache.
                    if (TextUtils.equals(responseBean.getData().getStatus(), "TRAN")) {
                        if (TextUtils.equals(responseBean.getData().getResult().getType(), "FIN")) {
                            // In screen mode the same result also goes to the floating list, and
                            // it is marked with setPlay(true) for the main list.
                            if (isScreenApp) {
                                if (floatScreenAdapter != null) {
                                    floatScreenAdapter.setLastItem(responseBean.getData());
                                    floatScreenAdapter.addData(new ResponseFaceBean.DataDTO(new ResponseFaceBean.DataDTO.ResultDTO("", "", "FIN"), ""));
                                }
                                responseBean.getData().getResult().setPlay(true);
                                sameToneAdapter.setLastItem(responseBean.getData());
                                sameToneAdapter.addData(new ResponseFaceBean.DataDTO(new ResponseFaceBean.DataDTO.ResultDTO("", "", "FIN"), ""));
                                CacheHelper.getInstance().setSysUserScreenChat(sameToneAdapter.getData());
                            } else {
                                sameToneAdapter.setLastItem(responseBean.getData());
                                sameToneAdapter.addData(new ResponseFaceBean.DataDTO(new ResponseFaceBean.DataDTO.ResultDTO("", "", "FIN"), ""));
                                CacheHelper.getInstance().setSysUserScreenChat(sameToneAdapter.getData());
                            }
                        } else if (TextUtils.equals(responseBean.getData().getResult().getType(), "MID")) {
                            if (isScreenApp) {
                                floatScreenAdapter.setLastItem(responseBean.getData());
                                responseBean.getData().getResult().setPlay(true);
                                sameToneAdapter.setLastItem(responseBean.getData());
                            } else {
                                sameToneAdapter.setLastItem(responseBean.getData());
                            }
                        }
                        // Scrolls only when the user is already at the bottom, so reading older
                        // rows is not interrupted.
                        if (Utils.isSlideToBottom(mRvContent)) {
                            mRvContent.scrollToPosition(sameToneAdapter.getData().size() - 1);
                        }
                        if (Utils.isSlideToBottom(rv_float)) {
                            rv_float.scrollToPosition(floatScreenAdapter.getData().size() - 1);
                        }
                    }
                }
            }
        });
    }

    @Override
    public MultipleStatusView findMultipleStatusView() {
        return mMsvView;
    }

    /**
     * Taps that FastClickHelper reports as too fast are ignored.
     */
    @OnClick({R.id.iv_back, R.id.iv_screen, R.id.iv_start, R.id.ll_source, R.id.ll_target, R.id.tv_size})
    public void onViewClicked(View view) {
        if (!FastClickHelper.isClickAllowed()) return;
        switch (view.getId()) {
            case R.id.iv_back:
                // 返回
                showBackDialog();
                break;
            case R.id.iv_screen:
                // Screen mode shows results in a window floating over other apps, so it needs that
                // permission; without it, the dialog sends the user to the permission settings.
                // Microphone mode must be off first.
                if (PermissionUtils.checkPermission(context)) {
                    if (isStart) {
                        ToastUtils.showLongToast(getString(R.string.qgbtscy));
                        return;
                    }
                    _manager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
                    // The result of the system consent screen arrives in onActivityResult with
                    // CREATE_SCREEN_CAPTURE.
                    Intent intent = _manager.createScreenCaptureIntent();
                    startActivityForResult(intent, CREATE_SCREEN_CAPTURE);
                } else {
                    DialogUtils.insertDialog().dialogCenterComm(context, getString(R.string.xfcqx), getString(R.string.qsdkq), getString(R.string.qkq), getString(R.string.qx), true, new OnDialogStringListener() {
                        @Override
                        public void onSure(String content) {
                            Utils.jumpToPermission(context);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
                break;
            case R.id.iv_start:
                // 开始采集
                if (isScreenApp){
                    ToastUtils.showLongToast(getString(R.string.qgbkyy));
                    return;
                }
                // Stopping sends PENDING and stops both threads from reading, while the session
                // and thread stay alive. Starting selects the microphone, sends START and then
                // RESTART. For example, the first tap sends START, and the reply opens the file
                // and the thread; the second tap sends PENDING; on the third tap START is skipped
                // because the session is set, so only RESTART goes out.
                if (isStart) {
                    sendStop();
                    stopAllAudio();
                    mIvStart.setImageResource(R.mipmap.icon_mac_voice_no);
                } else {
                    startAppAudio(false);
                    sendStart();
                    sendReStart();
                    mIvStart.setImageResource(R.mipmap.icon_mac_voice);
                }
                // Flipped after either branch, so isStart always matches the icon shown.
                isStart = !isStart;
                break;
            case R.id.ll_source:
                SelectLanguageActivity.startActivity(context, true);
                break;
            case R.id.ll_target:
                SelectLanguageActivity.startActivity(context, false);
                break;
            case R.id.tv_size:
                SetTxtSizeActivity.startActivity(context);
                break;
            default:
                break;
        }
    }


    /**
     * Shows a draggable, full-width floating window at the top right with its own list, seeded
     * with one empty FIN row, which TRAN replies update during screen mode. Its close button ends
     * screen mode: it sends PENDING, stops reading, ends the capture thread, releases the capture
     * recorder and stops the projection, brings a fixed other package's launch activity to the
     * front if one exists, and clears isScreenApp. With ShowPattern.ALL_TIME the window
     * stays visible across apps.
     */
    private void showEasyBallScreen() {
        EasyFloat.with(this)
                .setTag("screen")
                .setDragEnable(true)
                .setMatchParent(true, false)
                .setLayout(R.layout.layout_float_screen_view, view -> {
                    rv_float = view.findViewById(R.id.rv_float);
                    rv_float.setLayoutManager(new LinearLayoutManager(context));
                    // A local list, separate from the field of the same name, so the floating list
                    // starts empty each time the window opens.
                    List<ResponseFaceBean.DataDTO> list = new ArrayList<>();
                    list.add(new ResponseFaceBean.DataDTO(new ResponseFaceBean.DataDTO.ResultDTO("", "", "FIN"), ""));
                    floatScreenAdapter = new FloatScreenAdapter(list);
                    rv_float.setAdapter(floatScreenAdapter);
                    ImageView iv_close = view.findViewById(R.id.iv_close);
                    iv_close.setOnClickListener(v -> {
                        EasyFloat.dismiss("screen");
                        sendStop();
                        stopAllAudio();
                        // Screen capture ends with the window; a new grant starts another.
                        isRecordingApp = false;
                        _recorder.stop();
                        _recorder.release();
                        _recorder = null;
                        _mediaProjection.stop();
                        // 切换前台应用
                        Intent intent = getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.aibeeo.yisoundapp");
                        if (intent != null) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                        isScreenApp = false;
                    });
                })
                .setShowPattern(ShowPattern.ALL_TIME)
                .setGravity(Gravity.END | Gravity.TOP, 0, 0)
                .show();
    }

    /**
     * A language chosen in SelectLanguageActivity arrives here on the main thread; isSource says
     * which side it is for, and sendConfig sends the new pair with the current conversation id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SelectLanguageEvent event) {
        if (event == null || mTvFrom == null) return;
        if (event != null && event.getBean() != null && mTvTo != null) {
            if (event.isSource()) {
                from = event.getBean().getLanguage();
                mTvFrom.setText(event.getBean().getName());
            } else {
                to = event.getBean().getLanguage();
                mTvTo.setText(event.getBean().getName());
            }
            sendConfig();
        }
    }

    /**
     * Redraws every row so a new text size from SetTxtSizeActivity takes effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TxtSizeRefresh event) {
        if (sameToneAdapter != null) {
            sameToneAdapter.notifyDataSetChanged();
        }
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SameToneActivity.class));
    }

    /**
     * 开始同传
     */
    private void sendStart() {
        // The two guards make repeated calls send nothing once a START reply has been handled; the
        // conversation id may still be unset for a new session.
        if (!isConnected) return;
        if (isSessionStarted) return;
        webSocketManager.send(GsonUtil.BeanToJson(new SameToneBean("START", from, to, conversationId)));
    }

    /**
     * 配置语言
     */
    private void sendConfig() {
        if (!isConnected) return;
        webSocketManager.send(GsonUtil.BeanToJson(new SameToneBean("CONFIG", from, to, conversationId)));
    }

    /**
     * 保存聊天记录
     */
    private void sendSave(String fileName) {
        if (!isConnected) return;
        // Saving reuses the CONFIG action, with "1" in the slot that sendConfig fills with the
        // conversation id and the name typed in the save dialog as a fifth value.
        webSocketManager.send(GsonUtil.BeanToJson(new SameToneBean("CONFIG", from, to, "1", fileName)));
    }

    /**
     * 停止录音
     */
    private void sendStop() {
        if (!isConnected) return;
        // PENDING and RESTART carry empty language and id fields.
        webSocketManager.send(GsonUtil.BeanToJson(new SameToneBean("PENDING", "", "", "", "")));
    }

    /**
     * 重启录音
     */
    private void sendReStart() {
        if (!isConnected) return;
        webSocketManager.send(GsonUtil.BeanToJson(new SameToneBean("RESTART", "", "", "", "")));
    }

    /**
     * Builds the microphone recorder once, at 16000 Hz mono 16-bit with the minimum buffer size,
     * and a read buffer of the same size; recording starts later in startRecording.
     */
    private void initAudio() {
        bufferSize = AudioRecord.getMinBufferSize(sampleRate,
                channelInConfig, audioEncoding);
        //是从设备获取音频数据的类
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                sampleRate, channelInConfig, audioEncoding, bufferSize);

        buffer = new byte[bufferSize];
    }

    private void startRecording() {
        if (isRecordingNei) return;
        // The thread starts the recorder itself and then loops until onDestroy clears
        // isRecordingNei.
        new Thread() {
            @Override
            public void run() {
                super.run();
                audioRecord.startRecording();
                isRecordingNei = true;
                int bufferReadResult;
                try {
                    while (isRecordingNei) {
                        // Reads only while the microphone source is selected; the read blocks
                        // until the buffer is filled.
                        if (audioNeiStart) {
                            bufferReadResult = audioRecord.read(buffer, 0, buffer.length);
                            String base64 = Base64Util.audioToBase64(buffer);
                            // A chunk is written and sent only when the socket is connected and
                            // the read filled the buffer. Raw PCM goes to the file only
                            // outside screen mode, so the two sources never mix in one file.
                            if (isConnected && bufferReadResult == buffer.length) {
                                if (!isScreenApp) {
                                    outputStream.write(buffer);
                                }
                                // Each chunk is sent as a RESULT message holding the Base64 of the
                                // whole buffer.
                                webSocketManager.send(GsonUtil.BeanToJson(new FaceAudioBean("RESULT", base64)));
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Clears isRecordingNei first so the microphone loop ends, then stops and releases the
     * microphone recorder, detaches the socket listener, closes the PCM stream, ends the capture
     * loop, releases the playback recorder and stops the projection.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isRecordingNei = false;
        if (audioRecord != null) {
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
        }
        if (webSocketManager != null) {
            WebSocketUtils.removeListener();
        }
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        /**
         * 释放audioRecord资源
         */
        if (_recorder != null) {
            isRecordingApp = false;
            _recorder.stop();
            _recorder.release();
            _recorder = null;
        }
        if (_mediaProjection != null) {
            _mediaProjection.stop();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_same_tone;
    }

    /**
     * The back key goes through the same confirmation as the back icon; other keys return false as
     * not handled here.
     */
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showBackDialog();
            return true;
        }
        return false;
    }

    /**
     * Leaving is refused while either capture mode is on. With at most one row, which is only the
     * placeholder, the activity just finishes; with two or more, for example the placeholder plus
     * one finished row, the save dialog asks for a name. Saving converts PCM to WAV, stores the
     * named chat with the conversation id and current time, empties the resumable chat cache,
     * reports the name to the server and finishes. Cancelling finishes but keeps the cache, so the
     * next visit offers to resume.
     */
    private void showBackDialog() {
        if (isStart) {
            ToastUtils.showLongToast(getString(R.string.qgbtscy));
            return;
        }
        if (isScreenApp) {
            ToastUtils.showLongToast(getString(R.string.qgbkyy));
            return;
        }
        if (Utils.isEmpty(list) || list.size() <= 1) {
            this.finish();
            return;
        }
        DialogUtils.insertDialog().dialogCenterSaveMac(context, new OnDialogStringListener() {

            @Override
            public void onSure(String content) {
                if (tmpFile != null && tmpOutFile != null) {
                    Utils.pcmToWave(tmpFile.getAbsolutePath(), tmpOutFile.getAbsolutePath());
                }
                CacheHelper.getInstance().setSysUserAllChat(new SaveSameBean(content, conversationId, System.currentTimeMillis(), sameToneAdapter.getData()));
                CacheHelper.getInstance().setSysUserScreenChat(new ArrayList<>());
                sendSave(content);
                ToastUtils.showLongToast(getString(R.string.bccg));
                SameToneActivity.this.finish();
            }

            @Override
            public void onCancel() {
                SameToneActivity.this.finish();
            }
        });
    }


    /**
     * Acts only on a granted request. It switches to screen mode, starts or resumes the session,
     * selects the app-audio source and moves the task to the background. It then builds the
     * projection from the returned data, starts playback capture and shows the floating window; a
     * denied request changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (CREATE_SCREEN_CAPTURE == requestCode && resultCode == RESULT_OK) {
            isScreenApp = true;
            sendStart();
            sendReStart();
            startAppAudio(true);
            moveTaskToBack(true);
            _mediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
            _mediaProjection = _mediaProjectionManager.getMediaProjection(resultCode, data);
            startRecordingScreen();
            showEasyBallScreen();
        }
    }

    /**
     * The capture buffer is 1024 samples of 2 bytes each, so the recorder is given 1024 × 2 = 2048
     * bytes.
     */
    int BufferElements2Rec = 1024;
    int BytesPerElement = 2; // 2 bytes in 16bit format

    /**
     * true selects the app-playback source and false the microphone; the other source is switched
     * off, so only one thread reads at a time.
     */
    private void startAppAudio(boolean isApp) {
        if (isApp) {
            audioAppStart = true;
            audioNeiStart = false;
        } else {
            audioAppStart = false;
            audioNeiStart = true;
        }
    }

    /**
     * Both threads keep looping but stop reading and sending until a source is selected again.
     */
    private void stopAllAudio() {
        audioAppStart = false;
        audioNeiStart = false;
    }

    /**
     * Captures playback from other apps whose audio usage is media, unknown or game, in the same
     * 16000 Hz mono 16-bit format as the microphone, then runs writeAudioDataToFile on a new
     * thread. It needs the projection made in onActivityResult and the Android 10 playback-capture
     * API.
     */
    private void startRecordingScreen() {
        AudioPlaybackCaptureConfiguration config =
                new AudioPlaybackCaptureConfiguration.Builder(_mediaProjection)
                        .addMatchingUsage(AudioAttributes.USAGE_MEDIA)
                        .addMatchingUsage(AudioAttributes.USAGE_UNKNOWN)
                        .addMatchingUsage(AudioAttributes.USAGE_GAME)
                        .build();
        AudioFormat audioFormat = new AudioFormat.Builder()
                .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                .setSampleRate(RECORDER_SAMPLERATE)
                .setChannelMask(AudioFormat.CHANNEL_CONFIGURATION_MONO)
                .build();
        _recorder = new AudioRecord.Builder()
                .setAudioFormat(audioFormat)
                .setBufferSizeInBytes(BufferElements2Rec * BytesPerElement)
                .setAudioPlaybackCaptureConfig(config)
                .build();
        isRecordingApp = true;
        _recorder.startRecording();
        new Thread(new Runnable() {
            @Override
            public void run() {
                writeAudioDataToFile();
            }
        }).start();
    }

    // Reads captured playback audio and streams it to the socket while screen capture is active
    private void writeAudioDataToFile() {
        if (_recorder == null) return;
        File externalStorage = this.getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        File output = new File(externalStorage, "/TestRecordingDasa1");
        if (!output.exists()) {
            output.mkdirs();
        }

        // Each pass reads 1024 shorts and converts them with Utils.short2byte before Base64
        // encoding.
        short[] buffer = new short[BufferElements2Rec];
        while (isRecordingApp) {
            if (audioAppStart) {
                _recorder.read(buffer, 0, BufferElements2Rec);
                try {
                    byte[] bts = Utils.short2byte(buffer);
                    // If the socket manager is missing, the thread ends for good rather than
                    // skipping the pass.
                    if (webSocketManager == null) return;
                    String base64 = Base64Util.audioToBase64(bts);
                    try {
                        // PCM reaches the file only in screen mode, the reverse of the microphone
                        // thread's check.
                        if (isScreenApp) {
                            outputStream.write(bts);
                        }
                        webSocketManager.send(GsonUtil.BeanToJson(new FaceAudioBean("RESULT", base64)));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    KLog.e("tag", "record error:" + e.getMessage());
                }
            }
        }
    }

    private void initListener() {
    }

}
