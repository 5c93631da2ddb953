/*
 * Backend stand-in: one request as the handlers see it (method, path, path params, query, form
 * fields, JSON body, the app's userId/token headers) and the reply's status and content type.
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Req {
    public static final String JSON = "application/json; charset=utf-8", HTML = "text/html; charset=utf-8";
    public final String method, path, host;
    public final int port;
    public final Map<String, String> params = new HashMap<>(), query = new HashMap<>(), form = new HashMap<>();
    public final byte[] body;
    /** The body parsed as JSON when it is JSON, else null. */
    public final JsonElement json;
    public State st;
    public int status = 200;
    public String type = JSON;
    private final HttpExchange x;

    Req(HttpExchange x) throws IOException {
        this.x = x;
        method = x.getRequestMethod();
        String p = x.getRequestURI().getRawPath();
        path = p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
        String h = x.getRequestHeaders().getFirst("Host");
        host = h == null ? "" : h.replaceFirst(":\\d+$", "");
        port = x.getLocalAddress().getPort();
        decode(x.getRequestURI().getRawQuery(), query);
        body = x.getRequestBody().readAllBytes();
        String ct = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(body, StandardCharsets.UTF_8);
        if (ct.contains("x-www-form-urlencoded")) decode(text, form);
        JsonElement j = null;
        if (ct.contains("json") || text.trim().startsWith("{") || text.trim().startsWith("[")) {
            try { j = new JsonParser().parse(text); } catch (RuntimeException ignored) { }
        }
        json = j;
    }

    private static void decode(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            into.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    public String header(String name) { return x.getRequestHeaders().getFirst(name); }

    /** Sets a header of the reply. */
    public void reply(String name, String value) { x.getResponseHeaders().set(name, value); }

    /** A request value by name: path param, form field, query parameter or top-level JSON field, in that order. */
    public String p(String name) {
        if (params.containsKey(name)) return params.get(name);
        if (form.containsKey(name)) return form.get(name);
        if (query.containsKey(name)) return query.get(name);
        if (json instanceof JsonObject && ((JsonObject) json).has(name) && !((JsonObject) json).get(name).isJsonNull()) {
            JsonElement e = ((JsonObject) json).get(name);
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        return null;
    }

    /** p(name) with null and blanks as "". */
    public String s(String name) {
        String v = p(name);
        return v == null ? "" : v.trim();
    }
}
