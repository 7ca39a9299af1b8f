/*
 * Bottom sheet with a delete action, a cancel action and an optional name item shown when isName
 * is true. Delete reports through the listener's onSure with an empty string, the name item
 * through onCancel, and cancel only closes. Each of the three actions dismisses the sheet after it
 * runs.
 */
package com.solbenix.store.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.solbenix.store.R;
import com.solbenix.store.listener.OnDialogStringListener;
import com.solbenix.store.utils.FastClickHelper;

public class BottomMsgDeleteDialog extends BottomPopupView implements View.OnClickListener {
    /**
     * True shows both tv_name and the divider view_line; false hides both, so the divider never
     * appears without the name item.
     */
    private boolean isName;
    private TextView mTvDelete;
    private TextView mTvCancel;
    private TextView mTvName;
    private View mViewLine;
    private OnDialogStringListener onDialogStringListener;

    public BottomMsgDeleteDialog(Context context, boolean isName, OnDialogStringListener onDialogStringListener) {
        super(context);
        this.isName = isName;
        this.onDialogStringListener = onDialogStringListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        mTvDelete = findViewById(R.id.tv_delete);
        mTvCancel = findViewById(R.id.tv_cancel);
        mTvName = findViewById(R.id.tv_name);
        mTvDelete.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mTvName.setOnClickListener(this);
        // These two visibility lines must stay in step; the second spells the same condition
        // inverted.
        mTvName.setVisibility(isName ? VISIBLE : GONE);
        mViewLine = findViewById(R.id.view_line);
        mViewLine.setVisibility(!isName ? GONE : VISIBLE);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_bottom_msg_delete;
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
            case R.id.tv_name:
                // The name item reports through onCancel, so a caller tells it apart from delete
                // (onSure) by which callback fires.
                onDialogStringListener.onCancel();
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_delete:
                // Without a listener, delete returns before dismiss, so the sheet stays open.
                if (onDialogStringListener == null) {
                    return;
                }
                // The delete action always sends "" here.
                onDialogStringListener.onSure("");
                dismiss();
                break;
        }
    }

}
