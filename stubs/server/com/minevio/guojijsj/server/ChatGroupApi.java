package com.minevio.guojijsj.server;

import com.google.gson.*;

import java.math.*;
import java.util.*;

import static com.minevio.guojijsj.server.StubServer.*;

/** IChatGroupApiService: verified groups near a point, joining one, and applying to own one. */
final class ChatGroupApi {
    static void register(final StubServer s) {
        s.get("/app/chatGroup/list", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject g : s.where("chatGroups", "status", "success")) {
                JsonObject o = g.deepCopy();
                if (r.at())
                    o.addProperty("distance", r.distance(g));
                l.add(o);
            }
            sort(l, "distance", false);
            return r.page(l);
        });
        s.post("/app/member/chatGroup/add", r -> {
            JsonObject g = s.byId("chatGroups", r.l("groupId")), m = r.member();
            if (g == null || !"success".equals(str(g, "status")))
                throw new Refused(404, "该群不存在！");
            if (g.get("id").equals(m.get("chatGroupId")))
                throw new Refused(400, "您已加入该群！");
            m.add("chatGroupId", g.get("id"));
            return "加入成功";
        });
        s.get("/app/member/chatGroup/mine", r -> {
            List<JsonObject> own = s.where("chatGroups", "ownerId", r.memberId());
            JsonObject g = own.isEmpty() ? s.byId("chatGroups", r.member().has("chatGroupId") ? lng(r.member(), "chatGroupId") : null) : own.get(0);
            if (g == null)
                throw new Refused(404, "您还没有加入群！");
            return g;
        });
        s.post("/app/member/chatGroup/upgrade", r -> {
            JsonObject m = r.member();
            if ("checking".equals(str(m, "verifyStatus")) || "success".equals(str(m, "verifyStatus")))
                throw new Refused(400, "checking".equals(str(m, "verifyStatus")) ? "您的申请正在审核中！" : "您已经是群主！");
            String[] latLng = r.need("coordinate", "请在地图上选择地址！").split(",");
            for (JsonObject old : s.where("chatGroups", "ownerId", m.get("id")))
                s.delete("chatGroups", old);
            JsonObject g = s.insert("chatGroups", s.obj("ownerId", m.get("id"), "name", r.s("name") + "的群", "address", r.s("address"),
                    "latitude", Double.valueOf(latLng[0]), "longitude", Double.valueOf(latLng[1]), "status", "checking"));
            g.addProperty("groupId", "gjjsj_" + g.get("id").getAsString());
            m.addProperty("verifyStatus", "checking");
            if (str(m, "mobile") == null)
                m.addProperty("mobile", r.s("phone"));
            s.tell(m, "群主申请", "您的群主申请已提交，请等待审核。");
            return "申请成功";
        });
    }
}
