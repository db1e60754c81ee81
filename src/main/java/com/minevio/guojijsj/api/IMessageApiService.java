/*
 * Two paged Retrofit GET calls that share the MessageListBean reply type, one under the
 * MESSAGE_API prefix and one under a separate /app/member path.
 */
package com.minevio.guojijsj.api;

import com.minevio.guojijsj.ui.main.bean.MessageListBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IMessageApiService {
    String MESSAGE_API = "/app/message";

    /**
     * 公告
     */
    @GET(MESSAGE_API + "/list")
    Call<MessageListBean> list(@Query("pageNumber") Integer pageNumber, @Query("pageSize") Integer pageSize);

    /**
     * 会员最新消息
     */
    @GET("/app/member/message/recent")
    Call<MessageListBean> memberMessage(@Query("pageNumber") Integer pageNumber, @Query("pageSize") Integer pageSize);
}
