// Stand-in for the app's server, which can't be had: a small HTTP server on the JDK's own
// com.sun.net.httpserver, bound to 127.0.0.1 only. It answers the app's API (see Api) and WeChat's
// sign-in (see WeChat), and serves the files whose URLs it hands out: solid-colour placeholder PNGs
// it draws itself, chapter texts, uploaded avatars and a small update package, all with HTTP Range support.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

public final class StubServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Map<String, byte[]> PNGS = new ConcurrentHashMap<>();

    private final HttpServer http;
    private final ExecutorService pool;
    private final Data data;
    private final Api api;
    private final WeChat weChat;
    private final String base;

    private StubServer(HttpServer http, ExecutorService pool, Data data, String base) {
        this.http = http;
        this.pool = pool;
        this.data = data;
        this.api = new Api(data);
        this.weChat = new WeChat(data);
        this.base = base;
    }

    /** Starts on 127.0.0.1:port (0 = a free port) with the given data file, or the default one when null. */
    public static StubServer start(int port, String dataFile) throws IOException {
        try (InputStream in = dataFile == null ? defaultData() : new FileInputStream(dataFile)) {
            return start(port, in);
        }
    }

    public static StubServer start(int port) throws IOException {
        return start(port, (String) null);
    }

    public static StubServer start(int port, InputStream dataJson) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        String base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        Data data = new Data(new InputStreamReader(dataJson, StandardCharsets.UTF_8), base);
        ExecutorService pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        StubServer s = new StubServer(http, pool, data, base);
        http.createContext("/", s::handle);
        http.setExecutor(pool);
        http.start();
        return s;
    }

    /** The data file beside these sources: on the class path as server/data.json, else stubs/server/data.json. */
    private static InputStream defaultData() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("data.json");
        if (in != null) return in;
        return new FileInputStream(new File("stubs/server/data.json"));
    }

    public String baseUrl() { return base; }

    /** The base of WeChat's sign-in stand-in, for the setting ciyuan.wechat.base. */
    public String weChatBaseUrl() { return base + "sns/"; }

    public int port() { return http.getAddress().getPort(); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    // ---- state accessors for tests ----
    public String lastVerifyCode(String phone) { synchronized (data) { return data.lastCode.get(phone); } }

    public int coins(String phone) { synchronized (data) { return user(phone).coin; } }

    public String vipe(String phone) { synchronized (data) { return user(phone).vipe; } }

    public boolean orderPaid(String orderNo) { synchronized (data) { Data.Order o = data.orders.get(orderNo); return o != null && o.paid; } }

    public int orderCount() { synchronized (data) { return data.orders.size(); } }

    public int feedbackCount() { synchronized (data) { return data.feedback.size(); } }

    public int routeCount() { return api.routeCount(); }

    /** A work's counter by name: moods, collection, urge, moped, gift, included, sales. */
    public int counter(String val, String name) {
        synchronized (data) {
            Data.Book b = data.books.get(val);
            try {
                return Data.Book.class.getDeclaredField(name).getInt(b);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(name);
            }
        }
    }

    private Data.User user(String phone) {
        for (Data.User u : data.users.values()) if (phone.equals(u.phone)) return u;
        throw new IllegalArgumentException("no user " + phone);
    }

    // ---- HTTP ----
    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if (path.startsWith("api/")) {
                Map<String, String> p = parse(ex.getRequestURI().getRawQuery());
                String ct = ex.getRequestHeaders().getFirst("Content-Type");
                if ("POST".equals(ex.getRequestMethod()) && ct != null && ct.contains("x-www-form-urlencoded"))
                    p.putAll(parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
                Object[] res = api.call(ex.getRequestMethod(), path, p, cookie(ex, "JSESSIONID"));
                Object dataPart = ((Map<?, ?>) res[1]).get("data");
                if (dataPart instanceof Map && ((Map<?, ?>) dataPart).get("SESSIONID") instanceof String)
                    ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + ((Map<?, ?>) dataPart).get("SESSIONID") + "; Path=/; HttpOnly");
                send(ex, (Integer) res[0], GSON.toJson(res[1]).getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8", false);
            } else if (path.startsWith("sns/")) {
                Map<String, Object> res = weChat.call(path, parse(ex.getRequestURI().getRawQuery()));
                send(ex, 200, GSON.toJson(res).getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8", false);
            } else {
                Object[] f = file(path, parse(ex.getRequestURI().getRawQuery()));
                if (f == null) send(ex, 404, "Not found".getBytes(StandardCharsets.UTF_8), "text/plain", false);
                else if (f[0] == null) send(ex, 403, "Forbidden".getBytes(StandardCharsets.UTF_8), "text/plain", false);
                else send(ex, 200, (byte[]) f[0], (String) f[1], true);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, ("Server error: " + e).getBytes(StandardCharsets.UTF_8), "text/plain", false);
        } finally {
            ex.close();
        }
    }

    /** {bytes, content type}; null when missing; {null, null} when the key of a paid chapter is wrong. */
    private Object[] file(String path, Map<String, String> q) {
        String[] s = path.split("/");
        try {
            if (s.length == 3 && s[0].equals("img") && s[2].matches("[0-9a-fA-F]{6}\\.png")) {
                String[] wh = s[1].split("x");
                if (wh.length != 2) return null;
                int w = Integer.parseInt(wh[0]), h = Integer.parseInt(wh[1]);
                if (w < 1 || h < 1 || w > 2000 || h > 2000) return null;
                return new Object[]{png(w, h, s[2].substring(0, 6)), "image/png"};
            }
            if (s.length == 2 && s[0].equals("share")) return new Object[]{share(s[1]), "text/html;charset=UTF-8"};
            if (s.length < 3 || !s[0].equals("files")) return null;
            synchronized (data) {
                if (s[1].equals("app") && data.seed.version != null && path.equals("files/app/" + data.seed.version.get("versionName") + ".apk"))
                    return new Object[]{data.apk, "application/vnd.android.package-archive"};
                if (s[1].equals("avatar")) {
                    byte[] b = data.uploads.get("avatar/" + s[2]);
                    return b == null ? null : new Object[]{b, s[2].endsWith(".png") ? "image/png" : "image/jpeg"};
                }
                Data.Chapter c = data.chapters.get(Integer.parseInt(s[2].replaceFirst("\\.txt$", "")));
                if (c == null) return null;
                if (c.paid && !c.key.equals(q.get("k"))) return new Object[]{null, null};
                if (s[1].equals("text") && s.length == 3 && s[2].endsWith(".txt") && c.book.type == Data.NOVEL)
                    return new Object[]{c.text.getBytes(StandardCharsets.UTF_8), "text/plain;charset=UTF-8"};
                if (s[1].equals("page") && s.length == 4 && s[3].matches("\\d+\\.png")) {
                    int n = Integer.parseInt(s[3].substring(0, s[3].length() - 4));
                    if (n < 1 || n > c.pages || c.book.type != Data.PICTURE) return null;
                    return new Object[]{png(720, 1080, Data.shade(c.book.color, (c.index * 7 + n * 13) % 80 - 40)), "image/png"};
                }
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return null;
    }

    private byte[] share(String key) {
        String title, body;
        synchronized (data) {
            Data.SActive a = key.startsWith("active-") ? data.seed.actives.stream().filter(x -> ("active-" + x.id).equals(key)).findFirst().orElse(null) : null;
            Data.Book b = data.books.get(key);
            if (a != null) { title = a.title; body = a.content == null ? "" : a.content; }
            else if (b != null) { title = b.title; body = "<p>" + Api.esc(b.author) + "</p><p>" + Api.esc(b.description) + "</p>"; }
            else { title = "Not found"; body = ""; }
        }
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + Api.esc(title) + "</title></head><body><h1>"
                + Api.esc(title) + "</h1>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    /** Sends a body; with ranges, answers "Range: bytes=a-b" / "a-" / "-n" with 206 or 416. */
    private static void send(HttpExchange ex, int code, byte[] b, String type, boolean ranges) throws IOException {
        Headers h = ex.getResponseHeaders();
        h.set("Content-Type", type);
        int from = 0, to = b.length - 1;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (ranges) {
            h.set("Accept-Ranges", "bytes");
            if (range != null && range.startsWith("bytes=") && !range.contains(",")) {
                String spec = range.substring(6).trim();
                int dash = spec.indexOf('-');
                try {
                    if (dash == 0) from = (int) Math.max(0, b.length - Long.parseLong(spec.substring(1)));
                    else if (dash > 0) {
                        from = (int) Math.min(Integer.MAX_VALUE, Long.parseLong(spec.substring(0, dash)));
                        if (dash < spec.length() - 1) to = (int) Math.min(to, Long.parseLong(spec.substring(dash + 1)));
                    }
                    if (dash < 0 || from >= b.length || from > to) {
                        h.set("Content-Range", "bytes */" + b.length);
                        ex.sendResponseHeaders(416, -1);
                        return;
                    }
                    code = 206;
                    h.set("Content-Range", "bytes " + from + "-" + to + "/" + b.length);
                } catch (NumberFormatException e) {
                    from = 0;
                    to = b.length - 1;
                }
            }
        }
        int len = to - from + 1;
        if ("HEAD".equals(ex.getRequestMethod()) || len == 0) {
            h.set("Content-Length", String.valueOf(len));
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, len);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b, from, len);
        }
    }

    private static String cookie(HttpExchange ex, String name) {
        for (String line : ex.getRequestHeaders().getOrDefault("Cookie", java.util.Collections.<String>emptyList()))
            for (String part : line.split(";")) {
                int eq = part.indexOf('=');
                if (eq > 0 && part.substring(0, eq).trim().equals(name)) return part.substring(eq + 1).trim();
            }
        return "";
    }

    private static Map<String, String> parse(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String kv : raw.split("&")) {
            int eq = kv.indexOf('=');
            try {
                if (eq < 0) m.put(URLDecoder.decode(kv, "UTF-8"), "");
                else m.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
            } catch (IOException | IllegalArgumentException e) {
                // a malformed pair is skipped
            }
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** A solid-colour RGB PNG (IHDR, one zlib IDAT, IEND), cached by size and colour. */
    static byte[] png(int w, int h, String hex) {
        String key = w + "x" + h + "/" + hex.toLowerCase();
        byte[] cached = PNGS.get(key);
        if (cached != null) return cached;
        try {
            int rgb = Integer.parseInt(hex, 16);
            byte[] row = new byte[1 + 3 * w];
            for (int x = 0; x < w; x++) {
                row[1 + 3 * x] = (byte) (rgb >> 16);
                row[2 + 3 * x] = (byte) (rgb >> 8);
                row[3 + 3 * x] = (byte) rgb;
            }
            ByteArrayOutputStream idat = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(idat, new Deflater(Deflater.BEST_COMPRESSION))) {
                for (int y = 0; y < h; y++) z.write(row);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream hd = new DataOutputStream(ihdr);
            hd.writeInt(w);
            hd.writeInt(h);
            hd.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", idat.toByteArray());
            chunk(out, "IEND", new byte[0]);
            byte[] png = out.toByteArray();
            if (PNGS.size() > 512) PNGS.clear();
            PNGS.put(key, png);
            return png;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        DataOutputStream o = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        o.writeInt(body.length);
        o.write(t);
        o.write(body);
        o.writeInt((int) crc.getValue());
    }

    /** Usage: StubServer PORT [DATA_FILE]; port 0 picks a free port. Prints the base URL. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StubServer s = start(port, args.length > 1 ? args[1] : null);
        System.out.println("Stub server (stand-in for the app's server) at " + s.baseUrl() + " (" + s.routeCount() + " API routes)");
        System.out.println("Point the app at it with -Dciyuan.api.base=" + s.baseUrl() + " -Dciyuan.wechat.base=" + s.weChatBaseUrl());
        System.out.flush();
    }
}
