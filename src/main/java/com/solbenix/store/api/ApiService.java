/*
 * Declares the app's HTTP endpoints as a Retrofit interface, where each method maps to one POST
 * request and returns an RxJava 3 Observable of BaseResponse. Arguments are sent in one of two
 * ways: as form fields (@FormUrlEncoded with @Field) or, for the history delete, as a @Body object
 * converted by the Retrofit converter. With Retrofit's RxJava adapter nothing is sent until the
 * Observable is subscribed, and each new subscription sends the request again. All paths begin
 * with "/", so Retrofit resolves them against the host root of the base URL and drops any path
 * that the base URL carries.
 */
package com.solbenix.store.api;

import com.solbenix.store.bean.ActivityListBean;
import com.solbenix.store.bean.ChargePointBean;
import com.solbenix.store.bean.ConfigBean;
import com.solbenix.store.bean.CreateOrderBean;
import com.solbenix.store.bean.LanguageBean;
import com.solbenix.store.bean.LoginBean;
import com.solbenix.store.bean.MsgBean;
import com.solbenix.store.bean.OrderListBean;
import com.solbenix.store.bean.PhotoTransBean;
import com.solbenix.store.bean.PointCostBean;
import com.solbenix.store.bean.PointDetailsBean;
import com.solbenix.store.bean.ScreenNoticeBean;
import com.solbenix.store.bean.TransHistoryBean;
import com.solbenix.store.bean.UserInfoBean;
import com.solbenix.store.bean.VipDetailsBean;
import com.solbenix.store.bean.request.DeleteHistory;
import com.solbenix.store.http.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {

    /**
     *   ---------------------------------用户信息-----------------------------------
     */

    //退出登录
    @POST("/api/user/logout")
    Observable<BaseResponse> apiLogout();

    //创建支付会话
    @FormUrlEncoded
    @POST("/api/pay/create-checkout-session")
    Observable<BaseResponse<CreateOrderBean>> apiCreateOrder(@Field("id") String id, @Field("payPlatformType") String payPlatformType, @Field("payReturnShowType") String payReturnShowType);



    //删除历史记录
    @POST("/api/translate/deletetTransHistory")
    Observable<BaseResponse> apiDeleteTransHistory(@Body DeleteHistory deleteHistory);




    //活动列表
    @POST("/api/config/activityList")
    Observable<BaseResponse<List<ActivityListBean>>> apiActivityList();

   //充值点数配置
    @POST("/api/config/getChargePointsConfig")
    Observable<BaseResponse<List<PointDetailsBean>>> apiGetChargePointsConfig();

    /**
     * Unlike apiPointCost, which pages through the account's records with pageNo and pageSize,
     * this config call takes no arguments and returns the whole list of PointCostBean at once.
     */
    @POST("/api/config/pointCostList")
    Observable<BaseResponse<List<PointCostBean>>> apiPointCostList();

    //提交意见反馈
    @FormUrlEncoded
    @POST("/api/setting/feedback")
    Observable<BaseResponse> apiFeedback(@Field("content") String content);

    //获取翻译语言
    @POST("/api/config/getSourceLanguaueList")
    Observable<BaseResponse<List<LanguageBean>>> apiGetSourceLanguageList();

    //获取翻译目标语言
    @POST("/api/config/getTargetLanguaueList")
    Observable<BaseResponse<List<LanguageBean>>> apiGetTargetLanguageList();

    //拍照翻译目标语言集合
    @FormUrlEncoded
    @POST("/api/config/ocr/getSupportLanguage")
    Observable<BaseResponse<List<LanguageBean>>> apiGetSupportLanguage(@Field("languageType") String languageType);

    //  拍照翻译
    @FormUrlEncoded
    @POST("/business/ocr/photo-trans")
    Observable<BaseResponse<PhotoTransBean>> apiPhotoTrans(@Field("dstLanguage") String dstLanguage, @Field("imageBase64") String imageBase64, @Field("srcLanguage") String srcLanguage);


    //获取流量点消耗记录
    @FormUrlEncoded
    @POST("/api/account/pointCost")
    Observable<BaseResponse<ChargePointBean>> apiPointCost(@Field("pageNo") int pageNo, @Field("pageSize") int pageSize);

    //获取全局配置信息
    @POST("/api/config/getAppGlobalConfig")
    Observable<BaseResponse<ConfigBean>> apiGetGlobalConfig();


    //更新用户信息
    @FormUrlEncoded
    @POST("/api/setting/updateUserInfo")
    Observable<BaseResponse> apiUpdateUserInfo(@Field("avatar") String avatar, @Field("nickName") String nickName);


    //获取用户信息
    @POST("/api/setting/getUserInfo")
    Observable<BaseResponse<UserInfoBean>> apiGetUserInfo();


    //修改手机号
    @FormUrlEncoded
    @POST("/api/user/modify/mobile")
    Observable<BaseResponse> apiMobile(@Field("dialingCode") String dialingCode, @Field("mobileNumber") String mobileNumber, @Field("verifyCode") String verifyCode);

    //修改邮箱
    @FormUrlEncoded
    @POST("/api/user/modify/email")
    Observable<BaseResponse> apiEmail(@Field("mailAddress") String mailAddress, @Field("verifyCode") String verifyCode);


    //修改密码
    @FormUrlEncoded
    @POST("/api/user/modify/password")
    Observable<BaseResponse> apiPassword(@Field("dialingCode") String dialingCode, @Field("mailAddress") String mailAddress, @Field("mobileNumber") String mobileNumber,
                                         @Field("password") String password, @Field("rePassword") String rePassword, @Field("verifyCode") String verifyCode);


    //注销账号
    @FormUrlEncoded
    @POST("/api/user/delete/account")
    Observable<BaseResponse> apiDeleteAccount(@Field("codeType") String codeType, @Field("verifyCode") String verifyCode);


    /**
     *   -----------------------------------登录注册-----------------------------------------------------
     */

    //一键登录
    @FormUrlEncoded
    @POST("/api/user/oneClickLogin")
    Observable<BaseResponse<LoginBean>> apiOneClickLogin(@Field("accessToken") String accessToken, @Field("token") String token);

    //手机号验证码登录
    @FormUrlEncoded
    @POST("/api/user/loginByMobile")
    Observable<BaseResponse<LoginBean>> apiLoginByMobile(@Field("dialingCode") String dialingCode, @Field("mobileNumber") String mobileNumber, @Field("verifyCode") String verifyCode);


    //邮箱登陆
    @FormUrlEncoded
    @POST("/api/user/loginByMail")
    Observable<BaseResponse<LoginBean>> apiLoginByMail(@Field("mailAddress") String mailAddress, @Field("verifyCode") String verifyCode);


    //账号密码登陆
    @FormUrlEncoded
    @POST("/api/user/loginByPwd")
    Observable<BaseResponse<LoginBean>> apiLoginByPwd(@Field("username") String username, @Field("password") String password);


    //账号密码注册
    @FormUrlEncoded
    @POST("/api/user/register")
    Observable<BaseResponse<LoginBean>> apiRegisterPhone(@Field("dialingCode") String dialingCode, @Field("mobileNumber") String mobileNumber, @Field("mailAddress") String mailAddress,
                                                         @Field("password") String password, @Field("rePassword") String rePassword, @Field("recommendCode") String recommendCode, @Field("verifyCode") String verifyCode);


    //获取短信验证码
    @FormUrlEncoded
    @POST("/api/user/sendSmsVerifyCode")
    Observable<BaseResponse> apiSendSmsVerifyCode(@Field("dialingCode") String dialingCode, @Field("mobileNumber") String mobileNumber, @Field("moduleType") String moduleType);

    //获取邮箱验证
    @FormUrlEncoded
    @POST("/api/user/sendMailVerifyCode")
    Observable<BaseResponse> apiSendMailVerifyCode(@Field("mailAddress") String mailAddress, @Field("moduleType") String moduleType);


    /**
     *
     * ----------------------------翻译--------------------------------------
     */

    //更新历史记录名称
    @FormUrlEncoded
    @POST("/api/translate/updateTransHistory")
    Observable<BaseResponse> apiUpdateTransHistory(@Field("id") String id, @Field("transName") String transName);

    //获取翻译历史列表
    @FormUrlEncoded
    @POST("/api/translate/getTransHistoryList")
    Observable<BaseResponse<TransHistoryBean>> apiGetTransHistoryList(@Field("pageNo") int pageNo, @Field("pageSize") int pageSize, @Field("searchText") String searchText);

    //删除消息
    @FormUrlEncoded
    @POST("/api/notification/delete")
    Observable<BaseResponse> apiDelete(@Field("id") String id);

    //获取翻译记录
    @FormUrlEncoded
    @POST("/api/translate/getTranHistory")
    Observable<BaseResponse<TransHistoryBean.RecordsDTO>> apiGetTranHistory(@Field("conversationId") String conversationId);


    /**
     *
     * ---------------------------广告配置--------------------------------------------
     */

    //获取首页广告信息
    @POST("/api/config/getFirstScreenNotice")
    Observable<BaseResponse<ScreenNoticeBean>> apiGetFirstScreenNotice();


    //获取充值套餐中流量包
    @POST("/api/config/getPackageConfig")
    Observable<BaseResponse<List<VipDetailsBean>>> apiGetPackageConfig();


    /**
     *
     * ---------------------------消息------------------------------------------------
     */

    //获取消息
    @FormUrlEncoded
    @POST("/api/notification/getNotificationPage")
    Observable<BaseResponse<MsgBean>> apiGetNotificationPage(@Field("pageNo") int pageNo, @Field("pageSize") int pageSize, @Field("searchText") String searchText);

    //阅读消息
    @FormUrlEncoded
    @POST("/api/notification/readNotification")
    Observable<BaseResponse> apiReadNotification(@Field("id") String id, @Field("determine") boolean determine);

    /**
     * ---------------------------------------订单-------------------------------------
     */

    //获取当前用户字订单列表
    @FormUrlEncoded
    @POST("/api/order/getOrderList")
    Observable<BaseResponse<OrderListBean>> apiGetOrderList(@Field("pageNo") int pageNo, @Field("pageSize") int pageSize);



}
