/*
 * Shows a centered popup with a text field and confirm and cancel buttons, and passes the typed
 * name to an OnDialogStringListener. XPopup inflates the layout named by getImplLayoutId and then
 * calls onCreate, which is where the views are found and the click handler is attached. Confirming
 * with an empty field shows a toast and keeps the popup open. Otherwise onSure receives the text
 * and the popup is dismissed, while cancel calls onCancel and dismisses.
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

public class CenterSaveMacDialog extends CenterPopupView implements View.OnClickListener {

    /**
     * Receives the result. It is set once in the constructor and is called only from onClick.
     */
    private OnDialogStringListener onDialogStringListener;

    public CenterSaveMacDialog(Context context,OnDialogStringListener onDialogStringListener) {
        super(context);
        this.onDialogStringListener = onDialogStringListener;
    }

    private TextView mTvCancel;
    private TextView mTvSure;
    private EditText mEtName;

    @Override
    protected void onCreate() {
        super.onCreate();
        // The views exist only after super.onCreate has inflated the layout, so the lookups in
        // initView must come after it.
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
        return R.layout.dialog_center_save_mac;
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
        // A click is dropped whenever FastClickHelper.isClickAllowed() returns false, so neither a
        // listener callback nor dismiss runs for that click.
        if (!FastClickHelper.isClickAllowed()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_sure:
                String name = mEtName.getText().toString();
                // TextUtils.isEmpty is true only for a zero-length string, so a name made only of
                // spaces still reaches onSure.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showLongToast("请输入文件名");
                    return;
                }
                // The listener runs before dismiss, so the popup is still showing while onSure
                // executes.
                onDialogStringListener.onSure(name);
                dismiss();
                break;
            case R.id.tv_cancel:
                onDialogStringListener.onCancel();
                dismiss();
                break;
        }
    }
}
