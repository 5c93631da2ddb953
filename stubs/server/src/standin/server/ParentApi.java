/*
 * Backend stand-in: IParentService (a student's parents, unlinking one, inviting a class's
 * parents, each child of a class with its parents and parent invitations) and ITeacherService's invitations of teachers and observers to a class, by email or by
 * phone (the phone answer hands back each invitation's code, which the app texts itself), and
 * their withdrawal, and the class's teachers and observers with their pending invitations.
 * Invitations go into the invitations table.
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

import java.util.Iterator;

final class ParentApi {
    private ParentApi() {}

    static void routes() {
        on("GET /api/student/parents/{id}", ParentApi::parents);
        on("POST /api/linkage/delete", ParentApi::unlink);
        on("GET /public/invite/{classId}", ParentApi::inviteParents);
        on("GET /api/invite/parent/{classId}", ParentApi::classParents);
        on("POST /api/invite/teacher", r -> invite(r, "teacher", null));
        on("POST /api/invite/{role}/email", r -> invite(r, r.p("role"), "email"));
        on("POST /api/invite/{role}/phone", r -> invite(r, r.p("role"), "phone"));
        on("POST /api/invite/{role}/removeInvite", ParentApi::remove);
        on("GET /api/invite/teacher/{classId}", ParentApi::team);
    }

    /** The parents linked to a student. */
    static Object parents(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject link : r.st.rows("parentLinks", "LinkEntityId", r.p("id"))) list.add(r.st.userView(r.st.row("users", "UserId", s(link, "UserId"))));
        JsonObject out = ok();
        out.add("parents", list);
        return out;
    }

    static Object unlink(Req r) {
        for (Iterator<JsonElement> it = r.st.t("parentLinks").iterator(); it.hasNext(); ) {
            JsonObject link = it.next().getAsJsonObject();
            if (r.s("studentId").equals(s(link, "LinkEntityId")) && r.s("parentId").equals(s(link, "UserId"))) {
                it.remove();
                return ok();
            }
        }
        return fail("This parent is not linked to this student");
    }

    /** Each child of a class the caller teaches, with its linked parents and its pending parent invitations. */
    static Object classParents(Req r) {
        if (ClassApi.taught(r, r.p("classId")) == null) return fail("Class not found");
        JsonArray data = new JsonArray();
        for (JsonObject child : r.st.rows("children", "ClassId", r.p("classId"))) {
            JsonObject m = child.getAsJsonObject("fam_member");
            JsonArray parents = new JsonArray(), invited = new JsonArray();
            for (JsonObject link : r.st.rows("parentLinks", "LinkEntityId", s(child, "ChildId"))) {
                JsonObject u = r.st.row("users", "UserId", s(link, "UserId"));
                parents.add(obj("FirstName", s(u, "FirstName"), "LastName", s(u, "LastName"), "UserId", s(u, "UserId")));
            }
            for (JsonObject inv : r.st.rows("invitations", "ChildId", s(child, "ChildId"))) if ("parent".equals(s(inv, "Role"))) invited.add(inv);
            data.add(obj("FirstName", s(m, "FirstName"), "LastName", s(m, "LastName"), "ChildId", s(child, "ChildId"), "Invitation", invited, "Parents", parents));
        }
        JsonObject out = ok();
        out.add("data", data);
        return out;
    }

    /** Invites the family of each child of the class that has no parent linked yet. */
    static Object inviteParents(Req r) {
        if (r.st.row("classes", "ClassId", r.p("classId")) == null) return fail("Class not found");
        for (JsonObject child : r.st.rows("children", "ClassId", r.p("classId")))
            if (r.st.rows("parentLinks", "LinkEntityId", s(child, "ChildId")).isEmpty())
                r.st.t("invitations").add(obj("InvitationId", r.st.newId(), "Role", "parent", "ClassId", r.p("classId"), "ChildId", s(child, "ChildId"), "State", 0));
        return ok();
    }

    /** Is that email the account of a teacher (or observer) of the class already? */
    static boolean member(State st, String role, String classId, String email) {
        JsonObject u = LoginApi.account(st, email);
        if (u == null) return false;
        for (JsonObject m : st.rows(role.equals("teacher") ? "classTeachers" : "classObservers", "ClassId", classId))
            if (s(u, "UserId").equals(s(m, "UserId"))) return true;
        return false;
    }

    /** Invitations of one or more people ("users": first, last name, email or phone) to a class the caller teaches. */
    static Object invite(Req r, String role, String by) {
        State st = r.st;
        JsonObject u = st.caller(r);
        String classId = r.s("classId");
        if (u == null || LoginApi.teacherClass(st, s(u, "UserId"), classId) == null) return obj("success", false, "isSuccess", false, "message", null, "invitationData", new JsonArray());
        JsonArray users = by == null ? new JsonArray() : r.json.getAsJsonObject().getAsJsonArray("users");
        if (by == null) users.add(obj("firstName", "", "lastName", "", "inviteChannel", r.s("inviteEmail")));
        JsonArray errors = new JsonArray(), sent = new JsonArray();
        for (JsonElement e : users) {
            JsonObject p = e.getAsJsonObject();
            if (!"phone".equals(by) && member(st, role, classId, s(p, "inviteChannel"))) {
                JsonArray who = new JsonArray();
                who.add(p);
                errors.add(obj("errMsg", "Already a member of this class", "users", who));
            }
        }
        if (errors.size() > 0) return obj("success", false, "isSuccess", false, "message", obj("data", errors));
        for (JsonElement e : users) {
            JsonObject p = e.getAsJsonObject(), inv = obj("InvitationId", st.newId(), "Role", role, "ClassId", classId, "ProviderId", r.p("providerId"),
                    "FirstName", s(p, "firstName"), "LastName", s(p, "lastName"), "InviteChannel", s(p, "inviteChannel"), "Code", Integer.parseInt(st.newId()), "State", 0);
            st.t("invitations").add(inv);
            sent.add(obj("firstName", s(p, "firstName"), "lastName", s(p, "lastName"), "invitetionId", s(inv, "InvitationId"), "inviteChannel", s(p, "inviteChannel"), "code", inv.get("Code")));
            if (!"phone".equals(by)) System.out.println("backend stand-in: " + role + " invitation " + s(inv, "Code") + " sent to " + s(p, "inviteChannel"));
        }
        JsonObject out = ok();
        out.add("invitationData", sent);
        return out;
    }

    /** The teachers and observers of a class the caller teaches, and the pending invitations of each. */
    static Object team(Req r) {
        String id = r.p("classId");
        if (ClassApi.taught(r, id) == null) return fail("Class not found");
        JsonArray teachers = new JsonArray(), observers = new JsonArray(), invited = new JsonArray(), invitedObservers = new JsonArray();
        for (JsonObject t : r.st.rows("classTeachers", "ClassId", id)) teachers.add(r.st.userView(r.st.row("users", "UserId", s(t, "UserId"))));
        for (JsonObject o : r.st.rows("classObservers", "ClassId", id)) {
            JsonObject v = o.deepCopy(), u = r.st.row("users", "UserId", s(o, "UserId"));
            v.addProperty("FirstName", s(u, "FirstName"));
            v.addProperty("LastName", s(u, "LastName"));
            observers.add(v);
        }
        for (JsonObject inv : r.st.rows("invitations", "ClassId", id))
            if ("teacher".equals(s(inv, "Role"))) invited.add(inv);
            else if ("observer".equals(s(inv, "Role"))) invitedObservers.add(inv);
        JsonObject out = ok();
        out.add("data", obj("user", teachers, "observers", observers, "invitation", invited, "invite_observers", invitedObservers));
        return out;
    }

    /** Withdraws invitations of that role by id. */
    static Object remove(Req r) {
        int n = 0;
        for (JsonElement id : r.json.getAsJsonObject().getAsJsonArray("invitationIds"))
            for (Iterator<JsonElement> it = r.st.t("invitations").iterator(); it.hasNext(); ) {
                JsonObject inv = it.next().getAsJsonObject();
                if (id.getAsString().equals(s(inv, "InvitationId")) && r.p("role").equals(s(inv, "Role"))) { it.remove(); n++; }
            }
        return n > 0 ? ok() : fail("Invitation not found");
    }
}
