// Replacement server standing in for the app's backend (test-only; not part of the app).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.function.Function;

/**
 * Orders of every kind (mall goods, car-wash and venue tickets), their payment and the order hub:
 * order.myOrder, order.preparepay / order.create, order.pay, wallet.pay, order.paysucceed, order.cancel.
 * Installs MallModule, WashModule and VenueModule, which sell and create the orders; the compensation
 * notice (compensation(call, userId)) points at the caller's newest unpaid goods order.
 * Billing stays unpaid: wallet.pay always fails and order.paysucceed refuses, except for an order that a
 * test's own Java code let through with CommerceModule.of(server).allowNextPayment(orderId).
 */
public final class CommerceModule implements Module {

    static final String UNPAID = "unpaid";
    static final String PAID = "paid";
    static final String DONE = "done";
    static final String CANCELLED = "cancelled";
    static final String REFUNDED = "refunded";
    private static final int PAGE_SIZE = 10;
    private static final long DAY = 24L * 3600 * 1000;
    private static final Map<StubServer, CommerceModule> BY_SERVER =
            Collections.synchronizedMap(new WeakHashMap<StubServer, CommerceModule>());

    /** One goods line of a cart or an order (a snapshot once ordered). */
    static final class Line {
        String goodsId;
        String title;
        String sellerName;
        String description;
        String image;
        String supplyDate;
        BigDecimal price;
        int quantity;
        /** Cart view only: the cart item id and its checked state. */
        int cartItemId;
        boolean checked;
    }

    /** A ticket on sale (car-wash service or venue). */
    static final class Ticket {
        String id;
        String title;
        BigDecimal unitPrice;
    }

    static final class Order {
        int id;
        String no;
        /** "mall", "wash" or "venue". */
        String kind;
        String userId;
        String title;
        String image;
        String state = UNPAID;
        long createdAt = System.currentTimeMillis();
        BigDecimal amount;
        // goods orders
        List<Line> lines;
        String receiver;
        String location;
        JsonObject station;
        // ticket orders
        String itemId;
        Ticket ticket;
        String mobile;
        int quantity;
        int refunded;
        long validUntil;

        String id() {
            return String.valueOf(id);
        }
    }

    private StubServer server;
    MallModule mall;
    final Map<String, Order> orders = new LinkedHashMap<>();
    /** Orders a test allowed to be paid once (allowNextPayment). */
    private final Set<String> allowed = new HashSet<>();
    /** secstr handed out by order.pay for walletpay → orderId. */
    private final Map<String, String> walletTokens = new HashMap<>();
    private String lastOrderId;

    @Override
    public void install(StubServer server) {
        this.server = server;
        BY_SERVER.put(server, this);
        // After-sales (AfterSalesModule) only on the owner's mall orders that were paid.
        server.store().orderOwner = new Function<String, String>() {
            @Override
            public String apply(String orderId) {
                Order o = orders.get(orderId);
                return o != null && "mall".equals(o.kind) && (PAID.equals(o.state) || DONE.equals(o.state)) ? o.userId : null;
            }
        };
        server.rel("order.myOrder", "GET", this::hub);
        server.rel("order.preparepay", "GET", this::preparePay);
        server.rel("order.create", "GET", this::preparePay);
        server.rel("order.pay", "POST", this::pay);
        server.rel("wallet.pay", "POST", this::walletPay);
        server.rel("order.paysucceed", "POST", this::paySucceed);
        server.rel("order.cancel", "POST", this::cancel);
        mall = new MallModule(this);
        mall.install(server);
        new WashModule(this).install(server);
        new VenueModule(this).install(server);
    }

    /** The commerce part of a server (for tests). */
    public static CommerceModule of(StubServer server) {
        return BY_SERVER.get(server);
    }

    /** Test-only (no HTTP route, setting or data reaches it): the next payment of this order passes. */
    public void allowNextPayment(String orderId) {
        synchronized (server.store()) {
            allowed.add(orderId);
        }
    }

    /** Test-only: id of the order created last, or null. */
    public String lastOrderId() {
        synchronized (server.store()) {
            return lastOrderId;
        }
    }

    // ---- orders shared by the modules ----

    Order newOrder(Store store, String userId, String kind, String title, String image, BigDecimal amount) {
        Order o = new Order();
        o.id = store.nextId();
        o.no = new SimpleDateFormat("yyyyMMdd").format(new Date(o.createdAt)) + o.id;
        o.kind = kind;
        o.userId = userId;
        o.title = title;
        o.image = image;
        o.amount = amount;
        orders.put(o.id(), o);
        lastOrderId = o.id();
        return o;
    }

