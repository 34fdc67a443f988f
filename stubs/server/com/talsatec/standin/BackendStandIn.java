/*
 * Backend stand-in (NOT the real server). A small in-memory server on the JDK's com.sun.net.httpserver that answers the
 * app's hosts appserver.example, server.example, api.server.example and api.example (the test JVM's hosts file maps
 * them to ${stubs.addr}): http on port 80, https on port 443. It serves the JSON endpoints written in AccountApi,
 * ShopApi and OrderApi, plus generated pictures, files (with Range) and small web pages.
 * This file: start/stop/reset, the public test API, routing, request parsing, replies, static content and TLS.
 */
package com.talsatec.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BackendStandIn {
    /** One endpoint: returns the reply's data (code 0), a Raw body, or throws Fail for an error code. */
    interface Api { Object call(Req r) throws Exception; }

    private static final Map<String, Api> ROUTES = new HashMap<>();
    private static final String STOPPER = "com.talsatec.standin.stopper";
    private static final List<String> REQUESTS = new CopyOnWriteArrayList<>();
    private static HttpServer http;
    private static HttpsServer https;
    private static ExecutorService pool;

    static {
        AccountApi.routes();
        ShopApi.routes();
        OrderApi.routes();
        Store.seed();
    }

    private BackendStandIn() {}

    // ---------------------------------------------------------------- lifecycle

    /** Starts http :80 and https :443 on ${stubs.addr} (default 127.0.0.1); does nothing when already running. */
    public static synchronized void start() throws Exception {
        if (http != null) return;
        // A copy of this class in another Robolectric sandbox may still hold the ports: stop it first.
        Object other = System.getProperties().get(STOPPER);
        if (other instanceof Runnable) ((Runnable) other).run();
        InetAddress addr = InetAddress.getByName(System.getProperty("stubs.addr", "127.0.0.1"));
        pool = Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "stand-in"); t.setDaemon(true); return t; });
        http = HttpServer.create(new InetSocketAddress(addr, 80), 0);
        http.createContext("/", ex -> handle(ex, "http"));
        http.setExecutor(pool);
        http.start();
        String keystore = System.getProperty("test.tls.keystore");
        if (keystore != null) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            char[] pw = "changeit".toCharArray();
            try (InputStream in = new FileInputStream(keystore)) { ks.load(in, pw); }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pw);
            // Under Robolectric, Conscrypt is provider #1 during a test and the JDK's SunJSSE then fails its own
            // init (EC F2m curves); so the server uses Conscrypt too when it is installed (see the build probe).
            Provider conscrypt = Security.getProvider("Conscrypt");
            SSLContext ctx = conscrypt != null ? SSLContext.getInstance("TLS", conscrypt) : SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            https = HttpsServer.create(new InetSocketAddress(addr, 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ctx));
            https.createContext("/", ex -> handle(ex, "https"));
            https.setExecutor(pool);
            https.start();
        } else {
            System.out.println("[stand-in] no test.tls.keystore: https is off");
        }
        System.getProperties().put(STOPPER, (Runnable) BackendStandIn::stop);
    }

    /** Stops both servers (state is kept; see reset()). */
    public static synchronized void stop() {
        if (http != null) { http.stop(0); http = null; }
        if (https != null) { https.stop(0); https = null; }
        if (pool != null) { pool.shutdownNow(); pool = null; }
        System.getProperties().remove(STOPPER);
    }

    /** Puts every record back to the seed data and forgets sessions, codes, uploads, e-mails and the request log. */
    public static void reset() {
        synchronized (Store.LOCK) { Store.seed(); }
        REQUESTS.clear();
    }

    /** Starts the stand-in and blocks (manual use: java -Dstubs.addr=.. -Dtest.tls.keystore=.. ...BackendStandIn). */
    public static void main(String[] args) throws Exception {
        start();
        System.out.println("[stand-in] listening on " + System.getProperty("stubs.addr", "127.0.0.1") + ":80/443");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- test API

    /** The last verification code sent to this phone (null if none). */
    public static String lastCode(String phone) {
        synchronized (Store.LOCK) { Map<String, Object> c = Store.codes.get(phone); return c == null ? null : (String) c.get("code"); }
    }

    /** Makes this phone's current verification code expired. */
    public static void expireCode(String phone) {
        synchronized (Store.LOCK) { Map<String, Object> c = Store.codes.get(phone); if (c != null) c.put("time", 0L); }
    }

    /** Logs in the user with this phone (seed: 13800000000 / "123456") and returns a new sessionId. */
    public static String login(String phone) {
        synchronized (Store.LOCK) { return Store.newSession(Store.userByAccount(phone)); }
    }

    /** Makes a sessionId unknown to the server (its next use answers 10009). */
    public static void dropSession(String sessionId) {
        synchronized (Store.LOCK) { Store.sessions.remove(sessionId); }
    }

    /** A copy of the user with this phone (userId, phone, passwd as MD5 hex, nickName, email, headImg, invateCode, hasInvateCode, frozen), or null. */
    public static Map<String, Object> user(String phone) {
        synchronized (Store.LOCK) { Map<String, Object> u = Store.userByAccount(phone); return u == null ? null : new LinkedHashMap<>(u); }
    }

    /** A copy of an order's state (orderNo, userId, goodsId, payStatus, serviceStatus, status, haveComment, payParams, ...), or null. */
    public static Map<String, Object> order(String orderNo) {
        synchronized (Store.LOCK) { Map<String, Object> o = Store.orders.get(orderNo); return o == null ? null : new LinkedHashMap<>(o); }
    }

    /** Copies of the orders of the user with this phone, newest first. */
    public static List<Map<String, Object>> orders(String phone) {
        synchronized (Store.LOCK) {
            List<Map<String, Object>> out = new ArrayList<>();
            Map<String, Object> u = Store.userByAccount(phone);
            for (Map<String, Object> o : Store.ordersNewestFirst()) if (u != null && u.get("userId").equals(o.get("userId"))) out.add(new LinkedHashMap<>(o));
            return out;
        }
    }

    /** Records one payment of the order (the only way an order becomes paid): the first instalment or the whole rest. */
    public static void markPaid(String orderNo) {
        synchronized (Store.LOCK) { OrderApi.pay(Store.orders.get(orderNo)); }
    }

    /** Sets an order's serviceStatus ("0" not started, "1" in service, "2" done), as the adviser's side would. */
    public static void setServiceStatus(String orderNo, String serviceStatus) {
        synchronized (Store.LOCK) { Store.orders.get(orderNo).put("serviceStatus", serviceStatus); }
    }

    /** Puts goods on or off the shelf (off: order/generate answers 40003). */
    public static void setOnShelf(String goodsId, boolean onShelf) {
        synchronized (Store.LOCK) { Store.goods.get(goodsId).put("isUpShelf", onShelf ? "1" : "0"); }
    }

    /** Adds n products like P101 (ids P901.., all cities, category 001001), also at the end of recommend list R01. */
    public static void addProducts(int n) {
        synchronized (Store.LOCK) {
            List<Object> r01 = new ArrayList<>((List<?>) Store.recommends.get(0).get("products"));
            for (int i = 1; i <= n; i++) {
                Map<String, Object> p = new LinkedHashMap<>(Store.products.get("P101"));
                p.put("productId", "P9" + (100 + i));
                p.put("name", "注册服务 " + i);
                Store.products.put((String) p.get("productId"), p);
                r01.add(p.get("productId"));
            }
            Store.recommends.get(0).put("products", r01);
        }
    }

    /** Adds n top categories with no sub categories ("类别 1".., codes 101..). */
    public static void addCategories(int n) {
        synchronized (Store.LOCK) {
            for (int i = 1; i <= n; i++) Store.categories.add(Store.rec("code", String.valueOf(100 + i), "parentCode", "0", "name", "类别 " + i, "list", List.of()));
        }
    }

    /** Adds n goods of the product (ids G901..), from the advisers in turn, priced 1000, 1001, ... */
    public static void addGoods(String productId, int n) {
        synchronized (Store.LOCK) {
            List<String> experts = new ArrayList<>(Store.experts.keySet());
            for (int i = 1; i <= n; i++) {
                Map<String, Object> g = new LinkedHashMap<>(Store.goods.get("G301"));
                g.put("goodsId", "G9" + (100 + i));
                g.put("productId", productId);
                g.put("userId", experts.get(i % experts.size()));
                g.put("price", String.valueOf(999 + i));
                Store.goods.put((String) g.get("goodsId"), g);
                Store.comments.put((String) g.get("goodsId"), new ArrayList<>());
            }
        }
    }

    /** Adds n comments on the goods ("评价 1".., the last one newest). */
    public static void addComments(String goodsId, int n) {
        synchronized (Store.LOCK) {
            for (int i = 1; i <= n; i++) {
                Store.comment(goodsId, "U9001", "税友甲", "5", "评价 " + i, -i * 60_000L);
            }
        }
    }

    /** Sets one field of the user with this phone (e.g. "email" to ""). */
    public static void setUserField(String phone, String key, Object value) {
        synchronized (Store.LOCK) { Store.userByAccount(phone).put(key, value); }
    }

    /** Adds a question of this user (not of quality), created offset ms from now. */
    public static void addQuestion(String id, String userId, String name, String content, long offset) {
        synchronized (Store.LOCK) { Store.question(id, userId, name, content, "0", offset); }
    }

    /** Removes all questions. */
    public static void clearQuestions() {
        synchronized (Store.LOCK) { Store.questions.clear(); }
    }

    /** Removes the home page's recommended lists. */
    public static void clearRecommends() {
        synchronized (Store.LOCK) { Store.recommends.clear(); }
    }

    /** Adds n answers of adviser E201 to the question ("回答 1".., the first one newest). */
    public static void addAnswers(String questionId, int n) {
        synchronized (Store.LOCK) {
            for (int i = 1; i <= n; i++) {
                Store.answer(questionId, "E201", "王明", "回答 " + i, -i * 1000L);
            }
        }
    }

    /** Sets one field of news item i of a category ("0".."3"). */
    public static void setNewsField(String categoryId, int i, String key, Object value) {
        synchronized (Store.LOCK) { Store.news.get(categoryId).get(i).put(key, value); }
    }

    /** Sets what /api/version/info answers. */
    public static void setVersion(String version, String url) {
        synchronized (Store.LOCK) { Store.version.put("version", version); Store.version.put("url", url); }
    }

    /** E-mail requests recorded by /app/email/send (userId, orderNo, serviceId, email, title, url, time). */
    public static List<Map<String, Object>> emails() {
        synchronized (Store.LOCK) { return copies(Store.emails); }
    }

    /** Feedback recorded by /api/feedback/commit (userId, content, time). */
    public static List<Map<String, Object>> feedback() {
        synchronized (Store.LOCK) { return copies(Store.feedback); }
    }

    /** All questions, newest first (id, userId, username, content, userRead, createTime, ...). */
    public static List<Map<String, Object>> questions() {
        synchronized (Store.LOCK) { return copies(Store.questionsNewestFirst()); }
    }

    /** The bytes served for a static path such as "/static/img/tax-table.png", "/static/file/tax-guide.pdf" or an uploaded head image. */
    public static byte[] served(String path) {
        Raw raw = staticContent(path);
        return raw == null ? null : raw.body;
    }

    /** Requests seen since the last reset, as "scheme METHOD host path[?query]". */
    public static List<String> requests() {
        return new ArrayList<>(REQUESTS);
    }

    private static List<Map<String, Object>> copies(List<Map<String, Object>> list) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : list) out.add(new LinkedHashMap<>(m));
        return out;
    }

    // ---------------------------------------------------------------- routing and requests

    static void route(Api api, String... paths) {
        for (String p : paths) ROUTES.put(p, api);
    }

    /** An error reply: {"code":code,"message":message}. */
    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String message) { super(message); this.code = code; }
    }

    /** A body sent as it is (page, picture, file); Range is honoured. */
    static final class Raw {
        final byte[] body; final String type;
        Raw(byte[] body, String type) { this.body = body; this.type = type; }
    }

    /** A parsed request: query, form or multipart fields in p, uploaded files in files/fileNames. */
    static final class Req {
        String method, host, path;
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();

        String p(String key) { return p.get(key); }
        String p(String key, String def) { String v = p.get(key); return v == null || v.isEmpty() ? def : v; }
        int i(String key, int def) { try { return Integer.parseInt(p.get(key).trim()); } catch (Exception e) { return def; } }
        boolean isGet() { return !"POST".equals(method); }
    }

    private static void handle(HttpExchange ex, String scheme) throws IOException {
        try {
            Req r = parse(ex);
            String q = ex.getRequestURI().getRawQuery();
            REQUESTS.add(scheme + " " + r.method + " " + r.host + " " + r.path + (q == null ? "" : "?" + q));
            Api api = ROUTES.get(r.path);
            if (api == null) {
                Raw raw = staticContent(r.path);
                if (raw != null) sendRaw(ex, raw);
                else sendJson(ex, 404, 404, "no such endpoint", new LinkedHashMap<>(), r.isGet());
                return;
            }
            Object data;
            try {
                synchronized (Store.LOCK) { data = api.call(r); }
            } catch (Fail f) {
                sendJson(ex, 200, f.code, f.getMessage(), new LinkedHashMap<>(), r.isGet());
                return;
            }
            if (data instanceof Raw) sendRaw(ex, (Raw) data);
            else sendJson(ex, 200, 0, "ok", data == null ? new LinkedHashMap<>() : data, r.isGet());
        } catch (Exception e) {
            e.printStackTrace();
            sendJson(ex, 500, 500, String.valueOf(e), new LinkedHashMap<>(), false);
        } finally {
            ex.close();
        }
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.host = ex.getRequestHeaders().getFirst("Host");
        r.path = ex.getRequestURI().getPath();
        form(ex.getRequestURI().getRawQuery(), r.p);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ex.getRequestBody().transferTo(bos);
        byte[] body = bos.toByteArray();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String boundary = null;
        if (type != null) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (m.find()) boundary = m.group(1);
        }
        if (boundary == null && body.length > 2 && body[0] == '-' && body[1] == '-') {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            int eol = text.indexOf("\r\n");
            if (eol > 2) boundary = text.substring(2, eol);
        }
        if (boundary != null) multipart(body, boundary, r);
        else if (body.length > 0 && body[0] != '{') form(new String(body, StandardCharsets.UTF_8), r.p);
        return r;
    }

    private static void form(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    // Parts are read in ISO-8859-1 so that byte offsets and characters match one to one.
    private static void multipart(byte[] body, String boundary, Req r) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String sep = "--" + boundary;
        for (String part : text.split(Pattern.quote(sep))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (file.find()) { r.files.put(name.group(1), bytes); r.fileNames.put(name.group(1), file.group(1)); }
            else r.p.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
        }
    }

    // ---------------------------------------------------------------- replies

    // GET replies carry data as Base64 of its JSON text (the app's CryptoUtil.transform undoes it); POST replies
    // carry data as plain JSON.
    private static void sendJson(HttpExchange ex, int status, int code, String message, Object data, boolean get) throws IOException {
        Map<String, Object> env = new LinkedHashMap<>();
        env.put("code", code);
        env.put("message", message);
        String json = json(data);
        env.put("data", get ? Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8)) : data);
        byte[] out = json(env).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");

    private static void sendRaw(HttpExchange ex, Raw raw) throws IOException {
        int len = raw.body.length, from = 0, to = len - 1, status = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : RANGE.matcher(range.trim());
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (m != null && m.matches()) {
            if (m.group(1).isEmpty()) from = Math.max(0, len - Integer.parseInt(m.group(2)));
            else { from = Integer.parseInt(m.group(1)); if (!m.group(2).isEmpty()) to = Math.min(to, Integer.parseInt(m.group(2))); }
            if (from >= len || from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + len);
                ex.sendResponseHeaders(416, -1);
                return;
            }
            status = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + len);
        }
        int n = to - from + 1;
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(n));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, n);
        try (OutputStream os = ex.getResponseBody()) { os.write(raw.body, from, n); }
    }

    /** A small HTML page (web views: agreement, descriptions, news). */
    static Raw page(String title, String text) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + text + "</p></body></html>";
        return new Raw(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    // /static/img/NAME.png: a generated picture; /static/file/NAME: a generated file; /static/html/NAME.html: a
    // page; /upload/...: what was uploaded.
    static Raw staticContent(String path) {
        if (path.startsWith("/upload/")) { synchronized (Store.LOCK) { return Store.uploads.get(path); } }
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("/static/img/") && name.matches("[\\w.-]+\\.(png|jpg)")) return new Raw(png(name), "image/png");
        if (path.startsWith("/static/html/") && name.endsWith(".html")) return page(name.replace(".html", ""), "示例页面 (stand-in)");
        if (path.startsWith("/static/file/") && name.matches("[\\w.-]+")) {
            byte[] b = new byte[64 * 1024 + 123];
            byte[] head = ("%stand-in file " + name + "\n").getBytes(StandardCharsets.UTF_8);
            for (int i = 0; i < b.length; i++) b[i] = i < head.length ? head[i] : (byte) (i * 31 + name.length());
            String type = name.endsWith(".pdf") ? "application/pdf"
                    : name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
            return new Raw(b, type);
        }
        return null;
    }

    /** A 64x48 PNG of one colour chosen by the name. */
    static byte[] png(String name) {
        int w = 64, h = 48, rgb = name.hashCode() | 0x404040;
        byte[] raw = new byte[h * (1 + 3 * w)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) { raw[i++] = (byte) (rgb >> 16); raw[i++] = (byte) (rgb >> 8); raw[i++] = (byte) rgb; }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        byte[] buf = new byte[raw.length + 64];
        byte[] idat = java.util.Arrays.copyOf(buf, d.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[] {0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        int n = data.length;
        long c = crc.getValue();
        out.writeBytes(new byte[] {(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n});
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(new byte[] {(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }

    // ---------------------------------------------------------------- JSON text

    /** JSON text of maps, lists, strings, numbers, booleans and null. */
    static String json(Object v) {
        StringBuilder sb = new StringBuilder();
        write(sb, v);
        return sb.toString();
    }

    private static void write(StringBuilder sb, Object v) {
        if (v == null) sb.append("null");
        else if (v instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                if (!first) sb.append(',');
                first = false;
                write(sb, String.valueOf(e.getKey()));
                sb.append(':');
                write(sb, e.getValue());
            }
            sb.append('}');
        } else if (v instanceof Collection) {
            sb.append('[');
            boolean first = true;
            for (Object o : (Collection<?>) v) { if (!first) sb.append(','); first = false; write(sb, o); }
            sb.append(']');
        } else if (v instanceof Number || v instanceof Boolean) sb.append(v);
        else {
            sb.append('"');
            for (char c : v.toString().toCharArray()) {
                if (c == '"' || c == '\\') sb.append('\\').append(c);
                else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                else sb.append(c);
            }
            sb.append('"');
        }
    }

    /** A price as plain text: 800, 49.5. */
    static String money(double v) {
        return new BigDecimal(String.valueOf(v)).stripTrailingZeros().toPlainString();
    }
}
