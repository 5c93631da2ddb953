/*
 * Backend stand-in: IStudentService's single student save (a new student, or new names and picture
 * for one already in the class), the children of a class and a child's removal from it. The batch
 * add is SignUpApi's.
 */
package standin.server;

import static standin.server.BackendStandIn.on;
import static standin.server.State.fail;
import static standin.server.State.obj;
import static standin.server.State.ok;
import static standin.server.State.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class StudentApi {
    private StudentApi() {}

    static void routes() {
        on("POST /api/student", StudentApi::save);
        on("GET /api/class/child/{classId}", StudentApi::children);
        on("POST /api/class/child/remove", StudentApi::remove);
    }

    /** The children of a class the caller teaches, with the class. */
    static Object children(Req r) {
        JsonObject c = ClassApi.taught(r, r.s("classId"));
        if (c == null) return fail("Class not found");
        JsonArray children = new JsonArray();
        for (JsonObject child : r.st.rows("children", "ClassId", r.s("classId"))) children.add(r.st.childView(child));
        JsonObject out = ok();
        out.add("children", children);
        out.add("class", r.st.classView(c));
        return out;
    }

    /** Takes a child out of a class the caller teaches. */
    static Object remove(Req r) {
        if (ClassApi.taught(r, r.s("classId")) == null) return fail("Class not found");
        for (JsonObject child : r.st.rows("children", "ClassId", r.s("classId")))
            if (r.s("childId").equals(s(child, "ChildId"))) {
                r.st.t("children").remove(child);
                return ok();
            }
        return fail("Student not found");
    }

    /** Saves a child of a class the caller teaches; a picture (base64) is kept and named by the photo field (13). */
    static Object save(Req r) {
        State st = r.st;
        JsonObject u = st.caller(r);
        if (u == null) return fail("Please sign in again");
        String classId = r.s("classId");
        if (LoginApi.teacherClass(st, s(u, "UserId"), classId) == null) return fail("Class not found");
        if (r.s("firstName").isEmpty() || r.s("lastName").isEmpty()) return fail("First and last name are required");
        JsonObject child;
        if (!r.s("studentId").isEmpty()) {
            child = st.row("children", "ChildId", r.s("studentId"));
            if (child == null || !classId.equals(s(child, "ClassId"))) return fail("Student not found");
        } else {
            String id = st.newId();
            child = obj("ChildId", id, "ClassId", classId, "ClassChildId", st.newId(), "fam_member", obj("FamilyId", st.newId(),
                    "fam_memberfields", new JsonArray(), "childfolio_student", obj("StudentId", id, "Status", true, "Disable", false, "Sharing", true)));
            st.t("children").add(child);
        }
        JsonObject m = child.getAsJsonObject("fam_member");
        m.addProperty("FirstName", r.s("firstName"));
        m.addProperty("LastName", r.s("lastName"));
        m.addProperty("Gender", r.s("gender"));
        if (!r.s("studentPicture").isEmpty() && !r.s("studentPictureName").isEmpty()) {
            String path = "students/" + s(child, "ChildId") + "/" + r.s("studentPictureName");
            st.t("pictures").add(obj("path", path, "data", r.s("studentPicture")));
            JsonArray fields = new JsonArray();
            fields.add(obj("FieldId", 13, "DataValue", path));
            m.add("fam_memberfields", fields);
        }
        JsonObject out = ok();
        out.add("classChild", st.childView(child));
        return out;
    }
}
