package com.minevio.guojijsj.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static com.minevio.guojijsj.server.StubServer.*;

/**
 * IOrderApiService. Orders have a nature: 0 mall, 1 group buy, 2 shop payment, 4 points, 5 silver
 * beans, 9 recharge or upgrade (in no list). payType "1" WeChat and "2" Alipay answer the pay data
 * and settle when StubServer.paid is told; "3" pays with points at once.
 */
final class OrderApi {
    static void register(final StubServer s) {
        s.get("/app/member/order/list", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : s.where("orders", "memberId", r.memberId()))
                if ((r.s("orderNature") == null ? lng(o, "nature") != 9 : r.s("orderNature").equals(o.get("nature").getAsString())) && inTab(o, r.s("type")))
                    l.add(o);
            sort(l, "id", true);
            return r.page(l);
        });
        s.post("/app/member/order/cancel", r -> {
            JsonObject o = own(s, r, r.l("orderId"));
            check(is(o, "unpaid", "unconfirmed", null), "该订单不能取消！");
            o.addProperty("orderStatus", "cancelled");
            return "取消成功";
        });
        s.post("/app/member/order/delete", r -> {
            JsonObject o = own(s, r, r.l("orderId"));
            check(is(o, null, "cancelled", null) || is(o, null, "completed", null), "该订单不能删除！");
            s.delete("orders", o);
            return "删除成功";
        });
        s.post("/app/member/order/delay", r -> {
            JsonObject o = own(s, r, r.l("orderId"));
            check(is(o, "paid", "confirmed", "shipped") && !o.has("delayComplete"), "该订单不能延长收货！");
            o.addProperty("delayComplete", System.currentTimeMillis() + s.db.getAsJsonObject("express").get("delayDays").getAsLong() * 86400000L);
            return "延长收货成功";
        });
        s.post("/app/member/order/complete", r -> {
            JsonObject o = own(s, r, r.l("orderId"));
            check(is(o, "paid", "confirmed", "shipped"), "该订单还未发货！");
            o.addProperty("orderStatus", "completed");
            trace(o, "已签收，感谢使用" + str(o, "deliveryCorp"));
            if (num(o, "point").signum() > 0)
                s.book(r.member(), "score", num(o, "point"), "reward", "购物赠送积分", str(o, "name"));
            return "确认收货成功";
        });
        s.post("/app/member/order/prepayment", r -> {
            JsonObject o = own(s, r, r.l("orderId"));
            check(is(o, "unpaid", "unconfirmed", null), "该订单不能支付！");
            return pay(s, r, Collections.singletonList(o));
        });
        s.post("/app/member/order/create", r -> place(s, r));
        s.post("/app/member/order/combination", r -> place(s, r));
        s.post("/app/member/order/payCart", r -> {
            JsonObject m = r.member(), receiver = ReceiverApi.own(s, r, r.l("receiverId"));
            List<JsonObject> cart = CartApi.selected(s, r.memberId());
            check(!cart.isEmpty(), "请选择要结算的商品！");
            JsonArray items = new JsonArray();
            BigDecimal amount = BigDecimal.ZERO, freight = BigDecimal.ZERO, point = BigDecimal.ZERO, silver = BigDecimal.ZERO;
            for (JsonObject c : cart) {
                JsonObject p = s.byId("products", lng(c, "productId"));
                BigDecimal q = num(c, "quantity");
                items.add(item(s, p, q.intValue(), c.getAsJsonArray("specificationIds")));
                amount = amount.add(num(p, "price").multiply(q));
                freight = freight.add(num(p, "freight"));
                point = point.add(num(p, "point").multiply(q));
                silver = silver.add(num(p, "silverBean").multiply(q));
                s.delete("cartItems", c);
            }
            String name = str(items.get(0).getAsJsonObject(), "name") + (items.size() > 1 ? " 等" + items.size() + "件商品" : "");
            return pay(s, r, Collections.singletonList(order(s, m, 0, "isAmount", name, items, amount.add(freight), freight, point, silver, receiver)));
        });
        s.post("/app/member/order/recharge", r -> {
            JsonObject shop = s.need("shops", r.l("shopId"), "商家不存在！");
            JsonObject o = order(s, r.member(), 2, "isAmount", str(shop, "name"), new JsonArray(), money(r), BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, null);
            JsonArray tags = new JsonArray();
            for (JsonElement t : ShopApi.view(s, shop, r, null).getAsJsonArray("tags"))
                tags.add(t.getAsJsonObject().get("name"));
            s.obj("shopId", shop.get("id"), "shopName", shop.get("name"), "shopAvatar", shop.get("avatar"), "shopTags", tags).entrySet()
                    .forEach(e -> o.add(e.getKey(), e.getValue()));
            return pay(s, r, Collections.singletonList(o));
        });
        s.post("/app/member/order/rechargeSliver", r -> {
            JsonObject o = order(s, r.member(), 9, "isAmount", "银豆充值", new JsonArray(), money(r), BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, null);
            o.addProperty("kind", "silver");
            return pay(s, r, Collections.singletonList(o));
        });
        s.post("/app/member/order/upgrade", r -> {
            JsonObject m = r.member(), rank = null;
            for (JsonObject k : s.rows("ranks"))
                if (rank == null && num(k, "cost").compareTo(money(r)) == 0 && lng(k, "level") > lng(m, "memberLevel"))
                    rank = k;
            check(rank != null, "请选择要升级的等级！");
            JsonObject o = order(s, m, 9, "isAmount", "升级" + str(rank, "name"), new JsonArray(), money(r), BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, null);
            o.addProperty("kind", "upgrade");
            o.add("rankLevel", rank.get("level"));
            return pay(s, r, Collections.singletonList(o));
        });
        s.get("/app/member/order/express", r -> express(s, own(s, r, r.l("orderId"))));
        s.get("/app/member/order/express/newest", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : s.where("orders", "memberId", r.memberId()))
                if (o.has("shippedAt"))
                    l.add(o);
            sort(l, "shippedAt", true);
            return l.isEmpty() ? null : express(s, l.get(0));
        });
    }

    static void check(boolean ok, String reason) {
        if (!ok)
            throw new Refused(400, reason);
    }

    static boolean is(JsonObject o, String payment, String status, String shipping) {
        return (payment == null || payment.equals(str(o, "paymentStatus"))) && (status == null || status.equals(str(o, "orderStatus")))
                && (shipping == null || shipping.equals(str(o, "shippingStatus")));
    }

    /** The order list's tabs: "0" all, "1" to pay, "2" to receive, "3" to review, "4" to ship. */
    static boolean inTab(JsonObject o, String type) {
        return type == null || "0".equals(type) || "1".equals(type) && is(o, "unpaid", "unconfirmed", null)
                || "2".equals(type) && is(o, "paid", "confirmed", "shipped") || "3".equals(type) && is(o, null, "completed", null) && !bool(o, "evaluate")
                || "4".equals(type) && is(o, "paid", "confirmed", "unshipped");
    }

    static BigDecimal money(StubServer.Req r) {
        BigDecimal money = r.dec("money");
        check(money != null && money.signum() > 0, "请输入有效金额！");
        return money;
    }

    static JsonObject own(StubServer s, StubServer.Req r, Long id) {
        JsonObject o = s.byId("orders", id);
        if (o == null || lng(o, "memberId") != r.memberId())
            throw new Refused(404, "订单不存在！");
        return o;
    }

    /** An order item: the product, quantity and chosen specifications. */
    static JsonObject item(StubServer s, JsonObject p, int quantity, JsonArray specificationIds) {
        JsonArray specs = new JsonArray();
        for (JsonElement spec : ProductApi.view(s, p).getAsJsonArray("specifications"))
            if (specificationIds != null && specificationIds.contains(spec.getAsJsonObject().get("id")))
                specs.add(s.obj("specificationName", "规格", "name", spec.getAsJsonObject().get("name")));
        return s.obj("productId", p.get("id"), "thumbnail", p.get("image"), "name", p.get("name"), "price", p.get("price"),
                "quantity", quantity, "specificationItems", specs);
    }

    /** create and combination: one product for an address; point products cost points, others money plus freight. */
    static Object place(StubServer s, StubServer.Req r) {
        JsonObject m = r.member(), p = s.need("products", r.l("productId"), "商品不存在！"), receiver = ReceiverApi.own(s, r, r.l("receiverId"));
        int quantity = r.i("quantity") == null ? 1 : r.i("quantity");
        check(quantity > 0, "购买数量不正确！");
        BigDecimal q = new BigDecimal(quantity), price = num(p, "price").multiply(q), freight = num(p, "freight"), silver = num(p, "silverBean").multiply(q);
        String nature = str(p, "productNature");
        JsonObject o = "point".equals(nature)
                ? order(s, m, 4, "isPoint", str(p, "name"), new JsonArray(), price, freight, BigDecimal.ZERO, silver, receiver)
                : order(s, m, "combination".equals(nature) ? 1 : silver.signum() > 0 ? 5 : 0, "isAmount", str(p, "name"), new JsonArray(),
                price.add(freight), freight, num(p, "point").multiply(q), silver, receiver);
        o.getAsJsonArray("orderItems").add(item(s, p, quantity, s.gson.toJsonTree(r.longs("specificationIds")).getAsJsonArray()));
        if (r.s("note") != null)
            o.addProperty("note", r.s("note"));
        return pay(s, r, Collections.singletonList(o));
    }

    static JsonObject order(StubServer s, JsonObject m, int nature, String orderNature, String name, JsonArray items, BigDecimal amountPaid,
                            BigDecimal freight, BigDecimal point, BigDecimal silverBean, JsonObject receiver) {
        JsonObject o = s.insert("orders", s.obj("memberId", m.get("id"), "nature", nature, "orderNature", orderNature, "name", name,
                "amountPaid", amountPaid, "freight", freight, "point", point, "silverBean", silverBean, "paymentStatus", "unpaid",
                "orderStatus", "unconfirmed", "shippingStatus", "unshipped", "evaluate", false, "orderItems", items, "traces", new JsonArray()));
        if (receiver != null)
            for (String k : new String[]{"consignee", "phone", "areaName", "address"})
                if (receiver.has(k))
                    o.add(k, receiver.get(k));
        return o;
    }

    /**
     * Pays the orders: points ("3") at once, at pointPerYuan for the money part; WeChat ("1") and
     * Alipay ("2") by the pay data answered here, settled by StubServer.paid.
     */
    static Object pay(StubServer s, StubServer.Req r, List<JsonObject> orders) {
        JsonObject m = r.member(), cfg = s.db.getAsJsonObject("pay");
        BigDecimal money = BigDecimal.ZERO, points = BigDecimal.ZERO, silver = BigDecimal.ZERO;
        JsonArray ids = new JsonArray();
        for (JsonObject o : orders) {
            boolean isPoint = "isPoint".equals(str(o, "orderNature"));
            money = money.add(isPoint ? num(o, "freight") : num(o, "amountPaid"));
            points = points.add(isPoint ? num(o, "amountPaid") : BigDecimal.ZERO);
            silver = silver.add(num(o, "silverBean"));
            ids.add(o.get("id"));
        }
        check(num(m, "silverBean").compareTo(silver) >= 0, "银豆不足！");
        String payType = r.s("payType"), subject = str(orders.get(0), "name");
        if ("3".equals(payType)) {
            s.book(m, "score", points.add(money.multiply(num(cfg, "pointPerYuan"))).setScale(0, RoundingMode.CEILING).negate(), "pay", "积分支付", subject);
            for (JsonObject o : orders)
                settle(s, o);
            return "支付成功";
        }
        check("1".equals(payType) || "2".equals(payType), "请选择支付方式！");
        String tradeNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + s.newId();
        s.insert("payments", s.obj("tradeNo", tradeNo, "orderIds", ids, "money", money, "payType", payType));
        Map<String, String> p = new TreeMap<>();
        if ("1".equals(payType)) {
            p.put("appid", str(cfg, "wechatAppId"));
            p.put("partnerid", str(cfg, "wechatPartnerId"));
            p.put("prepayid", "wx" + tradeNo);
            p.put("package", "Sign=WXPay");
            p.put("noncestr", uuid());
            p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            p.put("sign", hex("MD5", join(p, false) + "&key=" + str(cfg, "wechatKey")).toUpperCase());
            return new Out(s.gson.toJson(p), null);
        }
        p.put("app_id", str(cfg, "alipayAppId"));
        p.put("biz_content", s.obj("out_trade_no", tradeNo, "total_amount", money.setScale(2, RoundingMode.HALF_UP).toPlainString(),
                "subject", subject, "product_code", "QUICK_MSECURITY_PAY").toString());
        p.put("charset", "utf-8");
        p.put("method", "alipay.trade.app.pay");
        p.put("notify_url", r.origin() + "/app/pay/notify");
        p.put("sign_type", "RSA2");
        p.put("timestamp", now());
        p.put("version", "1.0");
        String sign = Base64.getEncoder().encodeToString(hex("SHA-256", join(p, false)).getBytes());
        p.put("sign", sign);
        return new Out(join(p, true), null);
    }

    static String join(Map<String, String> p, boolean encode) {
        StringBuilder b = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : p.entrySet())
                b.append(b.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(encode ? URLEncoder.encode(e.getValue(), "UTF-8") : e.getValue());
            return b.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static String hex(String algorithm, String text) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance(algorithm).digest(text.getBytes("UTF-8")))
                b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** A paid order: silver beans taken, goods wait for shipping, recharges and upgrades take effect. */
    static void settle(StubServer s, JsonObject o) {
        if (o == null || !is(o, "unpaid", "unconfirmed", null))
            return;
        JsonObject m = s.byId("members", lng(o, "memberId")), cfg = s.db.getAsJsonObject("pay");
        BigDecimal money = num(o, "amountPaid");
        if (num(o, "silverBean").signum() > 0)
            s.book(m, "silverBean", num(o, "silverBean").negate(), "pay", "银豆支付", str(o, "name"));
        o.addProperty("paymentStatus", "paid");
        o.addProperty("orderStatus", lng(o, "nature") == 2 || lng(o, "nature") == 9 ? "completed" : "confirmed");
        if ("silver".equals(str(o, "kind")))
            s.book(m, "silverBean", money.multiply(num(cfg, "silverBeanPerYuan")), "recharge", "银豆充值", "充值 ￥" + money);
        if ("upgrade".equals(str(o, "kind"))) {
            JsonObject rank = s.where("ranks", "level", o.get("rankLevel")).get(0), ref = s.byId("members", m.has("referenceId") ? lng(m, "referenceId") : null);
            m.add("memberLevel", rank.get("level"));
            m.add("memberLevelName", rank.get("name"));
            if (ref != null)
                s.book(ref, "bean", money.multiply(num(cfg, "referralRewardRate")), "reward", "推荐奖励", str(m, "name") + " 升级为" + str(rank, "name"))
                        .addProperty("commission", true);
        }
        for (JsonElement i : o.getAsJsonArray("orderItems")) {
            JsonObject p = s.byId("products", lng(i.getAsJsonObject(), "productId"));
            p.addProperty("soldCount", lng(p, "soldCount") + lng(i.getAsJsonObject(), "quantity"));
        }
        s.tell(m, "支付成功", "订单“" + str(o, "name") + "”已支付");
    }

    static void ship(StubServer s, JsonObject o) {
        if (o == null || !is(o, "paid", "confirmed", "unshipped") || lng(o, "nature") == 2)
            throw new Refused(400, "该订单不能发货！");
        o.addProperty("shippingStatus", "shipped");
        o.addProperty("shippedAt", System.currentTimeMillis());
        o.add("deliveryCorp", s.db.getAsJsonObject("express").get("deliveryCorp"));
        trace(o, "商家已发货，" + str(o, "deliveryCorp") + " 运单号 SF" + o.get("id").getAsString());
        s.tell(s.byId("members", lng(o, "memberId")), "订单已发货", "订单“" + str(o, "name") + "”已发货");
    }

    static void trace(JsonObject o, String context) {
        JsonObject t = new JsonObject();
        t.addProperty("time", now());
        t.addProperty("context", context);
        o.getAsJsonArray("traces").add(t);
    }

    /** The order's logistics: the shipping, the courier's traces newest first and four progress steps. */
    static JsonObject express(StubServer s, JsonObject o) {
        JsonArray traces = new JsonArray(), progress = new JsonArray();
        for (int i = o.getAsJsonArray("traces").size() - 1; i >= 0; i--)
            traces.add(o.getAsJsonArray("traces").get(i));
        boolean[] done = {true, "paid".equals(str(o, "paymentStatus")), "shipped".equals(str(o, "shippingStatus")), is(o, null, "completed", null)};
        String[] names = {"已下单", "已付款", "已发货", "已签收"};
        for (int i = 0; i < 4; i++)
            progress.add(s.obj("name", names[i], "selected", done[i]));
        return s.obj("shipping", s.obj("deliveryCorp", o.get("deliveryCorp"), "order", o),
                "express", s.obj("ischeck", done[3] ? "1" : "0", "data", traces), "progress", progress);
    }
}
