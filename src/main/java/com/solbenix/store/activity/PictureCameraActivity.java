/*
 * Runs a full-screen photo translation camera. The user shoots with CustomCameraView, the picture
 * at the returned path is Base64-encoded, and it is sent with the source and target language codes
 * to PictureCameraPresenter. responsePhotoTrans then lays the translated image over the preview.
 * Language choices arrive as SelectLanguageEvent messages on the main thread and update both the
 * stored codes and the labels on the camera view. The activity also relays permission results,
 * activity results, back presses and configuration changes to the camera view and
 * CustomCameraConfig, and it tears the camera down in onDestroy.
 */
package com.solbenix.store.activity;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.classic.common.MultipleStatusView;
import com.luck.lib.camerax.CustomCameraConfig;
import com.luck.lib.camerax.listener.CameraListener;
import com.luck.lib.camerax.listener.ClickListener;
import com.luck.lib.camerax.listener.IObtainCameraView;
import com.luck.lib.camerax.listener.ImageCallbackListener;
import com.luck.lib.camerax.permissions.PermissionChecker;
import com.luck.lib.camerax.permissions.PermissionResultCallback;
import com.luck.lib.camerax.utils.SimpleXSpUtils;
import com.solbenix.store.R;
import com.solbenix.store.base.BindEventBus;
import com.solbenix.store.base.XActivity;
import com.solbenix.store.bean.PhotoTransBean;
import com.solbenix.store.event.SelectLanguageEvent;
import com.solbenix.store.listener.OnReTakeListener;
import com.solbenix.store.listener.OnTakePhotoPathListener;
import com.solbenix.store.presenter.PictureCameraPresenter;
import com.solbenix.store.utils.Base64Util;
import com.solbenix.store.utils.CacheHelper;
import com.solbenix.store.view.CustomCameraView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 拍照
 */
@BindEventBus
public class PictureCameraActivity extends XActivity<PictureCameraPresenter> implements IObtainCameraView {
    @BindView(R.id.img_bg)
    ImageView mImgBg;
    @BindView(R.id.ccv_view)
    CustomCameraView mCcvView;
    @BindView(R.id.fl_view)
    FrameLayout mFlView;
    /**
     * One-shot callback for the next onRequestPermissionsResult; it is cleared once used.
     */
    private PermissionResultCallback mPermissionResultCallback;

    /**
     * When true, a key press removes the overlay in mFlView and returns to retake mode instead of
     * leaving.
     */
    private boolean isHaveView;

    /**
     * Language codes sent with each photo. target starts as the cached system language and source
     * as automatic detection, until a SelectLanguageEvent changes them.
     */
    private String target = CacheHelper.getInstance().getSysLanguage();
    private String source = "auto_detect";

    @Override
    public int getLayoutId() {
        return R.layout.activity_picture_camera;
    }

    @Override
    public PictureCameraPresenter newP() {
        return new PictureCameraPresenter();
    }

    @Override
    public void initData(Bundle bundle) {
        initView();
    }

