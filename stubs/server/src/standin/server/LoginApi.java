/*
 * Backend stand-in: the endpoints of the app's ILoginService (teacher and student sign-in, student
 * registration, forgotten password and its web page, class scan, site info, app and web-bundle
 * versions).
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

import java.util.UUID;

final class LoginApi {
    private LoginApi() {}

    static void routes() {
        on("POST /api/login", LoginApi::login);
        on("POST /api/login/student", LoginApi::loginStudent);
        on("POST /api/signup/student", LoginApi::registerStudent);
        on("POST /api/forgot", LoginApi::forgot);
        on("GET /api/scan/class", LoginApi::scanClass);
        on("GET /api/siteInfo", LoginApi::siteInfo);
        on("POST /public/appVersion", LoginApi::version);
        on("GET /public/appResource", LoginApi::appResource);
        on("GET /forgetpassword.html", LoginApi::forgotPage);
        on("POST /forgetpassword.html", LoginApi::forgotPage);
    }

    /** The account whose logon name or email is that (any case), or whose phone number is that (with or without its dial code). */
    static JsonObject account(State st, String name) {
        if (name.isEmpty()) return null;
        for (JsonElement e : st.t("users")) {
            JsonObject u = e.getAsJsonObject();
            String phone = String.valueOf(s(u, "Phone"));
            if (name.equalsIgnoreCase(s(u, "LogonName")) || name.equalsIgnoreCase(s(u, "Email"))
                    || name.equals(phone) || phone.endsWith("-" + name)) return u;
        }
        return null;
    }

    /** Teachers and observers sign in here; the answer holds the token and the user (Status 0: not activated yet). */
    static Object login(Req r) {
        JsonObject u = account(r.st, r.s("email"));
        String role = s(u, "Role");
        if (u == null || !("teacher".equals(role) || "observer".equals(role)) || !r.s("password").equals(s(u, "Password")))
            return fail("Incorrect account or password");
        u.addProperty("lastLoginTime", System.currentTimeMillis());
        JsonObject out = ok();
        out.addProperty("token", r.st.openSession(u, null, r.p("deviceId")));
        out.add("user", r.st.userView(u));
        return out;
    }

    /** A student account as the app's User reads it: linked to its child and the child's family member. */
    static JsonObject studentView(State st, JsonObject u, JsonObject child) {
        JsonObject v = st.userView(u);
        JsonObject cls = st.row("classes", "ClassId", s(child, "ClassId"));
        v.addProperty("StudentId", s(child, "ChildId"));
        v.add("sys_userlinkage", obj("UserId", s(u, "UserId"), "LinkEntityId", s(child, "ChildId"),
                "LinkCustomerId", cls == null ? 0 : cls.get("CustomerId").getAsInt(), "FamilyMember", child.get("fam_member")));
        return v;
    }

    static boolean active(JsonObject child) {
        JsonObject student = child.getAsJsonObject("fam_member").getAsJsonObject("childfolio_student");
        return student != null && student.get("Status").getAsBoolean() && !student.get("Disable").getAsBoolean();
    }

    static JsonObject studentAccount(State st, String childId) {
        for (JsonObject u : st.rows("users", "StudentId", childId)) if ("student".equals(s(u, "Role"))) return u;
        return null;
    }

    /**
     * With email and password: a student's own account. Without: a teacher's class list (scanned
     * from the class QR code) signs the chosen child in, if the teacher teaches that class and the
     * child is an active member of it.
     */
    static Object loginStudent(Req r) {
        State st = r.st;
        String email = r.s("email");
        JsonObject u, child;
        if (!email.isEmpty()) {
            u = account(st, email);
            if (u == null || !"student".equals(s(u, "Role")) || !r.s("password").equals(s(u, "Password")))
                return fail("Incorrect account or password");
            child = st.row("children", "ChildId", s(u, "StudentId"));
        } else {
            if (teacherClass(st, r.s("teacherId"), r.s("classId")) == null) return fail("Class not found");
            child = null;
            for (JsonObject c : st.rows("children", "ChildId", r.s("studentId")))
                if (r.s("classId").equals(s(c, "ClassId"))) child = c;
            if (child == null) return fail("This student is not in the class");
            u = studentAccount(st, r.s("studentId"));
            if (u == null) {
                JsonObject fm = child.getAsJsonObject("fam_member");
                u = obj("StudentId", s(child, "ChildId"), "FirstName", s(fm, "FirstName"), "LastName", s(fm, "LastName"), "Status", 1);
            }
        }
        if (child == null || !active(child)) return fail("This student is not active");
        JsonObject out = ok();
        out.addProperty("token", st.openSession(u, s(child, "ChildId"), null));
        out.add("user", studentView(st, u, child));
        return out;
    }

    /** A new student account for a child without one; refusals come as HTTP 400 with the LoginResponse body (ChildRegisterActivity offers sign-in when it says "already exists"). */
    static Object registerStudent(Req r) {
        State st = r.st;
        String email = r.s("email"), pwd = r.s("password");
        JsonObject child = st.row("children", "ChildId", r.s("studentId"));
        String refusal = email.isEmpty() || pwd.isEmpty() ? "Email and password are required"
                : account(st, email) != null ? "This email is already registered"
                : child == null ? "Student not found"
                : studentAccount(st, r.s("studentId")) != null ? "An account for this student already exists" : null;
        if (refusal != null) {
            r.status = 400;
            return fail(refusal);
        }
        JsonObject fm = child.getAsJsonObject("fam_member");
        JsonObject cls = st.row("classes", "ClassId", s(child, "ClassId"));
        JsonObject u = obj("UserId", st.newId(), "CustomerId", cls.get("CustomerId"), "AccountType", 3, "Status", 1,
                "Email", email, "LogonName", email, "Password", pwd,
                "FirstName", r.s("firstName").isEmpty() ? s(fm, "FirstName") : r.s("firstName"),
                "LastName", r.s("lastName").isEmpty() ? s(fm, "LastName") : r.s("lastName"),
                "StudentId", s(child, "ChildId"), "Role", "student", "CreateTime", State.now());
        st.t("users").add(u);
        JsonObject out = ok();
        out.addProperty("token", st.openSession(u, s(child, "ChildId"), null));
        out.add("user", studentView(st, u, child));
        return out;
    }

    /** Records a reset request for a known email; the message says what happened. */
    static JsonObject reset(State st, String email) {
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail("Please enter a valid email address");
        JsonObject u = null;
        for (JsonElement e : st.t("users"))
            if (email.equalsIgnoreCase(s(e.getAsJsonObject(), "Email"))) u = e.getAsJsonObject();
        if (u == null) return fail("No account uses " + email);
        st.t("passwordResets").add(obj("UserId", s(u, "UserId"), "Email", email, "Token", UUID.randomUUID().toString(), "CreatedAt", State.now()));
        JsonObject out = ok();
        out.addProperty("message", "A link to reset your password has been sent to " + email);
        return out;
    }

    static Object forgot(Req r) {
        JsonObject out = reset(r.st, r.s("email"));
        out.add("response", obj("data", s(out, "message"), "isSuccess", out.get("success")));
        return out;
    }

    /** The page the app's forgotten-password screen loads: a form that posts the email back here. */
    static Object forgotPage(Req r) {
        r.type = Req.HTML;
        String color = r.s("color").matches("[0-9a-fA-F]{3,6}") ? r.s("color") : "2cb6d2";
        String note = "POST".equals(r.method) ? "<p id=\"result\">" + esc(s(reset(r.st, r.s("email")), "message")) + "</p>" : "";
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>Reset your password</title></head><body><h1>Reset your password</h1>" + note
                + "<form method=\"post\" action=\"/forgetpassword.html?device=mobile&amp;language=" + esc(r.s("language")) + "&amp;color=" + color + "\">"
                + "<label>Email <input type=\"email\" name=\"email\" value=\"" + esc(r.s("email")) + "\"></label>"
                + "<button type=\"submit\" style=\"background:#" + color + "\">Send reset link</button></form></body></html>";
    }

    static String esc(String v) {
        return v == null ? "" : v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The class, if that teacher teaches it. */
    static JsonObject teacherClass(State st, String teacherId, String classId) {
        for (JsonObject link : st.rows("classTeachers", "ClassId", classId))
            if (teacherId.equals(s(link, "UserId"))) return st.row("classes", "ClassId", classId);
        return null;
    }

    /** The class of a scanned class QR code (teacherId&classId) with its children. */
    static Object scanClass(Req r) {
        JsonObject cls = teacherClass(r.st, r.s("teacherId"), r.s("classId"));
        if (cls == null) return fail("Class not found");
        JsonObject view = r.st.classView(cls);
        JsonObject out = ok();
        out.add("class", view);
        out.add("children", view.get("childfolio_classchildren"));
        return out;
    }

    /** The signed-in user and their school. */
    static Object siteInfo(Req r) {
        State st = r.st;
        JsonObject u = st.caller(r);
        if (u == null) return fail("Not signed in");
        JsonObject school = st.row("customers", "CustomerId", s(u, "CustomerId"));
        String admin = null;
        for (JsonObject x : st.rows("users", "CustomerId", s(u, "CustomerId")))
            if (admin == null && x.has("isAdmin") && x.get("isAdmin").getAsBoolean()) admin = s(x, "LogonName");
        JsonObject out = ok();
        out.addProperty("UserId", s(u, "UserId"));
        out.addProperty("LogonName", s(u, "LogonName"));
        out.addProperty("Name", s(u, "FirstName") + " " + s(u, "LastName"));
        out.addProperty("Email", s(u, "Email"));
        out.addProperty("Phone", s(u, "Phone"));
        out.addProperty("Company", s(school, "Name"));
        out.addProperty("AdminAcct", admin);
        out.add("CompanyJson", school == null ? null : obj("Id", s(school, "CustomerId"), "Name", s(school, "Name"), "Created_at", State.millis(s(school, "CreateTime"))));
        out.add("Customer", obj("FirstName", s(u, "FirstName"), "LastName", s(u, "LastName")));
        return out;
    }

    /** The current app version for the asking app: the seed's appVersion (the app's own 1.0 unless the seed names a newer one). */
    static Object version(Req r) {
        if (r.s("appId").isEmpty()) return fail("appId is required");
        JsonObject data = r.st.db.getAsJsonObject("appVersion").deepCopy();
        data.addProperty("AppId", r.s("appId"));
        JsonObject out = ok();
        out.add("data", data);
        return out;
    }

    /** The web bundles the server publishes, with their versions and (unless a row names one) where to fetch each. */
    static Object appResource(Req r) {
        JsonObject out = ok();
        JsonArray data = r.st.t("appResources").deepCopy();
        for (JsonElement e : data) if (s(e.getAsJsonObject(), "Url") == null) e.getAsJsonObject().addProperty("Url", UpdateApi.bundleUrl(r, s(e.getAsJsonObject(), "ResourceName")));
        out.add("data", data);
        return out;
    }
}
