// Replacement server standing in for the app's backend (test-only; not part of the app).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/** Delivery addresses (user.address.*, order.address.list) and the area tree (sys.area); state in Store. */
public final class AddressModule implements Module {

    private static final int PAGE_SIZE = 5;

    @Override
    public void install(StubServer server) {
        server.rel("user.address.list", "GET", call -> list(call, "user.address.list"));
        server.rel("order.address.list", "GET", call -> list(call, "order.address.list"));
        server.rel("user.address.create", "POST", call -> save(call, null));
        server.rel("user.address.modify", "POST", call -> save(call, address(call)));
        server.rel("user.address.delete", "POST", this::delete);
        server.rel("user.address.default", "POST", this::makeDefault);
        server.rel("sys.area", "GET", this::areas);
    }

    /** AddressDto with its row actions. */
    public static JsonObject dto(Call call, Store.Address a) {
        return Json.obj("id", String.valueOf(a.id), "receiverName", a.receiverName, "receiverMobile", a.receiverMobile,
                "receiverAreaCode", a.areaCode, "receiverAreaDisplay", call.store.areaDisplay(a.areaCode),
                "receiverAddress", a.receiverAddress, "defaultAddress", a.defaultAddress,
                "deleteAction", a.defaultAddress ? null : call.action("user.address.delete", "删除", "id=" + a.id),
                "editAction", call.action("user.address.modify", "编辑地址"),
                "defaultAction", call.action("user.address.default", "设为默认", "id=" + a.id),
                "action", null);
    }

    private static Store.Address address(Call call) {
        Store.Address a = call.store.address(call.user().userId, call.need("id", "缺少地址编号"));
        if (a == null) {
            throw Fail.of("地址不存在");
        }
        return a;
    }

    private JsonElement list(Call call, String rel) {
        List<Store.Address> all = call.store.addressesOf(call.user().userId);
        int page = Math.max(1, call.intParam("page", 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            list.add(dto(call, all.get(i)));
        }
        String title = "order.address.list".equals(rel) ? "选择收货地址" : "收货地址";
        return Json.obj("list", list,
                "action", "order.address.list".equals(rel) ? call.action("user.address.list", "管理") : null,
                "createAction", call.action("user.address.create", "新增地址"),
                "nextAction", page * PAGE_SIZE < all.size() ? call.action(rel, title, "page=" + (page + 1)) : null,
                "actions", new JsonArray());
    }

    private JsonElement save(Call call, Store.Address existing) {
        Store.User u = call.user();
        String name = call.need("receiverName", "请输入收货人");
        String mobile = AccountModule.mobile(call, "receiverMobile");
        String areaCode = call.need("areaCode", "请选择地区");
        String detail = call.need("receiverAddress", "请输入详细地址");
        if (name.length() > 10) {
            throw Fail.of("收货人姓名最多10个字");
        }
        if (detail.length() > 50) {
            throw Fail.of("详细地址最多50个字");
        }
        if (!call.store.areas.containsKey(areaCode)) {
            throw Fail.of("地区不存在");
        }
        for (Store.Area child : call.store.areas.values()) {
            if (areaCode.equals(child.parentId)) {
                throw Fail.of("请选择完整的行政区域");
            }
        }
        Store.Address a = existing;
        if (a == null) {
            a = new Store.Address();
            a.id = call.store.nextId();
            a.userId = u.userId;
            a.defaultAddress = call.store.addressesOf(u.userId).isEmpty();
            call.store.addresses.add(a);
        }
        a.receiverName = name;
        a.receiverMobile = mobile;
        a.areaCode = areaCode;
        a.receiverAddress = detail;
        call.info = "保存成功";
        return dto(call, a);
    }

    private JsonElement delete(Call call) {
        Store.Address a = address(call);
        if (a.defaultAddress) {
            throw Fail.of("默认地址不能删除");
        }
        call.store.addresses.remove(a);
        call.info = "删除成功";
        return Json.obj("id", String.valueOf(a.id));
    }

    private JsonElement makeDefault(Call call) {
        Store.Address a = address(call);
        for (Store.Address other : call.store.addressesOf(a.userId)) {
            other.defaultAddress = other == a;
        }
        call.info = "已设为默认地址";
        return dto(call, a);
    }

    private JsonElement areas(Call call) {
        String parentId = call.param("parentId");
        if (parentId == null || parentId.isEmpty()) {
            parentId = "0";
        } else if (!call.store.areas.containsKey(parentId)) {
            throw Fail.of("地区不存在");
        }
        JsonArray list = new JsonArray();
        for (Store.Area a : call.store.areas.values()) {
            if (parentId.equals(a.parentId)) {
                list.add(Json.obj("key", a.id, "value", a.name));
            }
        }
        return Json.obj("list", list);
    }
}
