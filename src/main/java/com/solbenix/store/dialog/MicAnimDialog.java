/*
 * Centered XPopup view that only inflates dialog_mic_anim. Showing and hiding it is left to
 * whoever called dialogMicAnim.
 */
package com.solbenix.store.dialog;

import android.content.Context;

import com.lxj.xpopup.core.CenterPopupView;
import com.solbenix.store.R;

public class MicAnimDialog extends CenterPopupView {

    public MicAnimDialog(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_mic_anim;
    }

}
