/*
 * A configurable top bar built by inflating view_header_bar into this ConstraintLayout. The
 * constructor looks up the child views, applies any HeaderBarView XML attributes that were set,
 * and then wires the click handlers. Taps on the left area, right area and right-left icon go to
 * one onViewClick callback. The search text and scan icon go to a separate SearchClick callback.
 * With no onViewClick set, a left tap finishes the host Activity and right taps are ignored. The
 * public setters change text, sizes, images and badges after inflation; most of them ignore empty
 * input or missing views.
 */
package com.solbenix.store.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.solbenix.store.R;

/**
 * @ClassName: HeaderBarView
 */
public class HeaderBarView extends ConstraintLayout {

    private TextView tv_left;
    private TextView tv_title;
    private TextView tv_title2;
    private TextView tv_right;
    private ImageView iv_left;
    private ImageView iv_right;
    private ImageView iv_right_left;
    private ImageView iv_scan;
    private ImageView iv_search;
    private TextView tv_search;
    /**
     * Badge views next to the right-left icon and the right icon, toggled between VISIBLE and GONE
     * by the two red-show setters.
     */
    private TextView tv_right_left_red;
    private TextView tv_right_red;
    /**
     * Clickable containers; the constructor attaches the left and right click handlers to these,
     * not to the inner text or image views.
     */
    private ConstraintLayout layout_left;
    private ConstraintLayout layout_right;
    private TextView tv_right_img; // 右侧文字
    private ImageView iv_center;   // 标题中间图片
    private LinearLayout ll_right; // 右侧控制文字

    public HeaderBarView(Context context) {
        this(context, null);
    }

    public HeaderBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating into this must come before initView, because initView finds the children with
        // findViewById on this view; run earlier, every field would be null.
        LayoutInflater.from(context).inflate(R.layout.view_header_bar, this);
        initView();

