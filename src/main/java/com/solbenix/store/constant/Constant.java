/*
 * Holds app-wide static values: key names for passing data between screens, language codes,
 * payment and HTTP result codes, page size, display flags and policy page links. Most fields are
 * not final, so they act as shared mutable state that any caller can reassign. SCREEN_LANGUAGE_DST
 * is read from the CacheHelper singleton once, when this class is first loaded.
 */
package com.solbenix.store.constant;

import com.solbenix.store.utils.CacheHelper;

public class Constant {
    public static final String VALUE_FROM_API_INTERCEPT = "api_intercept";
    public static final String KEY_FROM = "from";
    public static final String KEY_DATA = "data";
    public static final String KEY_TITLE = "title";
    public static final String KEY_URL = "url";
    public static String LANGUAGE_CH = "zh_cn";
    public static String LANGUAGE_EN = "en_us";


    public static String SCREEN_LANGUAGE_SRC;

    public static String SCREEN_LANGUAGE_SRC_TXT;
    public static String SCREEN_LANGUAGE_DST_TXT;
    /**
     * Evaluated once during class initialization, so a later change to the cached system language
     * does not show up here unless this field is reassigned.
     */
    public static String SCREEN_LANGUAGE_DST = CacheHelper.getInstance().getSysLanguage();

    public static int PAY_ERROR_CODE = -1000;
    public static int PAY_WECHAT = 1;
    public static int PAY_ALIPAY = 2;

    public static int HTTP_SUCCESS = 200; // 成功
    public static int HTTP_2007 = 2007;
    public static int PAGER_SIZE = 20;// 每页个数

    public static int flag = -1;
    public static boolean IS_BALL;
    public static boolean IS_MASK;
    public static boolean IS_AUTO = true;
    public static int AUTO_TIME = 5;
    public static boolean IS_PHONE;
    public static boolean IS_BALL_SWITCH;
    public static int SWITCH = 0;

    /**
     * URL_SERVICE and URL_PRIVATE are copied into CenterPrivateDialog's fields when that dialog is
     * constructed, so reassigning them afterwards does not affect a dialog that already exists.
     */
    public static String URL_SERVICE = "https://docs.example/app/terms-of-service.html";
    public static String URL_USER = "https://docs.example/app/instructions-of-use.html";
    public static String URL_PRIVATE = "https://docs.example/app/privacy-policy.html";
}
