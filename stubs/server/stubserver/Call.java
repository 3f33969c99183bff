// Replacement server standing in for the app's backend (test-only; not part of the app).
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;

import java.util.Map;

/** One request as a handler sees it: method, path, merged params (query + form), headers, state. */
public final class Call {
    public final StubServer server;
    public final Store store;
    public final String method;
    public final String path;
    public final Map<String, String> params;
    public final Headers headers;
    /** The success envelope's info (screens toast it after a submit). */
    public String info = "";

    Call(StubServer server, String method, String path, Map<String, String> params, Headers headers) {
        this.server = server;
        this.store = server.store();
        this.method = method;
        this.path = path;
        this.params = params;
        this.headers = headers;
    }

    /** A query or form field, null when absent. */
    public String param(String name) {
        return params.get(name);
    }

    /** A field that must be present and non-blank, else a failure envelope with message. */
    public String need(String name, String message) {
        String v = params.get(name);
        if (v == null || v.trim().isEmpty()) {
            throw Fail.of(message);
        }
        return v.trim();
    }

    public int intParam(String name, int def) {
        String v = params.get(name);
        try {
            return v == null || v.isEmpty() ? def : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw Fail.of("参数" + name + "有误");
        }
    }

    public String header(String name) {
        return headers.getFirst(name);
    }

    /** The logged-in user of X-Ca-Token; an unknown or revoked token answers sysStatus 1. */
    public Store.User user() {
        Store.User u = userOrNull();
        if (u == null) {
            throw Fail.loginExpired();
        }
        return u;
    }

    public Store.User userOrNull() {
        String token = header("X-Ca-Token");
        String userId = token == null ? null : store.tokens.get(token);
        return userId == null ? null : store.users.get(userId);
    }

    /** Action {rel, href, text, method, params} for a registered rel (relative href). */
    public JsonObject action(String rel, String text) {
        return server.action(rel, text, null);
    }

    /** Same with default params "k=v&k2=v2" that the client adds to its request. */
    public JsonObject action(String rel, String text, String params) {
        return server.action(rel, text, params);
    }

    /** Absolute URL of a path on this server as the client reached it (web pages need absolute hrefs). */
    public String absolute(String path) {
        String host = header("Host");
        return "http://" + (host != null ? host : server.baseUrl().substring("http://".length())) + path;
    }
}
