/*
 * Declares the HTTP endpoints of a Retrofit client: each method maps to one request whose path,
 * query and form fields come from its annotations. Each returns a bz1 parameterized with the type
 * the response body is read into. Form methods send their @Field values url-encoded in the request
 * body; GET methods carry any parameters in @Query or in the path string itself. Several paths end
 * in __need_token, kept literally in the annotation text.
 */
package com.ralvovio.demo;

import com.alibaba.fastjson.JSONObject;
import com.ralvovio.presentation.bean.Malio;
import com.ralvovio.presentation.bean.Promo;
import com.ralvovio.presentation.bean.Response;
import com.ralvovio.presentation.bean.Result;
import com.ralvovio.presentation.bean.User;
import com.ralvovio.presentation.entity.InviteEntity;
import com.ralvovio.presentation.entity.NoticeEntity;
import com.ralvovio.presentation.entity.OrderListEntity;
import com.ralvovio.presentation.entity.PaymentEntity;
import com.ralvovio.presentation.entity.PlanListEntity;
import com.ralvovio.presentation.entity.ReplyListEntity;
import com.ralvovio.presentation.entity.ShareUrlEntity;
import com.ralvovio.presentation.entity.TicketListEntity;
import com.ralvovio.presentation.entity.UserEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * A leading slash makes Retrofit resolve the path from the host root, dropping any path part
     * of the base URL; paths without one, such as auth/login, are appended to the base URL's path.
     */
    @POST("/getShareUrl")
    bz1<ShareUrlEntity> getShareUrl();

    @GET("/app/config")
    bz1<Malio> getAppConfig();

    /**
     * The {id} segment is replaced by the id argument, which Retrofit URL-encodes; status is sent
     * as its decimal text.
     */
    @FormUrlEncoded
    @PUT("/user/ticket/{id}__need_token")
    bz1<Response> updateTicket(@Path("id") String id,
                                       @Field("title") String title,
                                       @Field("content") String content,
                                       @Field("status") int status);

    /**
     * Both credentials travel as query parameters of a GET, so they form part of the request URL.
     */
    @GET("authorization")
    bz1<User> authorize(@Query("email") String email,
                                        @Query("passwd") String password);

    // 登录请求
    @FormUrlEncoded
    @POST("auth/login")
    bz1<User> login(@Field("email") String email,
                                    @Field("passwd") String password,
                                    @Field("code") String verificationCode,
                                    @Field("recaptcha") String robotVerification,
                                    @Field("geetest_challenge") String geetestChallenge,
                                    @Field("geetest_validate") String geetestValidate,
                                    @Field("geetest_seccode") String geetestSeccode
    );

    /**
     * The query string is written into the path, so format=json is sent on every call without a
     * parameter.
     */
    @GET("/shop?format=json")
    bz1<PlanListEntity> getPlans();

    //重置密码
    @FormUrlEncoded
    @POST("password/reset")
    bz1<Response> resetPassword(
            @Field("email") String email);

    //获取验证码
    @FormUrlEncoded
    @POST("auth/send")
    bz1<Response> sendVerificationCode(
            @Field("email") String email,
            @Field("Referer") String referer);

    //注册
    @FormUrlEncoded
    @POST("auth/register")
    bz1<Response> register(@Field("email") String email,
                                       @Field("name") String name,
                                       @Field("passwd") String password,
                                       @Field("repasswd") String confirmPassword,
                                       @Field("imtype") String contactType,
                                       @Field("wechat") String contactValue,
                                       @Field("code") String code,
                                       @Field("emailcode") String emailCode,
                                       @Field("recaptcha") String robotVerification,
                                       @Field("geetest_challenge") String geetestChallenge,
                                       @Field("geetest_validate") String geetestValidate,
                                       @Field("geetest_seccode") String geetestSeccode
    );

    // 创建支付订单
    @FormUrlEncoded
    @POST("/user/payment/purchase__need_token__raw_json__maybe_text")
    bz1<PaymentEntity> createPayment(
            @Field("price") String price,
            @Field("amount") String amount,
            @Field("type") String paymentType
    );

    // 查询支付状态
    @FormUrlEncoded
    @POST("/payment/status__need_token")
    bz1<JSONObject> checkPaymentStatus(
            @Field("tradeno") String tradeNo,
            @Field("pid") String productId);

    /**
     * The new password and its repeat are passed unchanged as pwd and repwd, with no comparison in
     * this interface.
     */
    @FormUrlEncoded
    @POST("user/password__need_token")
    bz1<Response> changePassword(@Field("oldpwd") String oldPassword,
                                         @Field("pwd") String newPassword,
                                         @Field("repwd") String confirmPassword);

    /**
     * format and size are fixed in the path text, so callers cannot change them.
     */
    @GET("/user/invite?format=json&size=1000__need_token")
    bz1<InviteEntity> getInvites();

    @GET("/user/shop?format=json__need_token")
    bz1<PlanListEntity> getUserPlans();

    /**
     * Sends the coupon code together with the plan id as coupon and shop, and reads the reply as
     * Promo.
     */
    @FormUrlEncoded
    @POST("/user/coupon_check__need_token")
    bz1<Promo> checkCoupon(@Field("coupon") String couponCode, @Field("shop") String planId);

    /**
     * autoRenew and disableOthers are sent as strings, so the caller chooses their textual form.
     */
    @FormUrlEncoded
    @POST("/user/buy__need_token")
    bz1<Response> buyPlan(
            @Field("coupon") String promoCode,
            @Field("shop") String planId,
            @Field("autorenew") String autoRenew,
            @Field("disableothers") String disableOthers
    );

    /**
     * The body is read as a fastjson JSONObject instead of a typed entity, so callers pick fields
     * by key.
     */
    @GET("/user/money__need_token")
    bz1<JSONObject> getBalance();

    @GET("/notice")
    bz1<NoticeEntity> getNotices();

    /**
     * No leading slash: the path is resolved relative to the base URL.
     */
    @GET("getuserinfo__need_token")
    bz1<UserEntity> getUserInfo();

    @FormUrlEncoded
    @POST("/user/ticket__need_token")
    bz1<Response> createTicket(
            @Field("title") String title,
            @Field("content") String content
    );

    @GET("/user/ticket?format=json&size=1000__need_token")
    bz1<TicketListEntity> getTickets();

    @GET("/user/bought?format=json&size=1000__need_token")
    bz1<OrderListEntity> getOrders();

    /**
     * Check-in sends the same robot-verification fields as login and register: recaptcha and the
     * three geetest values.
     */
    @FormUrlEncoded
    @POST("/user/checkin__need_token")
    bz1<Result> checkIn(
            @Field("recaptcha") String recaptcha,
            @Field("geetest_challenge") String geetestChallenge,
            @Field("geetest_validate") String geetestValidate,
            @Field("geetest_seccode") String geetestSeccode
    );

    /**
     * Both the id path segment and the fixed query string are part of one template; id replaces
     * {id} before the query.
     */
    @GET("/user/ticket/{id}/view?format=json&size=1000__need_token")
    bz1<ReplyListEntity> getTicketReplies(@Path("id") String ticketId);
}
