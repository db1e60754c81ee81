/*
 * Maps the member order endpoints to Retrofit calls: a paged list, single-order state changes,
 * payment creation and express tracking. The state changes (cancel, del, delay, complete) each
 * post one orderId form field and answer a plain BaseBean, while every pay call posts several form
 * fields and answers an OrderPayBean. Retrofit drops any null @Field or @Query argument from the
 * request, so optional values such as referenceId, memo or note can be passed as null and are
 * simply not sent.
 */
package com.minevio.guojijsj.api;

import com.dorrovo.base.bean.BaseBean;
import com.minevio.guojijsj.ui.order.bean.OrderBean;
import com.minevio.guojijsj.ui.order.bean.OrderExpressBean;
import com.minevio.guojijsj.ui.order.bean.OrderPayBean;

import java.math.BigDecimal;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * payType "1" 微信 "2" 支付宝 "3" 积分; platform is "app". The pay calls answer OrderPayBean whose data
 * is the WeChat pay JSON or the Alipay order string.
 */
public interface IOrderApiService {
    /**
     * Joined into every annotation below by constant concatenation; its leading slash makes
     * Retrofit resolve each path from the host root and ignore any path segment of the base URL,
     * so changing it moves every endpoint here at once.
     */
    String ORDER_API = "/app/member/order";

    /**
     * 我的订单
     */
    @GET(ORDER_API + "/list")
    Call<OrderBean> list(@Query("pageNumber") Integer pageNumber, @Query("pageSize") Integer pageSize,
                         @Query("orderNature") String orderNature, @Query("type") String type);

    @FormUrlEncoded
    @POST(ORDER_API + "/cancel")
    Call<BaseBean> cancel(@Field("orderId") Long orderId);

    /**
     * Same single-field form as cancel. The create and combination calls below send
     * specificationIds as a Long array, which Retrofit expands into one repeated field per
     * element, e.g. {3, 7} becomes specificationIds=3&specificationIds=7. Money arguments go out
     * as the BigDecimal's text.
     */
    @FormUrlEncoded
    @POST(ORDER_API + "/delete")
    Call<BaseBean> del(@Field("orderId") Long orderId);

    /**
     * 延长收货
     */
    @FormUrlEncoded
    @POST(ORDER_API + "/delay")
    Call<BaseBean> delay(@Field("orderId") Long orderId);

    /**
     * 确认收货
     */
    @FormUrlEncoded
    @POST(ORDER_API + "/complete")
    Call<BaseBean> complete(@Field("orderId") Long orderId);

    /**
     * 待付款订单支付
     */
    @FormUrlEncoded
    @POST(ORDER_API + "/prepayment")
    Call<OrderPayBean> prepayment(@Field("orderId") Long orderId, @Field("referenceId") Long referenceId, @Field("payType") String payType,
                                  @Field("platform") String platform, @Field("memo") String memo);

    /**
     * 下单并支付
     */
    @FormUrlEncoded
    @POST(ORDER_API + "/create")
    Call<OrderPayBean> create(@Field("productId") Long productId, @Field("receiverId") Long receiverId, @Field("quantity") Integer quantity,
                              @Field("referenceId") Long referenceId, @Field("specificationIds") Long[] specificationIds, @Field("payType") String payType,
                              @Field("platform") String platform, @Field("note") String note);

    /**
     * 拼团下单并支付
     */
    @FormUrlEncoded
    @POST(ORDER_API + "/combination")
    Call<OrderPayBean> combination(@Field("productId") Long productId, @Field("receiverId") Long receiverId, @Field("quantity") Integer quantity,
                                   @Field("referenceId") Long referenceId, @Field("specificationIds") Long[] specificationIds, @Field("payType") String payType,
                                   @Field("platform") String platform, @Field("note") String note);

    /**
     * 购物车已选商品下单并支付
     */
    @FormUrlEncoded
    @POST(ORDER_API + "/payCart")
    Call<OrderPayBean> payCart(@Field("receiverId") Long receiverId, @Field("referenceId") Long referenceId, @Field("payType") String payType,
                               @Field("platform") String platform);

    /**
     * 商家扫码付款
     */
    @FormUrlEncoded
    @POST(ORDER_API + "/recharge")
    Call<OrderPayBean> recharge(@Field("shopId") Long shopId, @Field("money") BigDecimal money, @Field("payType") String payType,
                                @Field("platform") String platform, @Field("memo") String memo);

    /**
     * 购买银豆
     */
    @FormUrlEncoded
    @POST(ORDER_API + "/rechargeSliver")
    Call<OrderPayBean> rechargeSliver(@Field("money") BigDecimal money, @Field("payType") String payType,
                                      @Field("platform") String platform, @Field("memo") String memo);

    /**
     * 会员升级，money 为所选等级的费用
     */
    @FormUrlEncoded
    @POST(ORDER_API + "/upgrade")
    Call<OrderPayBean> upgrade(@Field("money") BigDecimal money, @Field("payType") String payType,
                               @Field("platform") String platform, @Field("memo") String memo);

    /**
     * 订单物流
     */
    @GET(ORDER_API + "/express")
    Call<OrderExpressBean> getOrderExpress(@Query("orderId") Long orderId);

    /**
     * 最新一条物流
     */
    @GET(ORDER_API + "/express/newest")
    Call<OrderExpressBean> getOrderExpressNewest();
}
