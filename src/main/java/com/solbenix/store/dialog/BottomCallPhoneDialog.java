/*
 * Bottom sheet that shows a phone number and offers to call it, copy it to the clipboard, or
 * cancel, and each of these closes the sheet. The number given to the constructor is kept until
 * onCreate writes it into the text view. Taps are throttled through FastClickHelper before being
 * dispatched by view id.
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

public class BottomCallPhoneDialog extends BottomPopupView implements View.OnClickListener {
    private TextView mTvPhone;
    private TextView mTvCall;
    private TextView mTvCopy;
    private TextView mTvCancel;
    private String phone;

    /**
     * The number is only stored here, because the views do not exist until the popup inflates
     * dialog_bottom_call_phone and onCreate runs.
     */
    public BottomCallPhoneDialog(Context context,String phone) {
        super(context);
        this.phone=phone;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // These ids must exist in the layout from getImplLayoutId; a missing one yields null and
        // setOnClickListener below would throw.
        mTvPhone = findViewById(R.id.tv_phone);
        mTvCall = findViewById(R.id.tv_call);
        mTvCopy = findViewById(R.id.tv_copy);
        mTvCancel = findViewById(R.id.tv_cancel);
        mTvCall.setOnClickListener(this);
        mTvCopy.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mTvPhone.setText(phone);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_bottom_call_phone;
    }


    @Override
    public void onClick(View v) {
        //双击事件
        if (!FastClickHelper.isClickAllowed()) {
            // A rapid repeat tap rejected by FastClickHelper is dropped without dismissing, so the
            // sheet stays open.
            return;
        }

        switch (v.getId()) {
            case R.id.tv_call:
                // Hands the stored number to Utils.callPhone, then closes the sheet.
                Utils.callPhone(getContext(), phone);
                dismiss();
                break;
            case R.id.tv_copy:
                KeyboardUtils.copyContentToClipboard(phone, getContext());
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }
}
