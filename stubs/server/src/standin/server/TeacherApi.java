/*
 * Backend stand-in: the endpoints the teacher home calls when it opens (IClassService's class menu
 * of the signed-in user, IMessageService's message channel of a user and its history).
 */
package standin.server;

import static standin.server.BackendStandIn.on;
import static standin.server.State.fail;
import static standin.server.State.obj;
import static standin.server.State.ok;
import static standin.server.State.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class TeacherApi {
    private TeacherApi() {}

    static void routes() {
        on("GET /api/class/teacherid", TeacherApi::classMenu);
        on("GET /user/accessToken/{id}", TeacherApi::channel);
        on("GET /message/history", TeacherApi::history);
        on("GET /message/new", TeacherApi::newer);
    }

    /** The caller's classes (classTeachers) and the classes it observes (classObservers), grouped by site. */
    static Object classMenu(Req r) {
        State st = r.st;
        JsonObject u = st.caller(r);
        if (u == null) return fail("Please sign in again");
        String uid = s(u, "UserId");
        JsonArray classes = new JsonArray();
        for (JsonObject link : st.rows("classTeachers", "UserId", uid)) {
            JsonObject c = st.row("classes", "ClassId", s(link, "ClassId"));
            if (c == null || "1".equals(s(c, "Disable"))) continue;
            JsonObject m = obj("ClassId", s(c, "ClassId"), "ClassName", s(c, "ClassName"), "Grade", s(c, "Grade"),
                    "Description", s(c, "Description"), "CustomerId", c.get("CustomerId"), "ProviderId", s(c, "ProviderId"),
                    "FrameworkId", s(c, "FrameworkId"), "unreadNotifications", 0, "unapprovedItemsCount", 0);
            for (JsonObject n : st.rows("notifications", "ClassId", s(c, "ClassId")))
                if (uid.equals(s(n, "UserId")) && !n.get("IsRead").getAsBoolean()) m.addProperty("unreadNotifications", m.get("unreadNotifications").getAsInt() + 1);
            int unapproved = 0;
            for (JsonObject mo : st.rows("moments", "ClassId", s(c, "ClassId"))) if ("pending".equals(s(mo, "Status"))) unapproved++;
            m.addProperty("unapprovedItemsCount", unapproved);
            classes.add(m);
        }
        Map<String, JsonArray> bySite = new LinkedHashMap<>();
        JsonArray ids = new JsonArray();
        for (JsonObject o : st.rows("classObservers", "UserId", uid)) {
            if ("1".equals(s(o, "Disable"))) continue;
            JsonObject c = st.row("classes", "ClassId", s(o, "ClassId"));
            JsonObject p = st.row("providers", "ProviderId", s(o, "ProviderId"));
            if (c == null) continue;
            JsonObject v = o.deepCopy();
            if (!v.has("ReadOnly")) v.addProperty("ReadOnly", 1);
            v.add("childfolio_class", obj("ClassName", s(c, "ClassName")));
            v.add("pro_provider", p == null ? null : obj("ProviderName", s(p, "ProviderName"), "CustomerId", p.get("CustomerId")));
            bySite.computeIfAbsent(s(o, "ProviderId"), k -> new JsonArray()).add(v);
            ids.add(s(o, "ClassId"));
        }
        JsonObject out = ok();
        out.add("classes", classes);
        out.addProperty("observer", ids.size() > 0);
        out.add("observerClassIds", ids);
        out.addProperty("pureObserver", ids.size() > 0 && classes.size() == 0);
        out.add("observerProviders", State.GSON.toJsonTree(bySite.values()));
        return out;
    }

    /** The message channel of that user: the one it has, or a new one kept in the channels table. */
    static Object channel(Req r) {
        State st = r.st;
        if (st.caller(r) == null) return fail("Please sign in again");
        String id = r.s("id");
        if (st.row("users", "UserId", id) == null) return fail("User not found");
        JsonObject ch = st.row("channels", "UserId", id);
        if (ch == null) {
            ch = obj("ChannelId", "channel-" + st.newId(), "UserId", id);
            st.t("channels").add(ch);
        }
        JsonObject out = ok();
        out.add("data", obj("channel_id", s(ch, "ChannelId")));
        return out;
    }

    static Object history(Req r) throws java.text.ParseException { return messages(r, false); }

    static Object newer(Req r) throws java.text.ParseException { return messages(r, true); }

    /** The channel's messages (messages table) sent before start (after it, for newer), newest first, at most limit of them. */
    static Object messages(Req r, boolean newer) throws java.text.ParseException {
        State st = r.st;
        if (st.caller(r) == null) return fail("Please sign in again");
        String start = r.s("start");
        long at = start.isEmpty() ? (newer ? Long.MIN_VALUE : Long.MAX_VALUE) : new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", java.util.Locale.UK).parse(start).getTime();
        int limit = r.s("limit").matches("\\d+") ? Integer.parseInt(r.s("limit")) : 10;
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonObject m : st.rows("messages", "channel_id", r.s("channelId")))
            if (newer ? m.get("created_at").getAsLong() > at : m.get("created_at").getAsLong() < at) found.add(m);
        found.sort((a, b) -> Long.compare(b.get("created_at").getAsLong(), a.get("created_at").getAsLong()));
        JsonArray items = State.GSON.toJsonTree(found.subList(0, Math.min(limit, found.size()))).getAsJsonArray();
        JsonObject out = ok();
        out.add("data", obj("Count", items.size(), "ScannedCount", found.size(), "Items", items));
        return out;
    }
}
