package com.minevio.guojijsj.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the app's REST server: the paths of the Retrofit interfaces in
 * com.minevio.guojijsj.api, state in memory seeded from data.json, answers in BaseBean's envelope.
 */
public class StubServer {
    /** The header RetrofitUtils sends the access token in. */
    public static final String TOKEN_HEADER = "token";
    public static final String APK_PATH = "/download/guojijsj.apk";

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A refused request: {"code":code,"message":message}, sent with the given HTTP status. */
    static class Refused extends RuntimeException {
        final int code, status;

        Refused(int code, String message) {
            this(code, message, 200);
        }

        Refused(int code, String message, int status) {
            super(message);
            this.code = code;
            this.status = status;
        }
    }

    /** Data together with a top-level total, for the beans that carry one. */
    static class Out {
        final Object data, total;

        Out(Object data, Object total) {
            this.data = data;
            this.total = total;
        }
    }

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final JsonObject db;
    final Map<String, Long> tokens = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final AtomicLong ids = new AtomicLong(10000);
    private HttpServer http;

    StubServer(JsonObject db) {
        this.db = db;
        for (String table : new String[]{"records", "messages", "articles"})
            for (JsonObject o : rows(table))
                if (!o.has("createDateStr"))
                    o.addProperty("createDateStr", now());
        AccountApi.register(this);
        ArticleApi.register(this);
        BankApi.register(this);
        CartApi.register(this);
        ChatGroupApi.register(this);
        MainApi.register(this);
        MessageApi.register(this);
        OrderApi.register(this);
        ProductApi.register(this);
        ReceiverApi.register(this);
        RecordApi.register(this);
        ReviewApi.register(this);
        ShopApi.register(this);
        TagApi.register(this);
    }

    public static StubServer start(int port) {
        try {
            InputStream in = StubServer.class.getResourceAsStream("data.json");
            if (in == null)
                in = new FileInputStream(new File("stubs/server/com/minevio/guojijsj/server/data.json"));
            JsonObject db;
            try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                db = new Gson().fromJson(reader, JsonObject.class);
            }
            StubServer s = new StubServer(db);
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            s.http.createContext("/", s::serve);
            s.http.start();
            return s;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        start(port);
        System.out.println("StubServer listening on http://127.0.0.1:" + port + "/");
    }

    /**
     * The payment platform's notice: settles the payment whose trade number the given pay data
     * (the Alipay order string or the WeChat JSON this server handed out) names.
     */
    public synchronized boolean paid(String payData) {
        for (JsonObject p : rows("payments"))
            if (payData.contains(str(p, "tradeNo")) && !bool(p, "settled")) {
                p.addProperty("settled", true);
                for (JsonElement id : p.getAsJsonArray("orderIds"))
                    OrderApi.settle(this, byId("orders", id.getAsLong()));
                return true;
            }
        return false;
    }

    /** The merchant ships a paid order. */
    public synchronized void ship(long orderId) {
        OrderApi.ship(this, byId("orders", orderId));
    }

    void get(String path, Handler h) {
        routes.put("GET " + path, h);
    }

    void post(String path, Handler h) {
        routes.put("POST " + path, h);
    }

    private synchronized void serve(HttpExchange ex) {
        int status = 200;
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            String path = ex.getRequestURI().getPath();
            Handler h = routes.get(ex.getRequestMethod() + " " + path);
            if (APK_PATH.equals(path)) {
                body = apk();
                type = "application/vnd.android.package-archive";
            } else if (h == null) {
                throw new Refused(404, "没有这个接口：" + path, 404);
            } else {
                Req r = new Req(ex);
                if (path.startsWith("/app/member/"))
                    r.member();
                JsonObject out = new JsonObject();
                out.addProperty("code", 200);
                out.addProperty("message", "success");
                Object data = h.handle(r);
                if (data instanceof Out) {
                    if (((Out) data).total != null)
                        out.add("total", gson.toJsonTree(((Out) data).total));
                    data = ((Out) data).data;
                    if (data instanceof String)
                        data = new com.google.gson.JsonPrimitive((String) data);
                }
                if (data instanceof String)
                    out.addProperty("message", (String) data);
                else if (data != null)
                    out.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
                body = out.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Refused e) {
            status = e.status;
            JsonObject out = new JsonObject();
            out.addProperty("code", e.code);
            out.addProperty("message", e.getMessage());
            body = out.toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = ("{\"code\":500,\"message\":\"系统繁忙！\"}").getBytes(StandardCharsets.UTF_8);
        }
        try {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        } catch (Exception ignored) {
        } finally {
            ex.close();
        }
    }

