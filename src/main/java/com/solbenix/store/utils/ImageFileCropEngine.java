/*
 * PictureSelector crop engine for the avatar: cuts the largest centred square out of the picked
 * image, writes it as JPEG to the destination PictureSelector chose, and hands the result back to
 * the selector as a finished crop. getPictureStyle gives the selector's default look.
 */
package com.solbenix.store.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.Crop;
import com.luck.picture.lib.config.CustomIntentKey;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.style.PictureSelectorStyle;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ImageFileCropEngine implements CropFileEngine {

    /**
     * Longest side the source is decoded to, enough for an avatar.
     */
    private static final int MAX_SIDE = 1024;

    public PictureSelectorStyle getPictureStyle() {
        return new PictureSelectorStyle();
    }

    @Override
    public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
        ContentResolver resolver = fragment.requireContext().getContentResolver();
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = resolver.openInputStream(srcUri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / MAX_SIDE);
            options.inJustDecodeBounds = false;
            Bitmap source;
            try (InputStream in = resolver.openInputStream(srcUri)) {
                source = BitmapFactory.decodeStream(in, null, options);
            }
            int side = Math.min(source.getWidth(), source.getHeight());
            Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
            try (OutputStream out = resolver.openOutputStream(destinationUri)) {
                square.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            fragment.onActivityResult(requestCode, Activity.RESULT_OK,
                    new Intent().putExtra(CustomIntentKey.EXTRA_OUTPUT_URI, destinationUri));
        } catch (Exception e) {
            e.printStackTrace();
            fragment.onActivityResult(requestCode, Crop.RESULT_CROP_ERROR, new Intent().putExtra(Crop.EXTRA_ERROR, e));
        }
    }
}
