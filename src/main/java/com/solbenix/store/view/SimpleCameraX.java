/*
 * The app's own start of PictureSelector's camera: HomeFragment's camera interceptor sets the
 * camera options here, which go into the launching Intent under camerax's SimpleCameraX extra
 * keys, while the image engine and the permission-denied listener go to the static
 * CustomCameraConfig. start opens activity.PictureCameraActivity for the interceptor's fragment
 * and request code; its CustomCameraView reads the options back from that Intent.
 */
package com.solbenix.store.view;

import static com.luck.lib.camerax.SimpleCameraX.EXTRA_AUTO_ROTATION;
import static com.luck.lib.camerax.SimpleCameraX.EXTRA_CAMERA_MODE;
import static com.luck.lib.camerax.SimpleCameraX.EXTRA_DISPLAY_RECORD_CHANGE_TIME;
import static com.luck.lib.camerax.SimpleCameraX.EXTRA_MANUAL_FOCUS;
import static com.luck.lib.camerax.SimpleCameraX.EXTRA_OUTPUT_PATH_DIR;
import static com.luck.lib.camerax.SimpleCameraX.EXTRA_VIDEO_BIT_RATE;
import static com.luck.lib.camerax.SimpleCameraX.EXTRA_VIDEO_FRAME_RATE;
import static com.luck.lib.camerax.SimpleCameraX.EXTRA_ZOOM_PREVIEW;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.luck.lib.camerax.CameraImageEngine;
import com.luck.lib.camerax.CustomCameraConfig;
import com.luck.lib.camerax.listener.OnSimpleXPermissionDeniedListener;
import com.solbenix.store.activity.PictureCameraActivity;

public class SimpleCameraX {
    private final Bundle mCameraBundle = new Bundle();

    public static SimpleCameraX of() {
        return new SimpleCameraX();
    }

    public SimpleCameraX isAutoRotation(boolean isAutoRotation) {
        mCameraBundle.putBoolean(EXTRA_AUTO_ROTATION, isAutoRotation);
        return this;
    }

    public SimpleCameraX setCameraMode(int cameraMode) {
        mCameraBundle.putInt(EXTRA_CAMERA_MODE, cameraMode);
        return this;
    }

    public SimpleCameraX setVideoFrameRate(int videoFrameRate) {
        mCameraBundle.putInt(EXTRA_VIDEO_FRAME_RATE, videoFrameRate);
        return this;
    }

    public SimpleCameraX setVideoBitRate(int videoBitRate) {
        mCameraBundle.putInt(EXTRA_VIDEO_BIT_RATE, videoBitRate);
        return this;
    }

    public SimpleCameraX isDisplayRecordChangeTime(boolean isDisplayRecordTime) {
        mCameraBundle.putBoolean(EXTRA_DISPLAY_RECORD_CHANGE_TIME, isDisplayRecordTime);
        return this;
    }

    public SimpleCameraX isManualFocusCameraPreview(boolean isManualFocus) {
        mCameraBundle.putBoolean(EXTRA_MANUAL_FOCUS, isManualFocus);
        return this;
    }

    public SimpleCameraX isZoomCameraPreview(boolean isZoomPreview) {
        mCameraBundle.putBoolean(EXTRA_ZOOM_PREVIEW, isZoomPreview);
        return this;
    }

    /**
     * Folder the photo is saved in; HomeFragment passes its Sandbox path with a trailing separator.
     */
    public SimpleCameraX setOutputPathDir(String outputPathDir) {
        mCameraBundle.putString(EXTRA_OUTPUT_PATH_DIR, outputPathDir);
        return this;
    }

    public SimpleCameraX setPermissionDeniedListener(OnSimpleXPermissionDeniedListener listener) {
        CustomCameraConfig.deniedListener = listener;
        return this;
    }

    public SimpleCameraX setImageEngine(CameraImageEngine engine) {
        CustomCameraConfig.imageEngine = engine;
        return this;
    }

    public void start(Context context, Fragment fragment, int requestCode) {
        Intent intent = new Intent(context, PictureCameraActivity.class);
        intent.putExtras(mCameraBundle);
        fragment.startActivityForResult(intent, requestCode);
    }
}
