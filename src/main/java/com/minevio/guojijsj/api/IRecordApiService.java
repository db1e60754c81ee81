/*
 * Declares a Retrofit endpoint that fetches one page of grade records under /app/record, filtered
 * by a type string.
 */
package com.minevio.guojijsj.api;

import com.minevio.guojijsj.ui.niwopin.bean.GradeListBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IRecordApiService {
    String RECORD_API = "/app/record";

    @GET(RECORD_API + "/getGrade")
    Call<GradeListBean> getGrade(@Query("pageNumber") Integer pageNumber, @Query("pageSize") Integer pageSize, @Query("type") String type);
}
