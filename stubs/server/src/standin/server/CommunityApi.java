/*
 * Backend stand-in: the endpoints of the app's ICommunityService. The main server signs the
 * teacher up to the community (a community token and profile, kept in communityUsers); the
 * community post server (port 4105) lists the community groups of the caller's school and keeps
 * new posts (communityPosts). These answers carry their payload in "message", so a refusal is
 * isSuccess false with the reason in "error".
 */
package standin.server;

import static standin.server.BackendStandIn.on;
import static standin.server.State.obj;
import static standin.server.State.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

final class CommunityApi {
    private CommunityApi() {}

    static void routes() {
        on("POST /api/signupCM", CommunityApi::signUp);
        on("GET /group/list", CommunityApi::groups);
        on("POST /post/create", CommunityApi::create);
    }

    static JsonObject no(String error) { return obj("isSuccess", false, "error", error); }

    static JsonObject yes(Object message) { return obj("isSuccess", true, "message", message); }

    /** cfToken must be the app token of the user named by userId; the community user is made on first call. */
    static Object signUp(Req r) {
        State st = r.st;
        JsonObject session = st.sessions.get(r.s("cfToken"));
        if (session == null || !r.s("userId").equals(s(session, "UserId"))) return no("Please sign in again");
        JsonObject u = st.row("users", "UserId", r.s("userId"));
        JsonObject cm = st.row("communityUsers", "UserId", s(u, "UserId"));
        if (cm == null) {
            cm = obj("UserId", s(u, "UserId"), "token", UUID.randomUUID().toString(), "created_at", System.currentTimeMillis());
            st.t("communityUsers").add(cm);
        }
        return yes(obj("token", s(cm, "token"), "userInfo", info(u, cm)));
    }

    /** The community profile of a user, in the community server's field names. */
    static JsonObject info(JsonObject u, JsonObject cm) {
        return obj("user_id", s(u, "UserId"), "first_name", s(u, "FirstName"), "last_name", s(u, "LastName"), "email", s(u, "Email"),
                "phone", s(u, "Phone"), "gender", s(u, "Gender"), "picture", s(u, "photo_url"), "language", s(u, "Language"),
                "badge_count", 0, "created_at", cm.get("created_at"));
    }

    static Object groups(Req r) {
        JsonObject u = r.st.caller(r);
        if (u == null) return no("Please sign in again");
        JsonArray out = new JsonArray();
        for (JsonObject g : r.st.rows("communityGroups", "CustomerId", s(u, "CustomerId"))) {
            JsonObject info = g.deepCopy();
            info.remove("CustomerId");
            out.add(obj("group_info", info));
        }
        return yes(out);
    }

    /** A post by the community user whose token it carries, to groups of the caller's school, with a caption or media. */
    static Object create(Req r) {
        State st = r.st;
        JsonObject u = st.caller(r);
        JsonObject p = r.json instanceof JsonObject ? r.json.getAsJsonObject() : new JsonObject();
        JsonObject by = p.has("created_by") && p.get("created_by").isJsonObject() ? p.getAsJsonObject("created_by") : null;
        JsonObject cm = u == null ? null : st.row("communityUsers", "UserId", s(u, "UserId"));
        if (cm == null || by == null || !s(cm, "token").equals(s(by, "token"))) return no("Please sign in to the community again");
        JsonArray groups = p.has("group_id") && p.get("group_id").isJsonArray() ? p.getAsJsonArray("group_id") : new JsonArray();
        if (groups.size() == 0) return no("Choose at least one group");
        for (JsonElement g : groups) {
            JsonObject group = st.row("communityGroups", "group_id", g.getAsString());
            if (group == null || !s(group, "CustomerId").equals(s(u, "CustomerId"))) return no("Unknown group " + g.getAsString());
        }
        String content = s(p, "content");
        boolean media = false;
        for (String k : new String[]{"images", "videos", "audios"}) media |= p.has(k) && p.get(k).isJsonArray() && p.getAsJsonArray(k).size() > 0;
        if ((content == null || content.isEmpty()) && !media) return no("A post needs a caption or media");
        JsonObject post = p.deepCopy();
        post.remove("created_by");
        post.addProperty("post_id", st.newId());
        post.addProperty("owner_id", s(u, "UserId"));
        post.addProperty("info", content);
        post.addProperty("timestamp", p.has("created_at") ? p.get("created_at").getAsLong() : System.currentTimeMillis());
        post.addProperty("likes", 0);
        post.addProperty("comments", 0);
        post.addProperty("forward_num", 0);
        post.add("owner_info", info(u, cm));
        st.t("communityPosts").add(post);
        JsonArray out = new JsonArray();
        out.add(post);
        return yes(out);
    }
}
