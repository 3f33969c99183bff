// Replacement server standing in for the app's backend (test-only; not part of the app).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Venue types, venues with their tickets, venue bookings and their orders. Seed key "venues". */
final class VenueModule implements Module {

    private static final String[][] TABS = {{"全部", "all"}, {"待付款", CommerceModule.UNPAID},
            {"待使用", CommerceModule.PAID}, {"已取消", CommerceModule.CANCELLED}};

    static final class Venue {
        String id;
        String type;
        String title;
        String image;
        String cubeage;
        String description;
        JsonArray properties;
        final List<CommerceModule.Ticket> tickets = new ArrayList<>();
    }

    private final CommerceModule commerce;
    private final Map<String, String[]> types = new LinkedHashMap<>();
    private final Map<String, Venue> venues = new LinkedHashMap<>();
    private int limitNum;
    private int validDays;

    VenueModule(CommerceModule commerce) {
        this.commerce = commerce;
    }

    @Override
    public void install(StubServer server) {
        JsonObject seed = server.seed("venues").getAsJsonObject();
        limitNum = seed.get("limitNum").getAsInt();
        validDays = seed.get("validDays").getAsInt();
        for (JsonElement e : seed.getAsJsonArray("types")) {
            JsonObject o = e.getAsJsonObject();
            types.put(o.get("id").getAsString(), new String[]{o.get("title").getAsString(), o.get("image").getAsString()});
        }
        for (JsonElement e : seed.getAsJsonArray("venues")) {
            JsonObject o = e.getAsJsonObject();
            Venue v = new Venue();
            v.id = o.get("id").getAsString();
            v.type = o.get("type").getAsString();
            v.title = o.get("title").getAsString();
            v.image = o.get("image").getAsString();
            v.cubeage = o.get("cubeage").getAsString();
            v.description = o.get("description").getAsString();
            v.properties = o.getAsJsonArray("properties");
            for (JsonElement t : o.getAsJsonArray("tickets")) {
                v.tickets.add(Json.GSON.fromJson(t, CommerceModule.Ticket.class));
            }
            venues.put(v.id, v);
        }
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            Venue v = venues.get(o.get("venueId").getAsString());
            CommerceModule.Ticket t = null;
            for (CommerceModule.Ticket c : v.tickets) {
                if (c.id.equals(o.get("ticketId").getAsString())) {
                    t = c;
                }
            }
            int quantity = o.get("quantity").getAsInt();
            CommerceModule.Order order = commerce.newOrder(server.store(), o.get("userId").getAsString(), "venue", v.title, v.image,
                    t.unitPrice.multiply(BigDecimal.valueOf(quantity)));
            order.itemId = v.id;
            order.ticket = t;
            order.quantity = quantity;
            order.mobile = o.get("mobile").getAsString();
            order.validUntil = order.createdAt + validDays * 24L * 3600 * 1000;
            order.state = o.get("state").getAsString();
        }
        server.rel("product.venue", "GET", this::types);
        server.rel("venue.swim", "GET", this::list);
        server.rel("venue.detail", "GET", this::detail);
        server.rel("swim.balance", "GET", this::balance);
        server.rel("venue.order.create", "POST", this::create);
        server.rel("order.venueOrder", "GET", call -> {
            call.user();
            return Json.obj("actions", commerce.tabs(call, "order.venue.list", TABS));
        });
        server.rel("order.venue.list", "GET", call -> commerce.page(call, "venue", "order.venue.list", o -> dto(call, o, false)));
        server.rel("order.venue.detail", "GET", call -> dto(call, commerce.own(call, "venue"), true));
    }

    private JsonObject dto(Call call, CommerceModule.Order o, boolean detail) {
        return commerce.ticketDto(call, o, detail, "order.venue.detail", null, "product.venue", true);
    }

    private Venue venue(Call call) {
        Venue v = venues.get(call.need("venueId", "缺少场馆编号"));
        if (v == null) {
            throw Fail.of("场馆不存在");
        }
        return v;
    }

    private JsonElement types(Call call) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String[]> t : types.entrySet()) {
            list.add(Json.obj("coverImage", CommerceModule.image(call, t.getValue()[1]), "title", t.getValue()[0],
                    "action", call.action("venue.swim", t.getValue()[0], "typeId=" + t.getKey())));
        }
        return Json.obj("list", list, "actions", Json.arr(call.action("order.venueOrder", "场馆订单")));
    }

    /** HttpListDto of VenueListItemDto: the venues of typeId (all when absent). */
    private JsonElement list(Call call) {
        String typeId = call.param("typeId");
        if (typeId != null && !typeId.isEmpty() && !types.containsKey(typeId)) {
            throw Fail.of("场馆类型不存在");
        }
        JsonArray list = new JsonArray();
        for (Venue v : venues.values()) {
            if (typeId == null || typeId.isEmpty() || typeId.equals(v.type)) {
                JsonArray props = new JsonArray();
                for (JsonElement p : v.properties) {
                    props.add(p.getAsJsonObject().get("description"));
                }
                list.add(Json.obj("coverImage", CommerceModule.image(call, v.image), "title", v.title, "venueProperties", props,
                        "action", call.action("venue.detail", v.title, "venueId=" + v.id)));
            }
        }
        return Json.obj("list", list, "actions", new JsonArray());
    }

    private JsonElement detail(Call call) {
        Venue v = venue(call);
        StringBuilder ticketInfo = new StringBuilder();
        for (CommerceModule.Ticket t : v.tickets) {
            ticketInfo.append(ticketInfo.length() == 0 ? "" : "；").append(t.title).append(" ¥").append(CommerceModule.money(t.unitPrice));
        }
        JsonArray props = new JsonArray();
        for (JsonElement p : v.properties) {
            JsonObject o = p.getAsJsonObject();
            props.add(Json.obj("icon", CommerceModule.image(call, "icon-" + o.get("icon").getAsString()),
                    "description", o.get("description").getAsString()));
        }
        JsonObject buy = call.action("swim.balance", "立即购票", "venueId=" + v.id);
        return Json.obj("venueData", Json.obj("images", Json.arr(CommerceModule.image(call, v.image)), "cubeage", v.cubeage,
                "description", v.description, "title", v.title, "ticketInfo", ticketInfo.toString(), "action", buy,
                "venueProperties", props),
                "buttons", Json.arr(CommerceModule.button("立即购票", "balanceButtonInSwimDetail", buy)));
    }

    private JsonElement balance(Call call) {
        call.user();
        Venue v = venue(call);
        JsonArray tickets = new JsonArray();
        for (CommerceModule.Ticket t : v.tickets) {
            tickets.add(Json.obj("id", t.id, "unitPrice", t.unitPrice.floatValue(), "title", t.title, "checked", tickets.size() == 0));
        }
        return Json.obj("limitNum", limitNum, "limitDesc", "每单限购" + limitNum + "张，购买后" + validDays + "天内有效",
                "tickets", tickets, "action", call.action("venue.order.create", "提交订单", "venueId=" + v.id));
    }

    private JsonElement create(Call call) {
        Venue v = venue(call);
        String goodId = call.need("goodId", "请选择票券");
        for (CommerceModule.Ticket t : v.tickets) {
            if (t.id.equals(goodId)) {
                return commerce.submitted(call, commerce.ticketOrder(call, "venue", v.id, v.title, v.image, t, limitNum, validDays));
            }
        }
        throw Fail.of("票券不存在");
    }
}
