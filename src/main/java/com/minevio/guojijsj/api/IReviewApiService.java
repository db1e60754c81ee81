/*
 * Declares Retrofit endpoints for product reviews: a paged GET that lists one product's reviews,
 * and a form-encoded POST that adds a member's scored review tied to both a product and an order.
 */
package com.minevio.guojijsj.api;

import com.dorrovo.base.bean.BaseBean;
import com.minevio.guojijsj.ui.shop.bean.ReviewBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IReviewApiService {
    String REVIEW_API = "/app/review";

    /**
     * 商品评论列表：/app/review/list
     */
    @GET(REVIEW_API + "/list")
    Call<ReviewBean> list(@Query("productId") Long productId, @Query("pageNumber") Integer pageNumber, @Query("pageSize") Integer pageSize);

    /**
     * 商品点评
     */
    @FormUrlEncoded
    @POST("/app/member/review/add")
    Call<BaseBean> add(@Field("productId") Long productId, @Field("orderId") Long orderId, @Field("score") Integer score, @Field("content") String content);
}
