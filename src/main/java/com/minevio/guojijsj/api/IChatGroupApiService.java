/*
 * Retrofit endpoints for chat groups: nearby groups by position, joining a group, the member's own
 * group, and applying to become group owner. The list sends longitude and latitude as query
 * parameters, while upgrade sends them as a single "latitude,longitude" string, latitude first.
 */
package com.minevio.guojijsj.api;

import com.dorrovo.base.bean.BaseBean;
import com.minevio.guojijsj.ui.group.bean.ChatGroupBean;
import com.minevio.guojijsj.ui.group.bean.ChatGroupDetailBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Paths start with "/", so Retrofit resolves them from the host root.
 */
public interface IChatGroupApiService {
    /**
     * Prefix for the list path only; the other paths sit under the member path.
     */
    String CHAT_GROUP_API = "/app/chatGroup";

    /**
     * 附近的群
     */
    @GET(CHAT_GROUP_API + "/list")
    Call<ChatGroupBean> list(@Query("pageNumber") Integer pageNumber, @Query("pageSize") Integer pageSize,
                             @Query("longitude") Double longitude, @Query("latitude") Double latitude);

    /**
     * 加入群
     */
    @FormUrlEncoded
    @POST("/app/member/chatGroup/add")
    Call<BaseBean> add(@Field("groupId") Long groupId);

    /**
     * 我的群
     */
    @GET("/app/member/chatGroup/mine")
    Call<ChatGroupDetailBean> mine();

    /**
     * 申请升级为群主，coordinate 为 "纬度,经度"
     */
    @FormUrlEncoded
    @POST("/app/member/chatGroup/upgrade")
    Call<BaseBean> upgrade(@Field("phone") String phone, @Field("name") String name, @Field("address") String address, @Field("coordinate") String coordinate);
}
