package com.minevio.guojijsj.server;

import com.google.gson.*;

import java.math.*;
import java.util.*;

import static com.minevio.guojijsj.server.StubServer.*;

/** IAccountApiService: sign-in, the member's profile, balances, records and fans. */
final class AccountApi {
    static void register(final StubServer s) {
        s.get("/app/member/get", r -> {
            JsonObject m = r.member().deepCopy();
            m.addProperty("qrcode", qrcode(r));
            return m;
        });
        s.post("/app/member/send", r -> {
            String phone = r.s("phone");
            if (phone == null || !phone.matches("1\\d{10}"))
                throw new Refused(400, "请输入正确的手机号！");
            String code = String.format("%06d", new Random().nextInt(1000000));
            s.smsCodes.put(phone, code);
            // Where a real verification service texts the code to the phone, this stub sends
            // nothing and only prints the six-digit code to standard output; completeInfo then
            // accepts it once from smsCodes.
            System.out.println("StubServer: SMS code for " + phone + " is " + code);
            return "发送成功";
        });
        s.post("/app/member/completeInfo", r -> {
            JsonObject m = r.member();
            String phone = r.s("phone");
            if (phone != null) {
                if (r.s("code") == null || !r.s("code").equals(s.smsCodes.get(phone)))
                    throw new Refused(400, "验证码错误！");
                s.smsCodes.remove(phone);
                m.addProperty("phone", phone);
                m.addProperty("mobile", phone);
            }
            for (String k : new String[]{"name", "avatar", "sex", "area"})
                if (r.s(k) != null)
                    m.addProperty(k, r.s(k));
            return "保存成功";
        });
        s.post("/app/account/loginThird", r -> {
            String openid = r.s("openid"), unionid = r.s("unionid");
            if (openid == null && unionid == null)
                throw new Refused(400, "授权失败！");
            List<JsonObject> found = unionid == null ? new ArrayList<JsonObject>() : s.where("members", "unionid", unionid);
            if (found.isEmpty() && openid != null)
                found = s.where("members", "openid", openid);
            JsonObject m = found.isEmpty() ? join(s, r) : found.get(0);
            String token = uuid();
            s.tokens.put(token, lng(m, "id"));
            return s.obj("accessToken", token, "member", m);
        });
        s.post("/app/member/cash", r -> {
            BigDecimal money = OrderApi.money(r);
            String card = r.need("cardNo", "请输入银行卡号！");
            s.book(r.member(), "bean", money.negate(), "cash_bean", "金豆提现",
                    r.need("bankName", "请选择银行！") + "（尾号" + card.substring(Math.max(0, card.length() - 4)) + "） " + r.need("name", "请输入姓名！"));
            return "兑换成功";
        });
        s.get("/app/member/beans", r -> r.page(records(s, r, "bean", r.s("type"), null, null)));
        s.get("/app/member/record/list", r -> r.page(records(s, r, "score", null, r.s("type"), null)));
        s.get("/app/member/record/integral", r -> {
            List<JsonObject> l = records(s, r, "consumer_silver".equals(r.s("wealthOption")) ? "silverBean" : "score", null, r.s("type"), r.s("dateStr"));
            BigDecimal total = BigDecimal.ZERO;
            for (JsonObject o : l)
                total = total.add(num(o, "amount"));
            return new Out(r.page(l), total.toPlainString());
        });
        s.get("/app/member/fans", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject f : s.where("members", "referenceId", r.memberId()))
                if (r.i("level") == null || r.i("level") == lng(f, "memberLevel"))
                    l.add(f);
            sort(l, "id", true);
            return new Out(r.page(l), l.size());
        });
        s.get("/app/rank/list", r -> s.table("ranks"));
        s.get("/app/member/message/list", r -> r.page(MessageApi.messages(s, r.member())));
        s.get("/app/member/qrcode", r -> new Out(qrcode(r), null));
    }

    /** The address of the member's referrer QR code picture. */
    static String qrcode(StubServer.Req r) {
        return r.origin() + QRCODE_PATH + "?reference_id=" + r.memberId();
    }

    /** A new member from the sign-in, with the referrer when one is named and the welcome gifts. */
    static JsonObject join(StubServer s, StubServer.Req r) {
        JsonObject rank = s.where("ranks", "level", 0).get(0), ref = s.byId("members", r.l("referenceId"));
        if (ref == null && r.l("referenceId") != null && r.l("referenceId") != 0)
            throw new Refused(400, "推荐人不存在！");
        JsonObject m = s.insert("members", s.obj("openid", r.s("openid"), "unionid", r.s("unionid"), "type", r.s("type"),
                "name", r.s("name"), "avatar", r.s("iconurl"), "area", "", "address", "", "memberLevel", 0, "memberLevelName", rank.get("name"), "verifyStatus", "none",
                "score", 0, "bean", 0, "silverBean", 0));
        if (ref != null) {
            m.add("referenceId", ref.get("id"));
            m.add("referenceName", ref.get("name"));
        }
        for (Map.Entry<String, com.google.gson.JsonElement> e : s.db.getAsJsonObject("welcome").entrySet())
            s.book(m, e.getKey(), e.getValue().getAsBigDecimal(), "reward", "注册奖励", "新会员注册赠送");
        return m;
    }

    /** The member's records of one balance, newest first, by kind, direction ("0" out, "1" in) and month. */
    static List<JsonObject> records(StubServer s, StubServer.Req r, String wealth, String kind, String direction, String month) {
        String digits = month == null ? "" : month.replaceAll("\\D", "");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : r.mine("records"))
            if (wealth.equals(str(o, "wealth")) && (kind == null || kind.equals(str(o, "kind"))) && (direction == null || direction.equals(str(o, "direction")))
                    && str(o, "createDateStr").replaceAll("\\D", "").startsWith(digits))
                l.add(o);
        sort(l, "id", true);
        return l;
    }
}
