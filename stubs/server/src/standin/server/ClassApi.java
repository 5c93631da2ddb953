/*
 * Backend stand-in: class management (IClassService's class detail, create/update and archive;
 * IRemovedClassService's archived classes and restore; IConfigService's class settings;
 * IFrameworkService; IProviderService; IGroupService's class groups; IQRCodeService's e-mail of
 * the class QR code). Only a teacher of the class may read or change it.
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

final class ClassApi {
    private ClassApi() {}

    static void routes() {
        on("GET /api/class/detail/{id}", ClassApi::detail);
        on("POST /api/class", ClassApi::save);
        on("POST /api/class/archive", r -> archive(r, "1"));
        on("POST /api/class/restore", r -> archive(r, "0"));
        on("GET /api/class/archived", ClassApi::archived);
        on("POST /api/config/class/update", ClassApi::updateConfig);
        on("GET /api/framework", r -> r.st.caller(r) == null ? fail("Please sign in again") : with("framework", r.st.t("frameworks")));
        on("GET /admin/framework/id/{id}", ClassApi::framework);
        on("GET /api/provider/all", ClassApi::providers);
        on("POST /api/classGroup", ClassApi::saveGroup);
        on("POST /api/classGroup/delete", ClassApi::deleteGroup);
        on("POST /public/getQRCode/teacher", ClassApi::qrEmail);
    }

    static JsonObject with(String key, JsonElement value) {
        JsonObject out = ok();
        out.add(key, value);
        return out;
    }

    /** The class of that id when the caller teaches it, else null. */
    static JsonObject taught(Req r, String classId) {
        JsonObject u = r.st.caller(r);
        if (u == null) return null;
        for (JsonObject link : r.st.rows("classTeachers", "ClassId", classId))
            if (s(u, "UserId").equals(s(link, "UserId"))) return r.st.row("classes", "ClassId", classId);
        return null;
    }

    static Object detail(Req r) {
        JsonObject c = taught(r, r.s("id"));
        if (c == null) return fail("Class not found");
        JsonObject v = r.st.classView(c);
        if (!v.has("TagFolderArray")) v.add("TagFolderArray", new JsonArray());
        return with("class", v);
    }

    /** Creates a class taught by the caller, or, with classId, changes the caller's class. */
    static Object save(Req r) {
        State st = r.st;
        JsonObject u = st.caller(r);
        if (u == null) return fail("Please sign in again");
        JsonObject c;
        if (!r.s("classId").isEmpty()) {
            c = taught(r, r.s("classId"));
            if (c == null) return fail("Class not found");
        } else {
            if (r.s("className").isEmpty()) return fail("Please enter the class name");
            if (st.row("providers", "ProviderId", r.s("providerId")) == null) return fail("Please choose a site");
            c = obj("ClassId", st.newId(), "Description", "", "Status", "1", "Disable", "0", "CustomerId", u.get("CustomerId"));
            st.t("classes").add(c);
            st.t("classTeachers").add(obj("ClassId", s(c, "ClassId"), "UserId", s(u, "UserId")));
        }
        String[][] fields = {{"className", "ClassName"}, {"grade", "Grade"}, {"providerId", "ProviderId"}, {"frameworkId", "FrameworkId"}};
        for (String[] f : fields) if (r.p(f[0]) != null) c.addProperty(f[1], r.s(f[0]));
        return with("class", st.classView(c));
    }

    static Object archive(Req r, String disable) {
        JsonObject c = taught(r, r.s("classId"));
        if (c == null) return fail("Class not found");
        c.addProperty("Disable", disable);
        return ok();
    }

    /** The caller's archived classes, as the class menu gives classes. */
    static Object archived(Req r) {
        JsonObject u = r.st.caller(r);
        if (u == null) return fail("Please sign in again");
        JsonArray out = new JsonArray();
        for (JsonObject link : r.st.rows("classTeachers", "UserId", s(u, "UserId"))) {
            JsonObject c = r.st.row("classes", "ClassId", s(link, "ClassId"));
            if (c != null && "1".equals(s(c, "Disable")))
                out.add(obj("ClassId", s(c, "ClassId"), "ClassName", s(c, "ClassName"), "Grade", s(c, "Grade"), "ProviderId", s(c, "ProviderId"), "FrameworkId", s(c, "FrameworkId")));
        }
        return with("classes", out);
    }

    static Object updateConfig(Req r) {
        if (taught(r, r.s("classId")) == null) return fail("Class not found");
        if (!(r.json instanceof JsonObject) || !((JsonObject) r.json).has("configJSON")) return fail("No settings sent");
        JsonObject cfg = r.st.row("classConfigs", "ClassId", r.s("classId"));
        if (cfg == null) r.st.t("classConfigs").add(cfg = obj("ClassId", r.s("classId")));
        cfg.add("Config", ((JsonObject) r.json).get("configJSON"));
        return ok();
    }

    static Object framework(Req r) {
        if (r.st.caller(r) == null) return fail("Please sign in again");
        JsonObject f = r.st.row("frameworks", "FrameworkId", r.s("id"));
        return f == null ? fail("Framework not found") : with("framework", f);
    }

    static Object providers(Req r) {
        JsonObject u = r.st.caller(r);
        if (u == null) return fail("Please sign in again");
        return with("providers", State.GSON.toJsonTree(r.st.rows("providers", "CustomerId", s(u, "CustomerId"))));
    }

    /** Creates a group (or renames it and sets its children, with classGroupId); answers the class's groups. */
    static Object saveGroup(Req r) {
        State st = r.st;
        JsonObject c = taught(r, r.s("classId"));
        if (c == null) return fail("Class not found");
        if (r.s("classGroupName").isEmpty()) return fail("Please enter the group name");
        JsonObject g;
        if (r.s("classGroupId").isEmpty()) {
            g = obj("ClassGroupId", st.newId(), "ClassId", s(c, "ClassId"), "CustomerId", c.get("CustomerId"));
            st.t("classGroups").add(g);
        } else if ((g = st.row("classGroups", "ClassGroupId", r.s("classGroupId"))) == null) {
            return fail("Group not found");
        }
        g.addProperty("ClassGroupName", r.s("classGroupName"));
        JsonArray children = new JsonArray();
        JsonArray ids = ((JsonObject) r.json).getAsJsonArray("children");
        for (JsonElement id : ids == null ? new JsonArray() : ids) {
            JsonObject child = st.row("children", "ChildId", id.getAsString());
            if (child == null || !s(c, "ClassId").equals(s(child, "ClassId"))) continue;
            JsonObject gc = st.childView(child);
            gc.addProperty("ClassGroupChildId", s(g, "ClassGroupId") + "-" + id.getAsString());
            gc.addProperty("ClassGroupId", s(g, "ClassGroupId"));
            children.add(gc);
        }
        g.add("childfolio_classgroupchildren", children);
        return with("groups", State.GSON.toJsonTree(st.rows("classGroups", "ClassId", s(c, "ClassId"))));
    }

    static Object deleteGroup(Req r) {
        if (taught(r, r.s("classId")) == null) return fail("Class not found");
        JsonObject g = r.st.row("classGroups", "ClassGroupId", r.s("classGroupId"));
        if (g == null || !r.s("classId").equals(s(g, "ClassId"))) return fail("Group not found");
        r.st.t("classGroups").remove(g);
        return with("groups", State.GSON.toJsonTree(r.st.rows("classGroups", "ClassId", r.s("classId"))));
    }

    /** Records an e-mail of the class QR code to the teacher (qrCodeEmails table). */
    static Object qrEmail(Req r) {
        JsonObject teacher = r.st.row("users", "UserId", r.s("teacherId"));
        JsonObject c = r.st.row("classes", "ClassId", r.s("classId"));
        if (teacher == null || c == null) return fail("Teacher or class not found");
        r.st.t("qrCodeEmails").add(obj("Email", s(teacher, "Email"), "ClassId", s(c, "ClassId"), "SentAt", State.now()));
        return ok();
    }
}
