package com.callevan.backend;

// Stands in for the app's backend, which can't be had here: the REST API under order_s2/ and serve/,
// the chat websocket and uploaded files, served on 127.0.0.1 by okhttp's MockWebServer.

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class BackendServer {
    public static final int CODE_LOGIN = 120;
    public static final int CODE_REFUSED = 1;

    /** A refused request: answered as the envelope with this code and message. */
    public static class Refused extends RuntimeException {
        final int code;

        Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One REST call as a handler sees it. */
    public static class Call {
        final RecordedRequest request;
        final JsonObject body;
        final JsonObject me;

        Call(RecordedRequest request, JsonObject body, JsonObject me) {
            this.request = request;
            this.body = body;
            this.me = me;
        }

        int myId() {
            return Store.i(me, "id");
        }

        int i(String key) {
            return Store.i(body, key);
        }

        int i(String key, int def) {
            return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsInt() : def;
        }

        String s(String key) {
            return Store.s(body, key);
        }
    }

    record Route(boolean auth, Function<Call, Object> handler) {
    }

    private final MockWebServer web = new MockWebServer();
    private final int port;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, String> fileTypes = new ConcurrentHashMap<>();
    Store store;
    ChatHub hub;
    private volatile boolean ready;

    public BackendServer() {
        this(Integer.getInteger("backend.port", 0));
    }

    public BackendServer(int port) {
        this.port = port;
    }

    public synchronized void start() throws IOException {
        web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return BackendServer.this.dispatch(request);
            }
        });
        java.util.logging.Logger.getLogger(MockWebServer.class.getName()).setLevel(java.util.logging.Level.WARNING);
        web.start(InetAddress.getByName("127.0.0.1"), port);
        store = Store.load(url());
        hub = new ChatHub(this);
        AccountRoutes.register(this);
        HomeRoutes.register(this);
        GoodsRoutes.register(this);
        CustomerRoutes.register(this);
        MessageRoutes.register(this);
        ready = true;
        log("backend at " + url());
    }

    /** Base URL ending in "/", to be stored as the app's BASE_URL. */
    public String url() {
        return "http://127.0.0.1:" + web.getPort() + "/";
    }

    public int port() {
        return web.getPort();
    }

    public synchronized void shutdown() throws IOException {
        web.shutdown();
    }

    /** Test hook: the latest SMS code sent to this phone, or null. */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            return store.smsCodes.get(phone);
        }
    }

    /** Test hook: the version app/version offers as the latest, and how strongly (0..3, force_upgrade_level). */
    public void setLatestVersion(String version, int forceUpgradeLevel) {
        synchronized (store) {
            store.config().addProperty("latest_version", version);
            store.config().addProperty("force_upgrade_level", forceUpgradeLevel);
        }
    }

    void on(String path, boolean auth, Function<Call, Object> handler) {
        routes.put(path, new Route(auth, handler));
    }

    static void log(String line) {
        System.out.println("[backend] " + line);
        System.out.flush();
    }

    /** Keeps an uploaded file and answers the absolute URL it is served at. */
    String keepFile(String name, String type, byte[] bytes) {
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
        String key = "u" + System.nanoTime() + ext.replaceAll("[^A-Za-z0-9.]", "");
        files.put(key, bytes);
        fileTypes.put(key, type);
        return url() + "files/" + key;
    }

    private MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath().substring(1);
        if (!ready) {
            return new MockResponse().setResponseCode(503);
        }
        try {
            if (path.equals("order_s2/app/websocket")) {
                return new MockResponse().withWebSocketUpgrade(hub.listener());
            }
            if (path.startsWith("apk/")) {
                synchronized (store) {
                    return apk(Store.s(store.config(), "latest_version"));
                }
            }
            if (path.startsWith("files/") || path.startsWith("img/")) {
                return serveFile(path);
            }
            if (path.startsWith("html/")) {
                String page = null;
                if (path.matches("html/article/\\d+")) {
                    synchronized (store) {
                        page = HomeRoutes.articlePage(store, Integer.parseInt(path.substring(13)));
                    }
                }
                return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                        .setBody(page != null ? page : "<html><body><h3>" + path + "</h3></body></html>");
            }
            Route route = routes.get(path);
            if (route == null) {
                return envelope(404, "没有这个接口: " + path, null);
            }
            JsonObject body = parseBody(request);
            Object data;
            synchronized (store) {
                JsonObject me = store.session(token(request));
                if (route.auth && me == null) {
                    return envelope(CODE_LOGIN, "登录已失效，请重新登录", null);
                }
                data = route.handler.apply(new Call(request, body, me));
            }
            return envelope(0, "", Store.GSON.toJsonTree(data == null ? new JsonObject() : data));
        } catch (Refused r) {
            return envelope(r.code, r.getMessage(), null);
        } catch (com.google.gson.JsonParseException e) {
            return envelope(400, "请求格式错误", null);
        } catch (RuntimeException e) {
            e.printStackTrace(System.out);
            return envelope(500, "服务器错误: " + e, null);
        }
    }

    private static MockResponse envelope(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) {
            o.add("data", data);
        }
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(o.toString());
    }

    /** The token from the Cookie ("token=<sid>", or the bare stored token) or a "token" header. */
    static String token(RecordedRequest request) {
        String header = request.getHeader("token");
        if (header != null && !header.isEmpty()) {
            return header;
        }
        String cookie = request.getHeader("Cookie");
        if (cookie == null) {
            return null;
        }
        for (String part : cookie.split(";")) {
            String p = part.trim();
            if (p.startsWith("token=")) {
                return p.substring(6);
            }
        }
        return cookie.contains("=") ? null : cookie.trim();
    }

    /** JSON whatever the Content-Type says; multipart uploads become {"files":[url...]}. */
    private JsonObject parseBody(RecordedRequest request) {
        String type = request.getHeader("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            return Multipart.parse(this, type, request.getBody().readByteArray());
        }
        String text = request.getBody().readUtf8().trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        JsonElement e = JsonParser.parseString(text);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** The install package of the latest version (the download_url of app/version): a zip naming its version. */
    private static MockResponse apk(String version) {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("assets/version.txt"));
            zip.write(version.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return new MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive")
                .setBody(new Buffer().write(bytes.toByteArray()));
    }

    private MockResponse serveFile(String path) {
        if (path.startsWith("img/")) {
            // seed pictures: a small solid image whose colour follows the name
            return new MockResponse().setHeader("Content-Type", "image/png")
                    .setBody(new Buffer().write(Placeholder.png(path)));
        }
        String key = URLDecoder.decode(path.substring(6), StandardCharsets.UTF_8);
        byte[] bytes = files.get(key);
        if (bytes == null) {
            return new MockResponse().setResponseCode(404);
        }
        return new MockResponse().setHeader("Content-Type", fileTypes.getOrDefault(key, "application/octet-stream"))
                .setBody(new Buffer().write(bytes));
    }

    /** Standalone: java ... BackendServer [port]; prints the base URL, logs SMS codes. */
    public static void main(String[] args) throws Exception {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 0));
        server.start();
        System.out.println(server.url());
        System.out.flush();
        // Blocks the main thread for good, so the standalone server runs until its process is
        // killed; nothing here calls shutdown.
        Thread.currentThread().join();
    }
}
