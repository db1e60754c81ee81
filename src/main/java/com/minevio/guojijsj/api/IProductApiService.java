/*
 * Maps the product catalogue endpoints to Retrofit GET calls under one prefix: categories, a
 * single product, group-buy listings, the shop index and two searchable lists. Each argument
 * becomes a query parameter, and Retrofit drops any that are null, so list can be called with only
 * pageNumber and pageSize and every filter left null. minPrice and maxPrice travel as BigDecimal
 * text, so a price bound is not rounded through a double on the way out.
 */
package com.minevio.guojijsj.api;

import com.minevio.guojijsj.ui.main.bean.ProductCategoryBean;
import com.minevio.guojijsj.ui.main.bean.ProductIndexBean;
import com.minevio.guojijsj.ui.niwopin.bean.NiwopinListBean;
import com.minevio.guojijsj.ui.shop.bean.ProductDetailBean;
import com.minevio.guojijsj.ui.shop.bean.ProductListBean;

import java.math.BigDecimal;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * history, integralHot and list share ProductListBean, while each of the other four calls has a
 * reply type of its own.
 */
public interface IProductApiService {
    /**
     * The leading slash makes every path resolve from the base URL's host root, e.g.
     * /app/product/get?id=5, whatever path the base URL carries.
     */
    String PRODUCT_API = "/app/product";

    /**
     * 商品分类
     */
    @GET(PRODUCT_API + "/categorys")
    Call<ProductCategoryBean> categorys(@Query("pageNumber") Integer pageNumber, @Query("pageSize") Integer pageSize);

    /**
     * 商品详情
     */
    @GET(PRODUCT_API + "/get")
    Call<ProductDetailBean> get(@Query("id") Long id);

    /**
     * 往期拼团商品
     */
    @GET(PRODUCT_API + "/history")
    Call<ProductListBean> history(@Query("pageNumber") Integer pageNumber, @Query("pageSize") Integer pageSize);

    /**
     * 当前拼团商品（你我拼）
     */
    @GET(PRODUCT_API + "/niwopin")
    Call<NiwopinListBean> niwopin();

    /**
     * 商城首页：轮播和各分类的商品
     */
    @GET(PRODUCT_API + "/index")
    Call<ProductIndexBean> index(@Query("longitude") Double longitude, @Query("latitude") Double latitude);

    /**
     * 积分/银豆商城推荐，categoryName null 或 "silver"
     */
    @GET(PRODUCT_API + "/integralHot")
    Call<ProductListBean> integralHot(@Query("pageNumber") Integer pageNumber, @Query("pageSize") Integer pageSize, @Query("categoryName") String categoryName);

    /**
     * 商品列表，searchProperty "name"，sortProperty "createDate"/"allocatedStock"，productNature "amount"/"point"，价格区间 minPrice/maxPrice
     */
    @GET(PRODUCT_API + "/list")
    Call<ProductListBean> list(@Query("pageNumber") Integer pageNumber, @Query("pageSize") Integer pageSize,
                               @Query("searchProperty") String searchProperty, @Query("searchValue") String searchValue,
                               @Query("sortProperty") String sortProperty, @Query("direction") String direction,
                               @Query("categoryId") Long categoryId, @Query("productNature") String productNature,
                               @Query("minPrice") BigDecimal minPrice, @Query("maxPrice") BigDecimal maxPrice);
}
