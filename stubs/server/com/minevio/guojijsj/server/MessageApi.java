package com.minevio.guojijsj.server;

import com.google.gson.*;

import java.math.*;
import java.util.*;

import static com.minevio.guojijsj.server.StubServer.*;

/** IMessageApiService: notices for everyone, and the member's own messages with them. */
final class MessageApi {
    static void register(final StubServer s) {
        s.get("/app/message/list", r -> r.page(messages(s, null)));
        s.get("/app/member/message/recent", r -> r.page(messages(s, r.member())));
    }

    /** Newest first: the notices, and the member's messages when a member is given. */
    static List<JsonObject> messages(StubServer s, JsonObject member) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject m : s.rows("messages"))
            if (!m.has("memberId") || member != null && m.get("memberId").equals(member.get("id")))
                l.add(m);
        sort(l, "id", true);
        return l;
    }
}
