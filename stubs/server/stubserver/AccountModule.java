// Replacement server standing in for the app's backend (test-only; not part of the app).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Log in/out, SMS codes, register, password reset and change, profile rows and the certification
 * centre (sys.*, profile.userInfo/modifyInfo/certCenterInfo).
 */
public final class AccountModule implements Module {

    /** AccountServiceImpl.MD5_SALT. */
    private static final String SALT = "YOUR_MD5_SALT";
    private static final List<String> SMS_TYPES = Arrays.asList("forgetPwd", "register", "candidate");
    /** Editable profile rows: postKey → title (nickName is User.nickName, the others User.info). */
    private static final Map<String, String> EDITABLE = new LinkedHashMap<>();
    /** Certification kinds: rel → kind. */
    private static final Map<String, String> CERTS = new LinkedHashMap<>();

    static {
        EDITABLE.put("nickName", "昵称");
        EDITABLE.put("realName", "真实姓名");
        EDITABLE.put("gender", "性别");
        EDITABLE.put("email", "邮箱");
        CERTS.put("sys.farm.certCenter", "farm");
        CERTS.put("sys.venue.certCenter", "venue");
    }

    /** The password as the client sends it: Md5Util.getMD5StringSalt(password, salt), hex MD5 of UTF-8(password + salt). */
    public static String hash(String password) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest((password + SALT).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String mobile(Call call, String name) {
        String m = call.need(name, "请输入手机号");
        if (!m.matches("1\\d{10}")) {
            throw Fail.of("请输入正确的手机号");
        }
        return m;
    }

    private static void samePasswords(Call call, String first, String second) {
        String a = call.need(first, "请输入密码");
        if (!a.equals(call.param(second))) {
            throw Fail.of("两次输入的密码不一致");
        }
    }

    @Override
    public void install(StubServer server) {
        server.rel("sys.login", "POST", this::login);
        server.rel("sys.logout", "POST", this::logout);
        server.rel("sys.getCode", "POST", this::getCode);
        server.rel("sys.register", "POST", this::register);
        server.rel("sys.findPassWord", "POST", this::findPassWord);
        server.rel("sys.modifyPassWord", "POST", this::modifyPassWord);
        server.rel("profile.userInfo", "GET", this::userInfo);
        server.rel("profile.modifyInfo", "POST", this::modifyInfo);
        server.rel("profile.certCenterInfo", "GET", this::certList);
        for (Map.Entry<String, String> c : CERTS.entrySet()) {
            final String kind = c.getValue();
            server.rel(c.getKey(), "GET", call -> certInfo(call, kind));
        }
        server.rel("sys.certCenter.confirm", "POST", this::certConfirm);
    }

    private JsonElement login(Call call) {
        String mobile = call.need("username", "请输入手机号");
        String password = call.need("password", "请输入密码");
        Store.User u = call.store.userByMobile(mobile);
        if (u == null || !u.passwordHash.equals(password)) {
            throw Fail.of("手机号或密码错误");
        }
        call.info = "登录成功";
        return Json.obj("token", call.store.newToken(u.userId), "userId", u.userId);
    }

    private JsonElement logout(Call call) {
        call.user();
        call.store.tokens.remove(call.header("X-Ca-Token"));
        call.info = "已退出登录";
        return Json.obj("token", "", "userId", "");
    }

    private JsonElement getCode(Call call) {
        String mobile = mobile(call, "mobile");
        String type = call.param("type");
        if (!SMS_TYPES.contains(type)) {
            throw Fail.of("验证码类型有误");
        }
        boolean known = call.store.userByMobile(mobile) != null;
        if ("register".equals(type) && known) {
            throw Fail.of("该手机号已注册");
        }
        if ("forgetPwd".equals(type) && !known) {
            throw Fail.of("该手机号未注册");
        }
        call.store.sendSms(mobile, type);
        call.info = "验证码已发送";
        return Json.obj("smsId", String.valueOf(call.store.nextId()));
    }

    private JsonElement register(Call call) {
        String nickname = call.need("nickname", "请输入昵称");
        String mobile = mobile(call, "mobile");
        samePasswords(call, "password", "confirmPwd");
        if (call.store.userByMobile(mobile) != null) {
            throw Fail.of("该手机号已注册");
        }
        if (!call.store.checkSms(mobile, "register", call.param("smsCode"))) {
            throw Fail.of("验证码错误");
        }
        Store.User u = new Store.User();
        u.userId = "u" + call.store.nextId();
        u.mobile = mobile;
        u.passwordHash = call.param("password");
        u.nickName = nickname;
        u.headPhotoUrl = "";
        u.balance = BigDecimal.ZERO;
        call.store.users.put(u.userId, u);
        call.info = "注册成功，请登录";
        return Json.obj("userId", u.userId);
    }

    private JsonElement findPassWord(Call call) {
        String mobile = mobile(call, "mobile");
        samePasswords(call, "newPassword", "confirmPwd");
        Store.User u = call.store.userByMobile(mobile);
        if (u == null) {
            throw Fail.of("该手机号未注册");
        }
        if (!call.store.checkSms(mobile, "forgetPwd", call.param("smsCode"))) {
            throw Fail.of("验证码错误");
        }
        u.passwordHash = call.param("newPassword");
        call.info = "密码已重置，请使用新密码登录";
        return Json.obj("userId", u.userId);
    }

    private JsonElement modifyPassWord(Call call) {
        Store.User u = call.user();
        if (!u.passwordHash.equals(call.need("oldPassword", "请输入原密码"))) {
            throw Fail.of("原密码错误");
        }
        samePasswords(call, "newPassword", "confirmPwd");
        u.passwordHash = call.param("newPassword");
        call.info = "密码修改成功";
        return Json.obj("userId", u.userId);
    }

    private JsonElement userInfo(Call call) {
        Store.User u = call.user();
        JsonArray rows = Json.arr(Json.obj("title", "手机号", "value", u.mobile, "postKey", "mobile", "canEdit", false));
        for (Map.Entry<String, String> e : EDITABLE.entrySet()) {
            String value = "nickName".equals(e.getKey()) ? u.nickName : u.info.getOrDefault(e.getKey(), "");
            rows.add(Json.obj("title", e.getValue(), "value", value, "postKey", e.getKey(), "canEdit", true));
        }
        return Json.obj("infoList", rows, "actions", Json.arr(call.action("profile.modifyInfo", "保存")));
    }

    private JsonElement modifyInfo(Call call) {
        Store.User u = call.user();
        for (String key : EDITABLE.keySet()) {
            String value = call.param(key);
            if (value == null) {
                continue;
            }
            value = value.trim();
            if ("nickName".equals(key)) {
                if (value.isEmpty()) {
                    throw Fail.of("昵称不能为空");
                }
                u.nickName = value;
            } else {
                u.info.put(key, value);
            }
        }
        call.info = "保存成功";
        return Json.obj("userId", u.userId);
    }

    private static String certStatusHtml(int status) {
        switch (status) {
            case 0:
                return "<font color='#ff9800'>审核中</font>";
            case 1:
                return "<font color='#4caf50'>已认证</font>";
            case 2:
                return "<font color='#f44336'>认证失败</font>";
            default:
                return "<font color='#9e9e9e'>未认证</font>";
        }
    }

    private JsonElement certList(Call call) {
        Store.User u = call.user();
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> c : CERTS.entrySet()) {
            String title = "farm".equals(c.getValue()) ? "农牧认证" : "场馆认证";
            list.add(Json.obj("title", title, "additionalInfo", certStatusHtml(u.cert.getOrDefault(c.getValue(), -1)),
                    "enable", true, "action", call.action(c.getKey(), title)));
        }
        return Json.obj("list", list);
    }

