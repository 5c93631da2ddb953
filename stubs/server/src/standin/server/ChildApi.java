/*
 * Backend stand-in: the signed-in student's side: IClassService's class menu of a student, IConfigService's
 * class settings (classConfigs rows: ClassId and the Config the app reads) and the unread count of
 * INotificationService (notifications rows: UserId, ClassId, IsRead).
 */
package standin.server;

import static standin.server.BackendStandIn.on;
import static standin.server.State.fail;
import static standin.server.State.obj;
import static standin.server.State.ok;
import static standin.server.State.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.Set;

final class ChildApi {
    private ChildApi() {}

    static void routes() {
        on("GET /api/class/studentid", ChildApi::classMenu);
        on("GET /api/config", ChildApi::config);
        on("GET /api/notification", ChildApi::unread);
    }

    /** The classes of the caller: the signed-in student's child's classes, or the ones a teacher teaches. */
    static Set<String> classIds(Req r) {
        Set<String> ids = new LinkedHashSet<>();
        JsonObject session = r.st.session(r), u = r.st.caller(r);
        if (session == null) return null;
        for (JsonObject c : r.st.rows("children", "ChildId", s(session, "StudentId"))) ids.add(s(c, "ClassId"));
        if (u != null) for (JsonObject link : r.st.rows("classTeachers", "UserId", s(u, "UserId"))) ids.add(s(link, "ClassId"));
        return ids;
    }

    static Object classMenu(Req r) {
        Set<String> ids = classIds(r);
        if (ids == null) return fail("Please sign in again");
        JsonObject u = r.st.caller(r);
        JsonArray classes = new JsonArray();
        for (String id : ids) {
            JsonObject c = r.st.row("classes", "ClassId", id);
            if (c == null || "1".equals(s(c, "Disable"))) continue;
            int unread = 0;
            for (JsonObject n : r.st.rows("notifications", "ClassId", id))
                if (u != null && s(u, "UserId").equals(s(n, "UserId")) && !n.get("IsRead").getAsBoolean()) unread++;
            classes.add(obj("ClassId", id, "ClassName", s(c, "ClassName"), "Grade", s(c, "Grade"), "Description", s(c, "Description"),
                    "CustomerId", c.get("CustomerId"), "ProviderId", s(c, "ProviderId"), "FrameworkId", s(c, "FrameworkId"), "unreadNotifications", unread));
        }
        JsonObject out = ok();
        out.add("classes", classes);
        return out;
    }

    /** The settings of each of the caller's classes that has any. */
    static Object config(Req r) {
        Set<String> ids = classIds(r);
        if (ids == null) return fail("Please sign in again");
        JsonObject byClass = new JsonObject();
        for (String id : ids) {
            JsonObject cfg = r.st.row("classConfigs", "ClassId", id);
            if (cfg != null) byClass.add(id, cfg.get("Config"));
        }
        JsonObject out = ok();
        out.add("childfolio_config", byClass);
        out.add("childfolio_defaultConfig", obj("SYNC_WITH_CARECLOUD_ENROLLMENT", false));
        return out;
    }

    static Object unread(Req r) {
        JsonObject u = r.st.caller(r);
        if (r.st.session(r) == null) return fail("Please sign in again");
        int unread = 0;
        for (JsonObject n : r.st.rows("notifications", "UserId", u == null ? null : s(u, "UserId")))
            if (!n.get("IsRead").getAsBoolean()) unread++;
        JsonObject out = ok();
        out.addProperty("unreadCount", unread);
        return out;
    }
}