    private void initView() {
        // A retake clears any overlay, resets isHaveView and hides the background image.
        mCcvView.setOnReTakeListener(new OnReTakeListener() {
            @Override
            public void onReTakeListener() {
                mFlView.removeAllViews();
                isHaveView = false;
                mImgBg.setVisibility(View.GONE);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SelectLanguageEvent event) {
        // Events without a bean, or arriving once the camera view is cleared, are ignored.
        // isSource picks which side changes: the language code is kept for the request, and the
        // display name goes to the view.
        if (event != null && mCcvView != null && event.getBean() != null) {
            if (event.isSource()) {
                source = event.getBean().getLanguage();
                mCcvView.setSourceLanguage(event.getBean().getName());
            } else {
                target = event.getBean().getLanguage();
                mCcvView.setTargetLanguage(event.getBean().getName());
            }
        }
    }

    /**
     * 响应体
     *
     * @param data
     */
    public void responsePhotoTrans(PhotoTransBean data) {
        // Retake mode is switched off, the returned Base64 image covers the preview, and the full
        // result is handed to the camera view.
        mCcvView.setReTakePhoto(false);
        mCcvView.setCoverPreview(data.getImageBase64());
        mCcvView.setPhotoData(data);
    }

    public void errorView() {
        // On a failed request the no-argument overload is used, so no translated image is given.
        mCcvView.setCoverPreview();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //设置全屏且能被刘海屏区域遮挡
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //设置沉浸式状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //设置沉浸式导航栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // From Android P onward, the layout is extended into the display cutout on the short
        // edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //延伸显示区域到刘海屏区域
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        //添加该标志位 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);

        // The camera config is read from the launching Intent in a posted task, so it runs on the
        // UI thread after the current setup finishes.
        mCcvView.post(new Runnable() {
            @Override
            public void run() {
                mCcvView.setCameraConfig(getIntent());
            }
        });
        mCcvView.setImageCallbackListener(new ImageCallbackListener() {
            @Override
            public void onLoadImage(String url, ImageView imageView) {
                // Images load only when a global image engine has been set in CustomCameraConfig;
                // otherwise the ImageView is left untouched.
                if (CustomCameraConfig.imageEngine != null) {
                    CustomCameraConfig.imageEngine.loadImage(imageView.getContext(), url, imageView);
                }
            }
        });
        mCcvView.setCameraListener(new CameraListener() {
            @Override
            public void onPictureSuccess(@NonNull String file) {
                //拍照按钮回调
                handleCameraSuccess();
            }

            @Override
            public void onRecordSuccess(@NonNull String file) {
                //视频录制成功按钮回调
                handleCameraSuccess();
            }

            @Override
            public void onError(int videoCaptureError, @NonNull String message, @Nullable Throwable cause) {
                // Camera errors are only shown as a long toast, and the activity stays open.
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
            }
        });
        mCcvView.setOnCancelClickListener(new ClickListener() {
            @Override
            public void onClick() {
                //取消按钮回调
                handleCameraCancel();
            }
        });

        mCcvView.setPhotoPathListener(new OnTakePhotoPathListener() {
            @Override
            public void onTakePhotoPathListener(String path) {
                mImgBg.setVisibility(View.GONE);
                // The photo file is Base64-encoded on the calling thread and sent in the order
                // target, image, source.
                String base64Image = Base64Util.imageToBase64(path);
                getP().requestPhotoTrans(target, base64Image, source);
            }
        });

    }

    private void handleCameraSuccess() {
        Uri uri = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Intent resultIntent = new Intent().putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The activity's own launch Intent is returned as the result data. Leaving goes through
        // onBackPressed, so the global camera config is destroyed.
        setResult(RESULT_OK, getIntent());
        onBackPressed();
    }

    private void handleCameraCancel() {
        // Cancel reports RESULT_CANCELED with no data and leaves by the same route.
        setResult(RESULT_CANCELED);
        onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first cancels pending media on the camera view. Then, for any key, if an overlay is
        // showing, the press is consumed and retake mode is restored instead of the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mCcvView.onCancelMedia();
        }
        if (isHaveView) {
            mFlView.removeAllViews();
            mCcvView.setReTakePhoto(true);
            isHaveView = false;
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mCcvView.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // The static camera config is destroyed on every exit that passes through here, including
        // success and cancel. On Android Q only, the activity finishes via finishAfterTransition
        // instead of the default back handling.
        CustomCameraConfig.destroy();
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            finishAfterTransition();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any permission explanation shown through the config listener is dismissed before the
        // result is examined.
        if (CustomCameraConfig.explainListener != null) {
            CustomCameraConfig.explainListener.onDismiss(mCcvView);
        }
        // After request 1102 the camera permission is checked again. If granted, the camera use
        // cases are built; otherwise a flag keyed by the permission name is stored with
        // SimpleXSpUtils and the screen closes as cancelled.
        if (requestCode == PermissionChecker.PERMISSION_SETTING_CODE) {
            if (PermissionChecker.checkSelfPermission(this, new String[]{Manifest.permission.CAMERA})) {
                mCcvView.buildUseCameraCases();
            } else {
                SimpleXSpUtils.putBoolean(this, Manifest.permission.CAMERA, true);
                handleCameraCancel();
            }
        } else if (requestCode == PermissionChecker.PERMISSION_RECORD_AUDIO_SETTING_CODE) {
            // After request 1103 only a missing audio permission matters: it is flagged the same
            // way and a toast is shown, but the activity stays open.
            if (!PermissionChecker.checkSelfPermission(this, new String[]{Manifest.permission.RECORD_AUDIO})) {
                SimpleXSpUtils.putBoolean(this, Manifest.permission.RECORD_AUDIO, true);
                Toast.makeText(getApplicationContext(), "Missing recording permission", Toast.LENGTH_LONG).show();
            }
        }
    }

    public void setPermissionsResultAction(PermissionResultCallback resultCallback) {
        mPermissionResultCallback = resultCallback;
    }

    @Override
    protected void onDestroy() {
        mCcvView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mPermissionResultCallback != null) {
            PermissionChecker.getInstance().onRequestPermissionsResult(grantResults, mPermissionResultCallback);
            // The callback is nulled after dispatch, so a later permissions result cannot reach a
            // stale callback.
            mPermissionResultCallback = null;
        }
    }

    @Override
    public MultipleStatusView findMultipleStatusView() {
        // This screen provides no status view, so callers of findMultipleStatusView get null.
        return null;
    }

    @Override
    public ViewGroup getCustomCameraView() {
        // Exposes the camera view through IObtainCameraView.
        return mCcvView;
    }
}
