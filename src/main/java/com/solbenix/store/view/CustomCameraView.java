/*
 * The photo-translation camera that PictureCameraActivity builds and drives. setCameraConfig reads
 * the options SimpleCameraX put in the launching Intent and asks for the camera permission through
 * PictureCameraActivity's permission hook; buildUseCameraCases binds a Preview and an ImageCapture
 * to the activity through ProcessCameraProvider. A shot is saved in the configured folder, covers
 * the preview and goes to OnTakePhotoPathListener; the translated image then covers the preview
 * until the take button, now a retake, clears it. The language labels open SelectLanguageActivity
 * in camera mode, and the text button opens CameraSumUpActivity with the last result.
 */
package com.solbenix.store.view;

import static com.luck.lib.camerax.SimpleCameraX.EXTRA_MANUAL_FOCUS;
import static com.luck.lib.camerax.SimpleCameraX.EXTRA_OUTPUT_PATH_DIR;
import static com.luck.lib.camerax.SimpleCameraX.EXTRA_ZOOM_PREVIEW;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.core.ZoomState;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.common.util.concurrent.ListenableFuture;
import com.luck.lib.camerax.CustomCameraConfig;
import com.luck.lib.camerax.listener.CameraListener;
import com.luck.lib.camerax.listener.ClickListener;
import com.luck.lib.camerax.listener.ImageCallbackListener;
import com.luck.lib.camerax.permissions.PermissionChecker;
import com.luck.lib.camerax.permissions.PermissionResultCallback;
import com.luck.lib.camerax.permissions.SimpleXPermissionUtil;
import com.solbenix.store.R;
import com.solbenix.store.activity.CameraSumUpActivity;
import com.solbenix.store.activity.PictureCameraActivity;
import com.solbenix.store.activity.SelectLanguageActivity;
import com.solbenix.store.bean.PhotoTransBean;
import com.solbenix.store.listener.OnReTakeListener;
import com.solbenix.store.listener.OnTakePhotoPathListener;
import com.solbenix.store.utils.Base64Util;
import com.solbenix.store.utils.CacheHelper;

import java.io.File;

public class CustomCameraView extends FrameLayout {
    private final PreviewView mPreviewView;
    private final ImageView mIvCover;
    private final TextView mTvSource;
    private final TextView mTvTarget;
    private final TextView mTvText;

    private String outPutCameraDir;
    private boolean isManualFocus;
    private boolean isZoomPreview;

    private ProcessCameraProvider mCameraProvider;
    private ImageCapture mImageCapture;
    private Camera mCamera;

    private CameraListener mCameraListener;
    private ClickListener mOnCancelClickListener;
    private ImageCallbackListener mImageCallbackListener;
    private OnTakePhotoPathListener mPhotoPathListener;
    private OnReTakeListener mOnReTakeListener;

    /**
     * True while a photo or its translation covers the preview; the take button then retakes.
     */
    private boolean isCovered;
    private PhotoTransBean mData;

    public CustomCameraView(Context context) {
        this(context, null);
    }

