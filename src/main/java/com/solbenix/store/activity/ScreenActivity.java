/*
 * Settings screen for live screen translation: it shows and edits the floating-ball, mask and auto
 * switches, the auto interval and the source and target languages, all held in static Constant
 * fields that other screens read. Language picks go through SelectLanguageActivity and return as a
 * SelectLanguageEvent, which updates Constant and the labels and then broadcasts a
 * MainScreenEvent. Turning the ball on needs the overlay permission and then screen-capture
 * consent requested with code 1001. onActivityResult turns the granted projection into a virtual
 * display mirrored into an ImageReader handed to Utils, and posts an EasyFloatEvent.
 */
package com.solbenix.store.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.classic.common.MultipleStatusView;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.permission.PermissionUtils;
import com.solbenix.store.R;
import com.solbenix.store.base.BindEventBus;
import com.solbenix.store.base.XActivity;
import com.solbenix.store.constant.Constant;
import com.solbenix.store.dialog.DialogUtils;
import com.solbenix.store.event.EasyFloatEvent;
import com.solbenix.store.event.MainScreenEvent;
import com.solbenix.store.event.SelectLanguageEvent;
import com.solbenix.store.listener.OnDialogStringListener;
import com.solbenix.store.presenter.DemoPresenter;
import com.solbenix.store.utils.CacheHelper;
import com.solbenix.store.utils.FastClickHelper;
import com.solbenix.store.utils.KLog;
import com.solbenix.store.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**屏幕实时翻译*/
@BindEventBus
public class ScreenActivity extends XActivity<DemoPresenter>
    implements SwipeRefreshLayout.OnRefreshListener {

  @BindView(R.id.iv_back)
  ImageView mIvBack;
  @BindView(R.id.ll_source)
  LinearLayout mLlSource;
  @BindView(R.id.ll_target)
  LinearLayout mLlTarget;
  @BindView(R.id.rl_select)
  RelativeLayout mRlSelect;
  @BindView(R.id.iv_ball)
  ImageView mIvBall;
  @BindView(R.id.iv_mask)
  ImageView mIvMask;
  @BindView(R.id.iv_auto)
  ImageView mIvAuto;
  @BindView(R.id.tv_progress)
  TextView mTvProgress;
  @BindView(R.id.sb_view)
  SeekBar mSbView;
  @BindView(R.id.tv_src)
  TextView mTvSrc;
  @BindView(R.id.tv_dst)
  TextView mTvDst;

  private boolean isScreen;
  /**
   * The running screen capture, kept past this screen for the ball; turning the ball off or a new
   * grant stops it.
   */
  private static MediaProjection mMediaProjection;
  private static VirtualDisplay mVirtualDisplay;

  @Override
  public DemoPresenter newP() {
    return new DemoPresenter();
  }


  @Override
  public int getLayoutId() {
    return R.layout.activity_screen;
  }


  @Override
  public void initData(Bundle savedInstanceState) {

    // Switch icons come from the current static flags, so the screen shows choices made on an
    // earlier visit rather than defaults.
    mIvBall.setImageResource(Constant.IS_BALL ? R.mipmap.icon_btn_open : R.mipmap.icon_btn_close);
    mIvMask.setImageResource(Constant.IS_MASK ? R.mipmap.icon_btn_open : R.mipmap.icon_btn_close);
    mIvAuto.setImageResource(Constant.IS_AUTO ? R.mipmap.icon_btn_open : R.mipmap.icon_btn_close);
    // The seek listener is attached only later in initListener, so this initial setProgress does
    // not write back into AUTO_TIME.
    mSbView.setProgress(Constant.AUTO_TIME);
    mTvProgress.setText(Constant.AUTO_TIME + getString(R.string.m));
    initView();
    initListener();
    requestApi();
  }

  private void initView() {
    // An empty saved source name shows the zdjc string instead; nothing is written back, so
    // SCREEN_LANGUAGE_SRC_TXT stays empty.
    if (TextUtils.isEmpty(Constant.SCREEN_LANGUAGE_SRC_TXT)) {
      mTvSrc.setText(getString(R.string.zdjc));
    } else {
      mTvSrc.setText(Constant.SCREEN_LANGUAGE_SRC_TXT);
    }
    if (TextUtils.isEmpty(Constant.SCREEN_LANGUAGE_DST_TXT)) {
      // Unlike the source, an empty target is filled from the system language (name and code, as
      // the code was read before a first run chose it) and stored, so later visits reuse it.
      Constant.SCREEN_LANGUAGE_DST_TXT = CacheHelper.getInstance().getSysLanguageString(context);
      Constant.SCREEN_LANGUAGE_DST = CacheHelper.getInstance().getSysLanguage();
    }
    mTvDst.setText(Constant.SCREEN_LANGUAGE_DST_TXT);
  }

  private void initListener() {

    mSbView.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Every drag step writes straight into AUTO_TIME, so there is no separate save; dragging
        // to 5 shows 5 followed by 秒 and sets AUTO_TIME to 5.
        mTvProgress.setText(progress + "秒");
        Constant.AUTO_TIME = progress;
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {

      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {

      }
    });
  }

  @OnClick({R.id.iv_back, R.id.ll_source, R.id.ll_target, R.id.iv_ball, R.id.iv_mask, R.id.iv_auto})
  public void onViewClicked(View view) {
    // Clicks are dropped whenever FastClickHelper.isClickAllowed returns false, on top of the
    // debouncing listener that dispatches here.
    if (!FastClickHelper.isClickAllowed()) {
      return;
    }
    switch (view.getId()) {
      case R.id.iv_back:
        finish();
        break;
      case R.id.ll_source:
        SelectLanguageActivity.startActivity(context, true);
        break;
      case R.id.ll_target:
        SelectLanguageActivity.startActivity(context, false);
        break;
      case R.id.iv_ball:
        showDialog();
        break;
      case R.id.iv_mask:
        // The icon is picked from the negated flag before the flag flips, so it shows the new
        // state: with IS_MASK false, the open icon is set and IS_MASK becomes true.
        mIvMask.setImageResource(!Constant.IS_MASK ? R.mipmap.icon_btn_open : R.mipmap.icon_btn_close);
        Constant.IS_MASK = !Constant.IS_MASK;
        break;
      case R.id.iv_auto:
        mIvAuto.setImageResource(!Constant.IS_AUTO ? R.mipmap.icon_btn_open : R.mipmap.icon_btn_close);
        Constant.IS_AUTO = !Constant.IS_AUTO;
        break;
      default:
        break;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(SelectLanguageEvent event) {
    // Returns quietly if the event, its bean or either label is missing, so an event arriving
    // after the views were unbound does nothing.
    if (event == null) {
      return;
    }
    if (mTvSrc == null) {
      return;
    }
    if (event.getBean() == null) {
      return;
    }
    if (mTvDst == null) {
      return;
    }
    // isSource picks which pair of Constant fields receives the language code and display name;
    // the other pair is left as it was.
    if (event.isSource()) {
      Constant.SCREEN_LANGUAGE_SRC = event.getBean().getLanguage();
      Constant.SCREEN_LANGUAGE_SRC_TXT = event.getBean().getName();
      mTvSrc.setText(event.getBean().getName());
    } else {
      Constant.SCREEN_LANGUAGE_DST = event.getBean().getLanguage();
      mTvDst.setText(event.getBean().getName());
      Constant.SCREEN_LANGUAGE_DST_TXT = event.getBean().getName();
    }
    // Posted only after Constant is updated, so subscribers reading the language fields see the
    // new choice.
    EventBus.getDefault().post(new MainScreenEvent());
  }

  /**
   * Assigned in showDialog only on Android M or newer and read again in onActivityResult; on older
   * versions it stays null.
   */
  private MediaProjectionManager mProjectionManager;

  public static void startActivity(Context context) {
    Intent intent = new Intent(context, ScreenActivity.class);
    context.startActivity(intent);
  }

  private void requestApi() {
  }

  @Override
  public MultipleStatusView findMultipleStatusView() {
    return null;
  }

  public void showErrorView(String errorMessage, boolean toastFlag) {

  }

  @Override
  public void onRefresh() {
    requestApi();
  }

  //重新加载
  public void onReLoad() {
    requestApi();
  }

  private void showDialog() {
    // When the ball is on, a click turns it off, dismisses the float tagged ball and the auto
    // window that would repeat, and stops the capture, without any prompt.
    if (Constant.IS_BALL) {
      Constant.IS_BALL = false;
      mIvBall.setImageResource(R.mipmap.icon_btn_close);
      EasyFloat.dismiss("ball");
      EasyFloat.dismiss("auto");
      stopCapture();
    } else {
      // Without overlay permission no capture is requested; the dialog's confirm sends the user to
      // the permission settings and cancel does nothing.
      if (PermissionUtils.checkPermission(context)) {
        // ask the user for permission to capture the screen
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          mProjectionManager = (MediaProjectionManager) getSystemService(
              Context.MEDIA_PROJECTION_SERVICE);
        }
        // Below M the manager stays null, so nothing is started and the ball icon stays off.
        if (mProjectionManager != null) {
          Intent intent = mProjectionManager.createScreenCaptureIntent();
          // Request code 1001 is the one onActivityResult checks; the ball icon turns on only
          // after consent comes back.
          startActivityForResult(intent, 1001);
        }
      } else {
        DialogUtils.insertDialog().dialogCenterComm(context, getString(R.string.xfcqx),
            getString(R.string.qsdkq), getString(R.string.qkq), getString(R.string.qx), true,
            new OnDialogStringListener() {
              @Override
              public void onSure(String data) {
                Utils.jumpToPermission(context);
              }

              @Override
              public void onCancel() {

              }
            });
      }
    }
  }


  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only RESULT_OK with code 1001 acts; a cancel is just logged and leaves the ball off.
    if (resultCode == RESULT_OK) {
      if (requestCode == 1001) {
        EventBus.getDefault().post(new EasyFloatEvent());
        mIvBall.setImageResource(R.mipmap.icon_btn_open);
        // mProjectionManager is non-null here because the capture intent is only started after it
        // was obtained. A capture from an earlier grant stops first.
        stopCapture();
        mMediaProjection = mProjectionManager.getMediaProjection(resultCode, data);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        int dpi = metrics.densityDpi;
        // The reader matches the real screen size and density in RGBA_8888 and holds one image;
        // for a 1080 by 2340 display at 440 dpi the virtual display below uses exactly those
        // values.
        ImageReader imageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 1);
        // The virtual display renders the screen into the reader's surface; no callback or handler
        // is passed to it. Android 14 refuses the display unless the projection has a callback.
        mMediaProjection.registerCallback(new MediaProjection.Callback() { }, null);
        mVirtualDisplay = mMediaProjection
            .createVirtualDisplay("Screen", width, height, dpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC,
                imageReader.getSurface(), null, null);
        // The projection and virtual display stay here until stopCapture; only the reader is
        // passed on to Utils.
        Utils.setImageReader(context, imageReader);
      }
    } else if (resultCode == RESULT_CANCELED) {
      KLog.e("用户取消");
    }
  }

  /** Releases the virtual display and stops the projection of the running capture, if any. */
  private static void stopCapture() {
    if (mVirtualDisplay != null) {
      mVirtualDisplay.release();
      mVirtualDisplay = null;
    }
    if (mMediaProjection != null) {
      mMediaProjection.stop();
      mMediaProjection = null;
    }
  }
}
