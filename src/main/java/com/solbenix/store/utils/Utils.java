/*
 * Shared static helpers: the application context set once by init, list checks, bitmap and PCM
 * conversions, screen sizes, the latest screen frame from the ImageReader that ScreenActivity
 * hands over, system intents (overlay permission, mail, dial), text styling, the package colours
 * and backgrounds of the recharge screen, and the locale switch.
 */
package com.solbenix.store.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.Image;
import android.media.ImageReader;
import android.net.Uri;
import android.provider.Settings;
import android.util.Base64;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solbenix.store.R;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collection;
import java.util.Locale;

public class Utils {

    private static Context context;
    private static ImageReader imageReader;
    /**
     * The reader only yields a frame when the screen changed, so the last one is kept for repeats.
     */
    private static Bitmap lastScreen;

    public static void init(Context context) {
        Utils.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * JPEG at quality 80, Base64 without line breaks and without a data: prefix.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static int px2dp(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static void setImageReader(Context context, ImageReader reader) {
        imageReader = reader;
        lastScreen = null;
    }

    /**
     * The newest frame of the screen capture as a bitmap of the screen's size, or the previous
     * frame when nothing changed since; null before a capture was set up.
     */
    public static Bitmap getSystemScreenBitmap() {
        if (imageReader == null) return lastScreen;
        Image image = imageReader.acquireLatestImage();
        if (image == null) return lastScreen;
        try {
            int width = image.getWidth();
            int height = image.getHeight();
            Image.Plane plane = image.getPlanes()[0];
            int pixelStride = plane.getPixelStride();
            // Rows may be padded, so the bitmap is made as wide as a row and then cut back.
            int rowWidth = plane.getRowStride() / pixelStride;
            Bitmap full = Bitmap.createBitmap(rowWidth, height, Bitmap.Config.ARGB_8888);
            full.copyPixelsFromBuffer(plane.getBuffer());
            lastScreen = rowWidth == width ? full : Bitmap.createBitmap(full, 0, 0, width, height);
        } finally {
            image.close();
        }
        return lastScreen;
    }

    public static Bitmap getSystemScreenBitmapScreen() {
        return getSystemScreenBitmap();
    }

    /**
     * Opens the system page where the user lets this app draw over other apps.
     */
    public static void jumpToPermission(Context context) {
        start(context, new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName())));
    }

    public static void sendMail(Context context, String email) {
        start(context, new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
    }

    public static void callPhone(Context context, String phone) {
        start(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static byte[] byteMerger(byte[] first, byte[] second) {
        byte[] all = new byte[first.length + second.length];
        System.arraycopy(first, 0, all, 0, first.length);
        System.arraycopy(second, 0, all, first.length, second.length);
        return all;
    }

    /**
     * 16-bit samples to little-endian bytes, the PCM byte order.
     */
    public static byte[] short2byte(short[] data) {
        ByteBuffer buffer = ByteBuffer.allocate(data.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        buffer.asShortBuffer().put(data);
        return buffer.array();
    }

    public static void setTextBold(boolean bold, TextView textView) {
        textView.setTypeface(null, bold ? Typeface.BOLD : Typeface.NORMAL);
    }

    /**
     * Unselected tabs are grey; a selected tab takes the colour of its package type (type 1 one
     * shade, higher types another).
     */
    public static int getSelectTextColor(int packageType, boolean select) {
        if (!select) return R.color.color_999999;
        return packageType == 1 ? R.color.color_533dc4 : R.color.color_9250FF;
    }

    /**
     * A selected package card gets the bordered card, the others the plain one, whatever the type.
     */
    public static int getSelectDrawable(int packageType, boolean select) {
        return select ? R.drawable.shape_fff_10_4245fc_2 : R.drawable.shape_fff_10;
    }

    /**
     * Copies a PCM file (16 kHz, mono, 16-bit) into a WAV file behind a 44-byte RIFF header.
     */
    public static void pcmToWave(String inFilename, String outFilename) {
        int sampleRate = 16000, channels = 1, bits = 16;
        try (FileInputStream in = new FileInputStream(inFilename);
             OutputStream out = new FileOutputStream(outFilename)) {
            long dataLen = in.getChannel().size();
            int byteRate = sampleRate * channels * bits / 8;
            ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
            header.put("RIFF".getBytes()).putInt((int) (36 + dataLen)).put("WAVE".getBytes())
                    .put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) channels)
                    .putInt(sampleRate).putInt(byteRate).putShort((short) (channels * bits / 8))
                    .putShort((short) bits).put("data".getBytes()).putInt((int) dataLen);
            out.write(header.array());
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange();
    }

    public static void changeLanguage(Context context, String language, String country) {
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.locale = new Locale(language, country);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
