package com.minevio.guojijsj.server;

import com.google.gson.*;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.*;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.*;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's REST server: the paths of the Retrofit interfaces in
 * com.minevio.guojijsj.api, state in memory seeded from data.json, answers in BaseBean's envelope.
 */
public class StubServer {
    /** The header RetrofitUtils sends the access token in. */
    public static final String TOKEN_HEADER = "token";
    public static final String APK_PATH = "/download/guojijsj.apk";
    /** A QR code picture of its own address (with reference_id or store_id, as ScanUrlParseUtil reads it). */
    public static final String QRCODE_PATH = "/download/qrcode.png";

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A refused request: {"code":code,"message":message}, with the HTTP status given. */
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

    /** An answer's data with a top-level total (a String data stays data, not the message). */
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
    private final Map<String, Handler> routes = new HashMap<>();
    private final AtomicLong ids = new AtomicLong(10000);
    private HttpServer http;
    private final Map<String, CountDownLatch> held = new ConcurrentHashMap<>();
    private volatile String failing;

    private StubServer(JsonObject db) {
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

    /** Starts a server on 127.0.0.1:port with fresh state from data.json (classpath, else the source folder). */
    public static StubServer start(int port) {
        InputStream in = StubServer.class.getResourceAsStream("data.json");
        try (Reader reader = new InputStreamReader(in != null ? in : new FileInputStream("stubs/server/com/minevio/guojijsj/server/data.json"), "UTF-8")) {
            StubServer s = new StubServer(new Gson().fromJson(reader, JsonObject.class));
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            s.http.createContext("/", s::dispatch);
            s.http.setExecutor(Executors.newCachedThreadPool());
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        start(Integer.parseInt(args[0]));
        System.out.println("StubServer on http://127.0.0.1:" + args[0] + "/");
    }

    /**
     * The payment platform's notice: settles the payment whose trade number the given pay data
     * (the Alipay order string or WeChat JSON this server answered) holds.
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

    /** The publisher releases a version of the app; a null url names the package this server serves. */
    public synchronized void release(String name, int version, String content, boolean force, String url) {
        table("appInfo").set(0, obj("name", name, "version", version, "content", content, "force", force, "url", url));
    }

    /** The merchant ships a paid order. */
    public synchronized void ship(long orderId) {
        OrderApi.ship(this, byId("orders", orderId));
    }

    /** Drops each request whose path and query hold part, with no answer (a network failure); null ends it. */
    public void fail(String part) {
        failing = part;
    }

    /** Holds back the answers to requests whose path and query hold part until release(part) (a slow network). */
    public void hold(String part) {
        held.put(part, new CountDownLatch(1));
    }

    public void release(String part) {
        CountDownLatch latch = held.remove(part);
        if (latch != null)
            latch.countDown();
    }

    private void dispatch(HttpExchange ex) throws IOException {
        String uri = ex.getRequestURI().toString();
        if (failing != null && uri.contains(failing)) {
            ex.close();
            return;
        }
        for (Map.Entry<String, CountDownLatch> e : held.entrySet())
            if (uri.contains(e.getKey()))
                try {
                    e.getValue().await();
                } catch (InterruptedException x) {
                    Thread.currentThread().interrupt();
                }
        serve(ex);
    }

    void get(String path, Handler h) {
        routes.put("GET " + path, h);
    }

    void post(String path, Handler h) {
        routes.put("POST " + path, h);
    }

    private synchronized void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), type = "application/json; charset=utf-8";
        JsonObject out = new JsonObject();
        int status = 200;
        byte[] body;
        try {
            Handler h = routes.get(ex.getRequestMethod() + " " + path);
            if (APK_PATH.equals(path)) {
                body = apk();
                type = "application/vnd.android.package-archive";
            } else if (QRCODE_PATH.equals(path)) {
                body = qrcode("http://" + ex.getRequestHeaders().getFirst("Host") + ex.getRequestURI());
                type = "image/png";
            } else {
                if (h == null)
                    throw new Refused(404, "没有这个接口：" + path, 404);
                Req r = new Req(ex);
                if (path.startsWith("/app/member/"))
                    r.member();
                Object data = h.handle(r);
                out.addProperty("code", 200);
                out.addProperty("message", data instanceof String ? (String) data : "success");
                if (data instanceof Out) {
                    if (((Out) data).total != null)
                        out.add("total", gson.toJsonTree(((Out) data).total));
                    data = ((Out) data).data;
                } else if (data instanceof String)
                    data = null;
                if (data != null)
                    out.add("data", gson.toJsonTree(data));
                body = out.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            Refused f = e instanceof Refused ? (Refused) e : new Refused(500, "系统繁忙！", 500);
            if (f != e)
                e.printStackTrace();
            status = f.status;
            out = new JsonObject();
            out.addProperty("code", f.code);
            out.addProperty("message", f.getMessage());
            body = out.toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** The update package that appInfo names: a small zip, the same bytes each time. */
    private byte[] apk() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            ZipEntry e = new ZipEntry("AndroidManifest.xml");
            e.setTime(0);
            zip.putNextEntry(e);
            zip.write(db.get("appInfo").toString().getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    private static byte[] qrcode(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++)
            for (int y = 0; y < m.getHeight(); y++)
                img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bytes);
        return bytes.toByteArray();
    }

    /** One request: its parameters (query and form body, repeated keys kept) and its member. */
    class Req {
        final HttpExchange ex;
        final Map<String, List<String>> params = new HashMap<>();

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = ex.getRequestBody().read(buf)) > 0; )
                b.write(buf, 0, n);
            for (String s : new String[]{ex.getRequestURI().getRawQuery(), b.toString("UTF-8")})
                for (String kv : s == null || s.isEmpty() ? new String[0] : s.split("&")) {
                    int i = kv.indexOf('=');
                    params.computeIfAbsent(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), k -> new ArrayList<>())
                            .add(i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                }
        }

