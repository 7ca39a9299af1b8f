/*
 * Shows a live camera preview in a SurfaceView once the camera permission is granted. initView
 * requests the permission through RxPermissions and, on grant, registers mSurfaceCallback. That
 * callback opens the camera when the surface is created, orients it and starts the preview, then
 * stops and releases it when the surface is destroyed. isPreview is the state shared between those
 * two callbacks.
 */
package com.solbenix.store.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.classic.common.MultipleStatusView;
import com.solbenix.store.R;
import com.solbenix.store.base.XActivity;
import com.solbenix.store.presenter.DemoPresenter;
import com.solbenix.store.utils.ToastUtils;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.io.IOException;
import java.util.List;

public class CameraActivity extends XActivity<DemoPresenter> implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.sv_view)
    SurfaceView mSvView;
    @BindView(R.id.ll_language)
    LinearLayout mLlLanguage;

    /**
     * Set only after startPreview returns; surfaceDestroyed stops the preview only when it is true
     * and releases an opened camera either way. If setPreviewDisplay throws IOException, the
     * exception is caught and the flag stays false.
     */
    private boolean isPreview;

    private Camera camera;

    private SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            try {
                // Camera.open() with no argument opens the first back-facing camera, while the
                // orientation is computed from the info of camera id 0.
                camera = Camera.open();
                setCameraDisplayOrientation(CameraActivity.this, 0, camera);
                camera.setPreviewDisplay(surfaceHolder);
                camera.startPreview();
                isPreview = true;
            } catch (IOException e) {
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            if (null != camera) {
                if (isPreview) {
                    camera.stopPreview();
                }
                camera.release();
            }
        }
    };

    @Override
    public DemoPresenter newP() {
        return new DemoPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
        initListener();
        requestApi();
    }

    private void initView() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // The surface callback is added only after the permission is granted, so the camera is
        // never opened without it; on denial a long toast is shown and no preview starts.
        rxPermissions.request(Manifest.permission.CAMERA).subscribe(granted -> {
            if (granted) {
                SurfaceHolder holder = mSvView.getHolder();
                holder.setFormat(PixelFormat.TRANSPARENT);
                holder.addCallback(mSurfaceCallback);
            } else {
                ToastUtils.showLongToast("请手动开启");
            }
        });
    }

    private void initListener() {

    }

    private void requestApi() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    public MultipleStatusView findMultipleStatusView() {
        return null;
    }

    @Override
    public void onRefresh() {
        requestApi();
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, CameraActivity.class);
        context.startActivity(intent);
    }

    // Rotates the preview to match the display; the front camera is mirrored, so its angle is inverted.
    public static void setCameraDisplayOrientation(Activity activity, int cameraId, android.hardware.Camera camera) {
        android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        // The display rotation constant is mapped to degrees; an unlisted value leaves degrees at
        // 0.
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        int result;
        if (info.facing == android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front camera: the angles are added, then subtracted from 360 to undo the mirror.
            // Example: sensor orientation 270 with the display at 0 gives 270, then (360 - 270) %
            // 360 = 90.
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;
        } else {
            // Back camera: adding 360 keeps the value non-negative before the modulo. Example:
            // orientation 90 with the display at 90 gives 0; orientation 0 at 270 gives (0 - 270 +
            // 360) % 360 = 90.
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }

    public void responseData(List<String> list) {

    }
}
