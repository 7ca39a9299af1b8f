/*
 * General confirm dialog with a title, content and button labels supplied by the caller. It
 * reports through OnDialogStringListener: the sure button calls onSure with "" and the cancel
 * button calls onCancel, and each then dismisses. An empty or null cancel label hides the cancel
 * button and its divider, leaving a single-button dialog.
 */
package com.solbenix.store.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.solbenix.store.R;
import com.solbenix.store.listener.OnDialogStringListener;
import com.solbenix.store.utils.FastClickHelper;

public class CenterCommDialog extends CenterPopupView implements View.OnClickListener {
    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvCancel;
    private TextView mTvSure;
    private String title;
    private String content;
    private String sure;
    private String cancel;
    private OnDialogStringListener onDialogStringListener;

    /**
     * The strings are only stored here and applied in initView, after the layout has been
     * inflated.
     */
    public CenterCommDialog(Context context, String title, String content, String sure, String cancel, OnDialogStringListener onDialogStringListener) {
        super(context);
        this.onDialogStringListener = onDialogStringListener;
        this.title = title;
        this.content = content;
        this.sure = sure;
        this.cancel = cancel;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_center_comm;
    }

    @Override
    protected int getPopupWidth() {
        return 0;
    }

    @Override
    protected int getPopupHeight() {
        return 0;
    }

    private void initView() {
        mTvTitle = findViewById(R.id.tv_title);
        mTvContent = findViewById(R.id.tv_content);
        mTvCancel = findViewById(R.id.tv_cancel);
        mTvSure = findViewById(R.id.tv_sure);
        mTvSure.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mTvTitle.setText(title);
        mTvContent.setText(content);
        mTvSure.setText(sure);
        mTvCancel.setText(cancel);
        View viewLine = findViewById(R.id.view_line);
        // TextUtils.isEmpty treats null and "" alike; in both cases the cancel button and divider
        // are hidden and only the sure button shows.
        mTvCancel.setVisibility(TextUtils.isEmpty(cancel) ? GONE : VISIBLE);
        // Mirrors the line above, so the divider only appears when there is a cancel button to
        // separate.
        viewLine.setVisibility(!TextUtils.isEmpty(cancel) ? VISIBLE : GONE);
    }


    @Override
    public void onClick(View v) {
        //双击事件
        if (!FastClickHelper.isClickAllowed()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_cancel:
                // Without a listener, both buttons return before dismiss, so the dialog stays
                // open.
                if (onDialogStringListener == null) {
                    return;
                }
                onDialogStringListener.onCancel();
                dismiss();
                break;
            case R.id.tv_sure:
                if (onDialogStringListener == null) {
                    return;
                }
                // The sure action always sends "" to the listener.
                onDialogStringListener.onSure("");
                dismiss();
                break;
        }

    }
}
