package com.minevio.guojijsj.server;

import com.google.gson.*;

import java.math.*;
import java.util.*;

import static com.minevio.guojijsj.server.StubServer.*;

/** IArticleApiService: articles by their key (group, directly, about, clause). */
final class ArticleApi {
    static void register(final StubServer s) {
        s.get("/app/article/list", r -> r.page(r.s("seoKeyword") == null ? s.rows("articles") : s.where("articles", "seoKeyword", r.s("seoKeyword"))));
        s.get("/app/article/get", r -> s.need("articles", r.l("id"), "文章不存在！"));
    }
}
