/*
 * Backend stand-in: IRatingPeriodService's rating periods of a class (list, create or edit,
 * activate, delete). Dates come in ISO 8601 (yyyy-MM-dd'T'HH:mm:ss.SSS with Z or +hhmm) and are kept as the app reads them.
 */
package standin.server;

import static standin.server.BackendStandIn.on;
import static standin.server.State.fail;
import static standin.server.State.obj;
import static standin.server.State.ok;
import static standin.server.State.s;

import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class RatingPeriodApi {
    private RatingPeriodApi() {}

    static void routes() {
        on("GET /api/ratingPeriod/{classId}", r -> ClassApi.taught(r, r.s("classId")) == null ? fail("Class not found")
                : ClassApi.with("ratingPeriods", State.GSON.toJsonTree(r.st.rows("ratingPeriods", "ClassId", r.s("classId")))));
        on("POST /api/ratingPeriod", RatingPeriodApi::save);
        on("POST /api/ratingPeriod/active", RatingPeriodApi::activate);
        on("POST /api/ratingPeriod/delete", RatingPeriodApi::delete);
    }

    static Date date(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX", Locale.UK).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Creates a period of the class, or changes the one of ratingPeriodId; a new one starts inactive. */
    static Object save(Req r) {
        if (ClassApi.taught(r, r.s("classId")) == null) return fail("Class not found");
        Date start = date(r.s("ratingPeriodStartDate")), end = date(r.s("ratingPeriodEndDate"));
        if (r.s("ratingPeriodName").isEmpty() || start == null || end == null) return fail("Please enter the name and both dates");
        if (!start.before(end)) return fail("The start date must be before the end date");
        JsonObject p;
        if (r.s("ratingPeriodId").isEmpty()) {
            p = obj("RatingPeriodId", r.st.newId(), "ClassId", r.s("classId"), "Status", false);
            r.st.t("ratingPeriods").add(p);
        } else if ((p = period(r)) == null) {
            return fail("Rating period not found");
        }
        p.addProperty("RatingPeriodName", r.s("ratingPeriodName"));
        p.addProperty("RatingPeriodStartDate", State.timeFormat().format(start));
        p.addProperty("RatingPeriodEndDate", State.timeFormat().format(end));
        return ClassApi.with("ratingPeriod", p);
    }

    /** The period of ratingPeriodId in the class of classId, or null. */
    static JsonObject period(Req r) {
        JsonObject p = r.st.row("ratingPeriods", "RatingPeriodId", r.s("ratingPeriodId"));
        return p != null && r.s("classId").equals(s(p, "ClassId")) ? p : null;
    }

    /** Makes the period the class's only active one. */
    static Object activate(Req r) {
        if (ClassApi.taught(r, r.s("classId")) == null) return fail("Class not found");
        JsonObject p = period(r);
        if (p == null) return fail("Rating period not found");
        for (JsonObject o : r.st.rows("ratingPeriods", "ClassId", r.s("classId"))) o.addProperty("Status", o == p);
        return ok();
    }

    static Object delete(Req r) {
        if (ClassApi.taught(r, r.s("classId")) == null) return fail("Class not found");
        JsonObject p = period(r);
        if (p == null) return fail("Rating period not found");
        r.st.t("ratingPeriods").remove(p);
        return ok();
    }
}
