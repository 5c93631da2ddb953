/*
 * Backend stand-in: IMessageService's announcements (the parents a teacher can address, preparing
 * and sending an announcement to classes and parents, recalling it) and the read-status page a
 * sent announcement links to. Sent announcements go into the messages table that TeacherApi's
 * history and new-message endpoints read.
 */
package standin.server;

import static standin.server.BackendStandIn.on;
import static standin.server.State.fail;
import static standin.server.State.obj;
import static standin.server.State.ok;
import static standin.server.State.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.Set;

final class MessageApi {
    private MessageApi() {}

    static void routes() {
        on("GET /concat/all/teacher", MessageApi::parents);
        on("POST /chat/announcementData", MessageApi::prepare);
        on("POST /chat/announcement", MessageApi::send);
        on("DELETE /chat/announcement/{id}", MessageApi::recall);
        on("GET /message/status/{id}", MessageApi::statusPage);
    }

    /** The parents of the children of a class, as ParentData rows. */
    static JsonArray classParents(State st, String classId) {
        JsonArray out = new JsonArray();
        for (JsonObject child : st.rows("children", "ClassId", classId))
            for (JsonObject link : st.rows("parentLinks", "LinkEntityId", s(child, "ChildId"))) {
                JsonObject u = st.row("users", "UserId", s(link, "UserId"));
                out.add(obj("user_id", u.get("UserId").getAsInt(), "first_name", s(u, "FirstName"), "last_name", s(u, "LastName"), "picture", s(u, "Picture")));
            }
        return out;
    }

    /** The caller's classes, each with the parents it can address. */
    static Object parents(Req r) {
        State st = r.st;
        JsonObject u = st.caller(r);
        if (u == null) return fail("Please sign in again");
        JsonArray classes = new JsonArray();
        for (JsonObject link : st.rows("classTeachers", "UserId", s(u, "UserId"))) {
            JsonObject c = st.row("classes", "ClassId", s(link, "ClassId"));
            classes.add(obj("ClassId", s(c, "ClassId"), "ClassName", s(c, "ClassName"), "Parents", classParents(st, s(c, "ClassId"))));
        }
        JsonObject out = ok();
        out.add("data", obj("parents", classes));
        return out;
    }

    /** The user ids an announcement's subscriber part reaches, and the class names it names. */
    static Set<String> reached(State st, JsonObject sub, Set<String> classNames) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonElement c : sub.getAsJsonArray("Classes")) {
            String classId = s(c.getAsJsonObject(), "ClassId");
            classNames.add(s(st.row("classes", "ClassId", classId), "ClassName"));
            for (JsonElement p : classParents(st, classId)) ids.add(s(p.getAsJsonObject(), "user_id"));
        }
        for (JsonElement e : sub.getAsJsonArray("Users")) {
            classNames.add(s(st.row("classes", "ClassId", s(e.getAsJsonObject(), "ClassId")), "ClassName"));
            for (JsonElement id : e.getAsJsonObject().getAsJsonArray("UserIds")) ids.add(id.getAsString());
        }
        return ids;
    }

    /**
     * Checks an announcement and answers the message it will be, not yet sent: its requestId and
     * createAt come back in the send request's subscribers.
     */
    static Object prepare(Req r) {
        State st = r.st;
        JsonObject u = st.caller(r), a = r.json == null ? null : r.json.getAsJsonObject();
        if (u == null) return fail("Please sign in again");
        if (a == null || st.row("channels", "ChannelId", s(a, "sendId")) == null) return fail("Unknown channel");
        Set<String> classNames = new LinkedHashSet<>();
        Set<String> ids = a.has("subscriber") ? reached(st, a.getAsJsonObject("subscriber"), classNames) : new LinkedHashSet<>();
        if (ids.isEmpty()) return fail("Please choose who receives the message");
        boolean attached = a.has("media") || a.has("attachment") && a.getAsJsonArray("attachment").size() > 0;
        if (s(a, "content") == null || s(a, "content").trim().isEmpty() && !attached) return fail("Please write a message");
        String id = st.newId();
        long at = System.currentTimeMillis();
        JsonObject params = obj("title", String.join(", ", classNames), "content", s(a, "content"), "announcementId", id,
                "url", "https://us-server.example/message/status/" + id, "media", a.get("media"), "attachment", a.get("attachment"),
                "ReadUser", 0, "Subscriber", ids.size(), "Disable", 0,
                "sendUser", obj("UserId", s(u, "UserId"), "FirstName", s(u, "FirstName"), "LastName", s(u, "LastName"), "CustomerId", s(u, "CustomerId"), "Phone", s(u, "Phone")));
        JsonObject item = obj("requestId", "req-" + id, "createAt", at, "created_at", at, "message_id", "msg-" + id,
                "channel_id", s(a, "sendId"), "parameters", params, "UserIds", State.GSON.toJsonTree(ids));
        st.t("preparedAnnouncements").add(item);
        JsonObject out = ok();
        out.add("data", State.GSON.toJsonTree(new JsonObject[]{item}));
        return out;
    }

    /** Sends a prepared announcement (named by its subscribers' requestId) into its channel's messages. */
    static Object send(Req r) {
        State st = r.st;
        if (st.caller(r) == null) return fail("Please sign in again");
        JsonObject sub = r.json.getAsJsonObject().getAsJsonObject("subscriber");
        String requestId = null;
        for (String part : new String[]{"Users", "Classes"})
            for (JsonElement e : sub.getAsJsonArray(part)) requestId = s(e.getAsJsonObject(), "requestId");
        JsonObject item = st.row("preparedAnnouncements", "requestId", requestId);
        if (item == null) return fail("Announcement not found");
        st.t("preparedAnnouncements").remove(item);
        item.addProperty("created_at", Math.max(System.currentTimeMillis(), item.get("createAt").getAsLong() + 1));
        st.t("messages").add(item);
        return ok();
    }

    /** Recalls a sent announcement: it stays in the channel, marked Disable 1. */
    static Object recall(Req r) {
        State st = r.st;
        if (st.caller(r) == null) return fail("Please sign in again");
        JsonObject m = st.row("messages", "message_id", r.s("message_id"));
        if (m == null || !r.s("id").equals(s(m.getAsJsonObject("parameters"), "announcementId"))) return fail("Message not found");
        m.getAsJsonObject("parameters").addProperty("Disable", 1);
        return ok();
    }

    /** Who an announcement went to and how many have read it. */
    static Object statusPage(Req r) {
        r.type = Req.HTML;
        JsonObject m = null;
        for (JsonObject o : r.st.rows("messages", "message_id", "msg-" + r.s("id"))) m = o;
        if (m == null) {
            r.status = 404;
            return "<p>Message not found</p>";
        }
        JsonObject p = m.getAsJsonObject("parameters");
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><body><h1>" + LoginApi.esc(s(p, "title")) + "</h1><p>Read by "
                + s(p, "ReadUser") + " of " + s(p, "Subscriber") + "</p><ul>");
        for (JsonElement id : m.getAsJsonArray("UserIds")) {
            JsonObject u = r.st.row("users", "UserId", id.getAsString());
            html.append("<li>").append(LoginApi.esc(s(u, "FirstName") + " " + s(u, "LastName"))).append("</li>");
        }
        return html.append("</ul></body></html>").toString();
    }
}
