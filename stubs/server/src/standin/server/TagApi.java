/*
 * Backend stand-in: ITagService's tag folders of a class and their tags (create, edit, delete) and
 * the folders the class's students may see. Folders of CustomerId 0 and their tags are preset:
 * shown to every school, changed by none. A tag made for a class (ClassId) shows in that class only.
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

final class TagApi {
    private TagApi() {}

    static void routes() {
        on("GET /api/tagFolder/classId/{classId}", TagApi::folders);
        on("POST /api/tag/local/create", TagApi::create);
        on("POST /api/tag/local/edit", r -> change(r, false));
        on("POST /api/tag/local/delete", r -> change(r, true));
        on("POST /api/availableTagFolder/update/class", TagApi::access);
    }

    /** The folders of the class's school and the preset ones, each with the tags the class sees. */
    static Object folders(Req r) {
        JsonObject c = r.st.caller(r) == null ? null : r.st.row("classes", "ClassId", r.s("classId"));
        if (c == null) return fail("Class not found");
        JsonArray out = new JsonArray();
        for (JsonElement e : r.st.t("tagFolders")) {
            JsonObject f = e.getAsJsonObject();
            if (!"0".equals(s(f, "CustomerId")) && !s(c, "CustomerId").equals(s(f, "CustomerId"))) continue;
            JsonObject v = f.deepCopy();
            JsonArray tags = new JsonArray();
            for (JsonElement t : f.getAsJsonArray("childfolio_tags")) {
                String cls = s(t.getAsJsonObject(), "ClassId");
                if (cls == null || cls.equals(s(c, "ClassId"))) tags.add(t);
            }
            v.add("childfolio_tags", tags);
            out.add(v);
        }
        return ClassApi.with("tagFolder", out);
    }

    static Object create(Req r) {
        JsonObject c = ClassApi.taught(r, r.s("classId"));
        if (c == null) return fail("Class not found");
        JsonObject f = r.st.row("tagFolders", "TagFolderId", r.s("tagFolderId"));
        if (f == null) return fail("Tag folder not found");
        if (r.s("tagName").isEmpty()) return fail("Please enter the tag name");
        JsonObject t = obj("TagId", r.st.newId(), "TagName", r.s("tagName"), "TagDescription", r.s("tagDescription"), "TagFolderId", s(f, "TagFolderId"),
                "ClassId", s(c, "ClassId"), "CustomerId", c.get("CustomerId"), "CreateUserId", s(r.st.caller(r), "UserId"), "Status", true, "Disable", false);
        f.getAsJsonArray("childfolio_tags").add(t);
        return ClassApi.with("tag", t);
    }

    /** Edits (tagName, tagDescription) or deletes the tag of tagId; preset tags stay as they are. */
    static Object change(Req r, boolean delete) {
        if (r.st.caller(r) == null) return fail("Please sign in again");
        for (JsonElement e : r.st.t("tagFolders")) {
            JsonArray tags = e.getAsJsonObject().getAsJsonArray("childfolio_tags");
            for (JsonElement t : tags) {
                JsonObject tag = t.getAsJsonObject();
                if (!r.s("tagId").equals(s(tag, "TagId"))) continue;
                if ("0".equals(s(tag, "CustomerId"))) return fail("Preset tags can't be changed");
                if (delete) {
                    tags.remove(t);
                } else {
                    if (r.s("tagName").isEmpty()) return fail("Please enter the tag name");
                    tag.addProperty("TagName", r.s("tagName"));
                    tag.addProperty("TagDescription", r.s("tagDescription"));
                }
                return ok();
            }
        }
        return fail("Tag not found");
    }

    /** Keeps the folder ids the class's students may see on the class (TagFolderArray). */
    static Object access(Req r) {
        JsonObject c = ClassApi.taught(r, r.s("classId"));
        if (c == null) return fail("Class not found");
        JsonElement ids = r.json instanceof JsonObject ? ((JsonObject) r.json).get("availableTagFolderArray") : null;
        c.add("TagFolderArray", ids != null && ids.isJsonArray() ? ids : new JsonArray());
        return ok();
    }
}
