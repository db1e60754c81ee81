package com.minevio.guojijsj.server;

import com.google.gson.*;

import java.math.*;
import java.util.*;

import static com.minevio.guojijsj.server.StubServer.*;

/** IRecordApiService: the members ranked by the commissions (referral rewards) they earned (type "month": this month). */
final class RecordApi {
    static void register(final StubServer s) {
        s.get("/app/record/getGrade", r -> {
            Map<Long, BigDecimal> sums = new LinkedHashMap<>();
            for (JsonObject rec : s.where("records", "kind", "reward"))
                if (bool(rec, "commission") && (!"month".equals(r.s("type")) || str(rec, "createDateStr").startsWith(now().substring(0, 7))))
                    sums.merge(lng(rec, "memberId"), num(rec, "amount"), BigDecimal::add);
            List<JsonObject> l = new ArrayList<>();
            for (Map.Entry<Long, BigDecimal> e : sums.entrySet()) {
                JsonObject m = s.byId("members", e.getKey());
                l.add(s.obj("avatar", m.get("avatar"), "name", m.get("name"), "realAmount", e.getValue().setScale(2, java.math.RoundingMode.HALF_UP).toPlainString(), "sum", e.getValue()));
            }
            sort(l, "sum", true);
            return r.page(l);
        });
    }
}
