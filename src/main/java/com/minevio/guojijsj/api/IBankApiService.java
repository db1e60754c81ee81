/*
 * Retrofit endpoint for the paged bank list.
 */
package com.minevio.guojijsj.api;

import com.minevio.guojijsj.ui.bean.bean.BankListBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Paths start with "/" and resolve from the host root.
 */
public interface IBankApiService {
    String BANK_API = "/app/bank";

    /**
     * 银行列表
     */
    @GET(BANK_API + "/list")
    Call<BankListBean> list(@Query("pageNumber") Integer pageNumber, @Query("pageSize") Integer pageSize);
}