    public CustomCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_custom_camera, this);
        mPreviewView = findViewById(R.id.pv_preview);
        mIvCover = findViewById(R.id.iv_cover);
        mTvSource = findViewById(R.id.tv_source);
        mTvTarget = findViewById(R.id.tv_target);
        mTvText = findViewById(R.id.tv_text);
        // The target starts as the app language, which PictureCameraActivity also sends first.
        mTvTarget.setText(CacheHelper.getInstance().getSysLanguageString(context));
        findViewById(R.id.tv_close).setOnClickListener(v -> {
            if (mOnCancelClickListener != null) mOnCancelClickListener.onClick();
        });
        // Camera mode ("from" true) lists the OCR languages; the pick comes back as a
        // SelectLanguageEvent to PictureCameraActivity.
        mTvSource.setOnClickListener(v -> SelectLanguageActivity.startActivity(context, true, true));
        mTvTarget.setOnClickListener(v -> SelectLanguageActivity.startActivity(context, false, true));
        findViewById(R.id.tv_take).setOnClickListener(v -> {
            if (!isCovered) {
                takePicture();
                return;
            }
            setReTakePhoto(true);
            if (mOnReTakeListener != null) mOnReTakeListener.onReTakeListener();
        });
        mTvText.setOnClickListener(v -> {
            if (mData != null) CameraSumUpActivity.startActivity(context, mData);
        });
        ScaleGestureDetector zoom = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                ZoomState state = mCamera.getCameraInfo().getZoomState().getValue();
                if (state != null) mCamera.getCameraControl().setZoomRatio(state.getZoomRatio() * detector.getScaleFactor());
                return true;
            }
        });
        mPreviewView.setOnTouchListener((v, event) -> {
            if (mCamera == null) return false;
            if (isZoomPreview) zoom.onTouchEvent(event);
            if (isManualFocus && event.getAction() == MotionEvent.ACTION_UP && !zoom.isInProgress()) {
                mCamera.getCameraControl().startFocusAndMetering(new FocusMeteringAction.Builder(
                        mPreviewView.getMeteringPointFactory().createPoint(event.getX(), event.getY())).build());
            }
            return true;
        });
    }

    public void setCameraConfig(Intent intent) {
        outPutCameraDir = intent.getStringExtra(EXTRA_OUTPUT_PATH_DIR);
        isManualFocus = intent.getBooleanExtra(EXTRA_MANUAL_FOCUS, false);
        isZoomPreview = intent.getBooleanExtra(EXTRA_ZOOM_PREVIEW, false);
        PictureCameraActivity activity = (PictureCameraActivity) getContext();
        String[] permissions = {Manifest.permission.CAMERA};
        if (PermissionChecker.checkSelfPermission(activity, permissions)) {
            buildUseCameraCases();
            return;
        }
        PermissionResultCallback callback = new PermissionResultCallback() {
            @Override
            public void onGranted() {
                buildUseCameraCases();
            }

            @Override
            public void onDenied() {
                // The settings screen, opened here or from the denied listener's dialog, answers
                // PictureCameraActivity's onActivityResult with PERMISSION_SETTING_CODE.
                if (CustomCameraConfig.deniedListener != null) {
                    CustomCameraConfig.deniedListener.onDenied(activity, Manifest.permission.CAMERA, PermissionChecker.PERMISSION_SETTING_CODE);
                } else {
                    SimpleXPermissionUtil.goIntentSetting(activity, PermissionChecker.PERMISSION_SETTING_CODE);
                }
            }
        };
        // camerax's PermissionChecker asks only for its own activity, so the request is made here
        // and the answer comes back through the activity's hook (the request code is not read).
        activity.setPermissionsResultAction(callback);
        ActivityCompat.requestPermissions(activity, permissions, PermissionChecker.PERMISSION_SETTING_CODE);
    }

    public void buildUseCameraCases() {
        try {
            ListenableFuture<ProcessCameraProvider> future = ProcessCameraProvider.getInstance(getContext());
            future.addListener(() -> bindCameraUseCases(future), ContextCompat.getMainExecutor(getContext()));
        } catch (IllegalStateException e) {
            // CameraX finds no camera implementation declared in the manifest.
            onCameraError(e);
        }
    }

    private void bindCameraUseCases(ListenableFuture<ProcessCameraProvider> future) {
        try {
            mCameraProvider = future.get();
            Preview preview = new Preview.Builder().build();
            preview.setSurfaceProvider(mPreviewView.getSurfaceProvider());
            mImageCapture = new ImageCapture.Builder().build();
            mCameraProvider.unbindAll();
            mCamera = mCameraProvider.bindToLifecycle((PictureCameraActivity) getContext(),
                    CameraSelector.DEFAULT_BACK_CAMERA, preview, mImageCapture);
        } catch (Exception e) {
            // No back camera (as in the host): the screen stays and the error is reported.
            onCameraError(e);
        }
    }

    private void onCameraError(Exception e) {
        if (mCameraListener != null) mCameraListener.onError(-1, String.valueOf(e.getMessage()), e);
    }

    private void takePicture() {
        if (mImageCapture == null) return;
        File dir = TextUtils.isEmpty(outPutCameraDir) ? getContext().getCacheDir() : new File(outPutCameraDir);
        File file = new File(dir, "CAMERA_" + System.currentTimeMillis() + ".jpeg");
        mImageCapture.takePicture(new ImageCapture.OutputFileOptions.Builder(file).build(),
                ContextCompat.getMainExecutor(getContext()), new ImageCapture.OnImageSavedCallback() {
                    @Override
                    public void onImageSaved(@NonNull ImageCapture.OutputFileResults results) {
                        onTakePhoto(file.getAbsolutePath());
                    }

                    @Override
                    public void onError(@NonNull ImageCaptureException e) {
                        if (mCameraListener != null) mCameraListener.onError(e.getImageCaptureError(), String.valueOf(e.getMessage()), e.getCause());
                    }
                });
    }

    /**
     * What follows a saved shot: the photo covers the preview and its path goes to the listener,
     * which sends it for translation. A host without a camera starts here with a given file.
     */
    public void onTakePhoto(String path) {
        setCoverPreview();
        if (mImageCallbackListener != null) mImageCallbackListener.onLoadImage(path, mIvCover);
        if (mPhotoPathListener != null) mPhotoPathListener.onTakePhotoPathListener(path);
    }

    /**
     * false keeps the cover over the preview; true clears the cover and result for a new shot.
     */
    public void setReTakePhoto(boolean reTake) {
        if (!reTake) {
            setCoverPreview();
            return;
        }
        isCovered = false;
        mData = null;
        mIvCover.setImageDrawable(null);
        mIvCover.setVisibility(GONE);
        mTvText.setVisibility(GONE);
    }

    /**
     * Without an image (a failed request) the photo stays as the cover, ready for a retake.
     */
    public void setCoverPreview() {
        isCovered = true;
        mIvCover.setVisibility(VISIBLE);
    }

    public void setCoverPreview(String imageBase64) {
        Bitmap bitmap = Base64Util.base642Bitmap(imageBase64);
        if (bitmap != null) mIvCover.setImageBitmap(bitmap);
        setCoverPreview();
    }

    public void setPhotoData(PhotoTransBean data) {
        mData = data;
        mTvText.setVisibility(data == null ? GONE : VISIBLE);
    }

    public void setSourceLanguage(String name) {
        mTvSource.setText(name);
    }

    public void setTargetLanguage(String name) {
        mTvTarget.setText(name);
    }

    public void setCameraListener(CameraListener cameraListener) {
        mCameraListener = cameraListener;
    }

    public void setOnCancelClickListener(ClickListener clickListener) {
        mOnCancelClickListener = clickListener;
    }

    public void setImageCallbackListener(ImageCallbackListener imageCallbackListener) {
        mImageCallbackListener = imageCallbackListener;
    }

    public void setPhotoPathListener(OnTakePhotoPathListener photoPathListener) {
        mPhotoPathListener = photoPathListener;
    }

    public void setOnReTakeListener(OnReTakeListener onReTakeListener) {
        mOnReTakeListener = onReTakeListener;
    }

    /**
     * Back drops the photo and result shown, so nothing is left pending.
     */
    public void onCancelMedia() {
        setReTakePhoto(true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mImageCapture != null && getDisplay() != null) mImageCapture.setTargetRotation(getDisplay().getRotation());
    }

    public void onDestroy() {
        if (mCameraProvider != null) mCameraProvider.unbindAll();
    }
}
