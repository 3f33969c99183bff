// Replacement server standing in for the app's backend (test-only; not part of the app).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

/**
 * State shared between modules: users and their tokens, SMS codes, addresses, the area tree and the
 * after-sales records. A module's private state lives in the module itself. All access happens
 * under the server's lock (one request at a time).
 */
public final class Store {

    public static final class User {
        public String userId;
        public String mobile;
        /** Md5Util.getMD5StringSalt(password, salt) as the client sends it. */
        public String passwordHash;
        public String nickName;
        public String headPhotoUrl;
        public BigDecimal balance = BigDecimal.ZERO;
        /** Editable profile rows (postKey → value) besides nickName. */
        public final Map<String, String> info = new LinkedHashMap<>();
        /** Certification state per kind ("farm", "venue"): -1 none, 0 waiting, 1 passed, 2 refused. */
        public final Map<String, Integer> cert = new HashMap<>();
        public final Map<String, String> certMobile = new HashMap<>();
    }

    public static final class Address {
        public int id;
        public String userId;
        public String receiverName;
        public String receiverMobile;
        public String areaCode;
        public String receiverAddress;
        public boolean defaultAddress;
    }

    public static final class Area {
        public String id;
        public String parentId;
        public String name;
    }

    public static final class AfterSale {
        public int id;
        public String orderId;
        public String userId;
        public String returnReason;
        public long applyTime;
        /** 0 applied … 5 (CustomerServiceDto.state). */
        public int state;
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    /** token → userId; a revoked token is removed. */
    public final Map<String, String> tokens = new HashMap<>();
    /** "mobile|type" → code last sent. */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** mobile → code last sent (any type). */
    public final Map<String, String> lastSms = new HashMap<>();
    public final List<Address> addresses = new ArrayList<>();
    public final Map<String, Area> areas = new LinkedHashMap<>();
    /** orderId → after-sales record. */
    public final Map<String, AfterSale> afterSales = new LinkedHashMap<>();
    /** Set by the order (commerce) module: orderId → owner userId, or null for an unknown order. */
    public Function<String, String> orderOwner = new Function<String, String>() {
        @Override
        public String apply(String orderId) {
            return null;
        }
    };

    private final SecureRandom random = new SecureRandom();
    private int nextId = 1000;

    public int nextId() {
        return ++nextId;
    }

    public User userByMobile(String mobile) {
        for (User u : users.values()) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    public String newToken(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    /** Issues a random 6-digit code for mobile+type and prints it (the SMS gateway stand-in). */
    public String sendSms(String mobile, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile + "|" + type, code);
        lastSms.put(mobile, code);
        System.out.println("sms to " + mobile + " (" + type + "): " + code);
        return code;
    }

    /** True once when code matches the one sent for mobile+type; a used code is consumed. */
    public boolean checkSms(String mobile, String type, String code) {
        String key = mobile + "|" + type;
        if (code == null || !code.equals(smsCodes.get(key))) {
            return false;
        }
        smsCodes.remove(key);
        return true;
    }

    public List<Address> addressesOf(String userId) {
        List<Address> list = new ArrayList<>();
        for (Address a : addresses) {
            if (a.userId.equals(userId)) {
                list.add(a);
            }
        }
        return list;
    }

    public Address address(String userId, String id) {
        for (Address a : addresses) {
            if (a.userId.equals(userId) && String.valueOf(a.id).equals(id)) {
                return a;
            }
        }
        return null;
    }

    public Address defaultAddress(String userId) {
        for (Address a : addressesOf(userId)) {
            if (a.defaultAddress) {
                return a;
            }
        }
        return null;
    }

    /** "省市区" for an area id, names from the root down (as the area picker joins them). */
    public String areaDisplay(String id) {
        StringBuilder sb = new StringBuilder();
        for (Area a = areas.get(id); a != null; a = areas.get(a.parentId)) {
            sb.insert(0, a.name);
        }
        return sb.toString();
    }

    void load(JsonObject seed) {
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.userId = o.get("userId").getAsString();
            u.mobile = o.get("mobile").getAsString();
            u.passwordHash = AccountModule.hash(o.get("password").getAsString());
            u.nickName = o.get("nickName").getAsString();
            u.headPhotoUrl = Json.str(o, "headPhotoUrl", "");
            u.balance = new BigDecimal(Json.str(o, "balance", "0"));
            if (o.has("info")) {
                for (Map.Entry<String, JsonElement> i : o.getAsJsonObject("info").entrySet()) {
                    u.info.put(i.getKey(), i.getValue().getAsString());
                }
            }
            if (o.has("cert")) {
                for (Map.Entry<String, JsonElement> c : o.getAsJsonObject("cert").entrySet()) {
                    u.cert.put(c.getKey(), c.getValue().getAsInt());
                }
            }
            users.put(u.userId, u);
        }
        for (JsonElement e : seed.getAsJsonArray("areas")) {
            Area a = Json.GSON.fromJson(e, Area.class);
            areas.put(a.id, a);
        }
        for (JsonElement e : seed.getAsJsonArray("addresses")) {
            Address a = Json.GSON.fromJson(e, Address.class);
            a.id = nextId();
            addresses.add(a);
        }
    }
}
