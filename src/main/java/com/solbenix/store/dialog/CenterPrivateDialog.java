/*
 * Centered privacy consent dialog. Its two link items open WebActivity on the privacy policy and
 * service terms URLs with localized titles. Agreeing calls onSure with "" and closes, while
 * declining closes and exits the app through AppManager. The link items leave the dialog open, so
 * the user returns to it after reading.
 */
package com.solbenix.store.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.solbenix.store.R;
import com.solbenix.store.activity.WebActivity;
import com.solbenix.store.constant.Constant;
import com.solbenix.store.listener.OnDialogStringListener;
import com.solbenix.store.utils.AppManager;
import com.solbenix.store.utils.FastClickHelper;

/**
 * 用户隐私政策弹窗
 */
public class CenterPrivateDialog extends CenterPopupView implements View.OnClickListener {

    private TextView mTvContent;
    private TextView mTvCancel;
    private TextView mTvSure;
    private OnDialogStringListener onDialogStringListener;
    /**
     * Both URLs are copied from Constant when the dialog is constructed.
     */
    private String privateUrl = Constant.URL_PRIVATE;
    private String userUrl = Constant.URL_SERVICE;

    public CenterPrivateDialog(Context context, OnDialogStringListener onDialogStringListener) {
        super(context);
        this.onDialogStringListener = onDialogStringListener;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        mTvContent = findViewById(R.id.tv_content);
        mTvCancel = findViewById(R.id.tv_cancel);
        mTvSure = findViewById(R.id.tv_sure);
        TextView tvPrivate = findViewById(R.id.tv_private);
        TextView tvUser = findViewById(R.id.tv_user);
        tvPrivate.setOnClickListener(this);
        tvUser.setOnClickListener(this);
        mTvSure.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_center_private;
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
            case R.id.tv_sure:
                // Without a listener, agreeing returns before dismiss, so the dialog stays open.
                if (onDialogStringListener == null) {
                    return;
                }
                onDialogStringListener.onSure("");
                dismiss();
                break;
            case R.id.tv_cancel:
                // Declining is final: the dialog closes and AppExit ends the app, with no callback
                // to the listener.
                dismiss();
                AppManager.getAppManager().AppExit();
                break;
            case R.id.tv_private:
                // Opens the privacy page without dismissing, so the choice to agree or decline is
                // still pending afterwards.
                WebActivity.startActivity(getContext(), privateUrl, getContext().getString(R.string.yszcx));
                break;
            case R.id.tv_user:
                // Opens the service terms page, titled from R.string.yhfwxy, and also leaves the
                // dialog open.
                WebActivity.startActivity(getContext(), userUrl, getContext().getString(R.string.yhfwxy));
                break;
        }
    }
}
