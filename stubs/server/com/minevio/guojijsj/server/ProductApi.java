package com.minevio.guojijsj.server;

import com.google.gson.*;

import java.math.*;
import java.util.*;

import static com.minevio.guojijsj.server.StubServer.*;

/** IProductApiService: categories and products (amount, point, silver-bean and group-buy "combination"). */
final class ProductApi {
    static void register(final StubServer s) {
        s.get("/app/product/categorys", r -> r.page(s.rows("categories")));
        s.get("/app/product/get", r -> view(s, s.need("products", r.l("id"), "商品不存在！")));
        s.get("/app/product/history", r -> r.page(groupBuys(s, true)));
        s.get("/app/product/niwopin", r -> groupBuys(s, false));
        s.get("/app/product/index", r -> {
            JsonObject d = s.obj("banner", s.table("productBanners"));
            for (Map.Entry<String, com.google.gson.JsonElement> e : s.db.getAsJsonObject("productIndex").entrySet()) {
                JsonObject c = s.byId("categories", e.getValue().getAsLong());
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject p : s.where("products", "categoryId", c.get("id")))
                    if ("amount".equals(str(p, "productNature")))
                        l.add(p);
                sort(l, "soldCount", true);
                d.add(e.getKey(), s.obj("category", c, "products", l.subList(0, Math.min(3, l.size()))));
            }
            return d;
        });
        s.get("/app/product/integralHot", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : s.rows("products"))
                if ("silver".equals(r.s("categoryName")) ? num(p, "silverBean").signum() > 0 : "point".equals(str(p, "productNature")))
                    l.add(view(s, p));
            sort(l, "soldCount", true);
            return r.page(l);
        });
        s.get("/app/product/list", r -> {
            BigDecimal min = r.dec("minPrice"), max = r.dec("maxPrice");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : s.rows("products"))
                if (r.found(p) && (r.l("categoryId") == null || r.l("categoryId") == lng(p, "categoryId"))
                        && (r.s("productNature") == null || r.s("productNature").equals(str(p, "productNature")))
                        && (min == null || num(p, "price").compareTo(min) >= 0) && (max == null || num(p, "price").compareTo(max) <= 0))
                    l.add(view(s, p));
            r.sort(l);
            return r.page(l);
        });
    }

    /** The group-buy products, past ones (history) or the current ones. */
    static List<JsonObject> groupBuys(StubServer s, boolean history) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject p : s.where("products", "productNature", "combination"))
            if (bool(p, "history") == history)
                l.add(view(s, p));
        sort(l, "id", true);
        return l;
    }

    /** The product with its category's label and image and a (possibly empty) specification list. */
    static JsonObject view(StubServer s, JsonObject p) {
        JsonObject o = p.deepCopy(), c = s.byId("categories", lng(p, "categoryId"));
        o.add("categoryLabel", c.get("label"));
        if (c.has("image"))
            o.add("categoryImage", c.get("image"));
        if (!o.has("specifications"))
            o.add("specifications", new JsonArray());
        o.addProperty("freight", num(p, "freight"));
        return o;
    }
}