    /** Summary for the profile menu row. */
    static String certSummary(Store.User u) {
        int passed = 0;
        for (int status : u.cert.values()) {
            passed += status == 1 ? 1 : 0;
        }
        return passed > 0 ? "<font color='#4caf50'>已认证" + passed + "项</font>" : certStatusHtml(u.cert.containsValue(0) ? 0 : -1);
    }

    private JsonElement certInfo(Call call, String kind) {
        int status = call.user().cert.getOrDefault(kind, -1);
        boolean form = status != 0 && status != 1;
        return Json.obj("confirmStatus", status,
                "action", form ? call.action("sys.certCenter.confirm", "提交认证", "kind=" + kind) : null);
    }

    private JsonElement certConfirm(Call call) {
        Store.User u = call.user();
        String kind = call.param("kind");
        if (!CERTS.containsValue(kind)) {
            throw Fail.of("认证类型有误");
        }
        int status = u.cert.getOrDefault(kind, -1);
        if (status == 0 || status == 1) {
            throw Fail.of(status == 0 ? "认证审核中，请耐心等待" : "已认证，无需重复提交");
        }
        String mobile = mobile(call, "vipMobile");
        if (!call.store.checkSms(mobile, "candidate", call.param("smsCode"))) {
            throw Fail.of("验证码错误");
        }
        u.cert.put(kind, 0);
        u.certMobile.put(kind, mobile);
        call.info = "认证已提交，请等待审核";
        return Json.obj("confirmStatus", 0, "action", null);
    }
}
