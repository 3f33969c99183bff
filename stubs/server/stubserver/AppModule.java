// Replacement server standing in for the app's backend (test-only; not part of the app).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.RoundingMode;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Root config (GET /api/app/config), the home, message and user-centre tabs, message details and the
 * plain web pages. Seed keys: tabbar, splash, update, home, messages, webPages.
 */
public final class AppModule implements Module {

    private static final int MESSAGE_PAGE_SIZE = 4;
    private static final Map<StubServer, AppModule> BY_SERVER =
            Collections.synchronizedMap(new WeakHashMap<StubServer, AppModule>());
    private static final String[][] ROOT_RELS = {
            {"sys.login", "登录"}, {"sys.logout", "退出登录"}, {"sys.getCode", "获取验证码"},
            {"sys.register", "注册"}, {"sys.findPassWord", "找回密码"}, {"sys.area", "选择地区"}};
    private JsonArray tabbar;
    private JsonObject splash;
    private JsonObject home;
    private JsonArray messages;
    private JsonObject webPages;
    private StubServer server;
    /** The version on offer (seed key update; a test may publish another) and its update terms. */
    private String version;
    private int forceUpdate;
    private String updateMsg;

    @Override
    public void install(StubServer server) {
        this.server = server;
        BY_SERVER.put(server, this);
        JsonObject update = server.seed("update").getAsJsonObject();
        version = Json.str(update, "version", "0");
        forceUpdate = update.get("forceUpdate").getAsInt();
        updateMsg = Json.str(update, "msg", "");
        tabbar = server.seed("tabbar").getAsJsonArray();
        splash = server.seed("splash").getAsJsonObject();
        home = server.seed("home").getAsJsonObject();
        messages = server.seed("messages").getAsJsonArray();
        webPages = server.seed("webPages").getAsJsonObject();
        server.route("/api/app/config", this::config);
        server.rel("main.home", "GET", this::home);
        server.rel("main.message", "GET", this::messageCategories);
        server.rel("message.list", "GET", this::messageList);
        server.rel("web.message.detail", "GET", this::messageContent);
        server.rel("profile.userCenter", "GET", this::userCenter);
        server.page("/web/page", this::webPage);
        server.page("/web/message", this::messagePage);
    }

    /** The app part of a server (for tests). */
    public static AppModule of(StubServer server) {
        return BY_SERVER.get(server);
    }

    /**
     * Test-only (no HTTP route, setting or data reaches it): offers a new version from now on; forceUpdate 1
     * makes the update compulsory.
     */
    public void publish(String version, int forceUpdate, String msg) {
        synchronized (server.store()) {
            this.version = version;
            this.forceUpdate = forceUpdate;
            this.updateMsg = msg;
        }
    }

