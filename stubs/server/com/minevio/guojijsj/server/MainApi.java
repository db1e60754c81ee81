package com.minevio.guojijsj.server;

import com.google.gson.*;

import java.math.*;
import java.util.*;

import static com.minevio.guojijsj.server.StubServer.*;

/** IMainApiService: the update package and the home page. */
final class MainApi {
    static void register(final StubServer s) {
        s.get("/app/main/appInfo", r -> {
            JsonArray l = s.table("appInfo").deepCopy();
            if (!l.get(0).getAsJsonObject().has("url"))
                l.get(0).getAsJsonObject().addProperty("url", r.origin() + APK_PATH);
            return l;
        });
        s.get("/app/main/list", r -> {
            JsonObject sections = s.db.getAsJsonObject("mainSections"), d = s.obj("banner", s.table("mainBanners"));
            List<JsonObject> shops = new ArrayList<>();
            for (JsonObject shop : s.rows("shops"))
                shops.add(ShopApi.view(s, shop, r, null));
            sort(shops, r.at() ? "distance" : "hot", !r.at());
            List<JsonObject> goods = new ArrayList<>();
            for (JsonObject p : s.where("products", "productNature", "amount"))
                goods.add(p);
            sort(goods, "id", true);
            d.add("duoduo", section(s, sections, "duoduo", shops, "avatar", "description"));
            d.add("niwopin", section(s, sections, "niwopin", ProductApi.groupBuys(s, false), "image", "price"));
            d.add("shop", section(s, sections, "shop", goods, "image", "price"));
            return d;
        });
    }

    /** The section's title, subhead and tag from the data file with its first three items. */
    static JsonObject section(StubServer s, JsonObject sections, String key, List<JsonObject> rows, String image, String subhead) {
        JsonObject o = sections.getAsJsonObject(key).deepCopy();
        JsonArray items = new JsonArray();
        for (JsonObject row : rows.subList(0, Math.min(3, rows.size())))
            items.add(s.obj("id", row.get("id"), "image", row.get(image), "title", row.get("name"),
                    "subhead", "price".equals(subhead) ? "￥" + num(row, "price") : str(row, subhead)));
        o.add("items", items);
        return o;
    }
}