        // Only attributes actually present in XML appear in the index list, so the loop changes
        // just those children and leaves layout defaults for the rest.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HeaderBarView, defStyleAttr, 0);
        int indexCount = typedArray.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.HeaderBarView_left_text_color) {
                // Color.BLACK is only the fallback passed to getColor for this attribute; a
                // missing attribute never reaches this branch.
                tv_left.setTextColor(typedArray.getColor(attr, Color.BLACK));
            } else if (attr == R.styleable.HeaderBarView_left_drawable) {
                iv_left.setImageResource(typedArray.getResourceId(attr, 0));
            } else if (attr == R.styleable.HeaderBarView_left_text_size) {
                // getDimensionPixelSize already converts sp or dp to pixels, so the size is
                // applied as PX to avoid scaling it twice; setLeftTextSize instead takes a plain
                // number in SP.
                tv_left.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelSize(attr, 0));
            } else if (attr == R.styleable.HeaderBarView_left_text) {
                tv_left.setText(typedArray.getString(attr));
            } else if (attr == R.styleable.HeaderBarView_title_text_color) {
                tv_title.setTextColor(typedArray.getColor(attr, Color.BLACK));
            } else if (attr == R.styleable.HeaderBarView_title_text) {
                tv_title.setText(typedArray.getString(attr));
            } else if (attr == R.styleable.HeaderBarView_title_text_size) {
                tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelSize(attr, 0));
            } else if (attr == R.styleable.HeaderBarView_title_text_2_color) {
                tv_title2.setTextColor(typedArray.getColor(attr, Color.BLACK));
            } else if (attr == R.styleable.HeaderBarView_title_text_2) {
                tv_title2.setText(typedArray.getString(attr));
            } else if (attr == R.styleable.HeaderBarView_title_text_2_size) {
                tv_title2.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelSize(attr, 0));
            } else if (attr == R.styleable.HeaderBarView_title_text_2_visibility) {
                // Visibility attributes arrive as strings and are mapped by setVisibility; for
                // example "gone" hides the view and takes no space.
                String valuesStr = typedArray.getString(attr);
                setVisibility(tv_title2, valuesStr);
            } else if (attr == R.styleable.HeaderBarView_title_text_2_icon) {
                Drawable drawable = typedArray.getDrawable(attr);
                // setCompoundDrawables draws using the drawable's own bounds, so they are set to
                // its minimum size first; without bounds the icon would not show at a usable size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());                          //设置边界
                tv_title2.setCompoundDrawables(drawable, null, null, null);
            } else if (attr == R.styleable.HeaderBarView_right_drawable) {
                iv_right.setImageResource(typedArray.getResourceId(attr, 0));
            } else if (attr == R.styleable.HeaderBarView_right_text) {
                tv_right.setText(typedArray.getString(attr));
            } else if (attr == R.styleable.HeaderBarView_right_text_color) {
                tv_right.setTextColor(typedArray.getColor(attr, Color.BLACK));
            } else if (attr == R.styleable.HeaderBarView_right_text_size) {
                tv_right.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelSize(attr, 0));
            } else if (attr == R.styleable.HeaderBarView_left_visibility) {
                String valuesStr = typedArray.getString(attr);
                // The left and right visibility attributes apply only to the icons iv_left and
                // iv_right, not to their text or containers.
                setVisibility(iv_left, valuesStr);
            } else if (attr == R.styleable.HeaderBarView_right_visibility) {
                String valuesStr = typedArray.getString(attr);
                setVisibility(iv_right, valuesStr);
            }
        }
        // Recycling returns the TypedArray to the system; it must happen after the loop, since
        // reading it afterwards is not allowed.
        typedArray.recycle();

        // Routed through the overridable leftClick so that subclasses or a set callback can
        // replace the default finish behaviour.
        layout_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                leftClick(v);
            }
        });

        layout_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Right taps do nothing until setOnViewClick supplies a callback.
                if (mClick != null) {
                    mClick.rightClick(v);
                }
            }
        });

        iv_right_left.setOnClickListener(v -> {
            if (mClick != null) {
                mClick.rightLeftClick(v);
            }
        });

        // 搜索按钮
        tv_search.setOnClickListener(view -> {
            // The search text and the scan icon both call the same onSearchClick, so the receiver
            // must tell them apart by the passed view's id.
            if (searchClick != null) {
                searchClick.onSearchClick(view);
            }
        });

        // 扫码按钮
        iv_scan.setOnClickListener(view -> {
            if (searchClick != null) {
                searchClick.onSearchClick(view);
            }
        });
    }

    /**
     * 判断隐藏还是显示
     *
     * @param view
     * @param valuesStr
     */
    private void setVisibility(View view, String valuesStr) {
        // Null or empty maps to "visible" before the switch, because switching on a null string
        // would throw; any unknown value such as "hidden" also ends up VISIBLE.
        if (TextUtils.isEmpty(valuesStr)) {
            valuesStr = "visible";
        }
        switch (valuesStr) {
            case "visible":
                view.setVisibility(View.VISIBLE);
                break;
            case "invisible":
                view.setVisibility(View.INVISIBLE);
                break;
            case "gone":
                view.setVisibility(View.GONE);
                break;
            default:
                view.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // The title field is bound to tv_user_title, not a tv_title id; the layout must contain
        // every id listed here or the matching setter or listener fails.
        tv_left = findViewById(R.id.tv_left);
        tv_title = findViewById(R.id.tv_user_title);
        tv_title2 = findViewById(R.id.tv_title_2);
        tv_right = findViewById(R.id.tv_right);
        iv_left = findViewById(R.id.iv_left);
        iv_right = findViewById(R.id.iv_right);
        layout_left = findViewById(R.id.layout_left);
        layout_right = findViewById(R.id.layout_right);
        tv_right_left_red = this.findViewById(R.id.tv_right_left_red);
        tv_right_red = findViewById(R.id.tv_right_red);
        tv_search = this.findViewById(R.id.tv_search);
        iv_search = this.findViewById(R.id.iv_search);
        iv_scan = this.findViewById(R.id.iv_scan);
        tv_right_img = this.findViewById(R.id.tv_right_img);
        iv_center = this.findViewById(R.id.iv_center);
        iv_right_left = this.findViewById(R.id.iv_right_left);
        ll_right = this.findViewById(R.id.ll_right);
    }


    /**
     * When null, leftClick falls back to finishing the Activity, and the right and right-left taps
     * are ignored.
     */
    private onViewClick mClick;

    /**
     * Replaces any previous callback; passing null restores the default left-tap behaviour.
     */
    public void setOnViewClick(onViewClick click) {
        mClick = click;
    }

    /**
     * 显示搜索框
     */
    public void showSearch() {
        // Shows the search icon, search text and scan icon together; nothing in this class hides
        // them again.
        iv_search.setVisibility(View.VISIBLE);
        tv_search.setVisibility(View.VISIBLE);
        iv_scan.setVisibility(View.VISIBLE);
    }

    /**
     * Receives taps on both the search text and the scan icon; null means those taps are ignored.
     */
    private SearchClick searchClick;
    public void setSearchClick(SearchClick click) {
        searchClick = click;
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        // Null or empty titles are ignored, so this cannot clear the title; the same holds for
        // setLeftText and setRightText.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
    }

    /**
     * 设置左侧文字
     *
     * @param left_title
     */
    public void setLeftText(String left_title) {
        if (!TextUtils.isEmpty(left_title)) {
            tv_left.setText(left_title);
        }
    }

    /**
     * 设置右侧文字
     *
     * @param right_title
     */
    public void setRightText(String right_title) {
        if (!TextUtils.isEmpty(right_title)) {
            tv_right.setText(right_title);
        }
    }

    /**
     * 设置右侧文字(图片控制)
     */
    public void setRightImgText(String right_title, OnClickListener onClickListener) {
        // The listener goes on the ll_right container rather than on the text, so the whole right
        // block is tappable; nothing happens if either view is missing from the layout.
        if (tv_right_img != null && ll_right != null) {
            tv_right_img.setText(right_title);
            tv_right_img.setVisibility(VISIBLE);
            ll_right.setOnClickListener(onClickListener);
        }
    }

    /**
     * 设置右侧文字(图片控制)
     */
    public void setRightImgText(String right_title, int colors, OnClickListener onClickListener) {
        // colors is a resolved ARGB color int as setTextColor expects, not a color resource id.
        if (tv_right_img != null && ll_right != null) {
            tv_right_img.setText(right_title);
            tv_right_img.setTextColor(colors);
            tv_right_img.setVisibility(VISIBLE);
            ll_right.setOnClickListener(onClickListener);
        }
    }

    /**
     * 获取右侧按钮
     */
    public TextView getRightTextView() {
        // Gives callers direct access to the right text view for changes the setters do not cover.
        return tv_right;
    }

    /**
     * 设置标题字体大小
     *
     * @param title_size
     */
    public void setTitleSize(int title_size) {
        if (tv_title != null) {
            // Unlike the XML attribute, which is applied in pixels, this value is read as SP; for
            // example 18 gives 18sp, scaled by the user's font setting.
            tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, title_size);
        }
    }

    /**
     * 设置左侧字体大小
     *
     * @param left_title_size
     */
    public void setLeftTextSize(int left_title_size) {
        if (tv_left != null) {
            tv_left.setTextSize(TypedValue.COMPLEX_UNIT_SP, left_title_size);
        }
    }

    /**
     * 设置右侧字体大小
     *
     * @param right_title_size
     */
    public void setRightTextSize(int right_title_size) {
        if (tv_right != null) {
            tv_right.setTextSize(TypedValue.COMPLEX_UNIT_SP, right_title_size);
        }
    }

    /**
     * 设置左侧图片
     *
     * @param left_title_drawable
     */
    public void setLeftDrawable(int left_title_drawable) {
        if (iv_left != null) {
            // Expects a drawable resource id; visibility is left as it is, so a hidden icon stays
            // hidden.
            iv_left.setImageResource(left_title_drawable);
        }
    }

    /**
     * 设置右侧图片
     *
     * @param right_title_drawable
     */
    public void setRightDrawable(int right_title_drawable) {
        if (iv_right != null) {
            // -1 clears the image but leaves visibility unchanged; any other id sets the image and
            // also forces the icon visible.
            if (right_title_drawable == -1) {
                iv_right.setImageDrawable(null);
            } else {
                iv_right.setImageResource(right_title_drawable);
                iv_right.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置中间图片
     * @param center_title_drawable
     */
    public void setCenterDrawable(int center_title_drawable) {
        if (iv_center != null) {
            // Sets the image shown in the middle of the title area; its visibility is not changed.
            iv_center.setImageResource(center_title_drawable);
        }
    }

    /**
     * 设置右侧左边图片
     *
     * @param right_title_drawable
     */
    public void setRightLeftDrawable(int right_title_drawable) {
        if (iv_right_left != null) {
            // Only the image changes; taps on this icon go to onViewClick.rightLeftClick.
            iv_right_left.setImageResource(right_title_drawable);
        }
    }

    /**
     * 设置右侧左边红点显示
     *
     * @param show
     */
    public void setRightLeftIvRedShow(boolean show) {
        if (tv_right_left_red != null) {
            // true shows the badge, false uses GONE so it also stops taking space.
            if (show) {
                tv_right_left_red.setVisibility(View.VISIBLE);
            } else {
                tv_right_left_red.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置右侧红点显示
     *
     * @param show
     */
    public void setRightIvRedShow(boolean show) {
        if (tv_right_left_red != null) {
            if (show) {
                tv_right_red.setVisibility(View.VISIBLE);
            } else {
                tv_right_red.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 左侧按钮的点击事件
     *
     * @param v
     */
    protected void leftClick(View v) {
        // Protected so subclasses can change the behaviour; with no callback, the Activity is
        // finished only when the context is an Activity, otherwise the tap does nothing.
        if (mClick != null) {
            mClick.leftClick(v);
        } else {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        }
    }

    /**
     * 设置左侧关闭图标是否显示
     *
     * @param isShow
     */
    public void setLeftImageVisible(boolean isShow) {
        if (iv_left != null) {
            // true makes the icon VISIBLE and false makes it GONE.
            iv_left.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 获取右侧按钮，用于添加布局控制
     */
    public ConstraintLayout getRightView() {
        // Exposes the right clickable container so callers can add their own views to it.
        return layout_right;
    }

    /**
     * 按钮的点击事件
     */
    public interface onViewClick {
        /**
         * All three methods must be implemented; onViewClickAdapter provides empty ones.
         */
        void leftClick(View view);
        void rightClick(View view);
        void rightLeftClick(View view);
    }

    /**
     * Empty defaults let callers override only what they need. Installing one still counts as a
     * set callback, so a left tap no longer finishes the Activity unless leftClick is overridden.
     */
    public static class onViewClickAdapter implements onViewClick {
        @Override
        public void leftClick(View view) {
        }

        @Override
        public void rightClick(View view) {
        }

        @Override
        public void rightLeftClick(View view) {

        }
    }


    /**
     * Single-method interface, so it can be passed as a lambda to setSearchClick.
     */
    @FunctionalInterface
    public interface SearchClick {
        void onSearchClick(View view);
    }

    private static int calculateSampleSize(int reqWidth, int reqHeight, BitmapFactory.Options options) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int reqWidth1 = width / reqHeight;
        int reqHeight1 = height / reqWidth;
        return reqHeight1 > reqWidth1 ? reqHeight1 : reqWidth1;
    }
}
