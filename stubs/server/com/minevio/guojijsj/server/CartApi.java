package com.minevio.guojijsj.server;

import com.google.gson.*;

import java.math.*;
import java.util.*;

import static com.minevio.guojijsj.server.StubServer.*;

/** ICartApiService: the member's cart items, with product data as it is now. */
final class CartApi {
    static void register(final StubServer s) {
        s.get("/app/member/cart/get", r -> {
            JsonArray l = new JsonArray();
            for (JsonObject c : r.mine("cartItems")) {
                JsonObject p = s.byId("products", lng(c, "productId")), o = c.deepCopy();
                o.add("productName", p.get("name"));
                for (String k : new String[]{"image", "price", "point"})
                    if (p.has(k))
                        o.add(k, p.get(k));
                o.addProperty("freight", num(p, "freight"));
                o.add("specificationItems", OrderApi.item(s, p, 0, c.getAsJsonArray("specificationIds")).get("specificationItems"));
                l.add(o);
            }
            return s.obj("cartItems", l);
        });
        s.post("/app/member/cart/allSelected", r -> {
            for (JsonObject c : r.mine("cartItems"))
                c.addProperty("selected", r.b("selected"));
            return "操作成功";
        });
        s.post("/app/member/cart/selected", r -> {
            r.own("cartItems", r.l("id"), "购物车中没有该商品！").addProperty("selected", r.b("selected"));
            return "操作成功";
        });
        s.post("/app/member/cart/delete", r -> {
            for (Long id : r.longs("ids"))
                s.delete("cartItems", r.own("cartItems", id, "购物车中没有该商品！"));
            return "删除成功";
        });
        s.post("/app/member/cart/add", r -> {
            int quantity = r.i("quantity") == null ? 1 : r.i("quantity");
            JsonObject c = find(s, r);
            if (c == null)
                c = s.insert("cartItems", s.obj("memberId", r.memberId(), "productId", s.need("products", r.l("productId"), "商品不存在！").get("id"),
                        "specificationIds", s.gson.toJsonTree(r.longs("specificationIds")), "quantity", 0, "selected", true));
            return update(c, lng(c, "quantity") + quantity, "加入购物车成功");
        });
        s.post("/app/member/cart/update", r -> {
            JsonObject c = find(s, r);
            if (c == null)
                throw new Refused(404, "购物车中没有该商品！");
            return update(c, r.i("quantity") == null ? 1 : r.i("quantity"), "修改成功");
        });
    }

    static String update(JsonObject c, long quantity, String done) {
        if (quantity < 1)
            throw new Refused(400, "商品数量不正确！");
        c.addProperty("quantity", quantity);
        return done;
    }

    /** The member's cart item of the request's product (and specifications, when given). */
    static JsonObject find(StubServer s, StubServer.Req r) {
        for (JsonObject c : r.mine("cartItems"))
            if (String.valueOf(r.l("productId")).equals(str(c, "productId"))
                    && (r.longs("specificationIds").isEmpty() || s.gson.toJsonTree(r.longs("specificationIds")).equals(c.get("specificationIds"))))
                return c;
        return null;
    }
}
