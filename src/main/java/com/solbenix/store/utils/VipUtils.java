/*
 * Maps a user's package type to the membership icon on the My tab: type 0 (no package) gets the
 * plain icon, any other type the member icon.
 */
package com.solbenix.store.utils;

import com.solbenix.store.R;

public class VipUtils {

    public static int getVipIcon(int packageType) {
        return packageType == 0 ? R.mipmap.icon_vip_no : R.mipmap.icon_vip;
    }
}
