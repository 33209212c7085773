/*
 * Stand-in for the shop's server, which can't be had: a small working replacement on the JDK's
 * HTTP server and Gson, its state in memory, listening on 127.0.0.1. Every API call is a POST to
 * /<UrlConst path>; the reply is {"code":"200","message":"...","result":...} (another code = an
 * error whose message the app shows). It also serves uploaded files (/uploads/<name>), plain
 * placeholder pictures (/img/<name>.png) and the update file (/files/<name>).
 */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class ShopServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** Rows per page of a list; 10 unless setPageSize changes it. */
    static volatile int pageSize = 10;

    /** One API call: returns the payload (or, for a bare route, the whole reply). */
    interface Handler {
        Object handle(Req r);
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, Handler> routes = new HashMap<String, Handler>();
    private final Set<String> bareRoutes = new HashSet<String>();
    final Store store;
    final String base;
    final File uploadDir;

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static ShopServer start(int port) {
        try {
            return new ShopServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private ShopServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        base = "http://127.0.0.1:" + port() + "/";
        try {
            store = new Store(loadData(base));
        } catch (IOException | RuntimeException e) {
            http.stop(0);
            throw e;
        }
        uploadDir = Files.createTempDirectory("shopserver-uploads").toFile();
        AccountApi.register(this);
        ShopApi.register(this);
        WalletApi.register(this);
        LiveApi.register(this);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "shopserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
        log("listening on " + base);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        File[] files = uploadDir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
        uploadDir.delete();
        log("stopped");
    }

    /** The last SMS code sent to this phone, whatever its type; null if none or once it is used. */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            return store.lastSms.get(phone);
        }
    }

    /** Serves pages of this many rows from now on. */
    public void setPageSize(int rows) {
        pageSize = rows;
    }

    /** Serves this version code from now on; above the app's, the version check offers the update. */
    public void setVersion(int versionCode) {
        synchronized (store) {
            store.cfg("version").addProperty("version_code", versionCode);
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ShopServer s = start(port);
        System.out.println("Shop server stand-in listening on " + s.base + " (SMS codes appear below as 'SMS code for <phone>: <code>')");
    }

    void on(String path, Handler h) {
        routes.put(path, h);
    }

    /** A route whose reply is the handler's object itself, not wrapped in the envelope. */
    void bare(String path, Handler h) {
        routes.put(path, h);
        bareRoutes.add(path);
    }

    /**
     * Loads the catalogue and demo data: the file named by the system property "shopserver.data",
     * else stubs/server/data.json under the working directory, else the classpath resource
     * /data.json. "{base}" in its text becomes this server's base URL.
     */
    static JsonObject loadData(String base) throws IOException {
        String prop = System.getProperty("shopserver.data");
        InputStream in;
        if (prop != null && !prop.isEmpty()) {
            in = new FileInputStream(prop);
        } else if (new File("stubs/server/data.json").isFile()) {
            in = new FileInputStream("stubs/server/data.json");
        } else {
            in = ShopServer.class.getResourceAsStream("/data.json");
            if (in == null) {
                throw new FileNotFoundException("shopserver: no data.json (property shopserver.data, stubs/server/data.json or classpath /data.json)");
            }
        }
        String text = new String(readAll(in), StandardCharsets.UTF_8).replace("{base}", base);
        return new JsonParser().parse(text).getAsJsonObject();
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if ("GET".equals(ex.getRequestMethod()) && serveFile(ex, path)) {
                return;
            }
            String name = path.startsWith("/") ? path.substring(1) : path;
            Handler h = routes.get(name);
            if (h == null) {
                sendJson(ex, 404, envelope("404", "接口不存在", null));
                return;
            }
            Req r = Req.parse(ex, this);
            JsonElement out;
            synchronized (store) {
                try {
                    Object payload = h.handle(r);
                    out = bareRoutes.contains(name) ? GSON.toJsonTree(payload) : envelope("200", r.message, payload);
                    log(path + " -> 200 " + r.message);
                } catch (Req.Fail f) {
                    out = envelope(f.code, f.getMessage(), null);
                    log(path + " -> " + f.code + " " + f.getMessage());
                }
            }
            sendJson(ex, 200, out);
        } catch (Req.Fail f) {
            log(path + " -> " + f.code + " " + f.getMessage());
            sendJson(ex, 200, envelope(f.code, f.getMessage(), null));
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, 500, envelope("500", "服务器错误", null));
        }
    }

    /** GET /uploads/<name>, /img/<name>.png and /files/<name>; false when the path is none of them. */
    private boolean serveFile(HttpExchange ex, String path) throws IOException {
        String[] parts = path.split("/");
        if (parts.length != 3 || !parts[2].matches("[A-Za-z0-9._-]+")) {
            return false;
        }
        String name = parts[2];
        if ("uploads".equals(parts[1])) {
            File f = new File(uploadDir, name);
            if (!f.isFile()) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                String type = name.endsWith(".png") ? "image/png" : name.endsWith(".gif") ? "image/gif" : "image/jpeg";
                send(ex, 200, type, Files.readAllBytes(f.toPath()));
            }
            return true;
        }
        if ("img".equals(parts[1]) && name.endsWith(".png")) {
            send(ex, 200, "image/png", png(name));
            return true;
        }
        if ("files".equals(parts[1])) {
            byte[] file;
            synchronized (store) {
                file = store.updateFile(name);
            }
            if (file == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/vnd.android.package-archive", file);
            }
            return true;
        }
        return false;
    }

    static JsonObject envelope(String code, String message, Object result) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        if (result != null) {
            o.add("result", result instanceof JsonElement ? (JsonElement) result : GSON.toJsonTree(result));
        }
        return o;
    }

    /** A JSON object from name, value pairs; a null value becomes "". */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null ? GSON.toJsonTree("") : v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    /** One page of a list: {"hasmore": ..., key: [...]}. */
    static JsonObject page(List<?> all, int page, String key) {
        int from = (page - 1) * pageSize;
        List<?> sub = from >= all.size() ? new ArrayList<Object>() : new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + pageSize)));
        JsonObject o = new JsonObject();
        o.addProperty("hasmore", from + pageSize < all.size());
        o.add(key, GSON.toJsonTree(sub));
        return o;
    }

    static void log(String line) {
        System.out.println("[shopserver] " + line);
        System.out.flush();
    }

    static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static void sendJson(HttpExchange ex, int status, JsonElement body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** A 96x96 PNG of one solid colour picked from the name: the placeholder for every picture. */
    static byte[] png(String name) throws IOException {
        int[] palette = {0x4E7D5B, 0xB5651D, 0x2F6690, 0x8E3B46, 0x6A4C93, 0xC9A227, 0x3A7D7C, 0x7F8C8D};
        int rgb = palette[(name.hashCode() & 0x7fffffff) % palette.length];
        int size = 96;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!d.finished()) {
            zipped.write(buf, 0, d.deflate(buf));
        }
        d.end();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        byte[] ihdr = {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0};
        chunk(png, "IHDR", ihdr);
        chunk(png, "IDAT", zipped.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(new byte[]{(byte) (data.length >>> 24), (byte) (data.length >>> 16), (byte) (data.length >>> 8), (byte) data.length});
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }
}