    /** The caller's order of this kind named by the orderId field. */
    Order own(Call call, String kind) {
        String userId = call.user().userId;
        Order o = orders.get(call.need("orderId", "缺少订单编号"));
        if (o == null || !o.userId.equals(userId) || kind != null && !kind.equals(o.kind)) {
            throw Fail.of("订单不存在");
        }
        return o;
    }

    /** Result of a submitted order: the pay screen's action. */
    JsonObject submitted(Call call, Order o) {
        call.info = "订单已提交";
        JsonObject pay = call.action("order.preparepay", "订单支付", "orderId=" + o.id);
        return Json.obj("result", o.id(), "actions", Json.arr(pay), "action", pay);
    }

    /** Order screen tabs: one list action per {title, state}. */
    JsonArray tabs(Call call, String listRel, String[][] tabs) {
        JsonArray a = new JsonArray();
        for (String[] t : tabs) {
            a.add(call.action(listRel, t[0], "state=" + t[1]));
        }
        return a;
    }

    /** {orderList, nextAction}: one page of the caller's orders of kind in the state field ("all"). */
    JsonObject page(Call call, String kind, String listRel, Function<Order, JsonObject> row) {
        String state = call.param("state") == null ? "all" : call.param("state");
        int page = Math.max(1, call.intParam("page", 1));
        List<Order> all = ordersOf(call.user().userId, kind, state);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            list.add(row.apply(all.get(i)));
        }
        return Json.obj("orderList", list, "nextAction", page * PAGE_SIZE < all.size()
                ? call.action(listRel, "更多订单", "state=" + state + "&page=" + (page + 1)) : null);
    }

    /** The user's orders of kind in state ("all" for every state), newest first. */
    List<Order> ordersOf(String userId, String kind, String state) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.userId.equals(userId) && o.kind.equals(kind) && ("all".equals(state) || o.state.equals(state))) {
                list.add(0, o);
            }
        }
        return list;
    }

    /**
     * CompensationDto of the cart and the mall front page: the caller's unpaid goods orders are to be paid (or cancelled) first, and
     * "去查看" opens the newest one's pay screen; null when there is none.
     */
    JsonObject compensation(Call call, String userId) {
        List<Order> unpaid = ordersOf(userId, "mall", UNPAID);
        if (unpaid.isEmpty()) {
            return null;
        }
        Order o = unpaid.get(0);
        return Json.obj("title", "待支付订单", "message", "您有" + unpaid.size() + "笔商城订单尚未支付，最近一笔：订单" + o.no
                        + "，¥" + money(o.amount) + "。请先完成支付或取消订单。",
                "action", call.action("order.preparepay", "订单支付", "orderId=" + o.id));
    }

    static String status(Order o) {
        switch (o.state) {
            case UNPAID:
                return "待付款";
            case PAID:
                return "mall".equals(o.kind) ? "待收货" : expired(o) ? "已过期" : "待使用";
            case DONE:
                return "已完成";
            case CANCELLED:
                return "已取消";
            default:
                return "已退款";
        }
    }

    /** Cancel and pay buttons of an unpaid order (ButtonDto), else none. */
    static JsonArray unpaidButtons(Call call, Order o, boolean detail) {
        JsonArray b = new JsonArray();
        if (UNPAID.equals(o.state)) {
            String where = detail ? "InOrderDetail" : "InOrderList";
            b.add(button("取消订单", "cancelButton" + where, call.action("order.cancel", "取消订单", "orderId=" + o.id)));
            b.add(button("去支付", "payButton" + where, call.action("order.preparepay", "订单支付", "orderId=" + o.id)));
        }
        return b;
    }

    static JsonObject button(String title, String styleType, JsonObject action) {
        return Json.obj("title", title, "styleType", styleType, "afterClickEvent", null, "action", action);
    }

    static JsonObject kv(String key, String value) {
        return Json.obj("key", key, "value", value);
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** A money field sent by the client ("25.0"), null when absent or not a number. */
    static BigDecimal moneyParam(Call call, String name) {
        try {
            return call.param(name) == null ? null : new BigDecimal(call.param(name).trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String image(Call call, String name) {
        return call.absolute("/img/" + name + ".png");
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    // ---- ticket orders (car wash, venues) ----

    /** Checks a ticket purchase (mobile, quantity 1..limit, unitPrice as offered) and creates the unpaid order. */
    Order ticketOrder(Call call, String kind, String itemId, String title, String image, Ticket t, int limit, int validDays) {
        String mobile = AccountModule.mobile(call, "mobile");
        int quantity = call.intParam("quantity", 0);
        if (quantity < 1) {
            throw Fail.of("请至少购买1张");
        }
        if (quantity > limit) {
            throw Fail.of("每单最多购买" + limit + "张");
        }
        BigDecimal price = moneyParam(call, "unitPrice");
        if (price == null || price.compareTo(t.unitPrice) != 0) {
            throw Fail.of("价格已变化，请刷新后重试");
        }
        Order o = newOrder(call.store, call.user().userId, kind, title, image, t.unitPrice.multiply(BigDecimal.valueOf(quantity)));
        o.itemId = itemId;
        o.ticket = t;
        o.mobile = mobile;
        o.quantity = quantity;
        o.validUntil = o.createdAt + validDays * DAY;
        return o;
    }

    static boolean expired(Order o) {
        return o.ticket != null && System.currentTimeMillis() > o.validUntil;
    }

    /** Tickets that can still be refunded: unused ones of a paid, unexpired order. */
    static int refundable(Order o) {
        return PAID.equals(o.state) && !expired(o) ? o.quantity - o.refunded : 0;
    }

    /** HttpVehicleOrderDetailDto / HttpVenueOrderDetailDto (intId) of a ticket order. */
    JsonObject ticketDto(Call call, Order o, boolean detail, String detailRel, String refundRel, String againRel, boolean intId) {
        int left = o.quantity - o.refunded;
        boolean usable = PAID.equals(o.state) && left > 0 && !expired(o);
        JsonArray actions = Json.arr(call.action(detailRel, "订单详情", "orderId=" + o.id));
        if (refundRel != null && refundable(o) > 0) {
            actions.add(call.action(refundRel, "申请退款", "orderId=" + o.id));
        }
        actions.add(call.action(againRel, "再次购买"));
        JsonArray tickets = new JsonArray();
        if (UNPAID.equals(o.state) || CANCELLED.equals(o.state)) {
            tickets.add(o.ticket.title + " × " + o.quantity + (CANCELLED.equals(o.state) ? "（已取消）" : "（支付后生成券码）"));
        } else {
            for (int i = 0; i < o.quantity; i++) {
                tickets.add(o.ticket.title + " " + o.no + "-" + (i + 1) + " " + (i >= left ? "已退款" : expired(o) ? "已过期" : "可使用"));
            }
        }
        JsonArray props = Json.arr(kv("订单编号", o.no), kv("下单时间", time(o.createdAt)), kv("手机号码", o.mobile),
                kv("票券", o.ticket.title), kv("单价", "¥" + money(o.ticket.unitPrice)), kv("数量", o.quantity + "张"),
                kv("订单金额", "¥" + money(o.amount)), kv("有效期至", time(o.validUntil)));
        int consume = REFUNDED.equals(o.state) ? 3 : PAID.equals(o.state) && expired(o) ? 2 : 0;
        return Json.obj("orderId", intId ? (Object) o.id : o.id(), "orderTitle", o.title, "orderProperties", props,
                "actions", actions, "orderStatusDisplay", status(o), "mainDescription", o.ticket.title + " × " + o.quantity,
                "coverImages", Json.arr(image(call, o.image)), "secondaryDescription", "合计¥" + money(o.amount),
                "thirdlyDescription", PAID.equals(o.state) ? "剩余" + left + "张" : null, "ticketInfo", tickets,
                "codeDescription", usable ? "到店出示券码核销，剩余" + left + "张可用" : null,
                "codeImage", usable ? image(call, "code-" + o.no) : null, "buttons", unpaidButtons(call, o, detail),
                "consumeStatus", consume,
                "refundDesc", o.refunded > 0 ? "已退款" + o.refunded + "张，共¥" + money(o.ticket.unitPrice.multiply(BigDecimal.valueOf(o.refunded))) : null);
    }

    // ---- rels ----

    private JsonElement hub(Call call) {
        String userId = call.user().userId;
        // Only the order kinds the app has a list screen for (order.farmOrder and order.venueOrder have none).
        String[][] types = {{"商城订单", "order.mallOrder", "mall"}, {"洗车订单", "order.vehicleOrder", "wash"}};
        JsonArray list = new JsonArray();
        for (String[] t : types) {
            list.add(Json.obj("title", t[0], "icon", null, "action", call.action(t[1], t[0]),
                    "description", "共" + ordersOf(userId, t[2], "all").size() + "单，待付款" + ordersOf(userId, t[2], UNPAID).size() + "单"));
        }
        return Json.obj("list", list, "actions", new JsonArray());
    }

    private JsonElement preparePay(Call call) {
        Store.User u = call.user();
        Order o = own(call, null);
        if (!UNPAID.equals(o.state)) {
            throw Fail.of("订单" + status(o) + "，无需支付");
        }
        JsonObject summary = Json.obj("orderId", o.id(), "orderNo", o.no, "mainDescription", o.title,
                "orderProperties", Json.arr(kv("订单编号", o.no), kv("下单时间", time(o.createdAt)), kv("商品", o.title)));
        boolean walletEnough = u.balance.compareTo(o.amount) >= 0;
        JsonArray channels = Json.arr(channel("支付宝", "alipay", true), channel("微信支付", "wechatpay", true),
                channel("钱包支付（余额¥" + money(u.balance) + "）", "walletpay", walletEnough), channel("银联支付", "unionpay", false));
        return Json.obj("orderList", Json.arr(summary), "paymentAmountDescription", "订单" + o.no + "待支付",
                "backDesc", "订单尚未支付，确定要离开吗？", "totalPrice", o.amount.floatValue(), "paymentChannels", channels,
                "actions", Json.arr(call.action("order.pay", "支付", "orderId=" + o.id)), "logisticsSite", o.station);
    }

    private static JsonObject channel(String display, String type, boolean enable) {
        return Json.obj("paymentTypeDisplay", display, "paymentType", type, "enable", enable);
    }

    private JsonElement pay(Call call) {
        Store.User u = call.user();
        Order o = own(call, null);
        if (!UNPAID.equals(o.state)) {
            throw Fail.of("订单" + status(o) + "，无需支付");
        }
        String type = call.need("paymentType", "请选择支付方式");
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String result;
        if ("alipay".equals(type)) {
            // This order string has no app_id, sign_type or sign, unlike the signed order string
            // the Alipay app SDK takes, so a real Alipay call cannot complete on it.
            result = "out_trade_no=" + o.no + "&total_amount=" + money(o.amount) + "&subject=" + o.title + "&timestamp=" + timestamp;
        } else if ("wechatpay".equals(type)) {
            String nonce = UUID.randomUUID().toString().replace("-", "");
            String prepayId = "wx" + o.no;
            // The sign is an MD5 over an empty appid and partnerid with no merchant key appended,
            // unlike WeChat Pay's APP signature, which appends the merchant key; the WeChat SDK
            // would not accept it.
            String sign = md5("appid=&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=&prepayid=" + prepayId + "&timestamp=" + timestamp);
            result = Json.obj("appid", "", "partnerid", "", "prepayid", prepayId, "packagevalue", "Sign=WXPay",
                    "noncestr", nonce, "timestamp", timestamp, "sign", sign).toString();
        } else if ("walletpay".equals(type)) {
            if (u.balance.compareTo(o.amount) < 0) {
                throw Fail.of("钱包余额不足");
            }
            result = UUID.randomUUID().toString().replace("-", "");
            walletTokens.put(result, o.id());
        } else {
            throw Fail.of("该支付方式暂未开放");
        }
        return Json.obj("result", result, "action", null, "actions", Json.arr(
                call.action("order.paysucceed", "支付结果", "orderId=" + o.id), call.action("order.myOrder", "我的订单"),
                call.action("wallet.pay", "钱包支付")));
    }

    /** Billing stand-in: answers unpaid unless a test allowed this order. */
    private JsonElement walletPay(Call call) {
        Store.User u = call.user();
        String orderId = walletTokens.remove(call.need("secstr", "缺少支付凭证"));
        Order o = orderId == null ? null : orders.get(orderId);
        if (o == null || !o.userId.equals(u.userId)) {
            throw Fail.of("支付凭证无效，请重新发起支付");
        }
        if (!UNPAID.equals(o.state)) {
            throw Fail.of("订单" + status(o) + "，无需支付");
        }
        if (u.balance.compareTo(o.amount) < 0) {
            throw Fail.of("钱包余额不足");
        }
        if (!allowed.remove(orderId)) {
            throw Fail.of("钱包支付未开通，支付未完成，订单仍为待付款");
        }
        u.balance = u.balance.subtract(o.amount);
        o.state = PAID;
        call.info = "支付成功";
        return Json.obj("result", PAID, "action", null, "actions", Json.arr(call.action("order.myOrder", "我的订单")));
    }

    private JsonElement paySucceed(Call call) {
        Order o = own(call, null);
        if (UNPAID.equals(o.state) && allowed.remove(o.id())) {
            o.state = PAID;
        }
        if (UNPAID.equals(o.state)) {
            throw Fail.of("未收到支付结果，订单仍为待付款");
        }
        if (CANCELLED.equals(o.state)) {
            throw Fail.of("订单已取消");
        }
        return Json.obj("result", o.state, "action", null, "actions", Json.arr(call.action("order.myOrder", "我的订单")));
    }

    private JsonElement cancel(Call call) {
        Order o = own(call, null);
        if (!UNPAID.equals(o.state)) {
            throw Fail.of("订单" + status(o) + "，不能取消");
        }
        o.state = CANCELLED;
        allowed.remove(o.id());
        if (o.lines != null) {
            mall.restock(o);
        }
        call.info = "订单已取消";
        return Json.obj("result", CANCELLED, "action", null, "actions", new JsonArray());
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
