/*
 * Backend stand-in: the endpoints of the app's IUserService (the signed-in user's names, phone and
 * email, profile picture and password), the stored user and student pictures by path (HeaderUtils'
 * /api/image) and the language it chose (ISignUpService.addLanguage).
 */
package standin.server;

import static standin.server.BackendStandIn.on;
import static standin.server.State.fail;
import static standin.server.State.ok;
import static standin.server.State.s;

import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.List;

final class UserApi {
    private UserApi() {}

    static void routes() {
        on("POST /api/user/updateInfo", UserApi::updateInfo);
        on("POST /api/user/updateProfilePicture", UserApi::picture);
        on("POST /api/user/changePassword", UserApi::password);
        on("POST /api/user/language", UserApi::language);
        on("GET /api/image", UserApi::image);
    }

    /** New names, phone and email; the answer is a sign-in answer (the caller's token and the stored user). */
    static Object updateInfo(Req r) {
        JsonObject u = r.st.caller(r);
        if (u == null) return fail("Please sign in again");
        if (r.s("firstName").isEmpty() || r.s("lastName").isEmpty()) return fail("First and last name are required");
        JsonObject other = LoginApi.account(r.st, r.s("email"));
        if (other != null && other != u) return fail("This email is already registered");
        u.addProperty("FirstName", r.s("firstName"));
        u.addProperty("LastName", r.s("lastName"));
        u.addProperty("Phone", r.s("phone"));
        if (!r.s("email").isEmpty()) u.addProperty("Email", r.s("email"));
        u.addProperty("UpdateTime", State.now());
        JsonObject out = ok();
        out.addProperty("token", s(r.st.session(r), "token"));
        out.add("user", r.st.userView(u));
        return out;
    }

    /** The picture (base64) is kept under the user's folder; the user's photo_url names it. */
    static Object picture(Req r) {
        JsonObject u = r.st.caller(r);
        if (u == null) return fail("Please sign in again");
        if (r.s("userPicture").isEmpty() || r.s("pictureName").isEmpty()) return fail("No picture");
        String path = "users/" + s(u, "UserId") + "/" + r.s("pictureName");
        r.st.t("pictures").add(State.obj("path", path, "data", r.s("userPicture")));
        u.addProperty("photo_url", path);
        return ok();
    }

    /** The newest stored user or student picture (BitmapUtils sends PNG; HeaderUtils adds a folder before a student's path, none before a user's). */
    static Object image(Req r) {
        List<JsonObject> l = r.st.rows("pictures", "path", r.s("filePath").replaceFirst("^[^/]+/(?=students/)", ""));
        if (l.isEmpty()) {
            r.status = 404;
            return fail("Picture not found");
        }
        r.type = "image/png";
        return Base64.getDecoder().decode(s(l.get(l.size() - 1), "data"));
    }

    /** The current password must match; the new one takes its place. */
    static Object password(Req r) {
        JsonObject u = r.st.caller(r);
        if (u == null) return fail("Please sign in again");
        if (!r.s("oldPassword").equals(s(u, "Password"))) return fail("The current password is incorrect");
        if (r.s("newPassword").length() < 6) return fail("The new password is too short");
        u.addProperty("Password", r.s("newPassword"));
        return ok();
    }

    static Object language(Req r) {
        JsonObject u = r.st.caller(r);
        if (u == null) return fail("Please sign in again");
        if (!r.s("lang").matches("en|zh-Hans|Spanish")) return fail("Unknown language " + r.s("lang"));
        u.addProperty("Language", r.s("lang"));
        return ok();
    }
}
