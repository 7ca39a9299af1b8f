/*
 * Builds the look of the one-tap login authorization page as a UnifyUiConfig, shown as a window
 * sized from the current screen. getUiConfig measures the screen through getScreenWidth and Utils
 * and passes those sizes to setDialogMode. It reads the privacy policy link from CacheHelper's
 * config at the moment of the call, so a config built before that link changes keeps the old link.
 * Images, backgrounds and animations are given by resource name, not by resource ID.
 */
package com.solbenix.store.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;

import com.netease.nis.quicklogin.helper.UnifyUiConfig;

/**
 * 一键登录辅助类
 */
public class QuickConfig {
    public static UnifyUiConfig getUiConfig(Context context) {
        /**
         * 窗口模式布局设置 可以按比设置自动配置,
         * 这里不按比去配置了，直接按照想要的宽高配置
         */
        int width = (int) (getScreenWidth(context) * 0.92);
        // The window is 92% of the screen width: on a 1080 px wide screen that is 993.6, which the
        // cast truncates to 993 px. The value then goes through Utils.px2dp and is passed to
        // setDialogMode as the window width.
        int widthDp = Utils.px2dp(context,width);
        // Height is 40% of the screen height, so a 2340 px tall screen gives 936 px before
        // conversion. Both offsets passed to setDialogMode are 0.
        int height = (int) (Utils.getScreenHeight(context)*0.4);
        int heightDp = Utils.px2dp(context,height);
        // A new config is built on every call and nothing is cached. The mask number, slogan and
        // login button sit at top offsets 60, 90 and 130, stacked in that order, so enlarging one
        // of them can make it overlap the next. The privacy text is placed from the bottom edge
        // instead.
        return new UnifyUiConfig.Builder()
                /*顶部状态栏样式*/
                .setStatusBarColor(Color.parseColor("#ffffff"))
                .setStatusBarDarkColor(true)

                /*顶部沉浸式标题栏和logo*/
                .setNavigationHeight(48) // setNavigationHeight 和 setHiddenNavigation true或false 只能二选一
                .setLogoIconName("icon_logo") // 这里传入的是应用启动icon,为了统一, 你也可以单独传入一个png
                .setLogoTopYOffset(-10)//LogoY坐标偏移值

                /*顶部标题栏标题*/
                .setNavigationTitle(" ")

                /*顶部标题栏返回图标*/
                .setNavigationIcon("login_demo_close")
                .setNavigationIconGravity(Gravity.RIGHT)

                /*中心页面显示电话掩码*/
                .setMaskNumberColor(Color.BLACK)
                .setMaskNumberSize(25)
                .setMaskNumberTypeface(Typeface.SERIF)
                .setMaskNumberTopYOffset(60)

                /*中心页面运营商标题*/
                .setSloganSize(13)
                .setSloganColor(Color.parseColor("#9A9A9A"))
                .setSloganTopYOffset(90)

                /*中心页面一键登录按钮*/
                .setLoginBtnText("一键登录")
                .setBackgroundImage("shape_fff_15_top")
                .setLoginBtnTextColor(Color.parseColor("#ffffff"))
                .setLoginBtnBackgroundRes("icon_button_bg")
                .setLoginBtnWidth(270)
                .setLoginBtnHeight(43)
                .setLoginBtnTextSize(14)
                .setLoginBtnTopYOffset(130)

                /*
                 * setPrivacyTextStart、setProtocolText 和 setPrivacyTextEnd 必须一同使用
                 * 当setPrivacyTextStart和setPrivacyTextEnd有值,setProtocolText没有值,隐私一键登录UI布局将变成如下:
                 * 我已阅读并同意 | [setPrivacyTextStart][setPrivacyTextEnd]
                 * */
                .setPrivacyTextStart("我已阅读并同意")
                .setProtocolText("隐私政策")
                .setProtocolLink(CacheHelper.getInstance().getConfig().getAppPrivatePolicyUrl())
                .setPrivacyTextEnd("")
                .setPrivacyTextColor(Color.parseColor("#292929"))
                .setPrivacyProtocolColor(Color.parseColor("#3F51B5"))
                .setPrivacySize(12)
                .setPrivacyBottomYOffset(24)/*隐私条款Y坐标偏移*/
                .setPrivacyMarginLeft(40)
                .setPrivacyMarginRight(40)
                .setPrivacyTextMarginLeft(8)/*勾选框和隐私条款间距*/
                /*
                 * 这里隐私条款设置居中
                 * */
                .setPrivacyTextGravityCenter(true)
                .setPrivacyTextLayoutGravity(Gravity.CENTER)

                /*隐私条款复选框*/
                .setPrivacyCheckBoxWidth(15)
                .setPrivacyCheckBoxHeight(15)
                .setHidePrivacySmh(true)
                .setCheckedImageName("icon_ra_checked")
                .setUnCheckedImageName("icon_ra_uncheck")

                /*通用 协议详情页 标题栏*/
                .setProtocolPageNavTitle("移动服务及隐私协议", "联通服务及隐私协议", "电信服务及隐私协议")
                .setProtocolPageNavColor(Color.parseColor("#FFFFFF"))

                /*设置为窗口模式，以下数值为窗口模式大小*/
                .setDialogMode(true, widthDp, heightDp, 0, 0, true)

                /*协议是否为窗口模式*/
                .setProtocolDialogMode(false)
                .setPrivacyDialogAuto(true)
                /*授权页面切换动画*/
                .setActivityTranslateAnimation("xd_dialog_enter", "xd_dialog_exit")

                .build(context);
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        // Reads the metrics of the default display. widthPixels follows the current orientation,
        // so in landscape the window width in getUiConfig is taken from the longer side.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        return outMetrics.widthPixels;
    }
}
