/*
 * Declares Retrofit endpoints for shops. Banner ads and the shop list take the caller's longitude
 * and latitude. Hot shops and the member's collected shops are plain paged lists, and a shop id
 * plus a member id yields related shops. The member endpoints cover shop bookings, filtered by a
 * date string, an order nature and tag ids, and a form POST on a shop id that its own comment
 * describes as adding or cancelling a collection. Each method returns a Call that sends nothing
 * until the caller runs it.
 */
package com.minevio.guojijsj.api;

import com.dorrovo.base.bean.BaseBean;
import com.minevio.guojijsj.ui.duoduo.bean.AdBean;
import com.minevio.guojijsj.ui.duoduo.bean.ShopDetailBean;
import com.minevio.guojijsj.ui.duoduo.bean.ShopListBean;
import com.minevio.guojijsj.ui.duoduo.bean.ShopOrderListBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * For the Long[] query parameters, Retrofit repeats the name once per element, so tags {3, 7}
 * becomes tags=3&tags=7.
 */
public interface IShopApiService {
    /**
     * These paths begin with a slash, so Retrofit resolves them from the host root of the base URL
     * and drops any path the base URL has.
     */
    String SHHOP_API = "/app/shop";

    /**
     * 商家轮播条目：/app/shop/banner
     */
    @GET(SHHOP_API + "/banner")
    Call<AdBean> banner(@Query("longitude") Double longitude, @Query("latitude") Double latitude);

    /**
     * 热门商家:/app/shop/hot
     */
    @GET(SHHOP_API + "/hot")
    Call<ShopListBean> hot(@Query("pageNumber") Integer pageNumber, @Query("pageSize") Integer pageSize);

    /**
     * 商家列表：/app/shop/list
     */
    @GET(SHHOP_API + "/list")
    Call<ShopListBean> list(@Query("pageNumber") Integer pageNumber, @Query("pageSize") Integer pageSize,
                      @Query("searchProperty") String searchProperty, @Query("searchValue") String searchValue,
                      @Query("sortProperty") String sortProperty, @Query("direction") String direction,
                      @Query("tags") Long[] tags, @Query("longitude") Double longitude, @Query("latitude") Double latitude);

    /**
     * 商家猜你喜欢的列表：/app/shop/getShopAlsoCollect
     */
    @GET(SHHOP_API + "/getShopAlsoCollect")
    Call<ShopDetailBean> getShopAlsoCollect(@Query("shopId") Long shopId, @Query("memberId") Long memberId);

    /**
     * 会员我的商家预约列表:/app/member/shop/order/list
     */
    @GET("/app/member/shop/order/list")
    Call<ShopOrderListBean> orders(@Query("pageNumber") Integer pageNumber, @Query("pageSize") Integer pageSize, @Query("dateStr") String dateStr, @Query("orderNature") String orderNature, @Query("tagIds") Long[] tagIds);

    /**
     * 会员商家收藏列表 /app/member/shop/collect/list
     */
    @GET("/app/member/shop/collect/list")
    Call<ShopListBean> collects(@Query("pageNumber") Integer pageNumber, @Query("pageSize") Integer pageSize);

    /**
     * 会员添加商家收藏(取消):
     */
    @FormUrlEncoded
    @POST("/app/member/shop/collect/add")
    Call<BaseBean> collectAdd(@Field("shopId") Long shopId);
}
