package com.minevio.guojijsj.server;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** IRecordApiService: the members ranked by the gold-bean rewards they earned (type "month": this month). */
final class RecordApi {
    static void register(final StubServer s) {
        s.get("/app/record/getGrade", r -> {
            Map<JsonElementKey, BigDecimal> sums = new LinkedHashMap<>();
            String month = StubServer.now().substring(0, 7);
            for (JsonObject rec : s.where("records", "kind", "reward"))
                if ("bean".equals(StubServer.str(rec, "wealth")) && (!"month".equals(r.s("type")) || StubServer.str(rec, "createDateStr").startsWith(month))) {
                    JsonElementKey k = new JsonElementKey(StubServer.lng(rec, "memberId"));
                    sums.put(k, sums.getOrDefault(k, BigDecimal.ZERO).add(StubServer.num(rec, "amount")));
                }
            List<JsonObject> l = new ArrayList<>();
            for (Map.Entry<JsonElementKey, BigDecimal> e : sums.entrySet()) {
                JsonObject m = s.byId("members", e.getKey().id);
                l.add(s.obj("avatar", m.get("avatar"), "name", m.get("name"), "realAmount", e.getValue().setScale(2).toPlainString(), "sum", e.getValue()));
            }
            StubServer.sort(l, "sum", true);
            return r.page(l);
        });
    }

    private static final class JsonElementKey {
        final long id;

        JsonElementKey(long id) {
            this.id = id;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof JsonElementKey && ((JsonElementKey) o).id == id;
        }

        @Override
        public int hashCode() {
            return Long.hashCode(id);
        }
    }
}