        /** The value, or null when absent or empty. */
        String s(String k) {
            List<String> v = params.get(k);
            return v == null || v.get(0).isEmpty() ? null : v.get(0);
        }

        Long l(String k) {
            return s(k) == null ? null : Long.valueOf(s(k));
        }

        Integer i(String k) {
            return s(k) == null ? null : Integer.valueOf(s(k));
        }

        Double d(String k) {
            return s(k) == null ? null : Double.valueOf(s(k));
        }

        BigDecimal dec(String k) {
            return s(k) == null ? null : new BigDecimal(s(k));
        }

        boolean b(String k) {
            return Boolean.parseBoolean(s(k));
        }

        /** A Long[] parameter: one repeated key per element. */
        List<Long> longs(String k) {
            List<Long> out = new ArrayList<>();
            for (String v : params.getOrDefault(k, Collections.<String>emptyList()))
                if (!v.isEmpty())
                    out.add(Long.valueOf(v));
            return out;
        }

        /** A required parameter, else a refusal with the reason. */
        String need(String k, String reason) {
            if (s(k) == null)
                throw new Refused(400, reason);
            return s(k);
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
            return lng(member(), "id");
        }

        /** The member's rows of the table. */
        List<JsonObject> mine(String table) {
            return where(table, "memberId", memberId());
        }

        /** The member's row with the id, else a refusal with the reason. */
        JsonObject own(String table, Long id, String reason) {
            JsonObject o = byId(table, id);
            if (o == null || lng(o, "memberId") != memberId())
                throw new Refused(404, reason);
            return o;
        }

        /** "http://host:port" as the app reaches this server. */
        String origin() {
            return "http://" + ex.getRequestHeaders().getFirst("Host");
        }

        boolean at() {
            return d("longitude") != null && d("latitude") != null;
        }

        /** Metres from the request's longitude/latitude to the row's. */
        long distance(JsonObject o) {
            double r = Math.PI / 180, lat1 = d("latitude") * r, lat2 = o.get("latitude").getAsDouble() * r;
            double a = Math.sin((lat2 - lat1) / 2), b = Math.sin((o.get("longitude").getAsDouble() - d("longitude")) * r / 2);
            return Math.round(2 * 6371000 * Math.asin(Math.sqrt(a * a + Math.cos(lat1) * Math.cos(lat2) * b * b)));
        }

