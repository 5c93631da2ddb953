/*
 * Backend stand-in: IStoryService. Stories are kept in the stories table as the app reads a
 * moment (MomentType story, the title in a JSON caption) with the ids of their moments
 * (StoryMomentIds) and those moments' children.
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

import java.util.Set;

final class StoryApi {
    private StoryApi() {}

    static void routes() {
        on("POST /admin/story/filter", StoryApi::filter);
        on("POST /admin/story/create", StoryApi::create);
        on("GET /admin/story/{id}", StoryApi::byId);
    }

    /** The class's stories, newest first; a childId list keeps those about all of them. */
    static Object filter(Req r) {
        State st = r.st;
        if (st.caller(r) == null) return fail("Please sign in again");
        JsonObject f = r.json == null ? new JsonObject() : r.json.getAsJsonObject();
        Set<String> children = MomentApi.texts(f.get("childId"));
        JsonArray data = new JsonArray();
        java.util.List<JsonObject> found = st.rows("stories", "ClassId", s(f, "classId"));
        found.sort((a, b) -> s(b, "PublishedTime").compareTo(s(a, "PublishedTime")));
        for (JsonObject story : found)
            if (MomentApi.ids(story, "childfolio_momentchildren", "ChildId").containsAll(children)) data.add(MomentApi.view(st, story));
        JsonObject out = ok();
        out.add("data", data);
        return out;
    }

    static Object byId(Req r) {
        JsonObject story = r.st.row("stories", "MomentId", r.s("id"));
        if (r.st.caller(r) == null) return fail("Please sign in again");
        if (story == null) return fail("Story not found");
        JsonObject out = ok();
        JsonArray data = new JsonArray();
        data.add(MomentApi.view(r.st, story));
        out.add("data", data);
        return out;
    }

    /** Adds the moments to the story storyId, or with an empty storyId to a new story titled title. */
    static Object create(Req r) {
        State st = r.st;
        JsonObject u = st.caller(r), f = r.json.getAsJsonObject();
        if (u == null) return fail("Please sign in again");
        for (JsonElement e : f.getAsJsonArray("momentIds"))
            if (st.row("moments", "MomentId", e.getAsString()) == null) return fail("Moment not found");
        JsonObject story;
        if (r.s("storyId").isEmpty()) {
            if (r.s("title").isEmpty()) return fail("Please enter a title");
            String id = st.newId();
            story = obj("MomentId", id, "ClassId", r.s("classId"), "CreatorId", s(u, "UserId"), "Status", "accepted", "MomentType", "story", "IsPrivate", false, "IsDraft", false,
                    "MomentCaption", obj("title", r.s("title"), "contentTitle", r.s("contentTitle")).toString(), "PublishedTime", State.now(), "CreatedAt", State.now(),
                    "StoryMomentIds", new JsonArray(), "childfolio_momentchildren", new JsonArray(), "childfolio_momentskillratings", new JsonArray(),
                    "childfolio_momenttags", new JsonArray(), "childfolio_momentlike", new JsonArray(), "childfolio_momentcomment", new JsonArray());
            st.t("stories").add(story);
        } else if ((story = st.row("stories", "MomentId", r.s("storyId"))) == null) return fail("Story not found");
        for (JsonElement e : f.getAsJsonArray("momentIds")) {
            JsonObject m = st.row("moments", "MomentId", e.getAsString());
            if (!story.getAsJsonArray("StoryMomentIds").contains(e)) story.getAsJsonArray("StoryMomentIds").add(e);
            Set<String> have = MomentApi.ids(story, "childfolio_momentchildren", "ChildId");
            for (String child : MomentApi.ids(m, "childfolio_momentchildren", "ChildId"))
                if (!have.contains(child)) story.getAsJsonArray("childfolio_momentchildren").add(obj("MomentId", s(story, "MomentId"), "ChildId", child));
        }
        return ok();
    }
}
