/*
 * Retrofit endpoints for the signed-in member: profile, SMS code, profile completion, third-party
 * login, cash-out, bean and point records, fans, ranks, messages and the referral QR code. Most
 * paths add a suffix to ACCOUNT_API; loginThird and ranks use their own. POST methods send form
 * fields and GET methods send query parameters, and Retrofit leaves out a parameter whose boxed
 * value is null. Paths start with "/", so Retrofit resolves them from the host root of the base
 * URL. Paged calls take pageNumber and pageSize.
 */
package com.minevio.guojijsj.api;

import com.dorrovo.base.bean.BaseBean;
import com.minevio.guojijsj.ui.account.bean.MemberBean;
import com.minevio.guojijsj.ui.account.bean.OauthBean;
import com.minevio.guojijsj.ui.bean.bean.RecordBean;
import com.minevio.guojijsj.ui.index.bean.MessageBean;
import com.minevio.guojijsj.ui.index.bean.RankBean;
import com.minevio.guojijsj.ui.mine.bean.FansBean;
import com.minevio.guojijsj.ui.mine.bean.QrcodeBean;

import java.math.BigDecimal;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Each method returns a Call that sends nothing until it is executed or enqueued.
 */
public interface IAccountApiService {
    /**
     * Everything here is about the signed-in member, except loginThird and ranks.
     */
    String ACCOUNT_API = "/app/member";

    /**
     * 当前会员信息：/app/member/get
     */
    @GET(ACCOUNT_API + "/get")
    Call<MemberBean> get();

    /**
     * 发送短信验证码
     */
    @FormUrlEncoded
    @POST(ACCOUNT_API + "/send")
    Call<BaseBean> send(@Field("phone") String phone);

    /**
     * 完善资料，sex "0" 男 "1" 女
     */
    @FormUrlEncoded
    @POST(ACCOUNT_API + "/completeInfo")
    Call<BaseBean> completeInfo(@Field("name") String name, @Field("avatar") String avatar, @Field("sex") String sex,
                                @Field("area") String area, @Field("type") String type, @Field("phone") String phone, @Field("code") String code);

    /**
     * 第三方登录，type "wechat"/"qq"
     */
    @FormUrlEncoded
    @POST("/app/account/loginThird")
    Call<OauthBean> loginThird(@Field("type") String type, @Field("openid") String openid, @Field("name") String name,
                               @Field("iconurl") String iconurl, @Field("referenceId") Long referenceId, @Field("unionid") String unionid);

    /**
     * 金豆提现
     */
    @FormUrlEncoded
    @POST(ACCOUNT_API + "/cash")
    Call<BaseBean> cash(@Field("money") BigDecimal money, @Field("bankName") String bankName, @Field("cardNo") String cardNo, @Field("name") String name);

    /**
     * 金豆记录，type "reward"/"cash_bean"
     */
    @GET(ACCOUNT_API + "/beans")
    Call<RecordBean> beans(@Query("pageNumber") Integer pageNumber, @Query("pageSize") Integer pageSize, @Query("type") String type);

    /**
     * Same paging and type parameters as beans, on the record list path.
     */
    @GET(ACCOUNT_API + "/record/list")
    Call<RecordBean> recordList(@Query("pageNumber") Integer pageNumber, @Query("pageSize") Integer pageSize, @Query("type") String type);

    /**
     * 积分/银豆明细，type "0" 支出 "1" 收入，dateStr 月份，wealthOption null 或 "consumer_silver"
     */
    @GET(ACCOUNT_API + "/record/integral")
    Call<RecordBean> recordIntegral(@Query("pageNumber") Integer pageNumber, @Query("pageSize") Integer pageSize, @Query("type") String type,
                                    @Query("dateStr") String dateStr, @Query("wealthOption") String wealthOption);

    /**
     * 粉丝列表，level 为等级
     */
    @GET(ACCOUNT_API + "/fans")
    Call<FansBean> fans(@Query("pageNumber") Integer pageNumber, @Query("pageSize") Integer pageSize, @Query("level") Integer level);

    /**
     * 会员等级列表
     */
    @GET("/app/rank/list")
    Call<RankBean> ranks();

    /**
     * Paged message list for the member.
     */
    @GET(ACCOUNT_API + "/message/list")
    Call<MessageBean> message(@Query("pageNumber") Integer pageNumber, @Query("pageSize") Integer pageSize);

    /**
     * 推广二维码，data 为图片地址
     */
    @GET(ACCOUNT_API + "/qrcode")
    Call<QrcodeBean> getCommonQrcode();
}