        /** Whether the row's searchProperty (default name) holds the searchValue. */
        boolean found(JsonObject o) {
            return s("searchValue") == null || String.valueOf(str(o, s("searchProperty") == null ? "name" : s("searchProperty"))).contains(s("searchValue"));
        }

        /** Sorts by sortProperty ("createDate": creation, i.e. id; "allocatedStock": sales) and direction. */
        void sort(List<JsonObject> l) {
            String by = s("sortProperty") == null || "createDate".equals(s("sortProperty")) ? "id" : s("sortProperty");
            StubServer.sort(l, "allocatedStock".equals(by) ? "soldCount" : by, !"asc".equals(s("direction")));
        }

        /** The page pageNumber (from 1) of pageSize rows (default 20). */
        JsonArray page(List<? extends JsonElement> all) {
            int size = i("pageSize") == null ? 20 : i("pageSize"), from = ((i("pageNumber") == null ? 1 : i("pageNumber")) - 1) * size;
            JsonArray out = new JsonArray();
            for (int k = Math.max(0, from); k < Math.min(all.size(), from + size); k++)
                out.add(all.get(k));
            return out;
        }
    }

    // ---- state ----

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

    /** The rows whose key has the value (compared as text). */
    List<JsonObject> where(String name, String key, Object value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows(name))
            if (String.valueOf(value).equals(str(o, key)))
                out.add(o);
        return out;
    }

    JsonObject byId(String name, Long id) {
        List<JsonObject> l = where(name, "id", id);
        return id == null || l.isEmpty() ? null : l.get(0);
    }

    JsonObject need(String name, Long id, String reason) {
        JsonObject o = byId(name, id);
        if (o == null)
            throw new Refused(404, reason);
        return o;
    }

    long newId() {
        return ids.incrementAndGet();
    }

    /** Adds the row with a new id and the creation date. */
    JsonObject insert(String name, JsonObject o) {
        o.addProperty("id", newId());
        o.addProperty("createDateStr", now());
        table(name).add(o);
        return o;
    }

    void delete(String name, JsonObject o) {
        table(name).remove(o);
    }

    /** An object from key, value pairs; null values are left out. */
    JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2)
            if (kv[k + 1] != null)
                o.add((String) kv[k], gson.toJsonTree(kv[k + 1]));
        return o;
    }

    static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    static BigDecimal num(JsonObject o, String k) {
        return str(o, k) == null ? BigDecimal.ZERO : o.get(k).getAsBigDecimal();
    }

    static long lng(JsonObject o, String k) {
        return num(o, k).longValue();
    }

    static boolean bool(JsonObject o, String k) {
        return "true".equals(str(o, k));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String uuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Sorts by the key (numbers by value, else text; missing values first), stable. */
    static void sort(List<JsonObject> l, String key, boolean desc) {
        Comparator<JsonObject> c = Comparator.comparing(o -> str(o, key) == null ? "" : str(o, key));
        if (l.stream().anyMatch(o -> str(o, key) != null && o.get(key).getAsJsonPrimitive().isNumber()))
            c = Comparator.comparing(o -> num(o, key));
        l.sort(desc ? c.reversed() : c);
    }

    /**
     * Changes a balance of the member ("score" points, "silverBean", "bean" gold beans) and keeps a
     * record of it; a balance never goes below zero.
     */
    JsonObject book(JsonObject member, String wealth, BigDecimal delta, String kind, String name, String content) {
        BigDecimal v = num(member, wealth).add(delta);
        if (v.signum() < 0)
            throw new Refused(400, "score".equals(wealth) ? "积分不足！" : "silverBean".equals(wealth) ? "银豆不足！" : "金豆不足！");
        member.addProperty(wealth, new BigDecimal(v.stripTrailingZeros().toPlainString()));
        return insert("records", obj("memberId", member.get("id"), "wealth", wealth, "kind", kind, "direction", delta.signum() < 0 ? "0" : "1",
                "name", name, "content", content, "amount", delta.abs(), "point", "score".equals(wealth) ? delta.abs() : null));
    }

    /** A message to the member (messages without memberId are notices for everyone). */
    void tell(JsonObject member, String title, String content) {
        insert("messages", obj("memberId", member.get("id"), "title", title, "content", content));
    }
}
