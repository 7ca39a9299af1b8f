/*
 * Centered XPopup view that only inflates dialog_loading. Showing and hiding it is left to whoever
 * called dialogLoading.
 */
package com.solbenix.store.dialog;

import android.content.Context;

import com.lxj.xpopup.core.CenterPopupView;
import com.solbenix.store.R;

public class LoadingDialog extends CenterPopupView {

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_loading;
    }

}
