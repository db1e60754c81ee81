package com.minevio.guojijsj.server;

import com.google.gson.*;

import java.math.*;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;

import static com.minevio.guojijsj.server.StubServer.*;

/**
 * IOrderApiService. An order's nature: 0 mall, 1 group buy, 2 shop payment, 4 points, 5 silver
 * beans, 9 recharge or upgrade (in no list). payType "1" WeChat and "2" Alipay answer pay data and
 * settle when StubServer.paid is told; "3" pays with points at once.
 */
final class OrderApi {
    static final BigDecimal ZERO = BigDecimal.ZERO;

    static void register(final StubServer s) {
        s.get("/app/member/order/list", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : r.mine("orders"))
                if (String.valueOf(r.s("orderNature")).equals(str(o, "nature")) && inTab(o, r.s("type")))
                    l.add(o);
            sort(l, "id", true);
            return r.page(l);
        });
        s.post("/app/member/order/cancel", r -> {
            JsonObject o = own(s, r, "unpaid", "unconfirmed", null, "该订单不能取消！");
            o.addProperty("orderStatus", "cancelled");
            return "取消成功";
        });
        s.post("/app/member/order/delete", r -> {
            JsonObject o = own(s, r, null, null, null, null);
            check(is(o, null, "cancelled", null) || is(o, null, "completed", null), "该订单不能删除！");
            s.delete("orders", o);
            return "删除成功";
        });
        s.post("/app/member/order/delay", r -> {
            JsonObject o = own(s, r, "paid", "confirmed", "shipped", "该订单不能延长收货！");
            check(!o.has("delayComplete"), "该订单已延长收货！");
            o.addProperty("delayComplete", System.currentTimeMillis() + lng(s.db.getAsJsonObject("express"), "delayDays") * 86400000L);
            return "延长收货成功";
        });
        s.post("/app/member/order/complete", r -> {
            JsonObject o = own(s, r, "paid", "confirmed", "shipped", "该订单还未发货！");
            o.addProperty("orderStatus", "completed");
            trace(o, "已签收，感谢使用" + str(o, "deliveryCorp"));
            if (num(o, "point").signum() > 0)
                s.book(r.member(), "score", num(o, "point"), "reward", "购物赠送积分", str(o, "name"));
            return "确认收货成功";
        });
        s.post("/app/member/order/prepayment", r -> pay(s, r, own(s, r, "unpaid", "unconfirmed", null, "该订单不能支付！")));
        s.post("/app/member/order/create", r -> place(s, r));
        s.post("/app/member/order/combination", r -> place(s, r));
        s.post("/app/member/order/payCart", r -> {
            JsonObject receiver = ReceiverApi.own(r, r.l("receiverId"));
            List<JsonObject> cart = r.mine("cartItems");
            cart.removeIf(c -> !bool(c, "selected"));
            check(!cart.isEmpty(), "请选择要结算的商品！");
            JsonObject o = order(s, r, 0, str(s.byId("products", lng(cart.get(0), "productId")), "name") + (cart.size() > 1 ? " 等" + cart.size() + "件商品" : ""), ZERO);
            for (JsonObject c : cart)
                add(s, o, s.byId("products", lng(c, "productId")), (int) lng(c, "quantity"), c.getAsJsonArray("specificationIds"), false);
            address(o, receiver);
            Object out = placed(s, r, o);
            for (JsonObject c : cart)
                s.delete("cartItems", c);
            return out;
        });
        s.post("/app/member/order/recharge", r -> {
            JsonObject shop = ShopApi.view(s, s.need("shops", r.l("shopId"), "商家不存在！"), r, null), o = order(s, r, 2, str(shop, "name"), money(r));
            JsonArray tags = new JsonArray();
            for (JsonElement t : shop.getAsJsonArray("tags"))
                tags.add(t.getAsJsonObject().get("name"));
            o.add("shopId", shop.get("id"));
            o.add("shopName", shop.get("name"));
            if (shop.has("avatar"))
                o.add("shopAvatar", shop.get("avatar"));
            o.add("shopTags", tags);
            return pay(s, r, o);
        });
        s.post("/app/member/order/rechargeSliver", r -> {
            JsonObject o = order(s, r, 9, "银豆充值", money(r));
            o.addProperty("kind", "silver");
            return pay(s, r, o);
        });
        s.post("/app/member/order/upgrade", r -> {
            JsonObject rank = null;
            for (JsonObject k : s.rows("ranks"))
                if (rank == null && num(k, "cost").compareTo(money(r)) == 0 && lng(k, "level") > lng(r.member(), "memberLevel"))
                    rank = k;
            check(rank != null, "请选择要升级的等级！");
            JsonObject o = order(s, r, 9, "升级" + str(rank, "name"), money(r));
            o.addProperty("kind", "upgrade");
            o.add("rankLevel", rank.get("level"));
            return pay(s, r, o);
        });
        s.get("/app/member/order/express", r -> express(s, own(s, r, null, null, null, null)));
        s.get("/app/member/order/express/newest", r -> {
            List<JsonObject> l = r.mine("orders");
            l.removeIf(o -> !o.has("shippedAt"));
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

    /** The list's tabs: "0" all, "1" to pay, "2" to receive, "3" to review, "4" to ship. */
    static boolean inTab(JsonObject o, String type) {
        return type == null || "0".equals(type) || "1".equals(type) && is(o, "unpaid", "unconfirmed", null)
                || "2".equals(type) && is(o, "paid", "confirmed", "shipped") || "3".equals(type) && is(o, null, "completed", null) && !bool(o, "evaluate")
                || "4".equals(type) && is(o, "paid", "confirmed", "unshipped");
    }

    /** The money parameter in yuan, rounded to the fen. */
    static BigDecimal money(StubServer.Req r) {
        check(r.dec("money") != null && r.dec("money").signum() > 0, "请输入有效金额！");
        return r.dec("money").setScale(2, RoundingMode.HALF_UP);
    }

    /** The member's order named by orderId, in the given state (null: any), else a refusal with the reason. */
    static JsonObject own(StubServer s, StubServer.Req r, String payment, String status, String shipping, String reason) {
        JsonObject o = r.own("orders", r.l("orderId"), "订单不存在！");
        check(is(o, payment, status, shipping), reason);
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

    /** create and combination: one product to an address. */
    static Object place(StubServer s, StubServer.Req r) throws Exception {
        JsonObject p = s.need("products", r.l("productId"), "商品不存在！"), receiver = ReceiverApi.own(r, r.l("receiverId"));
        int quantity = r.i("quantity") == null ? 1 : r.i("quantity");
        check(quantity > 0, "购买数量不正确！");
        String nature = str(p, "productNature");
        JsonObject o = order(s, r, "point".equals(nature) ? 4 : "combination".equals(nature) ? 1 : num(p, "silverBean").signum() > 0 ? 5 : 0, str(p, "name"), ZERO);
        add(s, o, p, quantity, s.gson.toJsonTree(r.longs("specificationIds")).getAsJsonArray(), "point".equals(nature));
        address(o, receiver);
        if (r.s("note") != null)
            o.addProperty("note", r.s("note"));
        return placed(s, r, o);
    }

    /** Pays a new order; a refused payment leaves no order behind. */
    static Object placed(StubServer s, StubServer.Req r, JsonObject o) throws Exception {
        try {
            return pay(s, r, o);
        } catch (Refused e) {
            s.delete("orders", o);
            throw e;
        }
    }

    /** A new unpaid order of the member, with no items, freight or points yet. */
    static JsonObject order(StubServer s, StubServer.Req r, int nature, String name, BigDecimal amountPaid) {
        return s.insert("orders", s.obj("memberId", r.memberId(), "nature", nature, "orderNature", "isAmount", "name", name,
                "amountPaid", amountPaid, "freight", ZERO, "point", ZERO, "silverBean", ZERO, "paymentStatus", "unpaid",
                "orderStatus", "unconfirmed", "shippingStatus", "unshipped", "evaluate", false, "orderItems", new JsonArray(), "traces", new JsonArray()));
    }

    /** Adds a product to the order: a point product costs points (freight apart), others money plus freight and award points. */
    static void add(StubServer s, JsonObject o, JsonObject p, int quantity, JsonArray specificationIds, boolean point) {
        BigDecimal q = new BigDecimal(quantity);
        o.getAsJsonArray("orderItems").add(item(s, p, quantity, specificationIds));
        if (point)
            o.addProperty("orderNature", "isPoint");
        o.addProperty("amountPaid", num(o, "amountPaid").add(num(p, "price").multiply(q)).add(point ? ZERO : num(p, "freight")));
        o.addProperty("freight", num(o, "freight").add(num(p, "freight")));
        o.addProperty("point", num(o, "point").add(point ? ZERO : num(p, "point").multiply(q)));
        o.addProperty("silverBean", num(o, "silverBean").add(num(p, "silverBean").multiply(q)));
    }

    static void address(JsonObject o, JsonObject receiver) {
        for (String k : new String[]{"consignee", "phone", "areaName", "address"})
            if (receiver.has(k))
                o.add(k, receiver.get(k));
    }

    /**
     * Pays the order: with points ("3") at once, the money part at pointPerYuan; WeChat ("1") or
     * Alipay ("2") by the pay data answered here, settled when StubServer.paid is told.
     */
    static Object pay(StubServer s, StubServer.Req r, JsonObject o) throws Exception {
        JsonObject m = r.member(), cfg = s.db.getAsJsonObject("pay");
        boolean isPoint = "isPoint".equals(str(o, "orderNature"));
        BigDecimal money = isPoint ? num(o, "freight") : num(o, "amountPaid");
        check(num(m, "silverBean").compareTo(num(o, "silverBean")) >= 0, "银豆不足！");
        check(!isPoint || num(m, "score").compareTo(num(o, "amountPaid")) >= 0, "积分不足！");
        String payType = r.s("payType");
        if ("3".equals(payType)) {
            BigDecimal points = money.multiply(num(cfg, "pointPerYuan")).add(isPoint ? num(o, "amountPaid") : ZERO);
            s.book(m, "score", points.setScale(0, RoundingMode.CEILING).negate(), "pay", "积分支付", str(o, "name"));
            o.addProperty("pointsPaid", true);
            settle(s, o);
            return "支付成功";
        }
        check("1".equals(payType) || "2".equals(payType), "请选择支付方式！");
        String tradeNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + s.newId();
        s.insert("payments", s.obj("tradeNo", tradeNo, "orderIds", Collections.singletonList(o.get("id")), "money", money));
        if ("1".equals(payType)) {
            // WeChat Pay issues prepayid from its own order service, but here it is only "wx" plus
            // the local trade number; the sign below does follow WeChat's app-pay scheme of
            // key-sorted pairs plus "&key=", hashed with MD5 and upper-cased.
            Map<String, String> p = map("appid", str(cfg, "wechatAppId"), "partnerid", str(cfg, "wechatPartnerId"), "prepayid", "wx" + tradeNo,
                    "package", "Sign=WXPay", "noncestr", uuid(), "timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            p.put("sign", digest("MD5", join(p, false) + "&key=" + str(cfg, "wechatKey")).toUpperCase());
            return new Out(s.gson.toJson(p), null);
        }
        Map<String, String> p = map("app_id", str(cfg, "alipayAppId"), "biz_content", s.obj("out_trade_no", tradeNo, "total_amount",
                money.setScale(2, RoundingMode.HALF_UP).toPlainString(), "subject", str(o, "name"), "product_code", "QUICK_MSECURITY_PAY").toString(),
                "charset", "utf-8", "method", "alipay.trade.app.pay", "sign_type", "RSA2", "timestamp", now(), "version", "1.0");
        // Alipay's RSA2 sign is an RSA signature made with the merchant's private key, but
        // although sign_type says RSA2, this stub's sign is only the Base64 of the hex SHA-256
        // digest of the unencoded, key-sorted pairs.
        p.put("sign", Base64.getEncoder().encodeToString(digest("SHA-256", join(p, false)).getBytes("UTF-8")));
        return new Out(join(p, true), null);
    }

    static Map<String, String> map(String... kv) {
        Map<String, String> p = new TreeMap<>();
        for (int i = 0; i < kv.length; i += 2)
            p.put(kv[i], kv[i + 1]);
        return p;
    }

    static String join(Map<String, String> p, boolean encode) throws Exception {
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet())
            b.append(b.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(encode ? URLEncoder.encode(e.getValue(), "UTF-8") : e.getValue());
        return b.toString();
    }

    static String digest(String algorithm, String text) throws Exception {
        StringBuilder b = new StringBuilder();
        for (byte x : MessageDigest.getInstance(algorithm).digest(text.getBytes("UTF-8")))
            b.append(String.format("%02x", x));
        return b.toString();
    }

    /** A paid order: silver beans (and a point order's points) taken, goods wait for shipping, recharges and upgrades take effect. */
    static void settle(StubServer s, JsonObject o) {
        if (o == null || !is(o, "unpaid", "unconfirmed", null))
            return;
        JsonObject m = s.byId("members", lng(o, "memberId")), cfg = s.db.getAsJsonObject("pay");
        BigDecimal money = num(o, "amountPaid");
        if (num(o, "silverBean").signum() > 0)
            s.book(m, "silverBean", num(o, "silverBean").negate(), "pay", "银豆支付", str(o, "name"));
        if ("isPoint".equals(str(o, "orderNature")) && !bool(o, "pointsPaid"))
            s.book(m, "score", money.negate(), "pay", "积分支付", str(o, "name"));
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
        if (o == null || !is(o, "paid", "confirmed", "unshipped"))
            throw new Refused(400, "该订单不能发货！");
        o.addProperty("shippingStatus", "shipped");
        o.addProperty("shippedAt", System.currentTimeMillis());
        o.add("deliveryCorp", s.db.getAsJsonObject("express").get("deliveryCorp"));
        trace(o, "商家已发货，" + str(o, "deliveryCorp") + " 运单号 SF" + str(o, "id"));
        s.tell(s.byId("members", lng(o, "memberId")), "订单已发货", "订单“" + str(o, "name") + "”已发货");
    }

    static void trace(JsonObject o, String context) {
        JsonObject t = new JsonObject();
        t.addProperty("time", now());
        t.addProperty("context", context);
        o.getAsJsonArray("traces").add(t);
    }

    /** The order's logistics: shipping, the courier's traces newest first, and four progress steps. */
    static JsonObject express(StubServer s, JsonObject o) {
        JsonArray traces = new JsonArray(), progress = new JsonArray();
        for (int i = o.getAsJsonArray("traces").size() - 1; i >= 0; i--)
            traces.add(o.getAsJsonArray("traces").get(i));
        boolean[] done = {true, is(o, "paid", null, null), is(o, null, null, "shipped"), is(o, null, "completed", null)};
        String[] names = {"已下单", "已付款", "已发货", "已签收"};
        for (int i = 0; i < 4; i++)
            progress.add(s.obj("name", names[i], "selected", done[i]));
        return s.obj("shipping", s.obj("deliveryCorp", o.get("deliveryCorp"), "order", o),
                "express", s.obj("ischeck", done[3] ? "1" : "0", "data", traces), "progress", progress);
    }
}
