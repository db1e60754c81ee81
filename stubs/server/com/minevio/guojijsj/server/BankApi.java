package com.minevio.guojijsj.server;

import com.google.gson.*;

import java.math.*;
import java.util.*;

import static com.minevio.guojijsj.server.StubServer.*;

/** IBankApiService. */
final class BankApi {
    static void register(final StubServer s) {
        s.get("/app/bank/list", r -> r.page(s.rows("banks")));
    }
}
