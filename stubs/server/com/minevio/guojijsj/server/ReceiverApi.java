package com.minevio.guojijsj.server;

import com.google.gson.*;

import java.math.*;
import java.util.*;

import static com.minevio.guojijsj.server.StubServer.*;

/** IReceiverApiService: the member's addresses; the first one, or the one saved as default, is the default. */
final class ReceiverApi {
    static void register(final StubServer s) {
        s.get("/app/member/receiver/list", r -> {
            List<JsonObject> l = r.mine("receivers");
            sort(l, "id", true);
            sort(l, "isDefault", true);
            return r.page(l);
        });
        s.get("/app/member/receiver/get", r -> own(r, r.l("id")));
        s.post("/app/member/receiver/add", r -> {
            save(s, r, s.insert("receivers", s.obj("memberId", r.memberId(), "isDefault", false)));
            return "保存成功";
        });
        s.post("/app/member/receiver/update", r -> {
            save(s, r, own(r, r.l("id")));
            return "保存成功";
        });
        s.post("/app/member/receiver/delete", r -> {
            s.delete("receivers", own(r, r.l("id")));
            save(s, r, null);
            return "删除成功";
        });
    }

    /** The member's address, or a refusal. */
    static JsonObject own(StubServer.Req r, Long id) {
        return r.own("receivers", id, "请选择收货地址！");
    }

    /** Fills the address from the request and keeps exactly one default among the member's addresses. */
    static void save(StubServer s, StubServer.Req r, JsonObject o) {
        if (o != null) {
            for (String k : new String[]{"consignee", "phone", "areaName", "address", "zipCode"})
                if (r.s(k) != null)
                    o.addProperty(k, r.s(k));
            if (r.b("isDefault"))
                for (JsonObject other : r.mine("receivers"))
                    other.addProperty("isDefault", other == o);
        }
        List<JsonObject> l = r.mine("receivers");
        if (!l.isEmpty() && s.where("receivers", "isDefault", true).stream().noneMatch(l::contains))
            l.get(0).addProperty("isDefault", true);
    }
}
