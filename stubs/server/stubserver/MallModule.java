// Replacement server standing in for the app's backend (test-only; not part of the app).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Goods by category and supply date, one cart per user, checkout and the goods orders. The mall page and
 * the farm (agricultural) calls share this catalogue, cart and order list. Seed key "mall".
 */
final class MallModule implements Module {

    private static final String[][] TABS = {{"全部", "all"}, {"待付款", CommerceModule.UNPAID},
            {"待收货", CommerceModule.PAID}, {"已完成", CommerceModule.DONE}, {"已取消", CommerceModule.CANCELLED}};

    static final class Goods {
        String id;
        String category;
        String title;
        String sellerName;
        String description;
        String image;
        String supplyDate;
        BigDecimal price;
        int stock;
        /** Most per order, 0 for none. */
        int limit;
        /** userId → portions asked for while sold out. */
        final Map<String, Integer> wants = new HashMap<>();
    }

    static final class CartItem {
        int id;
        String goodsId;
        int quantity;
        boolean checked = true;
    }

    private final CommerceModule commerce;
    private final Map<String, String> categories = new LinkedHashMap<>();
    private final Map<String, Goods> goods = new LinkedHashMap<>();
    /** userId → goodsId → item. */
    private final Map<String, Map<String, CartItem>> carts = new HashMap<>();
    private JsonObject seed;
    private JsonObject station;

    MallModule(CommerceModule commerce) {
        this.commerce = commerce;
    }

