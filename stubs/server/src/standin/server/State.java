/*
 * Backend stand-in: the in-memory state, loaded from stubs/server/seed.json. Each top-level array
 * of the seed is a table whose rows use the JSON field names of the app's pojos, so handlers can
 * hand rows out with little mapping. Also the sign-in sessions, new ids and shared views.
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

public final class State {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    final JsonObject db;
    /** token -> session {token, UserId, Role, StudentId?, deviceId?} */
    final Map<String, JsonObject> sessions = new HashMap<>();
    /** The session opened last: stands for the caller of a request sent without a token. */
    JsonObject lastSession;
    private long nextId = 100000;

    State(Path seed) throws IOException {
        db = new JsonParser().parse(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The table of that name (created empty when the seed has none). */
    public JsonArray t(String table) {
        if (!db.has(table)) db.add(table, new JsonArray());
        return db.getAsJsonArray(table);
    }

    public List<JsonObject> rows(String table, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : t(table)) if (value != null && value.equals(s(e.getAsJsonObject(), key))) out.add(e.getAsJsonObject());
        return out;
    }

    public JsonObject row(String table, String key, String value) {
        List<JsonObject> l = rows(table, key, value);
        return l.isEmpty() ? null : l.get(0);
    }

    public String newId() { return String.valueOf(nextId++); }

    /** A field as text, or null. */
    public static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** Times are kept as the app reads them: yyyy-MM-dd'T'HH:mm:ss.SSS'Z', in GMT. */
    static SimpleDateFormat timeFormat() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.UK);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f;
    }

    public static String now() { return timeFormat().format(new Date()); }

    /** Milliseconds of such a time, or null. */
    public static Long millis(String time) {
        try { return time == null ? null : timeFormat().parse(time).getTime(); } catch (java.text.ParseException e) { return null; }
    }

    /** A JSON object from key, value pairs. */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    /** The success answer of CFBaseResponse and its siblings. */
    public static JsonObject ok() { return obj("success", true, "isSuccess", true); }

    /** A refusal with its message in every field the app's responses read it from. */
    public static JsonObject fail(String message) {
        return obj("success", false, "isSuccess", false, "message", message, "error", message, "errMsg", message);
    }

    /** Opens a session for that user and returns its token. */
    public String openSession(JsonObject user, String studentId, String deviceId) {
        String token = UUID.randomUUID().toString();
        JsonObject session = obj("token", token, "UserId", s(user, "UserId"), "Role", s(user, "Role"), "StudentId", studentId, "deviceId", deviceId);
        sessions.put(token, session);
        lastSession = session;
        return token;
    }

    /**
     * The caller's session: the one of the token header, or, when the request carries no token
     * (the app adds the headers only from its home screen on, yet asks for site info and the like
     * right after signing in), the session opened last. Null when the token is unknown.
     */
    public JsonObject session(Req r) {
        String token = r.header("token");
        return token == null || token.isEmpty() ? lastSession : sessions.get(token);
    }

    /** The signed-in user of the request, or null. */
    public JsonObject caller(Req r) {
        JsonObject session = session(r);
        return session == null ? null : row("users", "UserId", s(session, "UserId"));
    }

    /** A user as the app's User pojo reads it, without the stand-in's own Role field. */
    public JsonObject userView(JsonObject user) {
        JsonObject u = user.deepCopy();
        u.remove("Role");
        u.remove("Password");
        return u;
    }

    /** A class child with its count of connected parents. */
    public JsonObject childView(JsonObject child) {
        JsonObject c = child.deepCopy();
        c.addProperty("NumberOfConnectedParents", rows("parentLinks", "LinkEntityId", s(child, "ChildId")).size());
        return c;
    }

    /** A class as the app's Class pojo reads it: with its site, framework, rating periods, children and groups. */
    public JsonObject classView(JsonObject cls) {
        String id = s(cls, "ClassId");
        JsonObject c = cls.deepCopy();
        c.add("pro_provider", row("providers", "ProviderId", s(cls, "ProviderId")));
        c.add("childfolio_framework", row("frameworks", "FrameworkId", s(cls, "FrameworkId")));
        c.add("childfolio_classratingperiods", GSON.toJsonTree(rows("ratingPeriods", "ClassId", id)));
        JsonArray children = new JsonArray();
        for (JsonObject child : rows("children", "ClassId", id)) children.add(childView(child));
        c.add("childfolio_classchildren", children);
        c.add("childfolio_classgroups", GSON.toJsonTree(rows("classGroups", "ClassId", id)));
        return c;
    }
}
