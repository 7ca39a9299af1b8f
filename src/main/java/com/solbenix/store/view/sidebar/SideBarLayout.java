/*
 * A vertical letter index (A to Z, then #) drawn down the side of a list. Touching or dragging
 * over a letter highlights it and tells the listener which letter it is; the list can in turn
 * highlight the letter of its first visible row through onItemScrollUpdateSideBarText.
 */
package com.solbenix.store.view.sidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws the 27 index letters in equal slots down the view and turns a touch's height into a slot,
 * so dragging picks letters in order. The listener hears only when the touched letter changes,
 * while onItemScrollUpdateSideBarText lets the list move the highlight without calling the
 * listener back.
 */
public class SideBarLayout extends View {

    /**
     * Both onDraw and onTouchEvent split the height by this array's length, so adding a letter
     * resizes every slot.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSideBarLayoutListener listener;
    private String selectText;

    public SideBarLayout(Context context) {
        this(context, null);
    }

    public SideBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnSideBarLayoutListener(OnSideBarLayoutListener listener) {
        this.listener = listener;
    }

    /**
     * Null or the current letter is ignored, which avoids needless redraws.
     */
    public void onItemScrollUpdateSideBarText(String text) {
        if (text != null && !text.equals(selectText)) {
            selectText = text;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            boolean selected = LETTERS[i].equals(selectText);
            paint.setColor(selected ? Color.parseColor("#533DC4") : Color.parseColor("#999999"));
            paint.setFakeBoldText(selected);
            // Centres the text in its slot, since ascent is negative: with itemHeight 20, ascent
            // -11 and descent 3, the baseline sits 14 below the slot top.
            float y = itemHeight * i + (itemHeight - paint.descent() - paint.ascent()) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // With height 540, y 100 gives 100 / 540 * 27 = 5, that is "F"; the clamp covers drags
            // above or below the view.
            int index = (int) (event.getY() / getHeight() * LETTERS.length);
            index = Math.max(0, Math.min(LETTERS.length - 1, index));
            if (!LETTERS[index].equals(selectText)) {
                selectText = LETTERS[index];
                invalidate();
                if (listener != null) listener.onSideBarScrollUpdateItem(selectText);
            }
        }
        // Consuming every event keeps the MOVE events coming after DOWN.
        return true;
    }

    public interface OnSideBarLayoutListener {
        void onSideBarScrollUpdateItem(String word);
    }
}
