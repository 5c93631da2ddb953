/*
 * Backend stand-in: the data requests of the daily report page (src/main/assets/dailyreport): a
 * class's children with their report of a day, saving reports (note, photos, video), and the days
 * of a class that have reports. Reports are kept in the dailyReports table.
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

import java.util.TreeSet;

final class DailyReportApi {
    private DailyReportApi() {}

    static void routes() {
        on("GET /api/dailyreport", DailyReportApi::day);
        on("POST /api/dailyreport", DailyReportApi::save);
        on("GET /api/dailyreport/dates", DailyReportApi::dates);
    }

    /** Null when the caller teaches the class, else the refusal. */
    static JsonObject refusal(Req r, String classId) {
        JsonObject u = r.st.caller(r);
        if (u == null) return fail("Please sign in again");
        return LoginApi.teacherClass(r.st, s(u, "UserId"), classId) == null ? fail("Class not found") : null;
    }

    static JsonObject report(State st, String childId, String date) {
        for (JsonObject p : st.rows("dailyReports", "ChildId", childId)) if (date.equals(s(p, "Date"))) return p;
        return null;
    }

    static Object day(Req r) {
        String classId = r.s("classId"), date = r.s("date");
        JsonObject no = refusal(r, classId);
        if (no != null) return no;
        JsonArray children = new JsonArray();
        for (JsonObject c : r.st.rows("children", "ClassId", classId)) {
            JsonObject fm = c.getAsJsonObject("fam_member");
            children.add(obj("ChildId", s(c, "ChildId"), "FirstName", s(fm, "FirstName"), "LastName", s(fm, "LastName"), "report", report(r.st, s(c, "ChildId"), date)));
        }
        JsonObject out = ok();
        out.add("data", children);
        return out;
    }

    /** Saves the reports of a day; each names a child of the class and holds a note, photos or a video. */
    static Object save(Req r) {
        JsonObject body = r.json.getAsJsonObject();
        String classId = s(body, "classId"), date = String.valueOf(s(body, "date"));
        JsonObject no = refusal(r, classId);
        if (no != null) return no;
        if (!date.matches("\\d{4}-\\d{2}-\\d{2}")) return fail("Please choose a day");
        JsonArray reports = body.getAsJsonArray("reports");
        if (reports == null || reports.size() == 0) return fail("Please write a note or add a photo");
        for (JsonElement e : reports) {
            JsonObject c = r.st.row("children", "ChildId", s(e.getAsJsonObject(), "childId"));
            if (c == null || !classId.equals(s(c, "ClassId"))) return fail("This student is not in the class");
        }
        for (JsonElement e : reports) {
            JsonObject in = e.getAsJsonObject(), p = report(r.st, s(in, "childId"), date);
            if (p == null) r.st.t("dailyReports").add(p = obj("ReportId", r.st.newId(), "ClassId", classId, "ChildId", s(in, "childId"), "Date", date));
            p.addProperty("Note", s(in, "note"));
            for (String[] f : new String[][]{{"PictureURLs", "pictureURLs"}, {"PictureThumbnailURLs", "pictureThumbnailURLs"}, {"VideoURL", "videoURL"}, {"VideoThumbnailURL", "videoThumbnailURL"}})
                p.addProperty(f[0], s(in, f[1]));
            p.addProperty("UpdatedAt", State.now());
        }
        return ok();
    }

    static Object dates(Req r) {
        String classId = r.s("classId");
        JsonObject no = refusal(r, classId);
        if (no != null) return no;
        TreeSet<String> days = new TreeSet<>();
        for (JsonObject p : r.st.rows("dailyReports", "ClassId", classId)) days.add(s(p, "Date"));
        JsonObject out = ok();
        out.add("data", State.GSON.toJsonTree(days));
        return out;
    }
}
