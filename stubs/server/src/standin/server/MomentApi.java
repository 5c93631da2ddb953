/*
 * Backend stand-in: IMomentService's feed (filter) and like, and IClassService's class by id, from
 * the moments table (a moment row holds its children, skill ratings, tags, likes and comments).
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

final class MomentApi {
    private MomentApi() {}

    static void routes() {
        on("GET /api/class/id/{id}", MomentApi::classById);
        on("POST /api/moment/filter", MomentApi::filter);
        on("POST /api/moment/like", MomentApi::like);
    }

    static Object classById(Req r) {
        JsonObject c = r.st.row("classes", "ClassId", r.s("id"));
        if (r.st.caller(r) == null) return fail("Please sign in again");
        if (c == null) return fail("Class not found");
        JsonObject out = ok();
        out.add("classes", r.st.classView(c));
        return out;
    }

    /** Milliseconds of a time the app sends (yyyy-MM-dd'T'HH:mm:ss.SSS and Z or +hhmm), or null when empty. */
    static Long when(String time) throws java.text.ParseException {
        if (time == null || time.isEmpty()) return null;
        if (time.endsWith("Z")) return State.millis(time);
        // the app puts the time into the query unencoded, so its "+" arrives as a space
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.UK).parse(time.replace(' ', '+')).getTime();
    }

    static Set<String> texts(JsonElement e) {
        Set<String> out = new HashSet<>();
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsString());
        return out;
    }

    static Set<String> ids(JsonObject m, String list, String key) {
        Set<String> out = new HashSet<>();
        if (m.has(list)) for (JsonElement x : m.getAsJsonArray(list)) out.add(s(x.getAsJsonObject(), key));
        return out;
    }

    /**
     * A page of the class's published moments and the caller's drafts, newest first, published at or before publishedTime and
     * not among loadedMoment (counter versions the app holds); the body's filters narrow it: childId,
     * tagIdArray (any of), skillId (rated for it), startDate/endDate, isShared and isRated ("yes"/"no"), ratingPeriodId.
     */
    static Object filter(Req r) throws java.text.ParseException {
        State st = r.st;
        if (st.caller(r) == null) return fail("Please sign in again");
        JsonObject f = r.json == null ? new JsonObject() : r.json.getAsJsonObject();
        Long before = when(r.s("publishedTime")), from = when(s(f, "startDate")), to = when(s(f, "endDate"));
        Set<String> children = texts(f.get("childId")), tags = texts(f.get("tagIdArray")), loaded = texts(f.get("loadedMoment"));
        JsonObject period = st.row("ratingPeriods", "RatingPeriodId", s(f, "ratingPeriodId"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject m : st.rows("moments", "ClassId", s(f, "classId"))) {
            long at = State.millis(s(m, "PublishedTime"));
            if ("deleted".equals(s(m, "Status")) || "pending".equals(s(m, "Status")) || m.get("IsDraft").getAsBoolean() && !s(st.caller(r), "UserId").equals(s(m, "CreatorId")) || loaded.contains(version(m))
                    || before != null && at > before || from != null && at < from || to != null && at > to
                    || !children.isEmpty() && !ids(m, "childfolio_momentchildren", "ChildId").containsAll(children)
                    || !tags.isEmpty() && java.util.Collections.disjoint(tags, ids(m, "childfolio_momenttags", "TagId"))
                    || !r.s("skillId").isEmpty() && !ids(m, "childfolio_momentskillratings", "SkillId").contains(r.s("skillId"))
                    || miss(s(f, "isShared"), !m.get("IsPrivate").getAsBoolean())
                    || miss(s(f, "isRated"), m.getAsJsonArray("childfolio_momentskillratings").size() > 0)
                    || period != null && (at < State.millis(s(period, "RatingPeriodStartDate")) || at > State.millis(s(period, "RatingPeriodEndDate")))) continue;
            found.add(m);
        }
        found.sort((a, b) -> s(b, "PublishedTime").compareTo(s(a, "PublishedTime")));
        int length = r.s("length").matches("\\d+") ? Integer.parseInt(r.s("length")) : 10;
        JsonArray moments = new JsonArray();
        for (JsonObject m : found.subList(0, Math.min(length, found.size()))) moments.add(view(st, m));
        JsonObject out = ok();
        out.add("moments", moments);
        return out;
    }

    /** True when a "yes"/"no" filter is set and the moment is not so. */
    static boolean miss(String want, boolean is) {
        return want != null && !want.isEmpty() && "yes".equals(want) != is;
    }

    static String version(JsonObject m) {
        return s(m, "MomentId") + "." + (m.has("Version") ? s(m, "Version") : "1");
    }

    /** A moment as the app reads it: its creator, children and likers filled in, and its counter version. */
    static JsonObject view(State st, JsonObject m) {
        JsonObject v = m.deepCopy();
        v.addProperty("CounterVersion", version(m));
        if (!v.has("StudentId")) v.addProperty("StudentId", ""); // the student who posted it (the child side compares it)
        v.add("cus_user", st.userView(st.row("users", "UserId", s(m, "CreatorId"))));
        for (JsonElement e : v.getAsJsonArray("childfolio_momentchildren")) {
            JsonObject child = st.row("children", "ChildId", s(e.getAsJsonObject(), "ChildId"));
            if (child != null) e.getAsJsonObject().add("fam_member", child.get("fam_member"));
        }
        for (JsonElement e : v.getAsJsonArray("childfolio_momentlike"))
            e.getAsJsonObject().add("cus_user", st.userView(st.row("users", "UserId", s(e.getAsJsonObject(), "UserId"))));
        v.addProperty("LikesCount", v.getAsJsonArray("childfolio_momentlike").size());
        return ObserverApi.skills(st, v); // each rating with its skill (the skill tags, MomentSkillActivity's title)
    }

    /** Adds (method like) or takes away (unlike) the caller's like of the moment. */
    static Object like(Req r) {
        State st = r.st;
        JsonObject u = st.caller(r), m = st.row("moments", "MomentId", r.s("momentId"));
        if (u == null) return fail("Please sign in again");
        if (m == null) return fail("Moment not found");
        JsonArray likes = m.getAsJsonArray("childfolio_momentlike");
        for (int i = likes.size() - 1; i >= 0; i--)
            if (s(u, "UserId").equals(s(likes.get(i).getAsJsonObject(), "UserId"))) likes.remove(i);
        if ("like".equals(r.s("method")))
            likes.add(obj("MomentLikeId", st.newId(), "MomentId", s(m, "MomentId"), "UserId", s(u, "UserId")));
        return ok();
    }
}
