package com.minevio.guojijsj.server;

import com.google.gson.*;

import java.math.*;
import java.util.*;

import static com.minevio.guojijsj.server.StubServer.*;

/** IShopApiService: shops with tags and coordinates, the member's collects and shop payments. */
final class ShopApi {
    static void register(final StubServer s) {
        s.get("/app/shop/banner", r -> s.table("shopBanners"));
        s.get("/app/shop/hot", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject shop : s.where("shops", "hot", true))
                l.add(view(s, shop, r, r.memberOrNull()));
            return r.page(l);
        });
        s.get("/app/shop/list", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject shop : s.rows("shops"))
                if (r.found(shop) && tagged(shop, r.longs("tags")))
                    l.add(view(s, shop, r, r.memberOrNull()));
            r.sort(l);
            if (r.at())
                sort(l, "distance", false);
            return r.page(l);
        });
        s.get("/app/shop/getShopAlsoCollect", r -> {
            JsonObject m = r.l("memberId") == null ? r.memberOrNull() : s.byId("members", r.l("memberId"));
            return view(s, s.need("shops", r.l("shopId"), "商家不存在！"), r, m);
        });
        s.get("/app/member/shop/order/list", r -> {
            String[] range = r.s("dateStr") == null ? null : r.s("dateStr").replaceAll("[^0-9,]", "").split(",");
            List<JsonObject> l = new ArrayList<>();
            BigDecimal total = BigDecimal.ZERO;
            for (JsonObject o : r.mine("orders")) {
                String day = str(o, "createDateStr").substring(0, 10).replace("-", "");
                if (lng(o, "nature") == 2 && "paid".equals(str(o, "paymentStatus"))
                        && (range == null || day.compareTo(range[0]) >= 0 && (range.length < 2 || day.compareTo(range[1]) <= 0))
                        && (r.s("orderNature") == null || r.s("orderNature").equals(str(o, "orderNature")))
                        && tagged(s.byId("shops", lng(o, "shopId")), r.longs("tagIds"))) {
                    l.add(o);
                    total = total.add(num(o, "amountPaid"));
                }
            }
            sort(l, "id", true);
            return new Out(r.page(l), total);
        });
        s.get("/app/member/shop/collect/list", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonElement id : collects(r.member()))
                l.add(view(s, s.byId("shops", id.getAsLong()), r, r.member()));
            return r.page(l);
        });
        s.post("/app/member/shop/collect/add", r -> {
            JsonObject shop = s.need("shops", r.l("shopId"), "商家不存在！");
            JsonArray c = collects(r.member());
            if (c.remove(shop.get("id")))
                return "取消收藏成功";
            c.add(shop.get("id"));
            return "收藏成功";
        });
    }

    static JsonArray collects(JsonObject member) {
        if (!member.has("collects"))
            member.add("collects", new JsonArray());
        return member.getAsJsonArray("collects");
    }

    /** True when no tags are asked for or the shop has one of them. */
    static boolean tagged(JsonObject shop, List<Long> tags) {
        for (JsonElement t : shop.getAsJsonArray("tagIds"))
            if (tags.contains(t.getAsLong()))
                return true;
        return tags.isEmpty();
    }

    /** The shop with its tags, its distance from the request's longitude/latitude and the member's collect flag. */
    static JsonObject view(StubServer s, JsonObject shop, StubServer.Req r, JsonObject member) {
        JsonObject o = shop.deepCopy();
        JsonArray tags = new JsonArray();
        for (JsonElement t : shop.getAsJsonArray("tagIds"))
            tags.add(s.byId("tags", t.getAsLong()));
        o.add("tags", tags);
        if (r.at())
            o.addProperty("distance", r.distance(shop));
        o.addProperty("collect", member != null && collects(member).contains(new JsonPrimitive(lng(shop, "id"))));
        return o;
    }
}
