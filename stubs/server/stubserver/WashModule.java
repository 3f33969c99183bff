// Replacement server standing in for the app's backend (test-only; not part of the app).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Car-wash services and their tickets, wash orders and ticket refunds. Seed key "wash". */
final class WashModule implements Module {

    private static final String[][] TABS = {{"全部", "all"}, {"待付款", CommerceModule.UNPAID},
            {"待使用", CommerceModule.PAID}, {"已退款", CommerceModule.REFUNDED}, {"已取消", CommerceModule.CANCELLED}};

    static final class Service {
        String id;
        String title;
        String image;
        JsonArray properties;
        final List<CommerceModule.Ticket> tickets = new ArrayList<>();
    }

    private final CommerceModule commerce;
    private final Map<String, Service> services = new LinkedHashMap<>();
    private int limitNum;
    private int validDays;
    private String tips;

    WashModule(CommerceModule commerce) {
        this.commerce = commerce;
    }

    @Override
    public void install(StubServer server) {
        JsonObject seed = server.seed("wash").getAsJsonObject();
        limitNum = seed.get("limitNum").getAsInt();
        validDays = seed.get("validDays").getAsInt();
        tips = seed.get("tips").getAsString();
        for (JsonElement e : seed.getAsJsonArray("services")) {
            JsonObject o = e.getAsJsonObject();
            Service s = new Service();
            s.id = o.get("id").getAsString();
            s.title = o.get("title").getAsString();
            s.image = o.get("image").getAsString();
            s.properties = o.getAsJsonArray("properties");
            for (JsonElement t : o.getAsJsonArray("tickets")) {
                s.tickets.add(Json.GSON.fromJson(t, CommerceModule.Ticket.class));
            }
            services.put(s.id, s);
        }
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            Service s = services.get(o.get("serviceId").getAsString());
            CommerceModule.Ticket t = ticket(s, o.get("ticketId").getAsString());
            int quantity = o.get("quantity").getAsInt();
            CommerceModule.Order order = commerce.newOrder(server.store(), o.get("userId").getAsString(), "wash", s.title, s.image,
                    t.unitPrice.multiply(BigDecimal.valueOf(quantity)));
            order.itemId = s.id;
            order.ticket = t;
            order.quantity = quantity;
            order.mobile = o.get("mobile").getAsString();
            order.validUntil = order.createdAt + validDays * 24L * 3600 * 1000;
            order.state = o.get("state").getAsString();
            if (CommerceModule.REFUNDED.equals(order.state)) {
                order.refunded = quantity;
            }
        }

        server.rel("product.vehicle", "GET", this::list);
        server.rel("vehicle.wash", "GET", this::list);
        server.rel("wash.balance", "GET", this::balance);
        server.rel("wash.order.create", "POST", this::create);
        server.rel("order.vehicleOrder", "GET", call -> {
            call.user();
            return Json.obj("actions", commerce.tabs(call, "order.vehicle.list", TABS));
        });
        server.rel("order.vehicle.list", "GET", call -> commerce.page(call, "wash", "order.vehicle.list", o -> dto(call, o, false)));
        server.rel("order.wash.detail", "GET", call -> dto(call, commerce.own(call, "wash"), true));
        server.rel("order.wash.apply.refund", "GET", this::refundForm);
        server.rel("order.wash.refund", "POST", this::refund);
    }

    private static CommerceModule.Ticket ticket(Service s, String ticketId) {
        for (CommerceModule.Ticket t : s.tickets) {
            if (t.id.equals(ticketId)) {
                return t;
            }
        }
        return null;
    }

    private JsonObject dto(Call call, CommerceModule.Order o, boolean detail) {
        return commerce.ticketDto(call, o, detail, "order.wash.detail", "order.wash.apply.refund", "product.vehicle", false);
    }

    private JsonElement list(Call call) {
        JsonArray list = new JsonArray();
        for (Service s : services.values()) {
            list.add(Json.obj("coverImage", CommerceModule.image(call, s.image), "title", s.title, "washProperties", s.properties,
                    "action", call.action("wash.balance", s.title, "serviceId=" + s.id)));
        }
        return Json.obj("list", list, "tips", tips, "actions", Json.arr(call.action("wash.balance", "购买洗车券")));
    }

    /** HttpWashBalanceDto for one service (serviceId) or all of them. */
    private JsonElement balance(Call call) {
        Store.User u = call.user();
        String serviceId = call.param("serviceId");
        List<Service> from = new ArrayList<>(services.values());
        if (serviceId != null && !serviceId.isEmpty()) {
            if (!services.containsKey(serviceId)) {
                throw Fail.of("洗车服务不存在");
            }
            from = Collections.singletonList(services.get(serviceId));
        }
        JsonArray tickets = new JsonArray();
        for (Service s : from) {
            for (CommerceModule.Ticket t : s.tickets) {
                tickets.add(Json.obj("id", t.id, "unitPrice", t.unitPrice.floatValue(),
                        "title", from.size() > 1 ? s.title + " " + t.title : t.title, "checked", tickets.size() == 0));
            }
        }
        return Json.obj("limitNum", limitNum, "limitDesc", "每单限购" + limitNum + "张，购买后" + validDays + "天内有效",
                "tickets", tickets, "action", call.action("wash.order.create", "提交订单"), "mobile", u.mobile);
    }

    private JsonElement create(Call call) {
        String ticketId = call.need("ticketId", "请选择洗车券");
        for (Service s : services.values()) {
            CommerceModule.Ticket t = ticket(s, ticketId);
            if (t != null) {
                return commerce.submitted(call, commerce.ticketOrder(call, "wash", s.id, s.title, s.image, t, limitNum, validDays));
            }
        }
        throw Fail.of("洗车券不存在");
    }

    private JsonElement refundForm(Call call) {
        CommerceModule.Order o = commerce.own(call, "wash");
        int left = CommerceModule.refundable(o);
        if (left <= 0) {
            throw Fail.of("订单" + CommerceModule.status(o) + "，没有可退的洗车券");
        }
        return Json.obj("unitPrice", o.ticket.unitPrice.floatValue(), "refundLimit", left,
                "refundDesc", "可退" + left + "张，每张退¥" + CommerceModule.money(o.ticket.unitPrice) + "，原路退回",
                "action", call.action("order.wash.refund", "申请退款", "orderId=" + o.id));
    }

    private JsonElement refund(Call call) {
        CommerceModule.Order o = commerce.own(call, "wash");
        int left = CommerceModule.refundable(o);
        if (left <= 0) {
            throw Fail.of("订单" + CommerceModule.status(o) + "，没有可退的洗车券");
        }
        int quantity = call.intParam("refundQuantity", 0);
        if (quantity < 1 || quantity > left) {
            throw Fail.of("退款数量应为1张到" + left + "张");
        }
        BigDecimal expected = o.ticket.unitPrice.multiply(BigDecimal.valueOf(quantity)).setScale(2, RoundingMode.HALF_UP);
        BigDecimal amount = CommerceModule.moneyParam(call, "refundAmount");
        if (amount == null || amount.setScale(2, RoundingMode.HALF_UP).compareTo(expected) != 0) {
            throw Fail.of("退款金额有误，应为¥" + expected.toPlainString());
        }
        o.refunded += quantity;
        if (o.refunded == o.quantity) {
            o.state = CommerceModule.REFUNDED;
        }
        call.info = "退款成功，¥" + expected.toPlainString() + "将原路退回";
        return Json.obj("result", o.state, "action", null,
                "actions", Json.arr(call.action("order.wash.detail", "订单详情", "orderId=" + o.id)));
    }
}
