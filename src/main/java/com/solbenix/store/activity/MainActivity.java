/*
 * Main screen that hosts two tab pages and a floating translation toolbox. The tab bar and a
 * non-swipeable ViewPager2 are kept in step, and an incoming MainEvent switches both. On start the
 * loading view is shown and the global config is requested; its response either offers an app
 * update or requests the first-screen notice. An EasyFloatEvent builds the floating ball, whose
 * buttons capture the screen and send it to the presenter with a mode code (1 auto, 2 full screen,
 * 3 crop) that responsePhotoTrans uses to choose how to show the result. The mic button opens a
 * websocket, streams recorded PCM chunks as base64 and builds the live transcript from the
 * replies.
 */
package com.solbenix.store.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.classic.common.MultipleStatusView;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.solbenix.store.R;
import com.solbenix.store.adapter.MyViewPagerAdapter;
import com.solbenix.store.api.ApiWebSocket;
import com.solbenix.store.base.BindEventBus;
import com.solbenix.store.base.XActivity;
import com.solbenix.store.bean.ConfigBean;
import com.solbenix.store.bean.PhotoTransBean;
import com.solbenix.store.bean.ScreenNoticeBean;
import com.solbenix.store.bean.TabEntity;
import com.solbenix.store.bean.socket.FaceAudioBean;
import com.solbenix.store.bean.socket.FaceLanguageBean;
import com.solbenix.store.bean.socket.ResponseFaceBean;
import com.solbenix.store.constant.Constant;
import com.solbenix.store.dialog.CenterCommDialog;
import com.solbenix.store.dialog.DialogUtils;
import com.solbenix.store.dialog.FullScreenDialog;
import com.solbenix.store.dialog.LoadingDialog;
import com.solbenix.store.dialog.MicAnimDialog;
import com.solbenix.store.event.EasyFloatEvent;
import com.solbenix.store.event.LanguageChange;
import com.solbenix.store.event.MainEvent;
import com.solbenix.store.event.MainScreenEvent;
import com.solbenix.store.fragment.HomeFragment;
import com.solbenix.store.fragment.MyFragment;
import com.solbenix.store.listener.OnDialogCutListener;
import com.solbenix.store.listener.OnDialogStringListener;
import com.solbenix.store.listener.OnDismissListener;
import com.solbenix.store.listener.OnWebSocketListener;
import com.solbenix.store.presenter.MainPresenter;
import com.solbenix.store.utils.AppManager;
import com.solbenix.store.utils.Base64Util;
import com.solbenix.store.utils.CacheHelper;
import com.solbenix.store.utils.GsonUtil;
import com.solbenix.store.utils.KLog;
import com.solbenix.store.utils.KeyboardUtils;
import com.solbenix.store.utils.RxTimer;
import com.solbenix.store.utils.Utils;
import com.solbenix.store.utils.WebSocketUtils;
import com.zhangke.websocket.WebSocketManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class MainActivity extends XActivity<MainPresenter> {

    @BindView(R.id.msc_view)
    MultipleStatusView mMscView;
    @BindView(R.id.ctl_view)
    CommonTabLayout mCtlView;
    @BindView(R.id.vp_view)
    ViewPager2 mVpView;
    @BindView(R.id.iv_view)
    ImageView iv_view;
    /**
     * Tab order must match fragmentList order, because a tab position is used directly as the page
     * index.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private final List<Fragment> fragmentList = new ArrayList<>();
    private FullScreenDialog fullScreenDialog;
    LinearLayout ll_start;
    /**
     * Crop rectangle as left, top, right, bottom, set by the auto-translate dialog. While it holds
     * fewer than four values, the countdown re-capture does nothing.
     */
    float[] arrCut = new float[]{};
    /**
     * The texting pair holds the latest interim (MID) result and is replaced on each one. The text
     * pair collects final (FIN) pieces. The views show final text followed by interim text.
     */
    String textingSrc = "";
    String textSrc = "";
    String textingDst = "";
    String textDst = "";

    private LoadingDialog loadingDialog;

    private AudioTrack track = null;
    private int bufferSize = -1;
    private int sampleRate = 16000;// 采样率
    private int channelInConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;// 录音输入单双声道
    private int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;// 指定音频量化位数 ,在AudioFormaat类中指定了以下各种可能的常量。通常我们选择ENCODING_PCM_16BIT和ENCODING_PCM_8BIT PCM代表的是脉冲编码调制，它实际上是原始音频样本。
    /**
     * 1280 bytes (40 ms), the size the loop sends. Each read refills the whole array, and the
     * whole array is base64 encoded.
     */
    private byte[] buffer = null;
    private AudioRecord audioRecord;//录音类
    /**
     * Marks that a START has been sent or acknowledged. sendStart does nothing while it is true,
     * and a non-zero reply code or closing the mic window clears it.
     */
    private boolean isStart;
    /**
     * Pauses streaming without stopping the recorder. The recording loop keeps running but skips
     * reads while this is set.
     */
    private volatile boolean isStop;
    /**
     * Keeps the recording loop alive and stops startRecording from starting a second loop once the
     * first has begun.
     */
    private volatile boolean isRecording; // 标记是否正在录音
    private WebSocketManager webSocketManager;
    private boolean isConnected;
    /**
     * Whether the ball is in its active (pause icon) state. Each ball button sets it, and the
     * start button toggles it.
     */
    private boolean isScreen;
    MicAnimDialog micAnimDialog;
    CenterCommDialog centerCommDialog;
    /**
     * topAndBottom value from the last crop confirmation. cutViewFloatCut reads it to pick the top
     * or bottom edge for its window.
     */
    int height;
    /**
     * Drives the auto-translate countdown. It is cancelled when the ball is switched off, and
     * cancelled and cleared in onDestroy; the ball outlives this activity, so its listener checks
     * for that.
     */
    private RxTimer rxTimer;
    private TextView tv_src_language;
    private TextView tv_dst_language;
    private TextView tv_src;
    private TextView tv_dst;

    @Override
    public MainPresenter newP() {
        return new MainPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Without a presenter nothing is set up. The loading view is shown before the request so that
     * either response handler can swap it for content.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        if (getP() == null) {
            return;
        }
        micAnimDialog = DialogUtils.insertDialog().dialogMicAnim(context);
        rxTimer = new RxTimer();
        initView();
        initListener();
        mMscView.showLoading();
        requestApi();
        testEasyFloat();
    }

    /**
     * Shared by first load and reLoad, and always starts the chain with the global config.
     */
    private void requestApi() {
        getP().requestGetGlobalConfig();
    }

    private void initView() {
        mTabEntities.add(new TabEntity(getString(R.string.tool), R.mipmap.icon_home_select, R.mipmap.icon_home_un));
        mTabEntities.add(new TabEntity(getString(R.string.my), R.mipmap.icon_my_select, R.mipmap.icon_my_un));

        fragmentList.add(HomeFragment.newInstance());
        fragmentList.add(MyFragment.newInstance());
        // Paging by swipe is disabled, so pages change only through the tab listener or a
        // MainEvent.
        mVpView.setOffscreenPageLimit(-1);
        mVpView.setUserInputEnabled(false);
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(getSupportFragmentManager(), getLifecycle(), fragmentList);
        mVpView.setAdapter(adapter);
    }

    private void initListener() {
        mCtlView.setTabData(mTabEntities);
        // Selecting a tab jumps to the page with the same index without animation. Reselecting a
        // tab does nothing.
        mCtlView.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mVpView.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public MultipleStatusView findMultipleStatusView() {
        return mMscView;
    }


    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    /**
     * Content is shown before the null check, so the loading view is cleared even without a
     * notice. Elapsed whole days since the stored dialog time pick whether to show the notice. For
     * example, 2.5 days truncates to 2, which passes EVERY_DAY (needs more than 1) but not
     * THREE_DAY (needs more than 3). An empty or unknown interval never shows. The stored time is
     * read here but not updated.
     */
    public void responseGetFirstScreenNotice(ScreenNoticeBean bean) {
        mMscView.showContent();
        if (bean == null) {
            return;
        }
        boolean isShow = false;
        long timeLong = CacheHelper.getInstance().getDialogActivityTime();
        Long elapsed = System.currentTimeMillis() - timeLong;
        // Divides by 86,400,000 ms per day. The integer cast drops partial days.
        int dayTime = (int) (elapsed / (1000 * 24 * 60 * 60));
        if (TextUtils.isEmpty(bean.getPopInterval())) {
            isShow = false;
        } else {
            switch (bean.getPopInterval()) {
                case "ONCE":
                    isShow = dayTime > 999;
                    break;
                case "EVERY_DAY":
                    isShow = dayTime > 1;
                    break;
                case "THREE_DAY":
                    isShow = dayTime > 3;
                    break;
                case "EVERY_WEEK":
                    isShow = dayTime > 7;
                    break;
                case "EVERY_MONTH":
                    isShow = dayTime > 30;
                    break;
                default:
                    break;
            }
        }
        if (isShow) {
            DialogUtils.insertDialog().dialogCenterActivity(context, bean);
        }

    }

    /**
     * Back is consumed and handed to onAppExit. Every other key returns false, so this method does
     * not consume it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onAppExit();
            return true;
        }
        return false;
    }

    /**
     * Caches the config, then compares versions by stripping the dots. "1.0.1" becomes 101, which
     * is greater than 100, so the update dialog opens. "1.0.0" gives 100, so the notice is
     * requested instead. An empty version does neither. A version that is not digits and dots
     * makes parseInt throw NumberFormatException.
     */
    public void responseGetGlobalConfig(ConfigBean configBean) {
        mMscView.showContent();
        if (configBean == null) {
            return;
        }
        CacheHelper.getInstance().setConfig(configBean);
        if (!TextUtils.isEmpty(configBean.getAppVersion())) {
            int versionCode = Integer.parseInt(configBean.getAppVersion().replace(".", "")); //提取出目标版本号
            int currentVersionCode = Integer.parseInt("1.0.0".replace(".", ""));
            //进行对比 大于就更新
            if (versionCode > currentVersionCode) {
                DialogUtils.insertDialog().dialogCenterAppUpdate(context, configBean);
            } else {
                //请求广告
                getP().requestGetFirstScreenNotice();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MainEvent event) {
        if (event == null) {
            return;
        }
        // Both the tab indicator and the page are moved, because setting the page alone would
        // leave the tab bar showing the old tab.
        mCtlView.setCurrentTab(event.getPosition());
        mVpView.setCurrentItem(event.getPosition(), false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LanguageChange event) {
        if (event == null) {
            return;
        }
        // Recreating the activity reloads its views and strings after a language change.
        recreate();
    }

    public void showErrorView() {
        mMscView.showError();
    }

    /**
     * Repeats the initial load: loading view first, then the config request.
     */
    public void reLoad() {
        mMscView.showLoading();
        requestApi();
    }

    /**
     * Builds the draggable ball tagged "ball" that stays on screen at all times. The tags "auto",
     * "cut" and "mac" name the result windows it opens and, when switched off, dismisses.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EasyFloatEvent event) {
        if (event == null) {
            return;
        }
        EasyFloat.with(this)
                .setTag("ball")
                .setSidePattern(SidePattern.AUTO_SIDE)
                // 设置浮窗的布局方式，包括位置、大小，还有附加特性支持
                .setLayout(R.layout.layout_float_view, view -> {
                    ImageView iv_switch = view.findViewById(R.id.iv_switch);
                    LinearLayout ll_button = view.findViewById(R.id.ll_button);
                    ll_start = view.findViewById(R.id.ll_start);
                    ImageView iv_cropping = view.findViewById(R.id.iv_cropping);
                    ImageView iv_auto = view.findViewById(R.id.iv_auto);
                    ImageView iv_mac = view.findViewById(R.id.iv_mac);
                    // Idle tap: captures the whole screen, collapses the button row and requests
                    // mode 2. Active tap: closes the three result windows and stops the countdown.
                    // isScreen is flipped last, so the icon and branch both use the old state.
                    ll_start.setOnClickListener(v -> {
                        // The icon comes from the state before the toggle, so idle goes to the
                        // pause icon.
                        ll_start.setBackgroundResource(isScreen ?  R.drawable.icon_btn_ball : R.drawable.icon_btn_ball_pause);
                        if(!isScreen){
                            Bitmap bitmap = Utils.getSystemScreenBitmap();
                            ll_button.setVisibility(View.GONE);
                            iv_switch.setImageResource(R.mipmap.icon_button_down_write);
                            getP().requestPhotoTrans(Constant.SCREEN_LANGUAGE_DST,Utils.bitmapToBase64(bitmap),Constant.SCREEN_LANGUAGE_SRC,2);
                        }else{
                            EasyFloat.dismiss("auto");
                            EasyFloat.dismiss("cut");
                            EasyFloat.dismiss("mac");
                            if (rxTimer != null) {
                                rxTimer.cancel();
                            }
                        }
                        isScreen = !isScreen;
                    });
                    // Constant.IS_BALL_SWITCH true means the button row is open, so a tap hides it
                    // and clears the flag. The other buttons clear the flag whenever they hide the
                    // row, to keep it in step.
                    iv_switch.setOnClickListener(v -> {
                        iv_switch.setImageResource(Constant.IS_BALL_SWITCH ? R.mipmap.icon_button_down_write : R.mipmap.icon_button_up_erite);
                        ll_button.setVisibility(Constant.IS_BALL_SWITCH ? View.GONE : View.VISIBLE);
                        Constant.IS_BALL_SWITCH = !Constant.IS_BALL_SWITCH;
                    });
                    // Opens the crop dialog on a fresh screenshot and marks the ball active right
                    // away, before the user confirms. On confirm it records topAndBottom and
                    // requests mode 3 with the returned image (Base64).
                    iv_cropping.setOnClickListener(v -> {

                        fullScreenDialog = DialogUtils.insertDialog().dialogFullScreenDialog(context, Utils.getSystemScreenBitmapScreen(), new OnDialogCutListener() {
                            @Override
                            public void onSure(String imageBase64, int topAndBottom, float[] arr) {
                                height = topAndBottom;
                                getP().requestPhotoTrans(Constant.SCREEN_LANGUAGE_DST, imageBase64, Constant.SCREEN_LANGUAGE_SRC, 3);
                            }
                        });
                        ll_start.setBackgroundResource(R.drawable.icon_btn_ball_pause);
                        Constant.IS_BALL_SWITCH = false;
                        isScreen = true;
                        ll_button.setVisibility(View.GONE);
                        iv_switch.setImageResource(R.mipmap.icon_button_down_write);
                    });

                    // Like cropping, but it also keeps the rectangle in arrCut and requests mode
                    // 1, so the countdown can later re-capture the same area.
                    iv_auto.setOnClickListener(v -> {
                        ll_button.setVisibility(View.GONE);
                        Constant.IS_BALL_SWITCH = false;
                        ll_start.setBackgroundResource(R.drawable.icon_btn_ball_pause);

                        iv_switch.setImageResource(R.mipmap.icon_button_down_write);
                        isScreen = true;
                        fullScreenDialog = DialogUtils.insertDialog().dialogFullScreenDialog(context, Utils.getSystemScreenBitmapScreen(), new OnDialogCutListener() {
                            @Override
                            public void onSure(String imageBase64, int topAndBottom, float[] arr) {
                                height = topAndBottom;
                                arrCut = arr;
                                getP().requestPhotoTrans(Constant.SCREEN_LANGUAGE_DST, imageBase64, Constant.SCREEN_LANGUAGE_SRC, 1);
                            }
                        });
                    });

                    // Marks the ball active and opens the speech-translation window, which starts
                    // audio and the websocket.
                    iv_mac.setOnClickListener(v -> {
                        ll_button.setVisibility(View.GONE);
                        ll_start.setBackgroundResource(R.drawable.icon_btn_ball_pause);
                        Constant.IS_BALL_SWITCH = false;
                        isScreen = true;
                        iv_switch.setImageResource(R.mipmap.icon_button_down_write);
                        macViewFloat();
                    });

                })
                .setShowPattern(ShowPattern.ALL_TIME)
                .setGravity(Gravity.END | Gravity.CENTER_VERTICAL, 0, 400)
                .show();
        // Set after show() to record that the ball is displayed.
        Constant.IS_BALL = true;
    }

    /**
     * Shows mode 1 text in the top-right "auto" window. The countdown starts only when
     * Constant.IS_AUTO is set.
     */
    private void cutViewFloat(String desc) {
        EasyFloat.with(this)
                .setTag("auto")
                .setDragEnable(true)
                // 设置宽高是否充满父布局，直接在里面写宽高的数值也可以，不建议使用
                .setMatchParent(true, false)
                // 设置浮窗的布局方式，包括位置、大小，还有附加特性支持
                .setLayout(R.layout.layout_float_cut_view, view -> {
                    ImageView iv_close = view.findViewById(R.id.iv_close);
                    iv_close.setOnClickListener(v -> {
                        EasyFloat.dismiss("auto");
                    });
                    TextView tv_view = view.findViewById(R.id.tv_view);
                    tv_view.setText(desc);
                    TextView tv_time = view.findViewById(R.id.tv_time);
                    if (Constant.IS_AUTO) {
                        setTimeDown(tv_time);
                    }
                })
                .setShowPattern(ShowPattern.ALL_TIME)
                .setGravity(Gravity.END | Gravity.TOP, 0, 0)
                .show();
    }

    /**
     * Shows mode 3 text in the "cut" window. It goes to the top when height is more than half the
     * screen; for example, 1200 on a 2000 px screen puts it at the top, and 800 at the bottom.
     */
    private void cutViewFloatCut(String desc) {
        KLog.e(Utils.getScreenHeight(context));
        EasyFloat.with(this)
                .setTag("cut")
                .setDragEnable(true)
                // 设置宽高是否充满父布局，直接在里面写宽高的数值也可以，不建议使用
                .setMatchParent(true, false)
                // 设置浮窗的布局方式，包括位置、大小，还有附加特性支持
                .setLayout(R.layout.layout_float_cut_view, view -> {
                    ImageView iv_close = view.findViewById(R.id.iv_close);
                    iv_close.setOnClickListener(v -> {
                        EasyFloat.dismiss("cut");
                    });
                    TextView tv_view = view.findViewById(R.id.tv_view);
                    tv_view.setText(desc);
                    TextView tv_time = view.findViewById(R.id.tv_time);
                })
                .setShowPattern(ShowPattern.ALL_TIME)
                .setGravity(height > Utils.getScreenHeight(context) / 2 ? Gravity.TOP : Gravity.BOTTOM
                        , 0, 0)
                .show();
    }


    /**
     * Each tick updates the label with the RxTimer value minus one. For example, a value of 5
     * shows 4 seconds. When the value is 1, the label shows the full Constant.AUTO_TIME, and one
     * second later the saved rectangle is re-captured.
     */
    private void setTimeDown(TextView tv_time) {
        rxTimer.intervalRange(Constant.AUTO_TIME, time -> {
            if (tv_time == null) {
                return;
            }
            if (time == 1) {
                tv_time.setText(Constant.AUTO_TIME + "S后自动翻译");
                tv_time.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Needs all four of left, top, right and bottom, and the ball still on and
                        // active. Otherwise the tick ends without closing the window or capturing.
                        if (arrCut == null || arrCut.length < 4 || !Constant.IS_BALL || !isScreen) {
                            return;
                        }
                        EasyFloat.dismiss("auto");

                        Rect rect = new Rect();
                        //L T R B
                        rect.left = (int) arrCut[0];
                        rect.top = (int) arrCut[1];
                        rect.right = (int) arrCut[2];
                        rect.bottom = (int) arrCut[3];
                        // Crops the new screenshot to the saved rectangle. For example, (100, 200,
                        // 500, 400) gives a 400 x 200 bitmap taken from x 100, y 200.
                        // Bitmap.createBitmap throws if the rectangle runs past the screenshot.
                        Bitmap bitmap = Bitmap.createBitmap(Utils.getSystemScreenBitmapScreen(), rect.left, rect.top, (rect.width()), (rect.height()));
                        // The no-loading request uses mode 1, so its result reopens the "auto"
                        // window through cutViewFloat. With IS_AUTO set that restarts the
                        // countdown, so translation repeats until the ball is switched off.
                        getP().requestPhotoTransNoLoading(Constant.SCREEN_LANGUAGE_DST, Utils.bitmapToBase64(bitmap), Constant.SCREEN_LANGUAGE_SRC, 1);

                    }
                }, 1000);
            } else {
                tv_time.setText((time - 1) + "S后自动翻译");
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled before being cleared so its callbacks stop touching views of a
        // destroyed activity.
        if (this.rxTimer != null) {
            this.rxTimer.cancel();
            this.rxTimer = null;
        }
        // The speech window goes with this activity: its window, recording loop, recorder and
        // socket end here.
        if (audioRecord != null) {
            EasyFloat.dismiss("mac");
            isRecording = false;
            audioRecord.release();
            WebSocketUtils.removeListener();
        }
    }

    /**
     * photoTransBean is used without a null check. An empty source text shows a notice whose
     * buttons do nothing, and returns before any mode handling. Otherwise type picks the display: 1
     * closes the crop dialog and opens "auto", 2 shows the returned image full screen, and 3
     * closes the crop dialog and opens "cut".
     */
    public void responsePhotoTrans(PhotoTransBean photoTransBean, int type) {
        if (TextUtils.isEmpty(photoTransBean.getSrcAll())) {
            DialogUtils.insertDialog().dialogCenterCommAppSys(context,
                    getString(R.string.zwfy),
                    getString(R.string.hbqzsm),
                    getString(R.string.qr),
                    getString(R.string.gb),
                    true, new OnDialogStringListener() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onSure(String content) {

                        }
                    });
            return;
        }

        switch (type) {
            case 1:
                if (fullScreenDialog != null) {
                    fullScreenDialog.dismiss();
                }
                cutViewFloat(photoTransBean.getDstAll());
                break;
            case 2:
                // Dismissing the full-screen image resets the ball to idle, so the next tap on
                // ll_start captures again instead of closing windows.
                DialogUtils.insertDialog().dialogFullPhotoDialog(context, photoTransBean.getImageBase64(), new OnDismissListener() {
                    @Override
                    public void OnDismissListener() {
                        if (ll_start != null) {
                            ll_start.setBackgroundResource(R.drawable.icon_btn_ball);
                            isScreen = false;
                        }
                    }
                });
                break;
            case 3:
                if (fullScreenDialog != null) {
                    fullScreenDialog.dismiss();
                }
                cutViewFloatCut(photoTransBean.getDstAll());
                break;
            default:
                break;
        }
    }


    /**
     * Asks for the minimum buffer for 16 kHz mono 16-bit input for the recorder; reads are 1280
     * bytes whatever that minimum is. Each call releases the previous recorder and replaces the
     * reference with a new one.
     */
    private void initAudio() {
        if (audioRecord != null) {
            audioRecord.release();
        }
        int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelInConfig, audioEncoding);
        //实例化AudioRecord
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelInConfig, audioEncoding, minBufferSize);
        //定义缓冲区
        buffer = new byte[1280];
    }

    /**
     * loadingDialog must already exist, because both the connect callback and the START reply
     * dismiss it. In onConnected, isStart is set only after sendStart, because sendStart returns
     * early once isStart is true.
     */
    private void initWebSocket() {
        webSocketManager = WebSocketUtils.webSocketStart(ApiWebSocket.WB_SCREEN_TRAN, new OnWebSocketListener() {
            @Override
            public void onConnected() {
                isConnected = true;
                loadingDialog.dismiss();
                sendStart();
                isStart = true;
            }


            @Override
            public void onConnectFailed() {
                isConnected = false;
                isStart = false;

            }

            @Override
            public void onMessage(ResponseFaceBean bean) {
                if (bean == null || bean.getData() == null) {
                    return;
                }
                // A non-zero code marks the session stopped and shows one disconnect dialog,
                // skipped while one is already showing. Resume sends START again, and exit
                // finishes this activity.
                if (bean.getCode() != 0) {
                    isStart = false;
                    if (centerCommDialog != null && centerCommDialog.isShow()) {
                        return;
                    }
                    centerCommDialog = DialogUtils.insertDialog().dialogCenterComm(context,
                            "连接已经断开",
                            "长时间未使用，是否退出？",
                            "恢复", "退出",
                            false, new OnDialogStringListener() {
                                @Override
                                public void onSure(String s) {
                                    sendStart();
                                }

                                @Override
                                public void onCancel() {
                                    finish();
                                }
                            });
                } else {
                    // A START reply confirms the session and removes the loading dialog, even when
                    // the connect callback did not.
                    if (TextUtils.equals(bean.getData().getStatus(), "START")) {
                        loadingDialog.dismiss();
                        isStart = true;
                    }
                    if (bean.getData().getResult() == null) {
                        return;
                    }
                    // MID replaces the interim text and FIN appends to the final text in its
                    // place. For example, FIN "Hello " then MID "wor" shows "Hello wor", and a
                    // later FIN "world" changes it to "Hello world".
                    if (TextUtils.equals(bean.getData().getStatus(), "TRAN")) {
                        if (TextUtils.equals(bean.getData().getResult().getType(), "MID")) {
                            textingSrc = bean.getData().getResult().getSrc();
                            textingDst = bean.getData().getResult().getDst();
                        } else if (TextUtils.equals(bean.getData().getResult().getType(), "FIN")) {
                            textSrc += bean.getData().getResult().getSrc();
                            textDst += bean.getData().getResult().getDst();
                            textingSrc = textingDst = "";
                        }
                        if (tv_src != null) {
                            tv_src.setText(textSrc + textingSrc);
                        }
                        if (tv_dst != null) {
                            tv_dst.setText(textDst + textingDst);
                        }
                    }
                }
            }

            @Override
            public void sendError() {

            }
        });
    }

    /**
     * Returns early once the loop is running. isRecording becomes true here, before the new thread
     * starts the recorder, so two quick presses start one loop. initAudio must have run first,
     * because the loop uses audioRecord and buffer.
     */
    final void startRecording() {
        if (isRecording) {
            return;
        }
        isRecording = true;
        new Thread() {
            @Override
            public void run() {
                super.run();
                audioRecord.startRecording();
                // While isStop is set, the loop goes round without reading, so nothing is sent
                // until the mic is pressed again.
                while (isRecording) {
                    if (isStop) {
                        continue;
                    }
                    int bufferReadResult = audioRecord.read(buffer, 0, buffer.length);
                    String base64 = Base64Util.audioToBase64(buffer);
                    // At 16 kHz, 16-bit mono, 1280 bytes is 640 samples, or 40 ms of audio. Reads
                    // of any other size, including negative error codes, are dropped, as is
                    // everything while disconnected.
                    if (isConnected && bufferReadResult == 1280) {
                        webSocketManager.send(GsonUtil.BeanToJson(new FaceAudioBean("RESULT", base64)));
                    }
                }
            }
        }.start();
    }

    /**
     * Stops and releases the recorder and ends the loop, so the next window starts a fresh thread
     * on a new recorder. It needs initAudio to have created audioRecord.
     */
    public void stopRecording() {
        audioRecord.stop();
        audioRecord.release();
        isRecording = false;
    }

    /**
     * Sends a START with the current language pair. It does nothing without a manager or once a
     * start is marked.
     */
    private void sendStart() {
        if (webSocketManager == null || isStart) {
            return;
        }
        webSocketManager.send(GsonUtil.BeanToJson(new FaceLanguageBean("START", Constant.SCREEN_LANGUAGE_SRC, Constant.SCREEN_LANGUAGE_DST)));
    }

    /**
     * The loading dialog is created before the websocket so its callbacks can dismiss it. Audio is
     * set up before the mic can be pressed. sendStart runs here and again in onConnected, and
     * neither call sets isStart.
     */
    private void macViewFloat() {
        loadingDialog = DialogUtils.insertDialog().dialogLoading(context);
        initAudio();
        loadingDialog.show();
        initWebSocket();
        sendStart();

        EasyFloat.with(this)
                .setTag("mac")
                .setDragEnable(false)
                // 设置宽高是否充满父布局，直接在里面写宽高的数值也可以，不建议使用
                .setMatchParent(true, false)
                // 设置浮窗的布局方式，包括位置、大小，还有附加特性支持
                .setLayout(R.layout.layout_float_mac_view, view -> {
                    ImageView iv_close = view.findViewById(R.id.iv_close);
                    // Closing clears both transcript pairs, stops recording, disconnects and
                    // clears isStart, so reopening starts a new session with a new START.
                    iv_close.setOnClickListener(v -> {
                        EasyFloat.dismiss("mac");
                        textingSrc = "";
                        textSrc = "";
                        textingDst = "";
                        textDst = "";
                        stopRecording();
                        webSocketManager.disConnect();
                        isStart = false;
                    });
                    tv_src_language = view.findViewById(R.id.tv_src_language);
                    tv_dst_language = view.findViewById(R.id.tv_dst_language);
                    tv_src_language.setText(Constant.SCREEN_LANGUAGE_SRC_TXT);
                    tv_dst_language.setText(Constant.SCREEN_LANGUAGE_DST_TXT);
                    tv_src = view.findViewById(R.id.tv_src);
                    tv_dst = view.findViewById(R.id.tv_dst);
                    ImageView iv_smail = view.findViewById(R.id.iv_smail);
                    ImageView iv_mid = view.findViewById(R.id.iv_mid);
                    ImageView iv_big = view.findViewById(R.id.iv_big);
                    ImageView iv_copy_src = view.findViewById(R.id.iv_copy_src);
                    ImageView iv_copy_dst = view.findViewById(R.id.iv_copy_dst);
                    LinearLayout ll_mic = view.findViewById(R.id.ll_mic);
                    LinearLayout ll_item = view.findViewById(R.id.ll_item);
                    // This local height hides the crop field and is the current activity's screen
                    // height. On a 2400 px screen the sizes are 1200, 1600 and 1920. The division
                    // comes first, so 2000 gives 666 x 2 = 1332 for the middle size.
                    int height = Utils.getScreenHeight(AppManager.getAppManager().currentActivity());
                    ViewGroup.LayoutParams layoutParams = ll_item.getLayoutParams();
                    iv_smail.setOnClickListener(v -> {
                        layoutParams.height = height / 2;
                        ll_item.setLayoutParams(layoutParams);
                    });
                    iv_mid.setOnClickListener(v -> {
                        layoutParams.height = (height / 3) * 2;
                        ll_item.setLayoutParams(layoutParams);
                    });
                    iv_big.setOnClickListener(v -> {
                        layoutParams.height = (height / 5) * 4;
                        ll_item.setLayoutParams(layoutParams);
                    });
                    iv_copy_src.setOnClickListener(v -> {
                        KeyboardUtils.copyContentToClipboard(tv_src.getText().toString(), context);
                    });
                    iv_copy_dst.setOnClickListener(v -> {
                        KeyboardUtils.copyContentToClipboard(tv_dst.getText().toString(), context);
                    });
                    // Press and hold: down starts the loop (first press only) and unpauses
                    // streaming, and up pauses it but leaves the recorder running. Returning true
                    // keeps the up event coming to this listener.
                    ll_mic.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    startRecording();
                                    isStop = false;
                                    micAnimDialog.show();
                                    KLog.e("ACTION_DOWN");
                                    break;
                                case MotionEvent.ACTION_UP:
                                    isStop = true;
                                    micAnimDialog.dismiss();
                                    KLog.e("ACTION_UP");
                                    break;
                            }
                            return true;
                        }
                    });
                })
                .setShowPattern(ShowPattern.ALL_TIME)
                .setGravity(Gravity.END | Gravity.BOTTOM, 0, 0)
                .show();
    }

    /**
     * Sends a CONFIG with the current language pair when a socket exists, then refreshes the
     * labels if the mic window has been built. The label references remain set after that window
     * is closed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MainScreenEvent event) {
        if (event == null) {
            return;
        }
        if (webSocketManager != null) {
            webSocketManager.send(GsonUtil.BeanToJson(new FaceLanguageBean("CONFIG", Constant.SCREEN_LANGUAGE_SRC, Constant.SCREEN_LANGUAGE_DST)));
        }
        if (event == null || tv_src_language == null || tv_dst_language == null) {
            return;
        }
        tv_src_language.setText(Constant.SCREEN_LANGUAGE_SRC_TXT);
        tv_dst_language.setText(Constant.SCREEN_LANGUAGE_DST_TXT);
    }


    private void testEasyFloat() {
    }
}
