/*
 * Callback that delivers one selected VipTypeBean to the implementer.
 */
package com.solbenix.store.listener;

import com.solbenix.store.bean.VipTypeBean;

public interface OnSelectVipTypeListener {

    void selectVipTypeListener(VipTypeBean vipTypeBean);
}
