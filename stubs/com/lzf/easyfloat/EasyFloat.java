// Stands in for EasyFloat (com.lzf.easyfloat): shows a layout as an overlay window
// (TYPE_APPLICATION_OVERLAY) over the app, one per tag; dismiss(tag) removes it.
package com.lzf.easyfloat;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnInvokeView;

import java.util.HashMap;
import java.util.Map;

public class EasyFloat {
    private static final Map<String, View> windows = new HashMap<>();
    private final Activity activity;
    private String tag;
    private int layoutId, gravity = Gravity.START | Gravity.TOP, offsetX, offsetY;
    private OnInvokeView invokeView;
    private boolean drag = true, matchWidth, matchHeight;

    private EasyFloat(Activity activity) {
        this.activity = activity;
    }

    public static EasyFloat with(Activity activity) {
        return new EasyFloat(activity);
    }

    public EasyFloat setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public EasyFloat setLayout(int layoutId, OnInvokeView invokeView) {
        this.layoutId = layoutId;
        this.invokeView = invokeView;
        return this;
    }

    /** Windows are always overlays here, so they stay over every screen. */
    public EasyFloat setShowPattern(ShowPattern pattern) {
        return this;
    }

    /** The window stays where it is dropped; it does not snap to a side. */
    public EasyFloat setSidePattern(SidePattern pattern) {
        return this;
    }

    public EasyFloat setGravity(int gravity, int offsetX, int offsetY) {
        this.gravity = gravity;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        return this;
    }

    public EasyFloat setDragEnable(boolean drag) {
        this.drag = drag;
        return this;
    }

    public EasyFloat setMatchParent(boolean width, boolean height) {
        matchWidth = width;
        matchHeight = height;
        return this;
    }

    /**
     * The window is added straight away without checking or asking for the overlay permission,
     * which EasyFloat requests itself for a float shown over every screen; without that permission
     * the WindowManager throws on addView.
     */
    public void show() {
        // A float already shown under the same tag is removed and replaced here, while EasyFloat
        // refuses to create a second float with a tag already in use.
        dismiss(tag);
        WindowManager wm = windowManager(activity);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                matchWidth ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT,
                matchHeight ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        lp.gravity = gravity;
        lp.x = offsetX;
        lp.y = offsetY;
        FrameLayout frame = new FrameLayout(activity);
        LayoutInflater.from(activity).inflate(layoutId, frame, true);
        if (drag) frame.setOnTouchListener(dragger(wm, lp));
        wm.addView(frame, lp);
        windows.put(tag, frame);
        if (invokeView != null) invokeView.invoke(frame.getChildAt(0));
    }

    public static void dismiss(String tag) {
        View view = windows.remove(tag);
        if (view != null) windowManager(view.getContext()).removeViewImmediate(view);
    }

    private static WindowManager windowManager(Context context) {
        return (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }

    /** Moves the window with the finger; offsets count from the gravity's edge. */
    private static View.OnTouchListener dragger(WindowManager wm, WindowManager.LayoutParams lp) {
        float[] last = new float[2];
        int sx = (lp.gravity & Gravity.RIGHT) == Gravity.RIGHT ? -1 : 1;
        int sy = (lp.gravity & Gravity.BOTTOM) == Gravity.BOTTOM ? -1 : 1;
        return (v, e) -> {
            if (e.getAction() == MotionEvent.ACTION_MOVE) {
                lp.x += sx * (int) (e.getRawX() - last[0]);
                lp.y += sy * (int) (e.getRawY() - last[1]);
                wm.updateViewLayout(v, lp);
            }
            last[0] = e.getRawX();
            last[1] = e.getRawY();
            return true;
        };
    }
}
