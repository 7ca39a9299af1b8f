/*
 * Callback that delivers a list of VipDetailsBean.DescriptionListDTO items to the implementer.
 */
package com.solbenix.store.listener;

import com.solbenix.store.bean.VipDetailsBean;

import java.util.List;

public interface OnSelectVipListener {

    void selectVipTypeListener(List<VipDetailsBean.DescriptionListDTO> descriptionList);
}
