/*
 * Bottom sheet that shows an email address and offers to send mail to it, copy it to the
 * clipboard, or cancel. Each of these actions closes the sheet. It follows the same pattern as the
 * phone dialog: the address is kept until onCreate, and throttled taps are dispatched by view id.
 */
package com.solbenix.store.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.solbenix.store.R;
import com.solbenix.store.utils.FastClickHelper;
import com.solbenix.store.utils.KeyboardUtils;
import com.solbenix.store.utils.Utils;

public class BottomSendEmailDialog extends BottomPopupView implements View.OnClickListener {
    private TextView mTvEmail;
    private TextView mTvCall;
    private TextView mTvCopy;
    private TextView mTvCancel;
    private String email;

    /**
     * Stored until onCreate, since the views only exist once dialog_bottom_send_email is inflated.
     */
    public BottomSendEmailDialog(Context context, String email) {
        super(context);
        this.email = email;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mTvEmail = findViewById(R.id.tv_email);
        mTvCall = findViewById(R.id.tv_call);
        mTvCopy = findViewById(R.id.tv_copy);
        mTvCancel = findViewById(R.id.tv_cancel);
        // The tv_call id serves as the send button in this layout; onClick maps it to
        // Utils.sendMail.
        mTvCall.setOnClickListener(this);
        mTvCopy.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mTvEmail.setText(email);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_bottom_send_email;
    }


    @Override
    public void onClick(View v) {
        //双击事件
        if (!FastClickHelper.isClickAllowed()) {
            // Rapid repeat taps end here, and the sheet stays open.
            return;
        }

        switch (v.getId()) {
            case R.id.tv_call:
                // Passes the stored address to Utils.sendMail, then closes the sheet.
                Utils.sendMail(getContext(), email);
                dismiss();
                break;
            case R.id.tv_copy:
                // Copies the same stored address as shown in tv_email.
                KeyboardUtils.copyContentToClipboard(email, getContext());
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }
}