    /** The update package named by appInfo: a small zip, the same bytes each time. */
    private byte[] apk() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            ZipEntry e = new ZipEntry("AndroidManifest.xml");
            e.setTime(0);
            zip.putNextEntry(e);
            zip.write(db.get("appInfo").toString().getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** One request: its parameters (query and form body, repeated keys kept) and its member. */
    class Req {
        final HttpExchange ex;
        final Map<String, List<String>> params = new HashMap<>();

        Req(HttpExchange ex) throws Exception {
            this.ex = ex;
            parse(ex.getRequestURI().getRawQuery());
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            InputStream in = ex.getRequestBody();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; )
                b.write(buf, 0, n);
            parse(new String(b.toByteArray(), StandardCharsets.UTF_8));
        }

        private void parse(String s) throws Exception {
            if (s == null || s.isEmpty())
                return;
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
                String v = i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8");
                params.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
            }
        }

        /** The value, or null when absent or empty. */
        String s(String k) {
            List<String> v = params.get(k);
            return v == null || v.get(0).isEmpty() ? null : v.get(0);
        }

        Long l(String k) {
            String v = s(k);
            return v == null ? null : Long.valueOf(v);
        }

        Integer i(String k) {
            String v = s(k);
            return v == null ? null : Integer.valueOf(v);
        }

        Double d(String k) {
            String v = s(k);
            return v == null ? null : Double.valueOf(v);
        }

        BigDecimal dec(String k) {
            String v = s(k);
            return v == null ? null : new BigDecimal(v);
        }

        boolean b(String k) {
            return Boolean.parseBoolean(s(k));
        }

        /** A Long[] parameter: one repeated key per element. */
        List<Long> longs(String k) {
            List<Long> out = new ArrayList<>();
            for (String v : params.getOrDefault(k, Collections.<String>emptyList()))
                for (String p : v.split(","))
                    if (!p.trim().isEmpty())
                        out.add(Long.valueOf(p.trim()));
            return out;
        }

        /** A required parameter. */
        String need(String k, String what) {
            String v = s(k);
            if (v == null)
                throw new Refused(400, what);
            return v;
        }

        /** The member the token was issued to, or null. */
        JsonObject memberOrNull() {
            Long id = tokens.get(ex.getRequestHeaders().getFirst(TOKEN_HEADER));
            return id == null ? null : byId("members", id);
        }

        /** The signed-in member; HTTP 401 without a valid token. */
        JsonObject member() {
            JsonObject m = memberOrNull();
            if (m == null)
                throw new Refused(401, "请先登录！", 401);
            return m;
        }

        long memberId() {
            return member().get("id").getAsLong();
        }

        /** "http://host:port" as the app sees this server. */
        String origin() {
            return "http://" + ex.getRequestHeaders().getFirst("Host");
        }

