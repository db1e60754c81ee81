package com.minevio.guojijsj.server;

import com.google.gson.*;

import java.math.*;
import java.util.*;

import static com.minevio.guojijsj.server.StubServer.*;

/** IReviewApiService: product reviews; a completed order is reviewed once, for each of its products. */
final class ReviewApi {
    static void register(final StubServer s) {
        s.get("/app/review/list", r -> {
            List<JsonObject> l = s.where("reviews", "productId", r.l("productId"));
            sort(l, "id", true);
            return r.page(l);
        });
        s.post("/app/member/review/add", r -> {
            JsonObject m = r.member(), o = OrderApi.own(s, r, null, null, null, null);
            String content = r.need("content", "请输入评价内容！");
            if (!"completed".equals(str(o, "orderStatus")) || bool(o, "evaluate"))
                throw new Refused(400, bool(o, "evaluate") ? "该订单已评价！" : "确认收货后才能评价！");
            Set<Long> products = new LinkedHashSet<>();
            if (r.l("productId") != null && r.l("productId") != 0)
                products.add(r.l("productId"));
            else
                for (JsonElement i : o.getAsJsonArray("orderItems"))
                    products.add(lng(i.getAsJsonObject(), "productId"));
            for (Long p : products)
                s.insert("reviews", s.obj("productId", p, "orderId", o.get("id"), "memberName", m.get("name"), "avatar", m.get("avatar"),
                        "score", r.i("score"), "content", content));
            o.addProperty("evaluate", true);
            return "评价成功";
        });
    }
}
