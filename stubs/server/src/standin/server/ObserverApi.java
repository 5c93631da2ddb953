/*
 * Backend stand-in: IObserverService's feed of the classes an observer may see (classObservers),
 * and the observer's own notifications.
 */
package standin.server;

import static standin.server.BackendStandIn.on;
import static standin.server.State.fail;
import static standin.server.State.ok;
import static standin.server.State.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

final class ObserverApi {
    private ObserverApi() {}

    static void routes() {
        on("POST /api/moment/observerFilter", ObserverApi::filter);
        on("GET /api/notification/observer", NotificationApi::list);
    }

    /**
     * A page of the published moments of the asked classes (classIdArray) the caller observes,
     * newest first, published at or before publishedTime and not among loadedMoment.
     */
    static Object filter(Req r) throws java.text.ParseException {
        State st = r.st;
        JsonObject u = st.caller(r);
        if (u == null) return fail("Please sign in again");
        JsonObject f = r.json == null ? new JsonObject() : r.json.getAsJsonObject();
        Set<String> asked = MomentApi.texts(f.get("classIdArray")), loaded = MomentApi.texts(f.get("loadedMoment"));
        Long before = MomentApi.when(r.s("publishedTime"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : st.rows("classObservers", "UserId", s(u, "UserId"))) {
            if ("1".equals(s(o, "Disable")) || !asked.contains(s(o, "ClassId"))) continue;
            for (JsonObject m : st.rows("moments", "ClassId", s(o, "ClassId")))
                if ("accepted".equals(s(m, "Status")) && !m.get("IsDraft").getAsBoolean() && !loaded.contains(MomentApi.version(m))
                        && (before == null || State.millis(s(m, "PublishedTime")) <= before)) found.add(m);
        }
        found.sort((a, b) -> s(b, "PublishedTime").compareTo(s(a, "PublishedTime")));
        int length = r.s("length").matches("\\d+") ? Integer.parseInt(r.s("length")) : 10;
        JsonArray moments = new JsonArray();
        for (JsonObject m : found.subList(0, Math.min(length, found.size()))) moments.add(skills(st, MomentApi.view(st, m)));
        JsonObject out = ok();
        out.add("moments", moments);
        return out;
    }

    /** Each skill rating of the moment with its skill and the skill's domain (its colour), as the observer feed draws them. */
    static JsonObject skills(State st, JsonObject v) {
        for (JsonElement e : v.getAsJsonArray("childfolio_momentskillratings"))
            for (JsonElement d : st.t("domains"))
                for (JsonElement k : d.getAsJsonObject().getAsJsonArray("childfolio_skills"))
                    if (s(k.getAsJsonObject(), "SkillId").equals(s(e.getAsJsonObject(), "SkillId"))) {
                        JsonObject skill = k.getAsJsonObject().deepCopy();
                        skill.add("childfolio_domain", State.obj("DomainName", s(d.getAsJsonObject(), "DomainName"), "DomainColor", s(d.getAsJsonObject(), "DomainColor")));
                        e.getAsJsonObject().add("childfolio_skill", skill);
                    }
        return v;
    }
}