    @Override
    public void install(StubServer server) {
        seed = server.seed("mall").getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("categories")) {
            categories.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject().get("title").getAsString());
        }
        for (JsonElement e : seed.getAsJsonArray("goods")) {
            JsonObject o = e.getAsJsonObject();
            Goods g = new Goods();
            g.id = o.get("id").getAsString();
            g.category = o.get("category").getAsString();
            g.title = o.get("title").getAsString();
            g.sellerName = o.get("sellerName").getAsString();
            g.description = Json.str(o, "description", "");
            g.image = o.get("image").getAsString();
            g.supplyDate = LocalDate.now().plusDays(o.get("supplyInDays").getAsInt()).toString();
            g.price = new BigDecimal(o.get("price").getAsString());
            g.stock = o.get("stock").getAsInt();
            g.limit = o.has("limit") ? o.get("limit").getAsInt() : 0;
            goods.put(g.id, g);
        }
        JsonObject s = seed.getAsJsonObject("station");
        station = Json.obj("logisticsSiteName", s.get("name").getAsString(), "logisticsSiteId", s.get("id").getAsString());
        Store store = server.store();
        for (JsonElement e : seed.getAsJsonArray("carts")) {
            JsonObject o = e.getAsJsonObject();
            CartItem c = new CartItem();
            c.id = store.nextId();
            c.goodsId = o.get("goodsId").getAsString();
            c.quantity = o.get("quantity").getAsInt();
            cart(o.get("userId").getAsString()).put(c.goodsId, c);
        }
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            List<CommerceModule.Line> lines = new ArrayList<>();
            for (JsonElement l : o.getAsJsonArray("lines")) {
                lines.add(line(goods.get(l.getAsJsonObject().get("goodsId").getAsString()), l.getAsJsonObject().get("quantity").getAsInt()));
            }
            String userId = o.get("userId").getAsString();
            order(store, userId, lines, store.defaultAddress(userId)).state = o.get("state").getAsString();
        }

        server.rel("product.shopping", "GET", this::front);
        server.rel("product.agricultural.date", "GET", this::dates);
        server.rel("product.agricultural.category", "GET", this::datePage);
        server.rel("product.agricultural.goodsDetail", "GET", this::goodsDetail);
        server.rel("product.search", "GET", this::search);
        server.rel("product.agricultural.wantToBuy", "POST", this::wantToBuy);
        server.rel("order.addShopcart", "POST", this::addShopcart);
        server.rel("main.shopcart", "GET", this::cartInfo);
        server.rel("cart.confirm", "POST", this::confirm);
        server.rel("order.balance", "GET", this::balance);
        server.rel("order.mall.balance", "GET", this::balance);
        server.rel("order.mall.submit", "POST", this::submit);
        server.rel("order.mallOrder", "GET", this::orderTabs);
        server.rel("order.farmOrder", "GET", this::orderTabs);
        server.rel("order.mall.list", "GET", call -> commerce.page(call, "mall", "order.mall.list", o -> orderDto(call, o, false)));
        server.rel("order.mall.detail", "GET", call -> orderDto(call, commerce.own(call, "mall"), true));
        server.rel("order.detail", "GET", call -> orderDto(call, commerce.own(call, "mall"), true));
        server.rel("order.confirm.receive", "POST", this::confirmReceive);
    }

    /** Puts the goods of a cancelled order back in stock. */
    void restock(CommerceModule.Order o) {
        for (CommerceModule.Line l : o.lines) {
            goods.get(l.goodsId).stock += l.quantity;
        }
    }

    private Map<String, CartItem> cart(String userId) {
        Map<String, CartItem> c = carts.get(userId);
        if (c == null) {
            c = new LinkedHashMap<>();
            carts.put(userId, c);
        }
        return c;
    }

    private Goods goods(Call call) {
        Goods g = goods.get(call.need("goodsId", "缺少商品编号"));
        if (g == null) {
            throw Fail.of("商品不存在");
        }
        return g;
    }

    private static CommerceModule.Line line(Goods g, int quantity) {
        CommerceModule.Line l = new CommerceModule.Line();
        l.goodsId = g.id;
        l.title = g.title;
        l.sellerName = g.sellerName;
        l.description = g.description;
        l.image = g.image;
        l.supplyDate = g.supplyDate;
        l.price = g.price;
        l.quantity = quantity;
        return l;
    }

    private static BigDecimal total(List<CommerceModule.Line> lines, boolean checkedOnly) {
        BigDecimal sum = BigDecimal.ZERO;
        for (CommerceModule.Line l : lines) {
            if (!checkedOnly || l.checked) {
                sum = sum.add(l.price.multiply(BigDecimal.valueOf(l.quantity)));
            }
        }
        return sum;
    }

    private static String dateTitle(String date) {
        LocalDate d = LocalDate.parse(date);
        return d.getMonthValue() + "月" + d.getDayOfMonth() + "日 " + d.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.CHINA);
    }

    // ---- catalogue ----

    /** FarmGoodsDto with the caller's cart quantity. */
    private JsonObject goodsDto(Call call, Store.User u, Goods g) {
        CartItem c = u == null ? null : cart(u.userId).get(g.id);
        return Json.obj("id", g.id, "title", g.title, "sellerName", g.sellerName, "coverImage", CommerceModule.image(call, g.image),
                "productPrice", g.price.floatValue(), "quantity", c == null ? 0 : c.quantity, "stock", g.stock,
                "wantToBuy", g.stock <= 0, "supplyDate", g.supplyDate,
                "additional", g.limit <= 0 ? null : Json.obj("text", "限购" + g.limit + "份", "textColor", "#ffffff",
                        "bgColor", "#EE574E", "detail", "每单最多购买" + g.limit + "份"),
                "actions", Json.arr(call.action("order.addShopcart", "加入购物车", "goodsId=" + g.id),
                        call.action("product.agricultural.wantToBuy", "我还想买", "goodsId=" + g.id),
                        call.action("product.agricultural.goodsDetail", g.title, "goodsId=" + g.id)));
    }

    /** FarmCategoryDto {id, title, goods} per category with goods on date (any when null) matching keyWord (any when null). */
    private JsonArray categoryList(Call call, String date, String keyWord) {
        Store.User u = call.userOrNull();
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> cat : categories.entrySet()) {
            JsonArray items = new JsonArray();
            for (Goods g : goods.values()) {
                if (g.category.equals(cat.getKey()) && (date == null || date.equals(g.supplyDate)) && (keyWord == null
                        || g.title.contains(keyWord) || g.sellerName.contains(keyWord) || cat.getValue().contains(keyWord))) {
                    items.add(goodsDto(call, u, g));
                }
            }
            if (items.size() > 0) {
                list.add(Json.obj("id", cat.getKey(), "title", cat.getValue(), "goods", items));
            }
        }
        return list;
    }

    /** ShopcartBarDto: lines, pieces and price of the whole cart. */
    private JsonObject bar(Store.User u) {
        int pieces = 0;
        BigDecimal price = BigDecimal.ZERO;
        for (CartItem c : cart(u.userId).values()) {
            pieces += c.quantity;
            price = price.add(goods.get(c.goodsId).price.multiply(BigDecimal.valueOf(c.quantity)));
        }
        return Json.obj("quantity", cart(u.userId).size(), "shopcartNum", pieces, "shopcartPrice", price.floatValue());
    }

    /** HttpDateListDto list: supply dates that have goods, each with its page action. */
    private JsonArray dateList(Call call) {
        TreeSet<String> dates = new TreeSet<>();
        for (Goods g : goods.values()) {
            dates.add(g.supplyDate);
        }
        JsonArray list = new JsonArray();
        for (String d : dates) {
            list.add(Json.obj("supplyDate", d, "title", dateTitle(d),
                    "action", call.action("product.agricultural.category", dateTitle(d), "supplyDate=" + d)));
        }
        return list;
    }

    /** FarmDateDto for one supply date, or every date when null. */
    private JsonObject page(Call call, String date) {
        Store.User u = call.userOrNull();
        JsonArray banners = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject();
            String goodsId = b.get("goodsId").getAsString();
            banners.add(Json.obj("image", CommerceModule.image(call, b.get("image").getAsString()), "title", b.get("title").getAsString(),
                    "type", "goods", "action", call.action("product.agricultural.goodsDetail", goods.get(goodsId).title, "goodsId=" + goodsId)));
        }
        return Json.obj("title", date == null ? "商城" : dateTitle(date), "supplyDate", date,
                "dateTitle", date == null ? null : dateTitle(date),
                "cutOffTime", date == null ? null : LocalDate.parse(date).minusDays(1) + " " + seed.get("cutOffTime").getAsString() + "截单",
                "goodCategories", categoryList(call, date, null), "banners", banners, "shopcart", u == null ? null : bar(u),
                "search", Json.obj("searchWords", seed.getAsJsonArray("searchWords"), "action", call.action("product.search", "搜索商品")),
                "compensation", u == null ? null : commerce.compensation(call, u.userId),
                "actions", Json.arr(call.action("order.mallOrder", "商城订单"), call.action("main.shopcart", "购物车")));
    }

    /** Mall front page: HttpDateListDto with one entry, the goods page over every supply date. */
    private JsonElement front(Call call) {
        return Json.obj("list", Json.arr(Json.obj("supplyDate", null, "title", "全部商品",
                "action", call.action("product.agricultural.category", "全部商品"))),
                "actions", Json.arr(call.action("order.mallOrder", "商城订单"), call.action("main.shopcart", "购物车")));
    }

    private JsonElement dates(Call call) {
        return Json.obj("list", dateList(call), "actions", Json.arr(call.action("order.mallOrder", "商城订单"), call.action("main.shopcart", "购物车")));
    }

    /** FarmDateDto of the supplyDate field; without one, the page over every date. */
    private JsonElement datePage(Call call) {
        String date = call.param("supplyDate");
        if (date == null) {
            return page(call, null);
        }
        for (Goods g : goods.values()) {
            if (g.supplyDate.equals(date)) {
                return page(call, date);
            }
        }
        throw Fail.of(date + "没有可预订的商品");
    }

    private JsonElement goodsDetail(Call call) {
        Goods g = goods(call);
        Store.User u = call.userOrNull();
        return Json.obj("goods", goodsDto(call, u, g), "categoryTitle", categories.get(g.category), "description", g.description,
                "images", Json.arr(CommerceModule.image(call, g.image)), "shopcart", u == null ? null : bar(u),
                "actions", Json.arr(call.action("main.shopcart", "购物车")));
    }

    private JsonElement search(Call call) {
        Store.User u = call.user();
        return Json.obj("goodCategories", categoryList(call, null, call.need("keyWord", "请输入搜索内容")), "shopcart", bar(u),
                "shopCartAction", call.action("main.shopcart", "购物车"));
    }

    private JsonElement wantToBuy(Call call) {
        Store.User u = call.user();
        Goods g = goods(call);
        int n = call.intParam("wantBuyNum", 0);
        if (n < 1 || n > 50) {
            throw Fail.of("请填写1到50之间的份数");
        }
        if (g.stock > 0) {
            throw Fail.of(g.title + "有货，请直接加入购物车");
        }
        Integer before = g.wants.get(u.userId);
        int total = (before == null ? 0 : before) + n;
        g.wants.put(u.userId, total);
        call.info = "已登记，您共想买" + total + "份";
        return Json.obj("goodsId", g.id, "wantBuyNum", total);
    }

    // ---- cart ----

    private JsonElement addShopcart(Call call) {
        Store.User u = call.user();
        Goods g = goods(call);
        int quantity = call.intParam("quantity", -1);
        if (quantity < 0) {
            throw Fail.of("数量有误");
        }
        Map<String, CartItem> cart = cart(u.userId);
        CartItem c = cart.get(g.id);
        if (quantity == 0) {
            cart.remove(g.id);
        } else {
            if (quantity > (c == null ? 0 : c.quantity)) {
                if (quantity > g.stock) {
                    throw Fail.of(g.stock <= 0 ? g.title + "已售罄" : g.title + "库存仅剩" + g.stock + "份");
                }
                if (g.limit > 0 && quantity > g.limit) {
                    throw Fail.of(g.title + "每单限购" + g.limit + "份");
                }
            }
            if (c == null) {
                c = new CartItem();
                c.id = call.store.nextId();
                c.goodsId = g.id;
                cart.put(g.id, c);
            }
            c.quantity = quantity;
        }
        JsonObject result = bar(u);
        result.addProperty("quantity", quantity);
        return result;
    }

    /** Cart items as lines, carrying their cart id and checked state. */
    private List<CommerceModule.Line> lines(List<CartItem> items) {
        List<CommerceModule.Line> lines = new ArrayList<>();
        for (CartItem c : items) {
            CommerceModule.Line l = line(goods.get(c.goodsId), c.quantity);
            l.cartItemId = c.id;
            l.checked = c.checked;
            lines.add(l);
        }
        return lines;
    }

    /** ShopcartDateDto per supply date; cart rows (inCart) carry their actions, limits and checked state. */
    private JsonArray sections(Call call, List<CommerceModule.Line> lines, boolean inCart) {
        TreeMap<String, List<CommerceModule.Line>> byDate = new TreeMap<>();
        for (CommerceModule.Line l : lines) {
            byDate.computeIfAbsent(l.supplyDate, d -> new ArrayList<>()).add(l);
        }
        JsonArray sections = new JsonArray();
        for (Map.Entry<String, List<CommerceModule.Line>> e : byDate.entrySet()) {
            JsonArray rows = new JsonArray();
            int pieces = 0;
            for (CommerceModule.Line l : e.getValue()) {
                pieces += l.quantity;
                JsonObject row = Json.obj("title", l.title, "sellerName", l.sellerName, "description", l.description,
                        "coverImage", CommerceModule.image(call, l.image), "productPrice", l.price.floatValue(), "quantity", l.quantity,
                        "button", null, "isChecked", !inCart || l.checked);
                if (inCart) {
                    Goods g = goods.get(l.goodsId);
                    row.addProperty("cartItemId", String.valueOf(l.cartItemId));
                    row.addProperty("limitDesc", g.stock <= 0 ? "已售罄" : l.quantity > g.stock ? "库存仅剩" + g.stock + "份"
                            : g.limit > 0 ? "限购" + g.limit + "份" : null);
                    row.add("actions", Json.arr(call.action("order.addShopcart", "修改数量", "goodsId=" + g.id),
                            call.action("product.agricultural.goodsDetail", g.title, "goodsId=" + g.id)));
                }
                rows.add(row);
            }
            sections.add(Json.obj("supplyDate", e.getKey(), "goodsList", rows, "goodsListDesc", "共" + pieces + "件商品",
                    "goodsListPrice", total(e.getValue(), inCart).floatValue()));
        }
        return sections;
    }

    private JsonElement cartInfo(Call call) {
        Store.User u = call.user();
        return Json.obj("supplyDateList", sections(call, lines(new ArrayList<>(cart(u.userId).values())), true),
                "compensation", commerce.compensation(call, u.userId), "actions", Json.arr(call.action("cart.confirm", "结算")), "updateInfo", AppModule.updateInfo(call));
    }

    /** The caller's cart items named in the comma list, each still in stock. */
    private List<CartItem> selected(Store.User u, String ids) {
        List<CartItem> items = new ArrayList<>();
        for (String id : ids.split(",")) {
            CartItem found = null;
            for (CartItem c : cart(u.userId).values()) {
                if (String.valueOf(c.id).equals(id.trim())) {
                    found = c;
                }
            }
            if (found == null) {
                throw Fail.of("购物车已变化，请刷新后重试");
            }
            Goods g = goods.get(found.goodsId);
            if (found.quantity > g.stock) {
                throw Fail.of(g.stock <= 0 ? g.title + "已售罄" : g.title + "库存仅剩" + g.stock + "份");
            }
            items.add(found);
        }
        return items;
    }

    private JsonElement confirm(Call call) {
        Store.User u = call.user();
        String ids = call.need("cartItemIds", "请选择结算商品");
        List<CartItem> items = selected(u, ids);
        JsonArray idList = new JsonArray();
        for (CartItem c : cart(u.userId).values()) {
            c.checked = items.contains(c);
        }
        for (CartItem c : items) {
            idList.add(String.valueOf(c.id));
        }
        return Json.obj("result", ids, "ids", idList, "action", null,
                "actions", Json.arr(call.action("order.balance", "确认订单", "cartItemIds=" + ids),
                        call.action("order.mall.balance", "确认订单", "cartItemIds=" + ids)));
    }

    private JsonElement balance(Call call) {
        Store.User u = call.user();
        String ids = call.need("cartItemIds", "请先选择结算商品");
        List<CommerceModule.Line> lines = lines(selected(u, ids));
        Store.Address a = call.store.defaultAddress(u.userId);
        JsonObject address = a == null ? Json.obj("id", null) : AddressModule.dto(call, a);
        address.add("action", call.action("order.address.list", "选择收货地址"));
        return Json.obj("action", call.action("order.mall.submit", "提交订单", "cartItemIds=" + ids), "address", address,
                "logisticsSite", station, "supplyDateList", sections(call, lines, false),
                "totalPrice", total(lines, false).floatValue(), "actions", new JsonArray());
    }

    private CommerceModule.Order order(Store store, String userId, List<CommerceModule.Line> lines, Store.Address a) {
        String title = lines.get(0).title + (lines.size() > 1 ? "等" + lines.size() + "种商品" : "");
        CommerceModule.Order o = commerce.newOrder(store, userId, "mall", title, lines.get(0).image, total(lines, false));
        o.lines = lines;
        o.receiver = a.receiverName + " " + a.receiverMobile;
        o.location = store.areaDisplay(a.areaCode) + " " + a.receiverAddress;
        o.station = station;
        return o;
    }

    private JsonElement submit(Call call) {
        Store.User u = call.user();
        List<CartItem> items = selected(u, call.need("cartItemIds", "请先选择结算商品"));
        Store.Address a = call.store.address(u.userId, call.need("addressId", "请选择收货地址"));
        if (a == null) {
            throw Fail.of("收货地址不存在");
        }
        CommerceModule.Order o = order(call.store, u.userId, lines(items), a);
        for (CartItem c : items) {
            goods.get(c.goodsId).stock -= c.quantity;
            cart(u.userId).remove(c.goodsId);
        }
        return commerce.submitted(call, o);
    }

    // ---- goods orders ----

    private JsonElement orderTabs(Call call) {
        call.user();
        return Json.obj("actions", commerce.tabs(call, "order.mall.list", TABS), "compensation", null);
    }

    /** HttpOrderDetailDto; the detail adds the goods by date. */
    private JsonObject orderDto(Call call, CommerceModule.Order o, boolean detail) {
        JsonArray buttons = CommerceModule.unpaidButtons(call, o, detail);
        String where = detail ? "InOrderDetail" : "InOrderList";
        if (CommerceModule.PAID.equals(o.state) || CommerceModule.DONE.equals(o.state)) {
            boolean applied = call.store.afterSales.containsKey(o.id());
            buttons.add(CommerceModule.button(applied ? "售后详情" : "申请售后", "cancelButton" + where,
                    applied ? AfterSalesModule.detailAction(call, o.id()) : AfterSalesModule.applyAction(call, o.id())));
        }
        if (CommerceModule.PAID.equals(o.state)) {
            buttons.add(CommerceModule.button("确认收货", "payButton" + where, call.action("order.confirm.receive", "确认收货", "orderId=" + o.id)));
        }
        JsonArray covers = new JsonArray();
        TreeSet<String> dates = new TreeSet<>();
        int pieces = 0;
        for (CommerceModule.Line l : o.lines) {
            if (covers.size() < 3) {
                covers.add(CommerceModule.image(call, l.image));
            }
            dates.add(l.supplyDate);
            pieces += l.quantity;
        }
        JsonArray props = Json.arr(CommerceModule.kv("订单编号", o.no), CommerceModule.kv("下单时间", CommerceModule.time(o.createdAt)),
                CommerceModule.kv("收货人", o.receiver), CommerceModule.kv("收货地址", o.location),
                CommerceModule.kv("配送站点", o.station.get("logisticsSiteName").getAsString()),
                CommerceModule.kv("订单金额", "¥" + CommerceModule.money(o.amount)));
        return Json.obj("orderId", o.id(), "orderNo", o.no, "mainDescription", o.title,
                "secondaryDescription", "共" + pieces + "件，合计¥" + CommerceModule.money(o.amount), "orderProperties", props,
                "coverImages", covers, "supplyDate", dates.first(), "orderStatusDisplay", CommerceModule.status(o),
                "action", call.action("order.mall.detail", "订单详情", "orderId=" + o.id), "buttons", buttons,
                "location", o.location, "logisticsSite", o.station, "supplyDateList", detail ? sections(call, o.lines, false) : null);
    }

    private JsonElement confirmReceive(Call call) {
        CommerceModule.Order o = commerce.own(call, "mall");
        if (!CommerceModule.PAID.equals(o.state)) {
            throw Fail.of("订单" + CommerceModule.status(o) + "，不能确认收货");
        }
        o.state = CommerceModule.DONE;
        call.info = "已确认收货";
        return Json.obj("result", o.state, "action", null, "actions", new JsonArray());
    }
}
