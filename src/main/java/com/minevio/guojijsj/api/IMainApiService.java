/*
 * Declares two Retrofit GET calls under the shared /app/main prefix; list sends longitude and
 * latitude as query parameters, and Retrofit leaves out either one when it is null.
 */
package com.minevio.guojijsj.api;

import com.minevio.guojijsj.ui.main.bean.AppInfoBean;
import com.minevio.guojijsj.ui.main.bean.MainBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IMainApiService {
    String MAIN_API = "/app/main";

    /**
     * 最新版本信息
     */
    @GET(MAIN_API + "/appInfo")
    Call<AppInfoBean> appInfo();

    /**
     * 首页数据
     */
    @GET(MAIN_API + "/list")
    Call<MainBean> list(@Query("longitude") Double longitude, @Query("latitude") Double latitude);
}
