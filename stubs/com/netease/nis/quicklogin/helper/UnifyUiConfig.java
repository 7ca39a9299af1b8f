// Stands in for NetEase QuickLogin's UnifyUiConfig (com.netease.nis.quicklogin.helper): the look of the
// authorisation page; the stand-in's plain page uses only the login button's text.
package com.netease.nis.quicklogin.helper;

import android.content.Context;
import android.graphics.Typeface;

public class UnifyUiConfig {
    public String loginBtnText = "";

    public static class Builder {
        private final UnifyUiConfig config = new UnifyUiConfig();

        public Builder setStatusBarColor(int v) { return this; }
        public Builder setStatusBarDarkColor(boolean v) { return this; }
        public Builder setNavigationHeight(int v) { return this; }
        public Builder setLogoIconName(String v) { return this; }
        public Builder setLogoTopYOffset(int v) { return this; }
        public Builder setNavigationTitle(String v) { return this; }
        public Builder setNavigationIcon(String v) { return this; }
        public Builder setNavigationIconGravity(int v) { return this; }
        public Builder setMaskNumberColor(int v) { return this; }
        public Builder setMaskNumberSize(int v) { return this; }
        public Builder setMaskNumberTypeface(Typeface v) { return this; }
        public Builder setMaskNumberTopYOffset(int v) { return this; }
        public Builder setSloganSize(int v) { return this; }
        public Builder setSloganColor(int v) { return this; }
        public Builder setSloganTopYOffset(int v) { return this; }
        public Builder setLoginBtnText(String v) { config.loginBtnText = v; return this; }
        public Builder setBackgroundImage(String v) { return this; }
        public Builder setLoginBtnTextColor(int v) { return this; }
        public Builder setLoginBtnBackgroundRes(String v) { return this; }
        public Builder setLoginBtnWidth(int v) { return this; }
        public Builder setLoginBtnHeight(int v) { return this; }
        public Builder setLoginBtnTextSize(int v) { return this; }
        public Builder setLoginBtnTopYOffset(int v) { return this; }
        public Builder setPrivacyTextStart(String v) { return this; }
        public Builder setProtocolText(String v) { return this; }
        public Builder setProtocolLink(String v) { return this; }
        public Builder setPrivacyTextEnd(String v) { return this; }
        public Builder setPrivacyTextColor(int v) { return this; }
        public Builder setPrivacyProtocolColor(int v) { return this; }
        public Builder setPrivacySize(int v) { return this; }
        public Builder setPrivacyBottomYOffset(int v) { return this; }
        public Builder setPrivacyMarginLeft(int v) { return this; }
        public Builder setPrivacyMarginRight(int v) { return this; }
        public Builder setPrivacyTextMarginLeft(int v) { return this; }
        public Builder setPrivacyTextGravityCenter(boolean v) { return this; }
        public Builder setPrivacyTextLayoutGravity(int v) { return this; }
        public Builder setPrivacyCheckBoxWidth(int v) { return this; }
        public Builder setPrivacyCheckBoxHeight(int v) { return this; }
        public Builder setHidePrivacySmh(boolean v) { return this; }
        public Builder setCheckedImageName(String v) { return this; }
        public Builder setUnCheckedImageName(String v) { return this; }
        public Builder setProtocolPageNavTitle(String a, String b, String c) { return this; }
        public Builder setProtocolPageNavColor(int v) { return this; }
        public Builder setDialogMode(boolean on, int width, int height, int x, int y, boolean bottom) { return this; }
        public Builder setProtocolDialogMode(boolean v) { return this; }
        public Builder setPrivacyDialogAuto(boolean v) { return this; }
        public Builder setActivityTranslateAnimation(String enter, String exit) { return this; }

        public UnifyUiConfig build(Context context) { return config; }
    }
}
