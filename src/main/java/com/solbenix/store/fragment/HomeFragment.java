/*
 * Runs the home screen: it loads an activity list through FragmentHomePresenter, shows it as a
 * clickable image banner, and starts message, camera, face-to-face, screen and same-tone screens
 * from five tiles. Loading, content and error states go through the MultipleStatusView, while
 * pull-to-refresh and onReLoad repeat the same presenter request. The camera tile opens
 * PictureSelector with an interceptor that configures SimpleCameraX and writes into an
 * app-specific Sandbox folder. When a camera or microphone permission is refused, it shows a
 * dialog that leads to settings.
 */
package com.solbenix.store.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.classic.common.MultipleStatusView;
import com.luck.lib.camerax.CameraImageEngine;
import com.luck.lib.camerax.listener.OnSimpleXPermissionDeniedListener;
import com.luck.lib.camerax.permissions.SimpleXPermissionUtil;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.dialog.RemindDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnCameraInterceptListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.solbenix.store.R;
import com.solbenix.store.activity.FaceToFaceActivity;
import com.solbenix.store.activity.MessageActivity;
import com.solbenix.store.activity.SameToneActivity;
import com.solbenix.store.activity.ScreenActivity;
import com.solbenix.store.activity.WebActivity;
import com.solbenix.store.base.XFragment;
import com.solbenix.store.bean.ActivityListBean;
import com.solbenix.store.presenter.FragmentHomePresenter;
import com.solbenix.store.utils.CacheHelper;
import com.solbenix.store.utils.FastClickHelper;
import com.solbenix.store.utils.GsonUtil;
import com.solbenix.store.view.ImageFileCompressEngine;
import com.solbenix.store.utils.KLog;
import com.solbenix.store.utils.ToastUtils;
import com.solbenix.store.view.MeSandboxFileEngine;
import com.solbenix.store.view.SimpleCameraX;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends XFragment<FragmentHomePresenter> implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.msv_view)
    MultipleStatusView mMsvView;
    @BindView(R.id.srl_view)
    SwipeRefreshLayout mSrlView;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.fl_message)
    FrameLayout mFlMessage;
    @BindView(R.id.ll_camera)
    LinearLayout mLlCamera;
    @BindView(R.id.ll_face)
    LinearLayout mLlFace;
    @BindView(R.id.ll_screen)
    LinearLayout mLlScreen;
    @BindView(R.id.ll_same)
    LinearLayout mLlSame;

    public HomeFragment() {
    }

    /**
     * Needs no arguments; the public no-arg constructor above is what lets the framework recreate
     * the fragment.
     */
    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public FragmentHomePresenter newP() {
        return new FragmentHomePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Listeners are attached before the request, so a swipe during the first load already reaches
     * onRefresh. showLoading covers the screen until responseActivityList or showErrorView
     * replaces it.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
        initListener();
        mMsvView.showLoading();
        requestApi();
    }

    private void initView() {

    }

    /**
     * Sets a new adapter on each call, so a refresh replaces the previous list rather than adding
     * to it.
     */
    private void initBanner(List<ActivityListBean> bean) {
        mBanner.setAdapter(new BannerImageAdapter<ActivityListBean>(bean) {
            @Override
            public void onBindView(BannerImageHolder holder, ActivityListBean data, int position, int size) {
                // Loads the image URL of the item at position and rounds its corners with a
                // 30-pixel radius.
                Glide.with(holder.itemView)
                        .load(bean.get(position).getActivityImageUrl())
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                        .into(holder.imageView);
                // The listener is reset on every bind, so a recycled holder opens the web page of
                // the item it currently shows.
                holder.imageView.setOnClickListener(view -> WebActivity.startActivity(HomeFragment.this.context, bean.get(position).getActivityWebUrl(), ""));
            }
        }).addBannerLifecycleObserver(this)
                .setIndicator(new CircleIndicator(getActivity()))
                .setIndicatorSelectedColorRes(R.color.white)
                .setIndicatorNormalColorRes(R.color.color_EBEDF0);
    }

    @OnClick({R.id.fl_message, R.id.ll_camera, R.id.ll_face, R.id.ll_screen, R.id.ll_same})
    public void onViewClicked(View view) {
        // Returns at once unless FastClickHelper.isClickAllowed() is true, so every tile passes this
        // check before any login or permission step.
        if (!FastClickHelper.isClickAllowed()) return;

        switch (view.getId()) {
            case R.id.fl_message:
                // The message and camera tiles need only the login check; no runtime permission is
                // requested for them.
                if (CacheHelper.getIsLoginToActivity(context)) {
                    MessageActivity.startActivity(context);
                }
                break;
            case R.id.ll_camera:
                if (CacheHelper.getIsLoginToActivity(context)) {
                    jumpCameraPhoto();
                }
                break;
            case R.id.ll_face:
                // RxPermissions emits one combined result that is true only when all requested
                // permissions are granted. The login check runs after that, so a refused
                // permission shows the qsdkq toast without reaching it.
                new RxPermissions(this).request(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS).subscribe(granted -> {
                    if (granted) {
                        if (CacheHelper.getIsLoginToActivity(context)) {
                            FaceToFaceActivity.startActivity(context);
                        }
                    } else {
                        ToastUtils.showLongToast(getString(R.string.qsdkq));
                    }
                });
                break;
            case R.id.ll_screen:
                // Same flow as the face tile, with the same two audio permissions followed by the
                // login check before ScreenActivity.
                new RxPermissions(this).request(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS).subscribe(granted -> {
                    if (granted) {
                        if (CacheHelper.getIsLoginToActivity(context)) {
                            ScreenActivity.startActivity(context);
                        }
                    } else {
                        ToastUtils.showLongToast(getString(R.string.qsdkq));
                    }
                });
                break;
            case R.id.ll_same:
                // Adds both storage permissions to the audio pair, so all four must be granted
                // before SameToneActivity can open.
                new RxPermissions(this).request(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
                    if (granted) {
                        if (CacheHelper.getIsLoginToActivity(context)) {
                            SameToneActivity.startActivity(context);
                        }
                    } else {
                        ToastUtils.showLongToast(getString(R.string.qsdkq));
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Shared by the first load, swipe refresh and onReLoad, so all three make the same presenter
     * call.
     */
    private void requestApi() {
        getP().requestActivityList();
    }

    private void initListener() {
        mSrlView.setOnRefreshListener(this);
    }

    @Override
    public MultipleStatusView findMultipleStatusView() {
        return mMsvView;
    }

    /**
     * Does not call showLoading, because the swipe spinner already shows progress and the current
     * banner stays visible.
     */
    @Override
    public void onRefresh() {
        requestApi();
    }

    /**
     * Unlike onRefresh, this puts the full-screen loading state back before requesting, as
     * initData does.
     */
    public void onReLoad() {
        mMsvView.showLoading();
        requestApi();
    }

    /**
     * Stops the swipe spinner before switching to the error state, so neither indicator is left
     * running.
     */
    public void showErrorView() {
        showRefreshView(false);
        mMsvView.showError();
    }

    public void showRefreshView(Boolean show) {
        if (mSrlView == null) return;

        // Posting defers setRefreshing to the view's queue. The second null check covers unbind
        // clearing the field in between, and show must be non-null because setRefreshing takes a
        // primitive boolean.
        mSrlView.post(() -> {
            if (mSrlView == null) return;

            mSrlView.setRefreshing(show);
        });
    }

    /**
     * Ends both the swipe state and the full-screen loading state, then rebuilds the banner from
     * the new list.
     */
    public void responseActivityList(List<ActivityListBean> bean) {
        showRefreshView(false);
        mMsvView.showContent();
        initBanner(bean);
    }

    /**
     * Opens the camera for images only, with the custom interceptor, compression engine and
     * sandbox engine attached. onResult only logs the returned media as JSON, and onCancel does
     * nothing.
     */
    public void jumpCameraPhoto() {
        PictureSelector.create(context)
                .openCamera(SelectMimeType.ofImage())
                .setCameraInterceptListener(new MeOnCameraInterceptListener())
                .setCompressEngine(new ImageFileCompressEngine())
                .setSandboxFileEngine(new MeSandboxFileEngine())
                .forResultActivity(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        KLog.e(GsonUtil.BeanToJson(result));
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * 获取自定义数据沙盒拍照输出目录
     */
    private String getSandboxCameraOutputPath() {
        // Builds a Sandbox folder inside the app's external files directory, creating it and any
        // missing parents on first use.
        File externalFilesDir = getContext().getExternalFilesDir("");
        File customFile = new File(externalFilesDir.getAbsolutePath(), "Sandbox");
        if (!customFile.exists()) {
            customFile.mkdirs();
        }
        // The trailing separator lets callers append a file name directly; for example, a root of
        // /x/files yields /x/files/Sandbox/.
        return customFile.getAbsolutePath() + File.separator;
    }

    private OnSimpleXPermissionDeniedListener getSimpleXPermissionDeniedListener() {
        return new MeOnSimpleXPermissionDeniedListener();
    }

    /**
     * Static because it uses only the context passed to onDenied and keeps no reference to the
     * fragment.
     */
    private static class MeOnSimpleXPermissionDeniedListener implements OnSimpleXPermissionDeniedListener {

        @Override
        public void onDenied(Context context, String permission, int requestCode) {
            // Uses the microphone message when the refused permission is RECORD_AUDIO and the
            // camera message for any other permission.
            RemindDialog dialog = RemindDialog.buildDialog(context,
                    TextUtils.equals(permission, Manifest.permission.RECORD_AUDIO) ? "缺少麦克风权限\n可能会导致录视频无法采集声音" : "缺少相机权限\n可能会导致不能使用摄像头功能");
            dialog.setButtonText("去设置");
            dialog.setButtonTextColor(0xFF7D7DFF);
            dialog.setContentTextColor(0xFF333333);
            dialog.setOnDialogClickListener(new RemindDialog.OnDialogClickListener() {
                @Override
                public void onClick(View v) {
                    // context must be an Activity, or the cast throws. requestCode is handed on
                    // with the settings request, and the dialog closes after that.
                    SimpleXPermissionUtil.goIntentSetting((Activity) context, requestCode);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Non-static because it calls the fragment's getSandboxCameraOutputPath and
     * getSimpleXPermissionDeniedListener.
     */
    private class MeOnCameraInterceptListener implements OnCameraInterceptListener {

        @Override
        public void openCamera(Fragment fragment, int cameraMode, int requestCode) {
            SimpleCameraX camera = SimpleCameraX.of();
            camera.isAutoRotation(false);
            camera.setCameraMode(cameraMode);
            // Video is set to 25 frames per second and a bit rate of 3 * 1024 * 1024 = 3145728.
            camera.setVideoFrameRate(25);
            camera.setVideoBitRate(3 * 1024 * 1024);
            camera.isDisplayRecordChangeTime(true);
            camera.isManualFocusCameraPreview(true);
            camera.isZoomCameraPreview(true);
            // Each open recomputes the Sandbox path, which also recreates the folder if it was
            // removed.
            camera.setOutputPathDir(getSandboxCameraOutputPath());
            camera.setPermissionDeniedListener(getSimpleXPermissionDeniedListener());
            camera.setImageEngine(new CameraImageEngine() {
                @Override
                public void loadImage(Context context, String url, ImageView imageView) {
                    Glide.with(context).load(url).into(imageView);
                }
            });
            // Passes the original fragment and requestCode through, so the capture starts for the
            // same request PictureSelector made.
            camera.start(fragment.requireActivity(), fragment, requestCode);
        }
    }
}
