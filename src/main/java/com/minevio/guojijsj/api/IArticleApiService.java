/*
 * Retrofit endpoints for articles: a paged list filtered by SEO keyword, and one article by id.
 */
package com.minevio.guojijsj.api;

import com.minevio.guojijsj.ui.group.bean.ArticleBean;
import com.minevio.guojijsj.ui.group.bean.ArticleDetailBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Paths start with "/" and resolve from the base URL's host root.
 */
public interface IArticleApiService {
    String ARTICLE_API = "/app/article";

    /**
     * 文章列表，seoKeyword 如 "group"、"directly"、"about"、"clause"
     */
    @GET(ARTICLE_API + "/list")
    Call<ArticleBean> list(@Query("pageNumber") Integer pageNumber, @Query("pageSize") Integer pageSize, @Query("seoKeyword") String seoKeyword);

    /**
     * A null id leaves the query parameter out.
     */
    @GET(ARTICLE_API + "/get")
    Call<ArticleDetailBean> get(@Query("id") Long id);
}
