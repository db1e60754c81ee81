package com.minevio.guojijsj.server;

/** IBankApiService. */
final class BankApi {
    static void register(final StubServer s) {
        s.get("/app/bank/list", r -> r.page(s.rows("banks")));
    }
}
