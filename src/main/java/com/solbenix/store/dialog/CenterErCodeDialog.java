/*
 * Centered dialog that shows a title and an image loaded by GlideImageLoader from the erCode
 * string. Both buttons just close it, and no result is reported to the caller.
 */
package com.solbenix.store.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.solbenix.store.R;
import com.solbenix.store.utils.FastClickHelper;
import com.solbenix.store.utils.GlideImageLoader;

public class CenterErCodeDialog extends CenterPopupView implements View.OnClickListener {
    private TextView mTvTitle;
    private TextView mTvCancel;
    private TextView mTvSure;
    private String erCode;
    private ImageView mIvCode;
    private String title;

    /**
     * erCode is handed to GlideImageLoader.loadImg as the image source, so it must be something
     * that loader accepts.
     */
    public CenterErCodeDialog(Context context, String title, String erCode) {
        super(context);
        this.title = title;
        this.erCode = erCode;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        mTvTitle = findViewById(R.id.tv_title);
        mTvCancel = findViewById(R.id.tv_cancel);
        mTvSure = findViewById(R.id.tv_sure);
        mTvTitle.setText(title);
        mTvCancel.setOnClickListener(this);
        mTvSure.setOnClickListener(this);
        mIvCode = findViewById(R.id.iv_code);
        // The image is loaded once, when the popup is created.
        GlideImageLoader.loadImg(getContext(), erCode, mIvCode);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_center_er_code;
    }

    @Override
    protected int getPopupWidth() {
        return 0;
    }

    @Override
    protected int getPopupHeight() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        //双击事件
        if (!FastClickHelper.isClickAllowed()) {
            return;
        }
        switch (v.getId()) {
            // Both buttons only dismiss; with no listener, the caller cannot tell which one was
            // pressed.
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_sure:
                dismiss();
                break;
        }
    }
}
