package com.minevio.guojijsj.server;

import com.google.gson.*;

import java.math.*;
import java.util.*;

import static com.minevio.guojijsj.server.StubServer.*;

/** ITagApiService. */
final class TagApi {
    static void register(final StubServer s) {
        s.get("/app/tag/list", r -> {
            List<JsonObject> l = r.s("type") == null ? s.rows("tags") : s.where("tags", "type", r.s("type"));
            return r.page(new ArrayList<>(l));
        });
    }
}
