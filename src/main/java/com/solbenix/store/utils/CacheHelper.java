/*
 * Singleton cache over two MMKV stores. The "app" store holds the token and the user bean as JSON,
 * and clearUserData wipes it. The "system" store holds device settings and each user's chat data,
 * with keys prefixed by the user id taken from getUserBean. The chat methods therefore do nothing,
 * or return empty results, until setUserBean has stored a user. getInstance must run before the
 * static login checks, because they read the instance field directly.
 */
package com.solbenix.store.utils;

import android.content.Context;
import android.text.TextUtils;

import com.solbenix.store.R;
import com.solbenix.store.activity.LoginActivity;
import com.solbenix.store.bean.ConfigBean;
import com.solbenix.store.bean.UserInfoBean;
import com.solbenix.store.bean.socket.ResponseFaceBean;
import com.solbenix.store.bean.socket.SaveSameBean;
import com.solbenix.store.constant.Constant;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public class CacheHelper {

    /**
     * Created lazily by getInstance and shared by every caller.
     */
    private static volatile CacheHelper cacheHelper;

    private final String KEY_TOKEN = "token";
    private final String KEY_SCREEN_CHAT = "screen_chat";   //用户筛选后对话
    private final String KEY_SCREEN_CHAT_ID = "screen_chat_id";   //用户筛选后对话id
    private final String KEY_ALL_CHAT = "all_chat";         //所有消息
    private final String IS_PHONE = "phone";

    private final String KEY_LANGUAGE_TYPE = "language_type";
    private final String KEY_DISCLAIMER = "disclaimer";
    private final String KEY_LANGUAGE = "language";
    private final String KEY_ACTIVITY_TIME= "activity_time";

    private final String KEY_MASK = "mask";
    private final String KEY_AUTO = "AUTO";
    private final String KEY_CONFIG = "config";
    private final String KEY_USER_BEAN = "user_bean";
    private final String KEY_TEXT_SIZE = "text_size";

    /**
     * Settings store: phone flag, language, disclaimer, config, text size, activity time and
     * per-user chat lists.
     */
    private MMKV systemKv;
    /**
     * User store: token and user bean, cleared on logout.
     */
    private MMKV userKv;

    /**
     * Double-checked locking, so only the first concurrent callers synchronize; that first call
     * runs the constructor, which initializes MMKV.
     */
    public static CacheHelper getInstance() {
        if (null == cacheHelper) {
            synchronized (CacheHelper.class){
                if(cacheHelper == null){
                    cacheHelper = new CacheHelper();
                }
            }
        }

        return cacheHelper;
    }


    /**
     * userKv is always null in a new instance, so MMKV.initialize always runs on <filesDir>/mmkv.
     * It has to run before mmkvWithID opens the two stores.
     */
    private CacheHelper() {
        if (userKv == null) {
            StringBuilder sb = new StringBuilder(Utils.getContext().getFilesDir().getAbsolutePath());
            sb.append("/mmkv");
            FileUtil.createDirIfMissing(sb.toString());
            MMKV.initialize(sb.toString());
        }
        systemKv = MMKV.mmkvWithID("system");
        userKv = MMKV.mmkvWithID("app");
    }

    public boolean getIsPhone() {
        return systemKv.decodeBool(IS_PHONE, false);
    }

    public void setIsPhone(boolean isPhone) {
        if (systemKv == null) {
            return;
        }
        systemKv.encode(IS_PHONE, isPhone);
    }

    /**
     * Returns "" when no token is stored; the login checks below treat that as logged out.
     */
    public String getToken() {
        return userKv.decodeString(KEY_TOKEN, "");
    }

    public void setToken(String token) {
        if (userKv == null) {
            return;
        }
        userKv.encode(KEY_TOKEN, token);
    }

    public String getSysLanguage() {
        return systemKv.decodeString(KEY_LANGUAGE_TYPE, "");
    }

    //获取中英文
    public String getSysLanguageString(Context context) {
        if (TextUtils.equals(getSysLanguage(), Constant.LANGUAGE_CH)) {
            return context.getString(R.string.zw);
        } else if (TextUtils.equals(getSysLanguage(), Constant.LANGUAGE_EN)) {
            return context.getString(R.string.yw);
        } else {
            return "";
        }
    }


    //获取当前语言
    public String getSysLanguageSet() {
        if (TextUtils.equals(getSysLanguage(), Constant.LANGUAGE_EN)) {
            return "en";
        } else if (TextUtils.equals(getSysLanguage(), Constant.LANGUAGE_CH)) {
            return "zh";
        } else {
            return Utils.getContext().getResources().getConfiguration().locale.getLanguage();
        }
    }
    public void setSysLanguage(String sysLanguage) {
        if (systemKv == null) {
            return;
        }
        systemKv.encode(KEY_LANGUAGE_TYPE, sysLanguage);
    }

    public void setIsLanguage(boolean isLanguage) {
        if (systemKv == null) {
            return;
        }
        systemKv.encode(KEY_LANGUAGE, isLanguage);
    }

    public boolean getIsLanguage() {
        return systemKv.decodeBool(KEY_LANGUAGE, false);
    }

    //清空用户数据
    public void clearUserData(){
        if (userKv != null) {
            userKv.clearMemoryCache();
            userKv.clearAll();
        }
    }

    /**
     * The methods below treat a null result as meaning no user is logged in.
     */
    public UserInfoBean getUserBean() {
        return GsonUtil.GsonToBean(userKv.decodeString(KEY_USER_BEAN), UserInfoBean.class);
    }

    public void setUserBean(UserInfoBean bean) {
        if (userKv == null) {
            return;
        }
        userKv.encode(KEY_USER_BEAN, GsonUtil.BeanToJson(bean));
    }

    public boolean isSeenDisclaimer() {
        return systemKv.decodeBool(KEY_DISCLAIMER, false);
    }

    //设置已读免责声明
    public void setSeenDisclaimer() {
        if (systemKv == null) {
            return;
        }
        systemKv.encode(KEY_DISCLAIMER, true);
    }

    //获取配置信息
    public ConfigBean getConfig() {
        return GsonUtil.GsonToBean(systemKv.decodeString(KEY_CONFIG), ConfigBean.class);
    }

    //对话页面的活动时间戳
    public void setDialogActivityTime(long currentTimeMillis) {
        if (systemKv == null) {
            return;
        }
        systemKv.encode(KEY_ACTIVITY_TIME, currentTimeMillis);
    }
    public long getDialogActivityTime() {
        // Without a default, MMKV returns 0 when the timestamp was never stored.
        return systemKv.decodeLong(KEY_ACTIVITY_TIME);
    }

    //设置配置信息
    public void setConfig(ConfigBean bean) {
        if (systemKv == null) {
            return;
        }
        systemKv.encode(KEY_CONFIG, GsonUtil.BeanToJson(bean));
    }

    //判断未登录去登陆
    public static boolean getIsLoginToActivity(Context context){
        boolean isLogin = !TextUtils.isEmpty(cacheHelper.getToken());
        if(!isLogin){
            LoginActivity.startActivity(context);
        }
        return isLogin;
    }
    //判断是否已登录
    public static boolean getIsLogin(Context context){
        return !TextUtils.isEmpty(cacheHelper.getToken());
    }

    //获取用户筛选后的对话
    public List<ResponseFaceBean.DataDTO> getSysUserScreenChat() {
        List<ResponseFaceBean.DataDTO> list = new ArrayList<>();
        UserInfoBean userInfoBean = getUserBean();
        if(userInfoBean == null){
            return list;
        }
        //区分保存
        if(systemKv != null){
            String data = systemKv.decodeString(userInfoBean.getUserId()+KEY_SCREEN_CHAT,"");
            if(!TextUtils.isEmpty(data)){
                list = GsonUtil.jsonToList(data, ResponseFaceBean.DataDTO.class);
            }
        }

        return list;
    };

    /**
     * Replaces the whole stored list with the given one; does nothing when there is no user bean.
     */
    public void setSysUserScreenChat(List<ResponseFaceBean.DataDTO> screenChat) {
        UserInfoBean userInfoBean = getUserBean();
        //区分保存
        if(systemKv != null && userInfoBean != null){
            systemKv.encode(userInfoBean.getUserId()+KEY_SCREEN_CHAT,GsonUtil.BeanToJson(screenChat));
        }
    }

    public void setConversationId(String conversationId) {
        UserInfoBean userInfoBean = getUserBean();
        if(systemKv != null && userInfoBean != null){
            systemKv.encode(userInfoBean.getUserId()+KEY_SCREEN_CHAT_ID,conversationId);
        }
    }
    /**
     * Returns "" when there is no user, but the value MMKV gives for a key that was never set.
     */
    public String getConversationId() {
        UserInfoBean userInfoBean = getUserBean();
        if(systemKv != null && userInfoBean != null){
           return systemKv.decodeString(userInfoBean.getUserId()+KEY_SCREEN_CHAT_ID);
        }
        return "";
    }

    //获取所有对话
    public List<SaveSameBean> getSysUserAllChat() {
        List<SaveSameBean> list = new ArrayList<>();
        UserInfoBean userInfoBean = getUserBean();
        if(userInfoBean == null){
            return list;
        }
        //区分保存
        if(systemKv != null){
            String data = systemKv.decodeString(userInfoBean.getUserId()+KEY_ALL_CHAT,"");
            if(!TextUtils.isEmpty(data)){
                list = GsonUtil.jsonToList(data, SaveSameBean.class);
            }
        }
        return list;
    };
    //根据会话id获取对话
    public List<ResponseFaceBean.DataDTO> getSysChatByConversationId(String conversationId) {
        List<SaveSameBean> sysUserAllChat = CacheHelper.getInstance().getSysUserAllChat();
        List<ResponseFaceBean.DataDTO> list = new ArrayList<>();
        for(int i =0;i<sysUserAllChat.size();i++){
            if(TextUtils.equals(conversationId,sysUserAllChat.get(i).getConversationId())){
                list = sysUserAllChat.get(i).getList();
            }
        }
        return list;
    };

    //删除指定会话的对话
    public void deleteSysUserAllChat(String conversationId){
        List<SaveSameBean> list = new ArrayList<>();
        UserInfoBean userInfoBean = getUserBean();
        if(userInfoBean == null){
            return;
        }
        //区分保存
        if(systemKv != null){
            String data = systemKv.decodeString(userInfoBean.getUserId()+KEY_ALL_CHAT,"");
            if(!TextUtils.isEmpty(data)){
                list = GsonUtil.jsonToList(data, SaveSameBean.class);
                for(int i =0 ;i < list.size(); i++){
                    if(TextUtils.equals(conversationId,list.get(i).getConversationId())){
                        list.remove(i);
                        // Steps back after a removal so the element that shifted into slot i is
                        // also checked; for example, two adjacent matches at 0 and 1 are both
                        // removed.
                        i--;
                    }
                }
                systemKv.encode(userInfoBean.getUserId()+KEY_ALL_CHAT,GsonUtil.BeanToJson(list));
            }
        }
    }

    //追加保存一条对话
    public void setSysUserAllChat(SaveSameBean chatBean) {
        UserInfoBean userInfoBean = getUserBean();
        if(systemKv != null && userInfoBean != null){
            List<SaveSameBean> sysUserAllChat = getSysUserAllChat();
            sysUserAllChat.add(chatBean);
            systemKv.encode(userInfoBean.getUserId()+KEY_ALL_CHAT,GsonUtil.BeanToJson(sysUserAllChat));
        }
    }

    //设置字体大小
    public void setTextSize(int textSize){
        systemKv.encode(KEY_TEXT_SIZE,textSize);
    }

    public int getTextSize(){
        // Returns 15 when no size has been saved.
        return systemKv.decodeInt(KEY_TEXT_SIZE,15);
    }

}
