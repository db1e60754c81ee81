/*
 * Maps the member's receiver address endpoints to Retrofit calls: a paged list and a single read
 * by GET, and add, update and delete as url-encoded form POSTs that answer BaseBean.
 */
package com.minevio.guojijsj.api;

import com.dorrovo.base.bean.BaseBean;
import com.minevio.guojijsj.ui.receiver.bean.ReceiverBean;
import com.minevio.guojijsj.ui.receiver.bean.ReceiverDetailBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IReceiverApiService {
    String RECEIVER_API = "/app/member/receiver";

    /**
     * 收货地址列表
     */
    @GET(RECEIVER_API + "/list")
    Call<ReceiverBean> receivers(@Query("pageNumber") Integer pageNumber, @Query("pageSize") Integer pageSize);

    /**
     * Reads one receiver as ?id=<id>; a null id leaves the parameter out of the URL.
     */
    @GET(RECEIVER_API + "/get")
    Call<ReceiverDetailBean> get(@Query("id") Long id);

    /**
     * A null isDefault leaves that field out of the form, while TRUE or FALSE is sent as the text
     * true or false.
     */
    @FormUrlEncoded
    @POST(RECEIVER_API + "/add")
    Call<BaseBean> receiverAdd(@Field("consignee") String consignee, @Field("phone") String phone, @Field("areaName") String areaName,
                               @Field("address") String address, @Field("zipCode") String zipCode, @Field("isDefault") Boolean isDefault);

    /**
     * Takes the same form fields as receiverAdd plus the id that picks the record to change.
     */
    @FormUrlEncoded
    @POST(RECEIVER_API + "/update")
    Call<BaseBean> receiverUpdate(@Field("id") Long id, @Field("consignee") String consignee, @Field("phone") String phone, @Field("areaName") String areaName,
                                  @Field("address") String address, @Field("zipCode") String zipCode, @Field("isDefault") Boolean isDefault);

    @FormUrlEncoded
    @POST(RECEIVER_API + "/delete")
    Call<BaseBean> delete(@Field("id") Long id);
}
