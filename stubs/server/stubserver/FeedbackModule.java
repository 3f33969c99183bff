// Replacement server standing in for the app's backend (test-only; not part of the app).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Feedback topics and their threads (feedback.list/create/detail/createMsg). Seed key: feedback. */
public final class FeedbackModule implements Module {

    private static final String WAITING = "待回复";
    private static final String CLOSED = "已关闭";

    private static final class Topic {
        int id;
        String userId;
        String title;
        String content;
        String contact;
        String status;
        String publishTime;
        final List<JsonObject> msgs = new ArrayList<>();
    }

    private final List<Topic> topics = new ArrayList<>();

    static String now() {
        return format(System.currentTimeMillis());
    }

    static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    @Override
    public void install(StubServer server) {
        for (JsonElement e : server.seed("feedback").getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            Topic t = new Topic();
            t.id = server.store().nextId();
            t.userId = o.get("userId").getAsString();
            t.title = o.get("title").getAsString();
            t.content = o.get("content").getAsString();
            t.contact = Json.str(o, "contact", "");
            t.status = o.get("status").getAsString();
            t.publishTime = o.get("publishTime").getAsString();
            for (JsonElement m : o.getAsJsonArray("messages")) {
                t.msgs.add(m.getAsJsonObject());
            }
            topics.add(t);
        }
        server.rel("feedback.list", "GET", this::list);
        server.rel("feedback.create", "POST", this::create);
        server.rel("feedback.detail", "GET", this::detail);
        server.rel("feedback.createMsg", "POST", this::createMsg);
    }

    private JsonObject dto(Call call, Store.User u, Topic t, boolean withThread) {
        JsonObject o = Json.obj("title", t.title, "content", t.content, "sender", u.nickName, "status", t.status,
                "publishTime", t.publishTime, "msgCount", t.msgs.size(),
                "action", call.action("feedback.detail", "反馈详情", "id=" + t.id));
        if (withThread) {
            o.add("header", Json.arr(kv("标题", t.title), kv("反馈内容", t.content), kv("联系方式", t.contact),
                    kv("提交时间", t.publishTime), kv("状态", t.status)));
            o.add("msgList", Json.list(t.msgs));
        }
        return o;
    }

    private static JsonObject kv(String key, String value) {
        return Json.obj("key", key, "value", value);
    }

    private Topic topic(Call call, Store.User u) {
        String id = call.need("id", "缺少反馈编号");
        for (Topic t : topics) {
            if (String.valueOf(t.id).equals(id) && t.userId.equals(u.userId)) {
                return t;
            }
        }
        throw Fail.of("反馈不存在");
    }

    private JsonElement list(Call call) {
        Store.User u = call.user();
        List<Topic> own = new ArrayList<>();
        for (Topic t : topics) {
            if (t.userId.equals(u.userId)) {
                own.add(t);
            }
        }
        own.sort((a, b) -> b.publishTime.compareTo(a.publishTime));
        JsonArray list = new JsonArray();
        for (Topic t : own) {
            list.add(dto(call, u, t, false));
        }
        return Json.obj("topicList", list, "actions", Json.arr(call.action("feedback.create", "新增反馈")));
    }

    private JsonElement create(Call call) {
        Store.User u = call.user();
        Topic t = new Topic();
        t.id = call.store.nextId();
        t.userId = u.userId;
        t.title = call.need("title", "请输入标题");
        t.content = call.need("content", "请输入问题描述");
        t.contact = call.param("contact") == null ? "" : call.param("contact").trim();
        t.status = WAITING;
        t.publishTime = now();
        topics.add(t);
        call.info = "反馈已提交";
        return Json.obj("id", t.id);
    }

    private JsonElement detail(Call call) {
        Store.User u = call.user();
        return detailOf(call, u, topic(call, u));
    }

    private JsonElement detailOf(Call call, Store.User u, Topic t) {
        JsonArray actions = new JsonArray();
        if (!CLOSED.equals(t.status)) {
            actions.add(call.action("feedback.createMsg", "追加反馈", "id=" + t.id));
        }
        return Json.obj("topic", dto(call, u, t, true), "actions", actions);
    }

    private JsonElement createMsg(Call call) {
        Store.User u = call.user();
        Topic t = topic(call, u);
        if (CLOSED.equals(t.status)) {
            throw Fail.of("该反馈已关闭，不能追加");
        }
        t.msgs.add(Json.obj("sender", u.nickName, "publishTime", now(), "content", call.need("content", "请输入内容")));
        t.status = WAITING;
        call.info = "已追加反馈";
        return detailOf(call, u, t);
    }
}
