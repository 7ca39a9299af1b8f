/*
 * Bottom sheet that lets the user get one image, either by taking a photo or by picking from the
 * gallery, through PictureSelector with compression and cropping engines attached. Both routes
 * deliver their result to setCoImagePath. It takes the first item's best available path, passes it
 * to the listener's onSure and then dismisses. One crop engine is created lazily and shared by
 * both routes.
 */
package com.solbenix.store.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lxj.xpopup.core.BottomPopupView;
import com.solbenix.store.R;
import com.solbenix.store.listener.OnDialogStringListener;
import com.solbenix.store.utils.FastClickHelper;
import com.solbenix.store.utils.GlideEngine;
import com.solbenix.store.view.ImageFileCompressEngine;
import com.solbenix.store.utils.ImageFileCropEngine;
import com.solbenix.store.utils.Utils;

import java.util.ArrayList;

public class BottomHeadPhotoDialog extends BottomPopupView implements View.OnClickListener {
    private OnDialogStringListener onDialogStringListener;

    /**
     * The listener may be null; in that case a chosen image is discarded and the sheet stays open
     * (see setCoImagePath).
     */
    public BottomHeadPhotoDialog(Context context, OnDialogStringListener onDialogStringListener) {
        super(context);
        this.onDialogStringListener = onDialogStringListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvCancel = findViewById(R.id.tv_cancel);
        TextView tvCamera = findViewById(R.id.tv_camera);
        TextView tvPhoto = findViewById(R.id.tv_photo);
        tvCancel.setOnClickListener(this);
        tvCamera.setOnClickListener(this);
        tvPhoto.setOnClickListener(this);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_bottom_photo;
    }

    @Override
    public void onClick(View v) {
        //双击事件
        if (!FastClickHelper.isClickAllowed()) {
            return;
        }

        switch (v.getId()) {
            case R.id.tv_camera:
                // The camera and gallery choices do not dismiss here; the sheet closes only after
                // a result reaches the listener.
                startCamera();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_photo:
                startPhoto();
                break;
        }
    }

    /**
     * Camera route for images only; the captured file passes through ImageFileCompressEngine and
     * the shared crop engine before onResult receives it.
     */
    private void startCamera() {
        PictureSelector.create(getContext())
                .openCamera(SelectMimeType.ofImage())
                .setCompressEngine(new ImageFileCompressEngine())
                .setCropEngine(getImageFileCropEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        setCoImagePath(result);
                    }

                    // Cancelling leaves the sheet open and calls nothing.
                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Stays null until getImageFileCropEngine first runs.
     */
    private ImageFileCropEngine imageFileCropEngine;

    /**
     * Creates the engine on first call and returns the same instance on every later call.
     */
    public ImageFileCropEngine getImageFileCropEngine() {
        if (imageFileCropEngine == null) {
            imageFileCropEngine = new ImageFileCropEngine();
        }
        return imageFileCropEngine;
    }

    /**
     * Gallery route: images only, single selection with at most one item, returning as soon as an
     * item is tapped. The chain calls getImageFileCropEngine() for the UI style first, which
     * ensures the field is non-null before setCropEngine reads it further down.
     */
    private void startPhoto() {
        PictureSelector.create(getContext())
                .openGallery(SelectMimeType.ofImage())
                .setSelectorUIStyle(getImageFileCropEngine().getPictureStyle())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setCompressEngine(new ImageFileCompressEngine())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .setMaxSelectNum(1)
                .setCropEngine(imageFileCropEngine)
                .isMaxSelectEnabledMask(true)
                .isWithSelectVideoImage(false)
                .isDirectReturnSingle(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        setCoImagePath(result);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Uses only the first item and prefers the compressed path, then the available path, then the
     * real path. Example: compressed path empty, available path non-empty, so the available path
     * is sent. If all three are empty, onSure receives "".
     */
    private void setCoImagePath(ArrayList<LocalMedia> result) {
        // When Utils.isEmpty reports no items, nothing is sent and the sheet stays open.
        if (Utils.isEmpty(result)) {
            return;
        }
        String strPath = "";
        if (!TextUtils.isEmpty(result.get(0).getCompressPath())) {
            strPath = result.get(0).getCompressPath();
        } else if (!TextUtils.isEmpty(result.get(0).getAvailablePath())) {
            strPath = result.get(0).getAvailablePath();
        } else if (!TextUtils.isEmpty(result.get(0).getRealPath())) {
            strPath = result.get(0).getRealPath();
        }
        // Dismisses only after notifying a listener; without one the sheet stays open.
        if (onDialogStringListener != null) {
            onDialogStringListener.onSure(strPath);
            dismiss();
        }
    }
}