        /** The page pageNumber (1-based) of pageSize elements (default 20). */
        JsonArray page(List<? extends JsonElement> all) {
            int size = i("pageSize") == null ? 20 : Math.max(1, i("pageSize"));
            int from = ((i("pageNumber") == null ? 1 : Math.max(1, i("pageNumber"))) - 1) * size;
            JsonArray out = new JsonArray();
            for (int k = from; k < Math.min(all.size(), from + size); k++)
                out.add(all.get(k));
            return out;
        }
    }

    // ---- state helpers ----

    JsonArray table(String name) {
        if (!db.has(name))
            db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    List<JsonObject> rows(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(name))
            out.add(e.getAsJsonObject());
        return out;
    }

    /** The rows whose key equals the value (numbers and strings compared as text). */
    List<JsonObject> where(String name, String key, Object value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows(name))
            if (o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equals(String.valueOf(value)))
                out.add(o);
        return out;
    }

    JsonObject byId(String name, Long id) {
        List<JsonObject> l = id == null ? Collections.<JsonObject>emptyList() : where(name, "id", id);
        return l.isEmpty() ? null : l.get(0);
    }

    JsonObject need(String name, Long id, String what) {
        JsonObject o = byId(name, id);
        if (o == null)
            throw new Refused(404, what);
        return o;
    }

    long newId() {
        return ids.incrementAndGet();
    }

    /** Adds a row with a new id and the creation date. */
    JsonObject insert(String name, JsonObject o) {
        o.addProperty("id", newId());
        if (!o.has("createDateStr"))
            o.addProperty("createDateStr", now());
        table(name).add(o);
        return o;
    }

    void delete(String name, JsonObject o) {
        table(name).remove(o);
    }

    JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2)
            if (kv[k + 1] != null)
                o.add((String) kv[k], kv[k + 1] instanceof JsonElement ? (JsonElement) kv[k + 1] : gson.toJsonTree(kv[k + 1]));
        return o;
    }

    JsonObject copy(JsonObject o) {
        return o.deepCopy();
    }

    static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    static BigDecimal num(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsBigDecimal() : BigDecimal.ZERO;
    }

    static long lng(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsLong() : 0L;
    }

    static boolean bool(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() && o.get(k).getAsBoolean();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static void sort(List<JsonObject> l, final String key, boolean desc) {
        Comparator<JsonObject> c = new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                JsonElement x = a.get(key), y = b.get(key);
                if (x == null || x.isJsonNull() || y == null || y.isJsonNull())
                    return (x == null || x.isJsonNull() ? 0 : 1) - (y == null || y.isJsonNull() ? 0 : 1);
                if (x.getAsJsonPrimitive().isNumber() && y.getAsJsonPrimitive().isNumber())
                    return x.getAsBigDecimal().compareTo(y.getAsBigDecimal());
                return x.getAsString().compareTo(y.getAsString());
            }
        };
        Collections.sort(l, desc ? Collections.reverseOrder(c) : c);
    }

    /** Metres between two points on the earth (haversine). */
    static long distance(double lng1, double lat1, double lng2, double lat2) {
        double r = Math.PI / 180, a = Math.sin((lat2 - lat1) * r / 2), b = Math.sin((lng2 - lng1) * r / 2);
        double h = a * a + Math.cos(lat1 * r) * Math.cos(lat2 * r) * b * b;
        return Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
    }

    /**
     * Changes a balance of the member (wealth: "score" points, "silverBean", "bean" gold beans) and
     * keeps a record of it; a balance never goes below zero.
     */
    JsonObject book(JsonObject member, String wealth, BigDecimal delta, String kind, String name, String content) {
        BigDecimal v = num(member, wealth).add(delta);
        if (v.signum() < 0)
            throw new Refused(400, "score".equals(wealth) ? "积分不足！" : "silverBean".equals(wealth) ? "银豆不足！" : "金豆不足！");
        member.addProperty(wealth, v);
        return insert("records", obj("memberId", member.get("id"), "wealth", wealth, "kind", kind, "direction", delta.signum() < 0 ? "0" : "1",
                "name", name, "content", content, "amount", delta.abs(), "point", "score".equals(wealth) ? delta.abs() : null));
    }

    /** A message to the member (messages without memberId are notices for everyone). */
    void tell(JsonObject member, String title, String content) {
        insert("messages", obj("memberId", member.get("id"), "title", title, "content", content));
    }

    static String uuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
