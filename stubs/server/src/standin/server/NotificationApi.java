/*
 * Backend stand-in: INotificationService's class notifications (paged, read, clear) and the
 * class's unapproved items, with IMomentService/ICommentService approving or rejecting them.
 * Parents' comments wait in pendingComments until approved, then join their moment.
 */
package standin.server;

import static standin.server.BackendStandIn.on;
import static standin.server.State.fail;
import static standin.server.State.ok;
import static standin.server.State.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

final class NotificationApi {
    private NotificationApi() {}

    static void routes() {
        on("GET /api/notification/class/{id}", NotificationApi::list);
        on("POST /api/notification/read", NotificationApi::read);
        on("POST /api/notification/clear", NotificationApi::clear);
        on("POST /api/unapprove/class/{id}", NotificationApi::unapproved);
        on("POST /api/moment/approve", r -> moment(r, "accepted"));
        on("POST /api/moment/delete", r -> moment(r, "deleted"));
        on("POST /api/moment/comment/approve", r -> comment(r, true));
        on("POST /api/moment/comment/delete", r -> comment(r, false));
    }

    /** The caller's notifications (of the class, when one is named), newest first, from start, at most length of them. */
    static Object list(Req r) {
        JsonObject u = r.st.caller(r);
        if (u == null) return fail("Please sign in again");
        List<JsonObject> found = r.st.rows("notifications", "UserId", s(u, "UserId"));
        String cls = r.params.get("id");
        if (cls != null) found.removeIf(n -> !cls.equals(s(n, "ClassId")));
        found.sort((a, b) -> s(b, "CreatedAt").compareTo(s(a, "CreatedAt")));
        int start = Math.min(r.s("start").matches("\\d+") ? Integer.parseInt(r.s("start")) : 0, found.size());
        int length = r.s("length").matches("\\d+") ? Integer.parseInt(r.s("length")) : 15;
        JsonObject out = ok();
        out.addProperty("unreadCount", found.stream().filter(n -> !n.get("IsRead").getAsBoolean()).count());
        out.add("notifications", State.GSON.toJsonTree(found.subList(start, Math.min(start + length, found.size()))));
        return out;
    }

    static Object read(Req r) {
        JsonObject u = r.st.caller(r), n = r.st.row("notifications", "NotificationId", r.s("notificationId"));
        if (u == null) return fail("Please sign in again");
        if (n == null || !s(u, "UserId").equals(s(n, "UserId"))) return fail("Notification not found");
        n.addProperty("IsRead", true);
        return ok();
    }

    /** Takes away the caller's notifications of the class (all of them when no class is named). */
    static Object clear(Req r) {
        JsonObject u = r.st.caller(r);
        if (u == null) return fail("Please sign in again");
        JsonArray t = r.st.t("notifications");
        for (int i = t.size() - 1; i >= 0; i--) {
            JsonObject n = t.get(i).getAsJsonObject();
            if (s(u, "UserId").equals(s(n, "UserId")) && (r.s("classId").isEmpty() || r.s("classId").equals(s(n, "ClassId")))) t.remove(i);
        }
        return ok();
    }

    /** The class's pending moments and the pending comments on its moments. */
    static Object unapproved(Req r) {
        State st = r.st;
        if (st.caller(r) == null) return fail("Please sign in again");
        JsonArray moments = new JsonArray(), comments = new JsonArray();
        for (JsonObject m : st.rows("moments", "ClassId", r.s("id"))) if ("pending".equals(s(m, "Status"))) moments.add(MomentApi.view(st, m));
        for (JsonElement e : st.t("pendingComments")) {
            JsonObject c = e.getAsJsonObject().deepCopy(), m = st.row("moments", "MomentId", s(c, "MomentId"));
            if (m == null || !r.s("id").equals(s(m, "ClassId"))) continue;
            JsonObject child = st.row("children", "ChildId", s(c, "StudentId"));
            if (child != null) c.add("fam_member", child.get("fam_member"));
            c.add("cus_user", st.userView(st.row("users", "UserId", s(c, "UserId"))));
            comments.add(c);
        }
        JsonObject out = ok();
        out.add("moments", moments);
        out.add("comments", comments);
        return out;
    }

    /** Approving marks the moment accepted; rejecting (the delete endpoint) marks it deleted. */
    static Object moment(Req r, String status) {
        JsonObject m = r.st.row("moments", "MomentId", r.s("momentId"));
        if (r.st.caller(r) == null) return fail("Please sign in again");
        if (m == null || "deleted".equals(s(m, "Status"))) return fail("Moment not found");
        m.addProperty("Status", status);
        return ok();
    }

    /** An approved comment joins its moment's comments; a rejected (deleted) one goes, pending or not. */
    static Object comment(Req r, boolean approve) {
        State st = r.st;
        if (st.caller(r) == null) return fail("Please sign in again");
        String id = r.s("commentId");
        JsonObject c = st.row("pendingComments", "MomentCommentId", id);
        if (c != null) {
            st.t("pendingComments").remove(c);
            JsonObject m = st.row("moments", "MomentId", s(c, "MomentId"));
            if (approve && m != null) {
                c.addProperty("Status", "accepted");
                m.getAsJsonArray("childfolio_momentcomment").add(c);
            }
            return ok();
        }
        if (approve) return fail("Comment not found");
        for (JsonElement e : st.t("moments")) {
            JsonArray list = e.getAsJsonObject().getAsJsonArray("childfolio_momentcomment");
            for (int i = 0; i < list.size(); i++) if (id.equals(s(list.get(i).getAsJsonObject(), "MomentCommentId"))) { list.remove(i); MomentDetailApi.count(e.getAsJsonObject()); return ok(); }
        }
        return fail("Comment not found");
    }
}
