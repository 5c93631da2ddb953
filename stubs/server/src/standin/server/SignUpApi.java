/*
 * Backend stand-in: the endpoints of a teacher's sign-up (ISignUpService: account check, new
 * account with its school and site, activation code by email or phone, language; then the first
 * class (IClassService.createClass, IProviderService) and its students (IStudentService's batch add)).
 */
package standin.server;

import static standin.server.BackendStandIn.on;
import static standin.server.State.fail;
import static standin.server.State.obj;
import static standin.server.State.ok;
import static standin.server.State.s;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public final class SignUpApi {
    private SignUpApi() {}

    /** The codes sent, by logon name: what the person finds in their mailbox or on their phone (also printed). */
    static final Map<String, String> SENT = new HashMap<>();

    /** The activation code last sent for that logon name (what the person reads in the mail or text). */
    public static synchronized String sentCode(String logonName) { return SENT.get(logonName); }

    static void routes() {
        on("POST /v2/api/request/v2/childfolio/CheckCustomerEmail", SignUpApi::check);
        on("POST /v2/api/request/v2/childfolio/AddUserCustomer", SignUpApi::addUser);
        on("POST /public/sendEmailCode", r -> send(r, r.s("email")));
        on("POST /public/sendPhoneCode", r -> send(r, r.s("phone")));
        on("POST /public/verifyCode", SignUpApi::verify);
        on("POST /public/activeUser", SignUpApi::activate);
        on("POST /v2/api/request/v2/childfolio/BatchAddChild.ChildInfoListAdd", SignUpApi::addChildren);
    }

    /** The "request" object of a /v2 JSON body. */
    static JsonObject request(Req r) {
        return r.json != null && r.json.isJsonObject() && r.json.getAsJsonObject().has("request") ? r.json.getAsJsonObject().getAsJsonObject("request") : new JsonObject();
    }

    /** A /v2 answer: the outcome sits in "response". */
    static JsonObject v2(boolean success, String message) {
        return obj("isSuccess", success, "response", obj("isSuccess", success, "errMsg", message, "message", message));
    }

    /** Free when no account uses that email or phone number. */
    static Object check(Req r) {
        String name = String.valueOf(s(request(r), "email")).trim();
        return LoginApi.account(r.st, name) == null ? v2(true, null) : v2(false, name + " is already used");
    }

    /** A new school (customer) with its main site and its first teacher, its admin, not activated yet (Status 0). */
    static Object addUser(Req r) {
        State st = r.st;
        JsonObject m = request(r).getAsJsonObject("model");
        String school = s(m, "companyName"), userName = s(m, "userName");
        if (m == null || school == null || school.trim().isEmpty() || userName == null || userName.isEmpty() || s(m, "password") == null)
            return v2(false, "School, user name and password are required");
        if (LoginApi.account(st, userName) != null || LoginApi.account(st, String.valueOf(s(m, "email"))) != null)
            return v2(false, "This account is already used");
        for (JsonElement c : st.t("customers"))
            if (school.trim().equalsIgnoreCase(s(c.getAsJsonObject(), "Name"))) return v2(false, "This school name is already used");
        int customerId = Integer.parseInt(st.newId());
        st.t("customers").add(obj("CustomerId", customerId, "Name", school.trim(), "Type", 1, "Status", 1, "Disable", false, "CreateTime", State.now()));
        st.t("providers").add(obj("ProviderId", st.newId(), "ProviderName", school.trim(), "ProviderType", 1, "Status", 1, "CustomerId", customerId, "EmailAddress", s(m, "email"), "Disable", false, "Version", 1));
        st.t("users").add(obj("UserId", st.newId(), "Role", "teacher", "CustomerId", customerId, "AccountType", 1, "isAdmin", true, "Status", 0,
                "Email", s(m, "email"), "LogonName", userName, "Password", s(m, "password"), "Phone", s(m, "userPhone"),
                "FirstName", s(m, "firstName"), "LastName", s(m, "lastName"), "Language", s(request(r), "language"), "CreateTime", State.now()));
        return v2(true, null);
    }

    /** Sends a new code for an existing account ("active": activation) to its email or phone. */
    static Object send(Req r, String to) {
        JsonObject u = LoginApi.account(r.st, r.s("logonName"));
        if (u == null) return fail("No account " + r.s("logonName"));
        if (to.isEmpty()) return fail("Where should the code go?");
        String code = r.st.newId();
        synchronized (SignUpApi.class) { SENT.put(r.s("logonName"), code); }
        System.out.println("backend stand-in: activation code " + code + " sent to " + to);
        return ok();
    }

    static Object verify(Req r) {
        String code = sentCode(r.s("logonName"));
        if (code == null || !code.equals(r.s("code"))) return fail("Wrong code");
        LoginApi.account(r.st, r.s("logonName")).addProperty("Verified", true);
        return ok();
    }

    /** Activates an account whose code was verified. */
    static Object activate(Req r) {
        JsonObject u = LoginApi.account(r.st, r.s("logonName"));
        if (u == null || !u.has("Verified")) return fail("Please verify the code first");
        u.addProperty("Status", 1);
        return ok();
    }

    /** Children from "First Last," pairs into a class the caller (by its access token) teaches. */
    static Object addChildren(Req r) {
        State st = r.st;
        JsonObject q = request(r);
        JsonObject session = st.sessions.get(String.valueOf(s(q, "Accesstoken")));
        String classId = String.valueOf(s(q, "classId"));
        if (session == null || LoginApi.teacherClass(st, s(session, "UserId"), classId) == null) return v2(false, "Class not found");
        for (String name : String.valueOf(s(q, "ChildString")).split(",")) {
            String[] n = name.trim().split("\\s+", 2);
            if (n.length < 2) continue;
            String id = st.newId();
            st.t("children").add(obj("ChildId", id, "ClassId", classId, "ClassChildId", st.newId(), "fam_member", obj("FamilyId", st.newId(),
                    "FirstName", n[0], "LastName", n[1], "fam_memberfields", new com.google.gson.JsonArray(),
                    "childfolio_student", obj("StudentId", id, "Status", true, "Disable", false, "Sharing", true))));
        }
        return v2(true, null);
    }
}
