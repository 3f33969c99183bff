// Replacement server standing in for the app's backend (test-only; not part of the app).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * After-sales requests on orders (order.afterService, order.afterService.detail). The orders belong
 * to the commerce part, which sets Store.orderOwner and puts applyAction/detailAction on its buttons.
 */
public final class AfterSalesModule implements Module {

    private static final String[] STATES = {"申请审核中", "同意待退货", "商品待寄回", "已收货待退款", "已完成", "不同意"};

    @Override
    public void install(StubServer server) {
        server.rel("order.afterService", "POST", this::apply);
        server.rel("order.afterService.detail", "GET", this::detail);
    }

    /** Button action that opens the after-sales form for an order. */
    public static JsonObject applyAction(Call call, String orderId) {
        return call.action("order.afterService", "申请售后", "orderId=" + orderId);
    }

    /** Button action that shows the after-sales status of an order. */
    public static JsonObject detailAction(Call call, String orderId) {
        return call.action("order.afterService.detail", "售后详情", "orderId=" + orderId);
    }

    private static String ownOrder(Call call) {
        Store.User u = call.user();
        String orderId = call.need("orderId", "缺少订单编号");
        if (!u.userId.equals(call.store.orderOwner.apply(orderId))) {
            throw Fail.of("订单不存在");
        }
        return orderId;
    }

    private JsonElement apply(Call call) {
        String orderId = ownOrder(call);
        if (call.store.afterSales.containsKey(orderId)) {
            throw Fail.of("该订单已申请售后");
        }
        String reason = call.need("returnReason", "请输入售后原因");
        if (reason.length() > 200) {
            throw Fail.of("售后原因最多200个字");
        }
        Store.AfterSale a = new Store.AfterSale();
        a.id = call.store.nextId();
        a.orderId = orderId;
        a.userId = call.user().userId;
        a.returnReason = reason;
        a.applyTime = System.currentTimeMillis();
        call.store.afterSales.put(orderId, a);
        call.info = "售后申请已提交";
        JsonObject detail = detailAction(call, orderId);
        return Json.obj("result", "售后申请已提交", "actions", Json.arr(detail), "action", detail);
    }

    private JsonElement detail(Call call) {
        Store.AfterSale a = call.store.afterSales.get(ownOrder(call));
        if (a == null) {
            throw Fail.of("该订单没有售后申请");
        }
        String color = a.state == 5 ? "#f44336" : a.state == 4 ? "#4caf50" : "#ff9800";
        return Json.obj("id", String.valueOf(a.id), "returnReason", a.returnReason, "reasonDetail", a.returnReason,
                "applyTime", FeedbackModule.format(a.applyTime),
                "state", a.state, "statusDisplay", "<font color='" + color + "'>" + STATES[a.state] + "</font>");
    }
}
