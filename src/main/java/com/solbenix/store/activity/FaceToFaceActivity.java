/*
 * Runs a two-sided, face-to-face voice translation screen over a WebSocket. Tapping a panel or its
 * list makes that side the speaker and sends a language request. The server's START reply
 * highlights that side and starts a background thread that streams 16 kHz mono PCM microphone
 * chunks as Base64. Later replies fill the two transcript lists with partial (MID) and final (FIN)
 * text. When read-aloud is on, they also carry synthesized audio, which is buffered and played
 * through an AudioTrack while microphone sending is paused. Shared flags coordinate the UI thread,
 * the socket callbacks and the recording thread.
 */
package com.solbenix.store.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.classic.common.MultipleStatusView;
import com.solbenix.store.R;
import com.solbenix.store.adapter.FaceDstAdapter;
import com.solbenix.store.adapter.FaceSrcAdapter;
import com.solbenix.store.api.ApiWebSocket;
import com.solbenix.store.base.BindEventBus;
import com.solbenix.store.base.XActivity;
import com.solbenix.store.bean.socket.FaceAudioBean;
import com.solbenix.store.bean.socket.FaceLanguageBean;
import com.solbenix.store.bean.socket.ResponseFaceBean;
import com.solbenix.store.constant.Constant;
import com.solbenix.store.dialog.CenterCommDialog;
import com.solbenix.store.dialog.DialogUtils;
import com.solbenix.store.dialog.LoadingDialog;
import com.solbenix.store.event.SelectLanguageEvent;
import com.solbenix.store.listener.OnDialogStringListener;
import com.solbenix.store.listener.OnWebSocketListener;
import com.solbenix.store.presenter.FaceToFacePresenter;
import com.solbenix.store.utils.Base64Util;
import com.solbenix.store.utils.CacheHelper;
import com.solbenix.store.utils.FastClickHelper;
import com.solbenix.store.utils.GsonUtil;
import com.solbenix.store.utils.KLog;
import com.solbenix.store.utils.Utils;
import com.solbenix.store.utils.WebSocketUtils;
import com.zhangke.websocket.WebSocketManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class FaceToFaceActivity extends XActivity<FaceToFacePresenter> {


    @BindView(R.id.iv_animation)
    ImageView mIvAnimation;
    @BindView(R.id.ll_top_txt)
    LinearLayout mLlTopTxt;
    @BindView(R.id.tv_top_select)
    TextView mTvTopSelect;
    @BindView(R.id.iv_mac)
    ImageView mIvMac;
    @BindView(R.id.ll_top)
    LinearLayout mLlTop;
    @BindView(R.id.rv_dst)
    RecyclerView mRvDst;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_a)
    ImageView mIvA;
    @BindView(R.id.ll_top_empty)
    LinearLayout mLlTopEmpty;
    @BindView(R.id.iv_top)
    ImageView mIvTop;
    @BindView(R.id.iv_mac1)
    ImageView mIvMac1;
    @BindView(R.id.iv_send)
    ImageView mIvSend;
    @BindView(R.id.tv_bottom_select)
    TextView mTvBottomSelect;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.tv_play)
    TextView mTvPlay;
    @BindView(R.id.ll_bottom_txt)
    LinearLayout mLlBottomTxt;
    @BindView(R.id.ll_bottom_empty)
    LinearLayout mLlBottomEmpty;
    @BindView(R.id.rv_src)
    RecyclerView mRvSrc;
    @BindView(R.id.ll_all)
    LinearLayout mLlAll;
    @BindView(R.id.msv_view)
    MultipleStatusView mMsvView;
    /**
     * Background animation of the status image, started once the server confirms a session with
     * START.
     */
    private AnimationDrawable mAnimationDrawable;
    /**
     * Looping animations on the two microphone icons; they stop while translated audio plays and
     * restart shortly after playback ends.
     */
    private AnimationDrawable animationMac;
    private AnimationDrawable animationMac1;
    private FaceSrcAdapter faceSrcAdapter;
    private FaceDstAdapter faceDstAdapter;
    /**
     * Whether the top panel is currently flipped by 180 degrees.
     */
    private boolean isChange;
    private WebSocketManager webSocketManager;
    private LoadingDialog loadingDialog;
    private AudioRecord audioRecord;
    /**
     * Source language code of the bottom speaker, taken from the cached system language and
     * replaced when the user picks a new source language.
     */
    private String from = CacheHelper.getInstance().getSysLanguage();
    /**
     * Target language of the top speaker; initView always overwrites this default with Chinese or
     * English.
     */
    private String to = Constant.LANGUAGE_EN;
    /**
     * Set only when the socket reports a connection and cleared when connecting or sending fails;
     * it gates every outgoing message.
     */
    private boolean isConnected;
    private volatile boolean isRecording;//是否录音
    /**
     * When true, sendSetLanguage asks the server for spoken output and SGRE audio is buffered and
     * played.
     */
    private boolean isRead = false;//是否播放
    private AudioTrack track = null;
    /**
     * Minimum AudioTrack buffer size for the 16 kHz, mono, 16-bit format, computed in initTrack.
     */
    private int BufferSize = -1;
    private int frequency = 16000;
    private int channelInConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;//2
    private int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * Microphone read buffer, sized to AudioRecord's minimum buffer size in initAudio.
     */
    private byte[] buffer = null;
    /**
     * While true, the recording thread skips reads so playback is not picked up and sent back; it
     * is cleared when the playback marker is reached.
     */
    private volatile boolean isPlay;
    /**
     * Accumulates decoded synthesized audio from MID and FIN replies until a FIN reply triggers
     * playback, then it is reset to empty.
     */
    private byte[] readAllByte = new byte[]{};
    /**
     * True once the server has answered START, so later language requests are sent as CONFIG
     * instead of START.
     */
    private boolean isStart;
    /**
     * Which side is speaking: true for the bottom (source list), false for the top (destination
     * list); it decides the language order and the colour scheme.
     */
    private boolean isClickSrc = false;


    CenterCommDialog centerCommDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_face_to_face;
    }

    @Override
    public FaceToFacePresenter newP() {
        return new FaceToFacePresenter();
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        //保持屏幕常亮状态
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Shows the loading state until the socket's onConnected callback switches the view to
        // content.
        mMsvView.showLoading();

        initView();

        initListener();

        requestApi();

        // Both the recorder and the track are built here, so any recording or playback depends on
        // initData having run.
        initAudio();

        initTrack();
    }

    private void initView() {
        mTvBottomSelect.setText(CacheHelper.getInstance().getSysLanguageString(context));
        // If the system language is English the other side defaults to Chinese, otherwise it
        // defaults to English.
        if (TextUtils.equals(CacheHelper.getInstance().getSysLanguage(), Constant.LANGUAGE_EN)) {
            to = Constant.LANGUAGE_CH;
            mTvTopSelect.setText(getString(R.string.zw));
        } else {
            to = Constant.LANGUAGE_EN;
            mTvTopSelect.setText(getString(R.string.yw));
        }
        mAnimationDrawable = (AnimationDrawable) mIvAnimation.getBackground();
        animationMac = (AnimationDrawable) mIvMac.getBackground();
        animationMac1 = (AnimationDrawable) mIvMac1.getBackground();
        animationMac.start();
        animationMac1.start();
        loadingDialog = DialogUtils.insertDialog().dialogLoading(context);

        // Both lists start with one empty FIN placeholder, so the first partial result has a last
        // item for setLastItem to fill.
        List<ResponseFaceBean.DataDTO> list = new ArrayList<>();
        list.add(new ResponseFaceBean.DataDTO(new ResponseFaceBean.DataDTO.ResultDTO("", "", "FIN"), ""));

        mRvDst.setLayoutManager(new LinearLayoutManager(context));
        faceDstAdapter = new FaceDstAdapter(list, 0);
        mRvDst.setAdapter(faceDstAdapter);

        mRvSrc.setLayoutManager(new LinearLayoutManager(context));
        faceSrcAdapter = new FaceSrcAdapter(list, 0);
        mRvSrc.setAdapter(faceSrcAdapter);

        webSocketManager = WebSocketUtils.webSocketStart(ApiWebSocket.WB_FACE_FACE, new OnWebSocketListener() {
            @Override
            public void onConnected() {
                isConnected = true;
                mMsvView.showContent();
            }

            @Override
            public void onConnectFailed() {
                isConnected = false;
                showErrorDialog();
            }

            @Override
            public void onMessage(ResponseFaceBean bean) {
                // Replies without data are ignored; a non-zero code is treated like a connection
                // failure.
                if (bean == null || bean.getData() == null) return;
                if (bean.getCode() != 0) {
                    showErrorDialog();
                } else {
                    // Any successful reply ends the wait that started when a panel was tapped.
                    loadingDialog.dismiss();
                    if (TextUtils.equals(bean.getData().getStatus(), "START")) {
                        isStart = true;
                        mAnimationDrawable.start();
                        // The side whose tap produced this START gets the active colours, and
                        // recording starts if it is not already running.
                        if (isClickSrc) {
                            clickSrcBottom();
                        } else {
                            clickDstTop();
                        }
                    }
                    if (bean.getData().getResult() == null) return;
                    // FIN closes a sentence: with status TRAN both lists store the final text, and
                    // a new placeholder is appended to the source list for the next sentence.
                    if (TextUtils.equals(bean.getData().getResult().getType(), "FIN")) {
                        //结束一段落
                        if (TextUtils.equals(bean.getData().getStatus(), "TRAN")) {
                            faceDstAdapter.setLastItem(bean.getData(), isClickSrc);
                            faceSrcAdapter.setLastItem(bean.getData(), isClickSrc);
                            faceSrcAdapter.addData(new ResponseFaceBean.DataDTO(new ResponseFaceBean.DataDTO.ResultDTO("", "", "FIN"), ""));
                        }
                        // On a final SGRE chunk the microphone is paused, this chunk is appended
                        // to the chunks gathered from earlier MID replies, and the whole buffer is
                        // played.
                        if (isRead && TextUtils.equals(bean.getData().getStatus(), "SGRE")) {
                            stopRecording();
                            animationMac.stop();
                            animationMac1.stop();
                            byte[] audioByte = Base64Util.base64ToAudio(bean.getData().getResult().getAudio());
                            readAllByte = Utils.byteMerger(readAllByte, audioByte);
                            // The marker is in frames and counts from the track's first frame;
                            // with 16-bit mono PCM one frame is two bytes, so 3200 buffered bytes
                            // put the marker 1600 frames past what has played, the end of this
                            // clip.
                            track.setNotificationMarkerPosition(track.getPlaybackHeadPosition() + readAllByte.length / 2);
                            track.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {
                                @Override
                                public void onMarkerReached(AudioTrack track) {
                                    // The view may already be unbound when playback ends after the
                                    // screen closes, so nothing is touched then.
                                    if (mLlTop == null) return;
                                    isPlay = false;
                                    // Clearing isPlay lets the recording thread read again; the
                                    // microphone animations resume 500 ms later.
                                    mLlTop.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            animationMac.start();
                                            animationMac1.start();
                                        }
                                    }, 500);
                                }

                                @Override
                                public void onPeriodicNotification(AudioTrack track) {
                                    KLog.e("22222");
                                }
                            });
                            track.play();
                            // The track is started before writing because in stream mode it plays
                            // whatever is written. The write blocks while the clip plays, so it
                            // runs on its own thread; the buffer is then emptied for the next
                            // sentence.
                            byte[] clip = readAllByte;
                            new Thread(() -> track.write(clip, 0, clip.length)).start();
                            readAllByte = new byte[]{};
                        }
                    } else if (TextUtils.equals(bean.getData().getResult().getType(), "MID")) {
                        //未结束
                        faceDstAdapter.setLastItem(bean.getData(), isClickSrc);
                        faceSrcAdapter.setLastItem(bean.getData(), isClickSrc);

                        // Partial audio is only gathered here and played when the matching FIN
                        // arrives.
                        if (isRead && TextUtils.equals(bean.getData().getStatus(), "SGRE")) {
                            byte[] audioByte = Base64Util.base64ToAudio(bean.getData().getResult().getAudio());
                            readAllByte = Utils.byteMerger(readAllByte, audioByte);
                        }
                    }
                    // The list scrolls only when it is already at the bottom, so a user reading
                    // earlier lines is not moved.
                    if (Utils.isSlideToBottom(mRvDst)) {
                        mRvDst.scrollToPosition(faceDstAdapter.getData().size() - 1);
                    }
                    if (Utils.isSlideToBottom(mRvSrc)) {
                        mRvSrc.scrollToPosition(faceSrcAdapter.getData().size() - 1);
                    }
                }
            }

            @Override
            public void sendError() {
                isConnected = false;
                showErrorDialog();
            }
        });
    }

    /**
     * Returns early if an error dialog is already visible so repeated failures do not stack
     * dialogs. An error reply leaves the connection as it is, so the dialog's resume can send its
     * START at once.
     */
    private void showErrorDialog() {
        if (centerCommDialog != null && centerCommDialog.isShow()) {
            return;
        }
        // Resetting isStart makes the next language request a fresh START.
        isStart = false;
        centerCommDialog = DialogUtils.insertDialog().dialogCenterComm(context, getString(R.string.ljyjdk), getString(R.string.cjjwsy), getString(R.string.hf), getString(R.string.tc), false, new OnDialogStringListener() {
            @Override
            public void onSure(String str) {
                sendSetLanguage();
            }

            @Override
            public void onCancel() {
                finish();
            }
        });

    }

    /**
     * Uses the smallest buffer AudioRecord accepts for 16 kHz mono 16-bit input; the read loop
     * relies on each read filling this buffer.
     */
    private void initAudio() {
        int minBufferSize = AudioRecord.getMinBufferSize(frequency, channelInConfig, audioEncoding);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, frequency, channelInConfig, audioEncoding, minBufferSize);
        buffer = new byte[minBufferSize];
    }

    private void initTrack() {
        BufferSize = AudioTrack.getMinBufferSize(frequency,
                channelInConfig, audioEncoding);
        track = new AudioTrack(AudioManager.STREAM_MUSIC, frequency,
                channelInConfig, audioEncoding,
                BufferSize, AudioTrack.MODE_STREAM);
    }

    /**
     * Does nothing unless connected. The speaking side's language goes first: from then to for the
     * bottom, to then from for the top. It sends START before a session exists and CONFIG
     * afterwards, and also carries the read-aloud flag.
     */
    private void sendSetLanguage() {
        if (!isConnected) return;
        if (isClickSrc) {
            webSocketManager.send(GsonUtil.BeanToJson(new FaceLanguageBean(isStart ? "CONFIG" : "START", from, to, isRead)));
        } else {
            webSocketManager.send(GsonUtil.BeanToJson(new FaceLanguageBean(isStart ? "CONFIG" : "START", to, from, isRead)));
        }
    }

    private void initListener() {
        // Tapping either list does the same as tapping its panel in onViewClicked: it sets the
        // speaking side, shows the loading dialog and requests a session.
        faceSrcAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                isClickSrc = true;
                loadingDialog.show();
                sendSetLanguage();
            }
        });
        faceDstAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                loadingDialog.show();
                isClickSrc = false;
                sendSetLanguage();
            }
        });
    }

    @Override
    public MultipleStatusView findMultipleStatusView() {
        return mMsvView;
    }

    @OnClick({R.id.iv_back, R.id.tv_top_select, R.id.iv_send, R.id.tv_bottom_select, R.id.iv_a, R.id.ll_bottom, R.id.ll_top})
    public void onViewClicked(View view) {
        // A click is handled only when FastClickHelper.isClickAllowed returns true; otherwise it is
        // dropped.
        if (!FastClickHelper.isClickAllowed()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_send:
                // Toggles read-aloud. Text colour and icon follow the active side: white for the
                // bottom and purple for the top.
                if (isRead) {
                    isRead = false;
                    mTvPlay.setText(getString(R.string.zbbbyw));
                    mTvPlay.setTextColor(getResources().getColor(isClickSrc ? R.color.white : R.color.color_533dc4));
                    mIvSend.setImageResource(isClickSrc ? R.mipmap.icon_play_clode_wirte : R.mipmap.icon_play_clode_blue);
                } else {
                    isRead = true;
                    mTvPlay.setText(R.string.bbyw);
                    mTvPlay.setTextColor(getResources().getColor(isClickSrc ? R.color.white : R.color.color_533dc4));
                    mIvSend.setImageResource(isClickSrc ? R.mipmap.icon_play_open_wirte : R.mipmap.icon_play_open_blue);
                }
                // During a live session the new read-aloud flag is pushed at once with a CONFIG
                // message; before that it is simply sent with the next START.
                if (isStart) {
                    sendSetLanguage();
                }
                break;
            case R.id.tv_top_select:
                SelectLanguageActivity.startActivity(context, false);
                break;
            case R.id.tv_bottom_select:
                SelectLanguageActivity.startActivity(context, true);
                break;
            case R.id.iv_a:
                // Rotating by 180 degrees on both axes turns the top panel upside down, so the
                // person opposite can read it; tapping again restores it.
                if (isChange) {
                    mLlTopEmpty.setRotationX(0);
                    mLlTopTxt.setRotationX(0);
                    mLlTopEmpty.setRotationY(0);
                    mLlTopTxt.setRotationY(0);
                    isChange = false;
                } else {
                    mLlTopEmpty.setRotationX(180);//180是翻转角度
                    mLlTopEmpty.setRotationY(180);//180是翻转角度
                    mLlTopTxt.setRotationX(180);
                    mLlTopTxt.setRotationY(180);
                    isChange = true;
                }
                break;
            // Selects the bottom speaker; the colours change only when the server answers START in
            // onMessage.
            case R.id.ll_bottom:
                isClickSrc = true;
                loadingDialog.show();
                sendSetLanguage();
                break;
            case R.id.ll_top:
                loadingDialog.show();
                isClickSrc = false;
                sendSetLanguage();
                break;
        }
    }


    /**
     * Applies the purple top-active colour scheme, shows both transcript areas, and starts
     * recording if it is not already running.
     */
    private void clickDstTop() {
        mTvPlay.setTextColor(getResources().getColor(R.color.color_533dc4));
        mLlTop.setBackgroundColor(getResources().getColor(R.color.color_533dc4));
        mLlBottom.setBackgroundColor(getResources().getColor(R.color.color_00_white));
        mLlAll.setBackgroundColor(getResources().getColor(R.color.color_533dc4));
        mLlTopEmpty.setVisibility(View.GONE);
        mLlBottomEmpty.setVisibility(View.GONE);
        mLlTopTxt.setVisibility(View.VISIBLE);
        mIvA.setImageResource(R.mipmap.icon_change_a_write);
        mIvBack.setImageResource(R.mipmap.icon_msg_back_write);
        mTvTitle.setTextColor(getResources().getColor(R.color.white));
        mLlBottomTxt.setVisibility(View.VISIBLE);
        startRecording();
        faceDstAdapter.setTextColor(R.color.white);
        faceSrcAdapter.setTextColor(R.color.color_222222);
        mIvSend.setImageResource(isRead ? R.mipmap.icon_play_open_blue : R.mipmap.icon_play_clode_blue);
    }

    /**
     * Mirror of clickDstTop for the bottom speaker: the bottom panel turns purple and the page
     * background turns white.
     */
    private void clickSrcBottom() {
        mTvPlay.setTextColor(getResources().getColor(R.color.color_white));
        mLlTopEmpty.setVisibility(View.GONE);
        mLlBottomEmpty.setVisibility(View.GONE);
        mLlBottomTxt.setVisibility(View.VISIBLE);
        mLlTopTxt.setVisibility(View.VISIBLE);
        mIvA.setImageResource(R.mipmap.icon_change_a);
        mIvBack.setImageResource(R.mipmap.icon_msg_back);
        mLlBottom.setBackgroundColor(getResources().getColor(R.color.color_533dc4));
        mLlTop.setBackgroundColor(getResources().getColor(R.color.color_00_white));
        mTvTitle.setTextColor(getResources().getColor(R.color.color_533dc4));
        mLlAll.setBackgroundColor(getResources().getColor(R.color.white));
        startRecording();
        faceSrcAdapter.setTextColor(R.color.white);
        faceDstAdapter.setTextColor(R.color.color_222222);
        mIvSend.setImageResource(isRead ? R.mipmap.icon_play_open_wirte : R.mipmap.icon_play_clode_wirte);
    }

    /**
     * Only one reading thread should exist; the flag is checked and set here on the UI thread,
     * before the new thread starts.
     */
    private void startRecording() {
        if (isRecording) {
            return;
        }
        isRecording = true;
        new Thread() {
            @Override
            public void run() {
                super.run();
                audioRecord.startRecording();
                try {
                    // The loop runs until isRecording is cleared; while isPlay is set it spins
                    // without reading.
                    while (isRecording) {
                        if (isPlay) {
                            continue;
                        }
                        int bufferReadResult = audioRecord.read(buffer, 0, buffer.length);
                        // The whole buffer is encoded, even when the read returned fewer bytes.
                        String voiceBase64 = Base64Util.audioToBase64(buffer);//把byte转成base64
                        // A chunk is sent only when connected and the read filled the buffer;
                        // other read results, including negative error codes, are dropped.
                        if (isConnected && bufferReadResult == buffer.length) {
                            webSocketManager.send(GsonUtil.BeanToJson(new FaceAudioBean("RESULT", voiceBase64)));
                        }
                    }
                } catch (Exception e) {

                }
            }
        }.start();
    }

    // 停止录音
    public void stopRecording() {
        // This pauses sending by setting isPlay; the thread and the AudioRecord stay active, and
        // onMarkerReached clears the flag again.
        isPlay = true;
    }


    public static void startActivity(Context context) {
        Intent intent = new Intent(context, FaceToFaceActivity.class);
        context.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SelectLanguageEvent bean) {
        // Events that arrive before the views are bound, or without a language, are ignored.
        if (bean == null || mTvBottomSelect == null || bean.getBean() == null || mTvTopSelect == null)
            return;
        // A source event updates the bottom language and label, otherwise the top ones; the new
        // pair is sent at once as START or CONFIG.
        if (bean.isSource()) {
            from = bean.getBean().getLanguage();
            mTvBottomSelect.setText(bean.getBean().getName());
        } else {
            to = bean.getBean().getLanguage();
            mTvTopSelect.setText(bean.getBean().getName());
        }
        sendSetLanguage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The recording loop ends, and releasing the recorder frees the microphone; the reference
        // is set to null after release. Releasing the track frees the audio output.
        isRecording = false;
        if (track != null) {
            track.release();
        }
        if (audioRecord != null) {
            audioRecord.stop();
            audioRecord.release();  //释放资源
            audioRecord = null;
        }
        // Only the socket listener is removed here, so callbacks stop reaching this closed screen.
        if (webSocketManager != null) {
            WebSocketUtils.removeListener();
        }
    }

    private void requestApi() {

    }

}