    /** UpdateDto when the offered version is newer than the client's X-Ca-App-Version, else null. */
    public static JsonObject updateInfo(Call call) {
        AppModule app = of(call.server);
        String current = call.header("X-Ca-App-Version");
        if (current == null || compareVersions(app.version, current) <= 0) {
            return null;
        }
        JsonObject update = call.server.seed("update").getAsJsonObject();
        return Json.obj("msg", app.updateMsg,
                "downloadUrl", call.absolute("/web/page?name=" + Json.str(update, "downloadPage", "download")),
                "forceUpdate", app.forceUpdate);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(number(x, i), number(y, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int number(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].replaceAll("\\D.*", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * An Action for a seed entry: {rel, title, page?, serviceId?, params?}; a page opens /web/page (absolute
     * href), with the serviceId the page asks for through the app's JS bridge.
     */
    private static JsonObject action(Call call, JsonObject entry) {
        String rel = entry.get("rel").getAsString();
        String title = entry.get("title").getAsString();
        if (entry.has("page")) {
            return Json.obj("rel", rel, "href", call.absolute("/web/page"), "text", title, "method", "GET",
                    "params", "name=" + entry.get("page").getAsString(), "serviceId", Json.str(entry, "serviceId", null));
        }
        return call.action(rel, title, Json.str(entry, "params", null));
    }

    private JsonElement config(Call call) {
        JsonArray tabs = new JsonArray();
        for (JsonElement e : tabbar) {
            JsonObject t = e.getAsJsonObject();
            tabs.add(Json.obj("title", t.get("title").getAsString(), "action", action(call, t)));
        }
        JsonArray actions = new JsonArray();
        for (String[] r : ROOT_RELS) {
            actions.add(call.action(r[0], r[1]));
        }
        JsonObject ad = splash.getAsJsonObject("ad");
        JsonObject splashDto = Json.obj("image", call.absolute("/img/" + Json.str(splash, "image", "splash") + ".png"),
                "action", ad == null ? null : action(call, ad),
                "showSeconds", splash.get("showSeconds").getAsInt(), "canPass", splash.get("canPass").getAsInt(),
                "actions", new JsonArray());
        return Json.obj("tabbar", tabs, "splash", splashDto, "updateInfo", updateInfo(call), "actions", actions);
    }

    private JsonArray menus(Call call, JsonArray entries) {
        JsonArray list = new JsonArray();
        for (JsonElement e : entries) {
            JsonObject m = e.getAsJsonObject();
            list.add(Json.obj("title", m.get("title").getAsString(), "comment", Json.str(m, "comment", ""),
                    "action", action(call, m), "enable", !m.has("enable") || m.get("enable").getAsBoolean()));
        }
        return list;
    }

    private JsonElement home(Call call) {
        JsonArray banners = new JsonArray();
        for (JsonElement e : home.getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject();
            banners.add(Json.obj("image", call.absolute("/img/" + b.get("image").getAsString() + ".png"),
                    "title", b.get("title").getAsString(), "type", "image", "action", action(call, b)));
        }
        int columns = home.get("menuColumns").getAsInt();
        JsonArray layout = Json.arr(
                Json.obj("type", "banner", "layoutDetail", Json.obj("ratio", home.get("bannerRatio").getAsFloat(), "list", banners)),
                Json.obj("type", "menu", "layoutDetail", Json.obj("numbersInRow", columns, "list", menus(call, home.getAsJsonArray("menus")))),
                Json.obj("type", "candidateMenu", "layoutDetail", Json.obj("numbersInRow", columns,
                        "list", menus(call, home.getAsJsonArray("candidateMenus")))),
                Json.obj("type", "news", "layoutDetail", Json.obj("moreAction", call.action("main.message", "消息"))));
        return Json.obj("layoutList", layout, "updateInfo", updateInfo(call));
    }

    private JsonElement messageCategories(Call call) {
        JsonArray actions = new JsonArray();
        for (JsonElement e : messages) {
            JsonObject c = e.getAsJsonObject();
            actions.add(call.action("message.list", c.get("title").getAsString(), "category=" + c.get("category").getAsString()));
        }
        return Json.obj("actions", actions, "updateInfo", updateInfo(call));
    }

    private JsonObject category(String name) {
        for (JsonElement e : messages) {
            if (e.getAsJsonObject().get("category").getAsString().equals(name)) {
                return e.getAsJsonObject();
            }
        }
        throw Fail.of("消息分类不存在");
    }

    private JsonObject message(String id) {
        for (JsonElement c : messages) {
            for (JsonElement e : c.getAsJsonObject().getAsJsonArray("items")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private JsonElement messageList(Call call) {
        JsonObject c = category(call.need("category", "缺少消息分类"));
        JsonArray items = c.getAsJsonArray("items");
        int page = Math.max(1, call.intParam("page", 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * MESSAGE_PAGE_SIZE; i < Math.min(items.size(), page * MESSAGE_PAGE_SIZE); i++) {
            JsonObject m = items.get(i).getAsJsonObject();
            String id = m.get("id").getAsString();
            JsonObject action = m.has("html") && m.get("html").getAsBoolean()
                    ? Json.obj("rel", "web.html.message.detail", "href", call.absolute("/web/message"),
                    "text", m.get("title").getAsString(), "method", "GET", "params", "id=" + id)
                    : call.action("web.message.detail", m.get("title").getAsString(), "id=" + id);
            list.add(Json.obj("title", m.get("title").getAsString(),
                    "imgUrl", m.has("image") ? call.absolute("/img/" + m.get("image").getAsString() + ".png") : null,
                    "publisher", m.get("publisher").getAsString(), "publishDate", m.get("publishDate").getAsString(),
                    "action", action));
        }
        JsonObject next = page * MESSAGE_PAGE_SIZE < items.size()
                ? call.action("message.list", c.get("title").getAsString(), "category=" + c.get("category").getAsString() + "&page=" + (page + 1))
                : null;
        return Json.obj("sysMsgList", list, "nextAction", next);
    }

    private static String messageHtml(JsonObject m) {
        return "<h3>" + m.get("title").getAsString() + "</h3><p style='color:#888'>" + m.get("publisher").getAsString()
                + " " + m.get("publishDate").getAsString() + "</p>" + m.get("content").getAsString();
    }

    private JsonElement messageContent(Call call) {
        JsonObject m = message(call.need("id", "缺少消息编号"));
        if (m == null) {
            throw Fail.of("消息不存在");
        }
        return Json.obj("content", messageHtml(m));
    }

    private static String document(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width'>"
                + "<title>" + title + "</title></head><body>" + body + "</body></html>";
    }

    private String webPage(Call call) {
        String name = call.param("name");
        JsonElement page = name == null ? null : webPages.get(name);
        if (page == null) {
            return document("页面不存在", "<p>页面不存在</p>");
        }
        String title = page.getAsJsonObject().get("title").getAsString();
        return document(title, "<h3>" + title + "</h3>" + page.getAsJsonObject().get("body").getAsString());
    }

    private String messagePage(Call call) {
        JsonObject m = message(call.param("id") == null ? "" : call.param("id"));
        return m == null ? document("消息不存在", "<p>消息不存在</p>") : document(m.get("title").getAsString(), messageHtml(m));
    }

    private JsonElement userCenter(Call call) {
        Store.User u = call.user();
        String version = call.header("X-Ca-App-Version");
        JsonArray menus = Json.arr(
                menu(call, "个人资料", "profile.userInfo", null),
                menu(call, "认证中心", "profile.certCenterInfo", AccountModule.certSummary(u)),
                menu(call, "我的订单", "order.myOrder", null),
                menu(call, "意见反馈", "feedback.list", null),
                menu(call, "收货地址", "user.address.list", null),
                menu(call, "修改密码", "sys.modifyPassWord", null),
                menu(call, "检查更新", "sys.update", version == null ? null : "V" + version),
                menu(call, "关于我们", "sys.about", null));
        JsonObject user = Json.obj("nickName", u.nickName,
                "headPhotoUrl", u.headPhotoUrl.isEmpty() ? "" : call.absolute("/img/" + u.headPhotoUrl + ".png"),
                "balance", u.balance.setScale(2, RoundingMode.HALF_UP).toPlainString(), "mobile", u.mobile, "userId", u.userId);
        return Json.obj("user", user, "menus", menus, "updateInfo", updateInfo(call));
    }

    private static JsonObject menu(Call call, String title, String rel, String additionalInfo) {
        return Json.obj("title", title, "comment", "", "additionalInfo", additionalInfo, "enable", true,
                "action", call.action(rel, title));
    }
}
