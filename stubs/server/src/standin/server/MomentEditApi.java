/*
 * Backend stand-in: IMomentService's create and edit of a moment (the JSON MomentEditRequest the
 * upload service sends, its media already on S3) and the caption templates (IMomentService's list,
 * IClassService's save), kept in the moments and noteTemplates tables.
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

final class MomentEditApi {
    private MomentEditApi() {}

    static void routes() {
        on("POST /api/moment/create", r -> save(r, null));
        on("POST /api/moment/edit", r -> save(r, r.st.row("moments", "MomentId", s(body(r), "momentId"))));
        on("GET /api/moment/noteTemplateList/{userId}", MomentEditApi::templates);
        on("POST /api/moment/createNoteTemplate", MomentEditApi::saveTemplate);
    }

    static JsonObject body(Req r) {
        return r.json != null && r.json.isJsonObject() ? r.json.getAsJsonObject() : new JsonObject();
    }

    /** Creates (m null) or updates the moment from the request; the answer holds it as the app reads it. */
    static Object save(Req r, JsonObject m) throws java.text.ParseException {
        State st = r.st;
        JsonObject q = body(r), u = st.caller(r);
        if (u == null) return fail("Please sign in again");
        if (m == null && r.path.endsWith("edit")) return fail("Moment not found");
        if (m == null && st.row("classes", "ClassId", s(q, "classId")) == null) return fail("Class not found");
        if (m == null) {
            m = obj("MomentId", st.newId(), "ClassId", s(q, "classId"), "CreatorId", s(u, "UserId"), "Status", "pending".equals(s(q, "status")) ? "pending" : "accepted",
                    "StudentId", s(st.session(r), "StudentId"), "CreatedAt", State.now(),
                    "childfolio_momentlike", new JsonArray(), "childfolio_momentcomment", new JsonArray());
            st.t("moments").add(m);
        } else m.addProperty("Version", Integer.parseInt(m.has("Version") ? s(m, "Version") : "1") + 1);
        Long at = MomentApi.when(s(q, "publishedTime"));
        String time = at == null ? State.now() : State.timeFormat().format(new java.util.Date(at));
        String id = s(m, "MomentId");
        for (String[] f : new String[][]{{"MomentType", "momentType"}, {"MomentCaption", "momentCaption"}, {"PrivateNote", "privateNote"},
                {"PictureURLs", "pictureURLs"}, {"PictureThumbnailURLs", "pictureThumbnailURLs"}, {"VideoURL", "videoURL"},
                {"VideoThumbnailURL", "videoThumbnailURL"}, {"AudioAnnotationURL", "audioAnnotationURL"}, {"Duration", "Duration"}})
            m.add(f[0], q.get(f[1]));
        m.addProperty("IsPrivate", q.has("isPrivate") && q.get("isPrivate").getAsBoolean());
        m.addProperty("IsDraft", q.has("isDraft") && q.get("isDraft").getAsBoolean());
        m.addProperty("PublishedTime", time);
        m.addProperty("DateTimeStart", time);
        JsonArray children = new JsonArray(), ratings = new JsonArray(), tags = new JsonArray();
        for (String c : MomentApi.texts(q.get("childId"))) children.add(obj("MomentChildId", st.newId(), "MomentId", id, "ChildId", c));
        for (String t : MomentApi.texts(q.get("tagId"))) tags.add(obj("TagId", t));
        if (q.has("momentSkillRating") && q.get("momentSkillRating").isJsonArray()) for (JsonElement e : q.getAsJsonArray("momentSkillRating")) {
            JsonObject g = e.getAsJsonObject();
            ratings.add(obj("MomentId", id, "ChildId", s(g, "ChildId"), "SkillId", s(g, "SkillId"), "RatingGuideId", s(g, "RatingGuideId"), "OrderNumber", ratings.size() + 1));
        }
        m.add("childfolio_momentchildren", children);
        m.add("childfolio_momentskillratings", ratings);
        m.add("childfolio_momenttags", tags);
        m.add("MasterId", q.get("MasterId")); // a studio moment: its activity and a note per child
        m.add("childfolio_momentpersonalnotes", q.get("PersonalNote"));
        JsonObject out = ok();
        out.add("moment", MomentApi.view(st, m));
        return out;
    }

    /** The user's caption templates, as rows of id, user_id, content. */
    static Object templates(Req r) {
        if (r.st.caller(r) == null) return fail("Please sign in again");
        JsonObject out = ok();
        out.add("notes", obj("rows", r.st.rows("noteTemplates", "user_id", r.s("userId"))));
        return out;
    }

    static Object saveTemplate(Req r) {
        if (r.st.caller(r) == null) return fail("Please sign in again");
        r.st.t("noteTemplates").add(obj("id", r.st.newId(), "user_id", r.s("userId"), "customerId", r.s("customerId"), "class_id", r.s("classId"),
                "content", r.s("content"), "createdAt", State.now()));
        return ok();
    }
}
