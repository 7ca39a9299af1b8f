/*
 * Works as a centered name-entry popup with the same flow as CenterSaveMacDialog: a click is
 * accepted, the EditText is read on confirm, and then one of the two listener callbacks runs
 * before the popup dismisses. It differs only in its layout, dialog_center_set_name, and in taking
 * the empty-input toast text from the string resource R.string.qsrwjm.
 */
package com.solbenix.store.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.solbenix.store.R;
import com.solbenix.store.listener.OnDialogStringListener;
import com.solbenix.store.utils.FastClickHelper;
import com.solbenix.store.utils.ToastUtils;

public class CenterSetNameDialog extends CenterPopupView implements View.OnClickListener {

    private OnDialogStringListener onDialogStringListener;

    public CenterSetNameDialog(Context context, OnDialogStringListener onDialogStringListener) {
        super(context);
        this.onDialogStringListener = onDialogStringListener;
    }

    private TextView mTvCancel;
    private TextView mTvSure;
    private EditText mEtName;

    @Override
    protected void onCreate() {
        super.onCreate();
        // The findViewById calls depend on the layout that super.onCreate has just inflated.
        initView();
    }

    private void initView() {
        mEtName = findViewById(R.id.et_name);
        mTvCancel = findViewById(R.id.tv_cancel);
        mTvSure = findViewById(R.id.tv_sure);
        mTvCancel.setOnClickListener(this);
        mTvSure.setOnClickListener(this);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_center_set_name;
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
        // Clicks for which FastClickHelper.isClickAllowed() returns false are ignored entirely.
        if (!FastClickHelper.isClickAllowed()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_sure:
                String name = mEtName.getText().toString();
                // Blank input leaves the popup open so the user can type again, and no callback
                // fires.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showLongToast(getContext().getString(R.string.qsrwjm));
                    return;
                }
                // onSure gets the raw text, untrimmed, and then the popup closes.
                onDialogStringListener.onSure(name);
                dismiss();
                break;
            case R.id.tv_cancel:
                // Cancel always reports onCancel before closing, whatever the field contains.
                onDialogStringListener.onCancel();
                dismiss();
                break;
        }
    }
}
