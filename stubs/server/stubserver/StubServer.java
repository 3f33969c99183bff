// Replacement server standing in for the app's backend (test-only; not part of the app).
package stubserver;

/*
 * How it works
 * ------------
 * - All state is in memory, seeded from /stubserver/data.json (class path). Shared state (users, tokens,
 *   SMS codes, addresses, areas, after-sales records) is in {@link Store}; anything else belongs to the
 *   module that owns it.
 * - A module is a class in this package implementing {@link Module}; its simple name is listed in MODULES
 *   below (the commerce part's entry is "CommerceModule"; it may install further classes itself) and it
 *   is created with its no-arg constructor, in list order. In install(server) it:
 *     * reads its own top-level key of data.json: server.seed("myKey") (JsonElement, null when absent);
 *       a module adds its keys to data.json and touches no other key;
 *     * registers its rels: server.rel("order.pay", "POST", handler). The route is "/api/" + rel with
 *       '.' → '/', e.g. POST /api/order/pay; the rel's method is remembered for actions;
 *     * or registers a free path: server.route("/api/order/list/mall", handler) (any method), and
 *       server.page("/web/x", fn) for an HTML page.
 * - A {@link RelHandler} gets a {@link Call}: call.param("x") (query and form fields merged),
 *   call.user() (the X-Ca-Token user; throws the "login expired" envelope, sysStatus 1, when the token
 *   is unknown or revoked), call.action(rel, text[, "k=v&k2=v2"]) (Action JSON with relative href and
 *   the registered method; an unregistered rel gets GET "/api/…"), call.absolute(path) (absolute URL for
 *   web pages); call.info = "…" sets the success envelope's info. It returns the envelope's data
 *   (Json.obj(...), Json.arr(...)) or throws Fail.of(info) for a business failure (sysStatus 0,
 *   apiStatus 1, info shown by the screen).
 * - Entity ids travel in the Action's params (e.g. "orderId=12"); the client sends them back as query
 *   (GET/PUT/DELETE) or form (POST) fields.
 * - Requests are handled one at a time under the store's lock.
 * - Commerce hooks: set store.orderOwner (orderId → userId) so after-sales can check an order; read
 *   store.afterSales.get(orderId) to choose the order button (apply: AfterSalesModule.applyAction,
 *   status: AfterSalesModule.detailAction); user balance is Store.User.balance; AddressModule.dto(call, a)
 *   builds AddressDto and store.defaultAddress(userId) gives the checkout address; the cart tab's
 *   updateInfo is AppModule.updateInfo(call); images: call.absolute("/img/<name>.png") is a plain PNG.
 * - Test-only calls (no HTTP route reaches them): lastSmsCode(mobile), reviewCert(mobile, kind, pass),
 *   AppModule.of(server).publish(version, forceUpdate, msg), CommerceModule.of(server).allowNextPayment(orderId).
 */

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

public final class StubServer {

    private static final String[] MODULES = {
            "AppModule", "AccountModule", "FeedbackModule", "AddressModule", "AfterSalesModule", "CommerceModule"};

    private final JsonObject seed;
    private final Store store = new Store();
    private final Map<String, RelHandler> routes = new HashMap<>();
    private final Map<String, Function<Call, String>> pages = new HashMap<>();
    /** rel → {path, method}. */
    private final Map<String, String[]> rels = new LinkedHashMap<>();
    private HttpServer http;

    public StubServer() {
        InputStream in = StubServer.class.getResourceAsStream("/stubserver/data.json");
        if (in == null) {
            throw new IllegalStateException("/stubserver/data.json not on the class path");
        }
        seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        store.load(seed);
        for (String name : MODULES) {
            Class<?> type;
            try {
                type = Class.forName("stubserver." + name);
            } catch (ClassNotFoundException e) {
                System.err.println("stub server: module " + name + " not present");
                continue;
            }
            try {
                ((Module) type.getDeclaredConstructor().newInstance()).install(this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("module " + name, e);
            }
        }
    }

    public Store store() {
        return store;
    }

    public JsonElement seed(String key) {
        return seed.get(key);
    }

    public void rel(String rel, String method, RelHandler handler) {
        String path = "/api/" + rel.replace('.', '/');
        rels.put(rel, new String[]{path, method});
        route(path, handler);
    }

    public void route(String path, RelHandler handler) {
        if (routes.put(path, handler) != null) {
            throw new IllegalStateException("route registered twice: " + path);
        }
    }

    public void page(String path, Function<Call, String> html) {
        pages.put(path, html);
    }

    JsonObject action(String rel, String text, String params) {
        String[] r = rels.get(rel);
        return Json.obj("rel", rel, "href", r != null ? r[0] : "/api/" + rel.replace('.', '/'),
                "text", text, "method", r != null ? r[1] : "GET", "params", params);
    }

    public int start(int port) {
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        http.createContext("/", this::serve);
        // A client that stops mid-request (a test that ends) must not hold up the others.
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        http.start();
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code sent to mobile (any type), or null. */
    public String lastSmsCode(String mobile) {
        synchronized (store) {
            return store.lastSms.get(mobile);
        }
    }

    /** Review of a waiting certification (confirmStatus 0 → 1 passed, or 2 refused); kind is "farm" or "venue". */
    public void reviewCert(String mobile, String kind, boolean pass) {
        synchronized (store) {
            Store.User u = store.userByMobile(mobile);
            if (u == null || !Integer.valueOf(0).equals(u.cert.get(kind))) {
                throw new IllegalStateException("no waiting " + kind + " certification for " + mobile);
            }
            u.cert.put(kind, pass ? 1 : 2);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(ex.getRequestBody());
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        Call call = new Call(this, ex.getRequestMethod(), path, params, ex.getRequestHeaders());
        int code = 200;
        String contentType = "application/json;charset=utf-8";
        byte[] bytes;
        synchronized (store) {
            Function<Call, String> page = pages.get(path);
            RelHandler handler = routes.get(path);
            if (path.startsWith("/img/")) {
                contentType = "image/png";
                bytes = png(path);
            } else if (page != null) {
                contentType = "text/html;charset=utf-8";
                bytes = page.apply(call).getBytes(StandardCharsets.UTF_8);
            } else if (handler == null) {
                code = 404;
                bytes = envelope(0, 404, "没有这个接口: " + path, null);
            } else {
                try {
                    JsonElement data = handler.handle(call);
                    bytes = envelope(0, 0, call.info, data);
                } catch (Fail f) {
                    bytes = envelope(f.sysStatus, f.apiStatus, f.getMessage(), null);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    code = 500;
                    bytes = envelope(0, 500, "服务器错误: " + e, null);
                }
            }
        }
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " → " + code);
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static byte[] envelope(int sysStatus, int apiStatus, String info, JsonElement data) {
        return Json.GSON.toJson(Json.obj("sysStatus", sysStatus, "apiStatus", apiStatus, "info", info,
                "timestamp", System.currentTimeMillis(), "data", data)).getBytes(StandardCharsets.UTF_8);
    }

    /** A plain one-colour picture whose colour follows the path (banners, splash, avatars). */
    private static byte[] png(String path) throws IOException {
        BufferedImage img = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buf.write(chunk, 0, n);
        }
        return buf.toByteArray();
    }

    public static void main(String[] args) {
        StubServer server = new StubServer();
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stub server at " + server.baseUrl());
    }
}
