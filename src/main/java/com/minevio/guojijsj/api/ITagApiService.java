/*
 * Declares a Retrofit endpoint that fetches one page of tags from /app/tag/list, narrowed by a
 * type string.
 */
package com.minevio.guojijsj.api;

import com.minevio.guojijsj.ui.duoduo.bean.TagBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ITagApiService {
    String TAG_API = "/app/tag";

    /**
     * 标签列表：/app/tag/list
     */
    @GET(TAG_API+"/list")
    Call<TagBean> list(@Query("pageNumber") Integer pageNumber, @Query("pageSize") Integer pageSize,@Query("type") String type);
}
