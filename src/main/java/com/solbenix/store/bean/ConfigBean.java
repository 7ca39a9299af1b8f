/*
 * Carries app configuration values such as update flags, download and document URLs and support
 * contacts, mostly as plain stored strings. Three URL getters differ: they append a language query
 * built from CacheHelper's current system language at read time. The same stored value can
 * therefore yield different URLs if that language changes between calls.
 */
package com.solbenix.store.bean;

import com.solbenix.store.utils.CacheHelper;

public class ConfigBean {

    private boolean appForceUpdate;
    private String appNewestDownloadUrl;
    private String appPrivatePolicyUrl;
    private String appServiceTermsUrl;
    private String appUpdateInfo;
    private String appUseInstructionsUrl;
    private String appVersion;
    private String assistMail;
    private String assistPhone;
    private String assistWechatUrl;
    private String helpDocUrl;
    private String inviteActivityUrl;
    private String officialDomain;
    private String wechatOfficialAccount;

    public boolean isAppForceUpdate() {
        return appForceUpdate;
    }

    public void setAppForceUpdate(boolean appForceUpdate) {
        this.appForceUpdate = appForceUpdate;
    }

    public String getAppNewestDownloadUrl() {
        return appNewestDownloadUrl;
    }

    public void setAppNewestDownloadUrl(String appNewestDownloadUrl) {
        this.appNewestDownloadUrl = appNewestDownloadUrl;
    }

    public String getAppPrivatePolicyUrl() {
        // Builds the URL on each call: a stored value /policy becomes /policy?language= followed
        // by getSysLanguage()'s return value. The stored text is appended to as it is, so a value
        // that already carries a query gets a second ? and a null value becomes the text null plus
        // the query.
        return appPrivatePolicyUrl+"?language="+ CacheHelper.getInstance().getSysLanguage();
    }

    /**
     * Stores the bare URL, since only the getter adds the language suffix; setting an already
     * suffixed value would repeat it.
     */
    public void setAppPrivatePolicyUrl(String appPrivatePolicyUrl) {
        this.appPrivatePolicyUrl = appPrivatePolicyUrl;
    }

    public String getAppServiceTermsUrl() {
        // Follows the same suffix rule as the policy URL, using the language current at this call.
        return appServiceTermsUrl+"?language="+CacheHelper.getInstance().getSysLanguage();
    }

    public void setAppServiceTermsUrl(String appServiceTermsUrl) {
        this.appServiceTermsUrl = appServiceTermsUrl;
    }

    public String getAppUpdateInfo() {
        return appUpdateInfo;
    }

    public void setAppUpdateInfo(String appUpdateInfo) {
        this.appUpdateInfo = appUpdateInfo;
    }

    public String getAppUseInstructionsUrl() {
        // Also gets the language suffix, while the other URL getters, such as getHelpDocUrl and
        // getInviteActivityUrl, return their stored value unchanged.
        return appUseInstructionsUrl+"?language="+CacheHelper.getInstance().getSysLanguage();
    }

    public void setAppUseInstructionsUrl(String appUseInstructionsUrl) {
        this.appUseInstructionsUrl = appUseInstructionsUrl;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAssistMail() {
        return assistMail;
    }

    public void setAssistMail(String assistMail) {
        this.assistMail = assistMail;
    }

    public String getAssistPhone() {
        return assistPhone;
    }

    public void setAssistPhone(String assistPhone) {
        this.assistPhone = assistPhone;
    }

    public String getAssistWechatUrl() {
        return assistWechatUrl;
    }

    public void setAssistWechatUrl(String assistWechatUrl) {
        this.assistWechatUrl = assistWechatUrl;
    }

    public String getHelpDocUrl() {
        return helpDocUrl;
    }

    public void setHelpDocUrl(String helpDocUrl) {
        this.helpDocUrl = helpDocUrl;
    }

    public String getInviteActivityUrl() {
        return inviteActivityUrl;
    }

    public void setInviteActivityUrl(String inviteActivityUrl) {
        this.inviteActivityUrl = inviteActivityUrl;
    }

    public String getOfficialDomain() {
        return officialDomain;
    }

    public void setOfficialDomain(String officialDomain) {
        this.officialDomain = officialDomain;
    }

    public String getWechatOfficialAccount() {
        return wechatOfficialAccount;
    }

    public void setWechatOfficialAccount(String wechatOfficialAccount) {
        this.wechatOfficialAccount = wechatOfficialAccount;
    }
}
