/*
 * Retrofit endpoints for the member's cart: read it, select all or one item, delete, add and
 * update quantity. The POST methods send form fields. Array fields go out as one field per
 * element, so ids {3, 5} send ids=3&ids=5. addCart adds to the quantity already in the cart, while
 * cartUpdate sets the new quantity.
 */
package com.minevio.guojijsj.api;

import com.dorrovo.base.bean.BaseBean;
import com.minevio.guojijsj.ui.cart.bean.CartBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ICartApiService {
    String CART_API = "/app/member/cart";

    /**
     * Reads the whole cart.
     */
    @GET(CART_API + "/get")
    Call<CartBean> get();

    /**
     * Selects or clears every item in one call.
     */
    @FormUrlEncoded
    @POST(CART_API + "/allSelected")
    Call<BaseBean> allSelected(@Field("selected") Boolean selected);

    /**
     * Changes the selection of one cart item, by id.
     */
    @FormUrlEncoded
    @POST(CART_API + "/selected")
    Call<BaseBean> selected(@Field("id") Long id, @Field("selected") Boolean selected);

    /**
     * Several cart items can be deleted in one request.
     */
    @FormUrlEncoded
    @POST(CART_API + "/delete")
    Call<BaseBean> delete(@Field("ids") Long[] ids);

    /**
     * 加入购物车，quantity 为增加的数量
     */
    @FormUrlEncoded
    @POST(CART_API + "/add")
    Call<BaseBean> addCart(@Field("productId") Long productId, @Field("quantity") Integer quantity, @Field("specificationIds") Long[] specificationIds);

    /**
     * 修改购物车数量，quantity 为新的数量
     */
    @FormUrlEncoded
    @POST(CART_API + "/update")
    Call<BaseBean> cartUpdate(@Field("productId") Long productId, @Field("quantity") Integer quantity, @Field("specificationIds") Long[] specificationIds);
}
