/*
 * Backend stand-in: a moment's detail screen and its sharing: the moment by id, its comments
 * (kept in the moment row with its public/private counts), delete, shared with parents or not,
 * the class's tag folders, a moment's PDF, the WeChat share page, and the moments' pictures.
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

import java.nio.charset.StandardCharsets;
import java.util.Base64;

final class MomentDetailApi {
    private MomentDetailApi() {}

    /** A 1x1 PNG: the picture every moment picture address shows here. */
    private static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    static void routes() {
        on("GET /api/moment/id/{id}", MomentDetailApi::byId);
        on("GET /api/moment/comment/{id}", MomentDetailApi::comments);
        on("POST /api/moment/comment", MomentDetailApi::comment);
        on("POST /api/moment/share", MomentDetailApi::share);
        on("POST /public/pdf/moments", MomentDetailApi::pdf);
        on("GET /public/pdf/{file}", MomentDetailApi::pdfFile);
        on("POST /public/thirdpartShare", MomentDetailApi::wxShare);
        on("GET /public/share/{id}", MomentDetailApi::sharePage);
        on("GET /media/{file}", r -> { r.type = "image/png"; return PNG; });
    }

    /** The moment unless deleted (null otherwise). */
    static JsonObject moment(State st, String id) {
        JsonObject m = st.row("moments", "MomentId", id);
        return m == null || "deleted".equals(s(m, "Status")) ? null : m;
    }

    /** The moment as the app reads it; a moment gone or never there answers success without one. */
    static Object byId(Req r) {
        if (r.st.caller(r) == null) return fail("Please sign in again");
        JsonObject m = moment(r.st, r.s("id")), out = ok();
        if (m != null) out.add("moment", MomentApi.view(r.st, m));
        return out;
    }

    /** The moment's comments, oldest first, with their writers; private ones only for teachers. */
    static Object comments(Req r) {
        JsonObject u = r.st.caller(r), m = moment(r.st, r.s("id"));
        if (u == null) return fail("Please sign in again");
        if (m == null) return fail("Moment not found");
        JsonArray out = new JsonArray();
        for (JsonElement e : m.getAsJsonArray("childfolio_momentcomment")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            if (c.get("IsPrivate").getAsBoolean() && !"teacher".equals(s(u, "Role"))) continue;
            c.add("cus_user", r.st.userView(r.st.row("users", "UserId", s(c, "UserId"))));
            JsonObject to = find(m, s(c, "ReplyCommentId"));
            if (to != null) c.add("replyComment", State.GSON.toJsonTree(new JsonObject[]{obj("cus_user", r.st.userView(r.st.row("users", "UserId", s(to, "UserId"))))}));
            out.add(c);
        }
        JsonObject res = ok();
        res.add("comment", out);
        return res;
    }

    static JsonObject find(JsonObject m, String commentId) {
        for (JsonElement e : m.getAsJsonArray("childfolio_momentcomment"))
            if (commentId != null && commentId.equals(s(e.getAsJsonObject(), "MomentCommentId"))) return e.getAsJsonObject();
        return null;
    }

    /** Adds the caller's comment (isPrivate 1 = teachers only), an answer when replyCommentId is given. */
    static Object comment(Req r) {
        JsonObject u = r.st.caller(r), m = moment(r.st, r.s("momentId"));
        if (u == null) return fail("Please sign in again");
        if (m == null) return fail("Moment not found");
        if (r.s("comment").isEmpty() && r.s("audioCommentURL").isEmpty()) return fail("The comment is empty");
        JsonObject c = obj("MomentCommentId", r.st.newId(), "MomentId", s(m, "MomentId"), "UserId", s(u, "UserId"),
                "Comment", r.s("comment"), "AudioCommentURL", r.s("audioCommentURL"), "IsPrivate", "1".equals(r.s("isPrivate")),
                "Status", "accepted", "CreatedAt", State.now());
        if (!r.s("replyCommentId").isEmpty()) c.addProperty("ReplyCommentId", r.s("replyCommentId"));
        m.getAsJsonArray("childfolio_momentcomment").add(c);
        count(m);
        return ok();
    }

    /** Keeps the moment's comment counts with its comments. */
    static void count(JsonObject m) {
        int priv = 0, all = m.getAsJsonArray("childfolio_momentcomment").size();
        for (JsonElement e : m.getAsJsonArray("childfolio_momentcomment")) if (e.getAsJsonObject().get("IsPrivate").getAsBoolean()) priv++;
        m.addProperty("PublicCommentsCount", all - priv);
        m.addProperty("PrivateCommentsCount", priv);
    }

    /** Shares the moment with the parents (isPrivate false) or takes it back (true). */
    static Object share(Req r) {
        JsonObject u = r.st.caller(r), m = moment(r.st, r.s("momentId"));
        if (u == null) return fail("Please sign in again");
        if (m == null) return fail("Moment not found");
        m.addProperty("IsPrivate", Boolean.parseBoolean(r.s("isPrivate")));
        m.addProperty("Version", m.has("Version") ? m.get("Version").getAsInt() + 1 : 2);
        return ok();
    }

    /** Makes the PDF of the moments (ids comma separated) and answers its address in url.data, or url.err. */
    static Object pdf(Req r) {
        StringBuilder ids = new StringBuilder();
        for (String id : r.s("momentIds").split(",")) {
            if (moment(r.st, id.trim()) == null) return obj("success", false, "url", obj("err", "Moment not found: " + id));
            ids.append(ids.length() == 0 ? "" : "-").append(id.trim());
        }
        return obj("success", true, "url", obj("data", "https://" + r.host + "/public/pdf/" + r.s("lang") + "_" + ids + ".pdf"));
    }

    /** A one-page PDF listing the moments' captions. */
    static Object pdfFile(Req r) {
        String[] name = r.s("file").replace(".pdf", "").split("_", 2);
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 40 800 Td");
        for (String id : name[name.length - 1].split("-")) {
            JsonObject m = moment(r.st, id);
            if (m == null) { r.status = 404; return fail("Moment not found"); }
            text.append(" (").append(s(m, "MomentCaption").replaceAll("[()\\\\]", "")).append(") Tj 0 -16 Td");
        }
        String stream = text.append(" ET").toString();
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objs.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int at = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(at).append("\n%%EOF\n");
        r.type = "application/pdf";
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /**
     * Publishes the share page the app uploads (multipart: title, langue, content, costomer_id, logo
     * and the html file) and answers its address with the title, text and logo to share it with.
     */
    static Object wxShare(Req r) {
        String ct = String.valueOf(r.header("Content-Type"));
        if (!ct.contains("boundary=")) return fail("A multipart form is needed");
        JsonObject page = obj("ShareId", r.st.newId());
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split("--" + ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""))) {
            int head = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher n = java.util.regex.Pattern.compile("name=\"([^\"]+)\"").matcher(part);
            if (head < 0 || !n.find()) continue;
            String value = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
            page.addProperty(n.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        if (s(page, "html") == null || s(page, "html").isEmpty()) return fail("The share page is missing");
        r.st.t("sharePages").add(page);
        return obj("success", true, "url", "https://" + r.host + "/public/share/" + s(page, "ShareId"),
                "title", s(page, "title"), "content", s(page, "content"), "logo", s(page, "logo"));
    }

    static Object sharePage(Req r) {
        JsonObject page = r.st.row("sharePages", "ShareId", r.s("id"));
        if (page == null) { r.status = 404; return fail("No such page"); }
        r.type = Req.HTML;
        return s(page, "html");
    }
}
