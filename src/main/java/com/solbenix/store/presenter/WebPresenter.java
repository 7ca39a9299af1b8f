/*
 * Builds the strings that connect a page shown in WebActivity with the app. The page URL gets the
 * current system language appended to it. The JavaScript call strings send a captured image or a
 * login token back to the page through its executeJavascriptAction function. The strings are only
 * returned, and running them is left to the caller.
 */
package com.solbenix.store.presenter;

import com.solbenix.store.activity.WebActivity;
import com.solbenix.store.base.XPresent;
import com.solbenix.store.utils.CacheHelper;

public class WebPresenter extends XPresent<WebActivity> {

    public WebPresenter() {
        refreshUserProfile();
    }

    public void refreshUserProfile() {

    }

    // h5增加语言参数
    public String getUrl(String url) {
        // Examples with language L: "a" becomes "a?language=L" and "a?x=1" becomes
        // "a?x=1&language=L". "a?" and "a?x=1&" get no extra separator. The language value is
        // appended as it is, without encoding.
        StringBuilder strUrl = new StringBuilder(url);
        if (url.contains("?")) {
            // 已有参数时用&分隔
            if (!url.endsWith("?") && !url.endsWith("&")) {
                strUrl.append("&");
            }
            strUrl.append("language=" + CacheHelper.getInstance().getSysLanguage());
        } else {
            strUrl.append("?language=" + CacheHelper.getInstance().getSysLanguage());
        }
        return strUrl.toString();
    }

    // 把base64图片回传给h5页面
    public String image2HtmlUpload(String base64Image) {
        // Produces window.executeJavascriptAction({ "action": "live_callback", "params":{ "url":
        // "data:image/jpeg;base64,<data>" } }). base64Image is inserted without escaping, and the
        // data prefix is added here, so the caller passes only the bare base64 text.
        StringBuilder strUploadImg = new StringBuilder();
        strUploadImg.append("window.")
                .append("executeJavascriptAction")
                .append("(")
                .append("{ ")
                .append("\"action\": ")
                .append("\"live_callback\", ")
                .append("\"params\"")
                .append(":{ ")
                .append("\"url\": ")
                .append("\"data:image/jpeg;base64,")
                .append(base64Image)
                .append("\"")
                .append(" } })");
        return strUploadImg.toString();
    }

    public String getTokenJsStr(String token, String apiInternal) {
        // Unlike the image call, this string starts with the javascript: scheme. token and
        // apiInternal are placed between double quotes exactly as given, so params becomes
        // {"token": "<token>","api_internal": "<apiInternal>"}.
        StringBuilder tokenJs = new StringBuilder();
        tokenJs.append("javascript:")
                .append("executeJavascriptAction")
                .append("({")
                .append("\"action\": ")
                .append("\"login_callback\", ")
                .append("\"params\"")
                .append(":{ ")
                .append("\"token\": ")
                .append("\"")
                .append(token)
                .append("\",")
                .append("\"api_internal\": ")
                .append("\"")
                .append(apiInternal)
                .append("\"")
                .append("}})");
        return tokenJs.toString();
    }

}
