/*
 * The crop frame of the screen-translation popup: a rectangle over the screen with the outside
 * dimmed. Dragging near an edge or corner moves those edges, dragging inside moves the whole
 * frame; it stays inside the view and keeps a minimum size. getCutArr gives the frame as
 * {left, top, right, bottom} in this view's pixels, which match the screenshot's pixels when the
 * view fills the screen.
 */
package com.solbenix.store.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CutView extends View {

    private final RectF rect = new RectF();
    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * How close (px) a touch must be to an edge to grab it, and the smallest frame side.
     */
    private final float touchSlop;
    private final float minSize;
    private boolean dragLeft, dragTop, dragRight, dragBottom, dragMove;
    private float lastX, lastY;

    public CutView(Context context) {
        this(context, null);
    }

    public CutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        touchSlop = 24 * density;
        minSize = 48 * density;
        maskPaint.setColor(Color.parseColor("#80000000"));
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
    }

    public float[] getCutArr() {
        return new float[]{rect.left, rect.top, rect.right, rect.bottom};
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Starts as a centred frame of two thirds of the width and a quarter of the height.
        rect.set(w / 6f, h * 3 / 8f, w * 5 / 6f, h * 5 / 8f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        canvas.drawRect(0, 0, w, rect.top, maskPaint);
        canvas.drawRect(0, rect.bottom, w, h, maskPaint);
        canvas.drawRect(0, rect.top, rect.left, rect.bottom, maskPaint);
        canvas.drawRect(rect.right, rect.top, w, rect.bottom, maskPaint);
        canvas.drawRect(rect, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                boolean inY = y > rect.top - touchSlop && y < rect.bottom + touchSlop;
                boolean inX = x > rect.left - touchSlop && x < rect.right + touchSlop;
                dragLeft = inY && Math.abs(x - rect.left) < touchSlop;
                dragRight = inY && !dragLeft && Math.abs(x - rect.right) < touchSlop;
                dragTop = inX && Math.abs(y - rect.top) < touchSlop;
                dragBottom = inX && !dragTop && Math.abs(y - rect.bottom) < touchSlop;
                dragMove = !(dragLeft || dragRight || dragTop || dragBottom) && rect.contains(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - lastX, dy = y - lastY;
                if (dragMove) {
                    dx = Math.max(-rect.left, Math.min(getWidth() - rect.right, dx));
                    dy = Math.max(-rect.top, Math.min(getHeight() - rect.bottom, dy));
                    rect.offset(dx, dy);
                }
                if (dragLeft) rect.left = Math.max(0, Math.min(rect.right - minSize, rect.left + dx));
                if (dragRight) rect.right = Math.min(getWidth(), Math.max(rect.left + minSize, rect.right + dx));
                if (dragTop) rect.top = Math.max(0, Math.min(rect.bottom - minSize, rect.top + dy));
                if (dragBottom) rect.bottom = Math.min(getHeight(), Math.max(rect.top + minSize, rect.bottom + dy));
                invalidate();
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
