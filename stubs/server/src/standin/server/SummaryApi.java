/*
 * Backend stand-in: the reports (ISummaryService, and the domain, rating period and rating guide
 * look-ups the report screens make), computed from the skill ratings of the class's published
 * moments in the rating period, and the final ratings teachers set (table finalRatings).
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

import java.util.ArrayList;
import java.util.List;

final class SummaryApi {
    private SummaryApi() {}

    static void routes() {
        on("GET /api/domain/frameworkId/{id}", SummaryApi::domains);
        on("GET /api//skill/activeRatingGuide/{skillId}", SummaryApi::guidesOfSkill);
        on("GET /api/childSummary/class/{classId}", r -> summaries(r, false));
        on("GET /api/finalRating/class/{classId}", r -> summaries(r, true));
        on("POST /api/childSummary/graph", SummaryApi::graph);
        on("POST /api/childSummary/finalSkillRatings", SummaryApi::finalRating);
    }

    static Object domains(Req r) {
        if (r.st.caller(r) == null) return fail("Please sign in again");
        JsonObject out = ok();
        out.add("domain", State.GSON.toJsonTree(r.st.rows("domains", "FrameworkId", r.s("id"))));
        return out;
    }

    /** The skill and its domain, or null. */
    static JsonObject[] skill(State st, String skillId) {
        for (JsonElement d : st.t("domains"))
            for (JsonElement k : d.getAsJsonObject().getAsJsonArray("childfolio_skills"))
                if (skillId.equals(s(k.getAsJsonObject(), "SkillId"))) return new JsonObject[]{k.getAsJsonObject(), d.getAsJsonObject()};
        return null;
    }

    /** The rating guides of the skill's domain, in order. */
    static JsonArray guides(State st, JsonObject domain) {
        List<JsonObject> l = st.rows("ratingGuides", "RatingGuideSetId", s(domain, "RatingGuideSetId"));
        l.sort((a, b) -> a.get("OrderNumber").getAsInt() - b.get("OrderNumber").getAsInt());
        return State.GSON.toJsonTree(l).getAsJsonArray();
    }

    static Object guidesOfSkill(Req r) {
        JsonObject[] k = skill(r.st, r.s("skillId"));
        if (k == null) return fail("Skill not found");
        JsonObject out = ok();
        out.add("ratingGuide", guides(r.st, k[1]));
        out.add("skillInfo", obj("DomainId", s(k[1], "DomainId"), "SkillName", s(k[0], "SkillName"), "SkillShortName", s(k[0], "SkillShortName"), "SkillDescription", s(k[0], "SkillDescription")));
        out.add("domainInfo", obj("DomainName", s(k[1], "DomainName"), "DomainShortName", s(k[1], "DomainShortName"), "DomainDescription", s(k[1], "DomainDescription")));
        return out;
    }

    /** The skill ratings of the child in the class's published moments of the period (all periods when none), oldest first, each with its PublishedTime. */
    static List<JsonObject> ratings(State st, String classId, String periodId, String childId) {
        JsonObject period = st.row("ratingPeriods", "RatingPeriodId", periodId);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : st.rows("moments", "ClassId", classId)) {
            long at = State.millis(s(m, "PublishedTime"));
            if ("deleted".equals(s(m, "Status")) || m.get("IsDraft").getAsBoolean() || period != null
                    && (at < State.millis(s(period, "RatingPeriodStartDate")) || at > State.millis(s(period, "RatingPeriodEndDate")))) continue;
            for (JsonElement e : m.getAsJsonArray("childfolio_momentskillratings")) {
                JsonObject x = e.getAsJsonObject().deepCopy();
                x.addProperty("PublishedTime", s(m, "PublishedTime"));
                if (childId.equals(s(x, "ChildId"))) out.add(x);
            }
        }
        out.sort((a, b) -> s(a, "PublishedTime").compareTo(s(b, "PublishedTime")));
        return out;
    }

    static JsonObject finalRow(State st, String classId, String periodId, String childId, String skillId) {
        for (JsonObject f : st.rows("finalRatings", "ChildId", childId))
            if (classId.equals(s(f, "ClassId")) && periodId.equals(s(f, "RatingPeriodId")) && skillId.equals(s(f, "SkillId"))) return f;
        return null;
    }

    /**
     * One summary per child of the class (or the childId one): per rated skill its attempts, the
     * last rating and its colour, the average guide value and the guide nearest it, the final
     * rating; per tag the moments of the child; counts of skills assessed and finally rated.
     */
    static Object summaries(Req r, boolean forChild) {
        State st = r.st;
        String classId = r.s("classId"), periodId = r.s("ratingPeriodId");
        if (st.caller(r) == null) return fail("Please sign in again");
        if (st.row("classes", "ClassId", classId) == null) return fail("Class not found");
        JsonArray list = new JsonArray();
        for (JsonObject child : st.rows("children", "ClassId", classId)) {
            String childId = s(child, "ChildId");
            if (forChild && !childId.equals(r.s("childId"))) continue;
            List<JsonObject> rs = ratings(st, classId, periodId, childId);
            JsonArray skills = new JsonArray();
            int finals = 0;
            for (JsonElement d : st.t("domains"))
                for (JsonElement k : d.getAsJsonObject().getAsJsonArray("childfolio_skills")) {
                    String skillId = s(k.getAsJsonObject(), "SkillId");
                    JsonArray gs = guides(st, d.getAsJsonObject());
                    JsonObject last = null, fin = finalRow(st, classId, periodId, childId, skillId);
                    int n = 0, sum = 0;
                    for (JsonObject x : rs) {
                        if (!skillId.equals(s(x, "SkillId"))) continue;
                        for (JsonElement g : gs) if (s(g.getAsJsonObject(), "RatingGuideId").equals(s(x, "RatingGuideId"))) {
                            last = g.getAsJsonObject();
                            n++;
                            sum += g.getAsJsonObject().get("RatingGuideValue").getAsInt();
                        }
                    }
                    String finalName = null;
                    for (JsonElement g : gs) if (fin != null && s(g.getAsJsonObject(), "RatingGuideId").equals(s(fin, "RatingGuideId"))) finalName = s(g.getAsJsonObject(), "RatingGuideName");
                    if (finalName != null) finals++;
                    if (n == 0 && finalName == null) continue;
                    String calculated = null;
                    for (JsonElement g : gs) if (n > 0 && g.getAsJsonObject().get("RatingGuideValue").getAsInt() == Math.round((float) sum / n)) calculated = s(g.getAsJsonObject(), "RatingGuideName");
                    skills.add(obj("SkillId", skillId, "Attempts", n, "AttemptsWithScore", n, "Average", n == 0 ? 0 : (float) sum / n,
                            "CalculatedValue", calculated, "LastRating", last == null ? null : s(last, "RatingGuideName"),
                            "RatingColor", last == null ? null : s(last, "RatingGuideColor"), "FinalRating", finalName));
                }
            JsonObject one = obj("ChildSummaryId", classId + "." + childId, "ChildId", childId, "ClassId", classId, "SummaryJSON", skills);
            if (!forChild) {
                JsonArray tags = new JsonArray();
                for (JsonElement f : st.t("tagFolders"))
                    for (JsonElement t : f.getAsJsonObject().getAsJsonArray("childfolio_tags")) {
                        int n = 0;
                        for (JsonObject m : st.rows("moments", "ClassId", classId))
                            if (!m.get("IsDraft").getAsBoolean() && MomentApi.ids(m, "childfolio_momentchildren", "ChildId").contains(childId)
                                    && MomentApi.ids(m, "childfolio_momenttags", "TagId").contains(s(t.getAsJsonObject(), "TagId"))) n++;
                        if (n > 0) tags.add(obj("TagId", s(t.getAsJsonObject(), "TagId"), "Attempts", n));
                    }
                one.add("TagSummaryJSON", tags);
                int assessed = 0;
                for (JsonElement x : skills) if (x.getAsJsonObject().get("Attempts").getAsInt() > 0) assessed++;
                one.addProperty("Assessed", String.valueOf(assessed));
                one.addProperty("FinalRatingSkill", String.valueOf(finals));
            }
            list.add(one);
        }
        JsonObject out = ok();
        out.add("childSummary", list);
        return out;
    }

    /** The child's ratings of one skill in the period, oldest first, and the skill's guides. */
    static Object graph(Req r) {
        JsonObject[] k = skill(r.st, r.s("skillId"));
        if (r.st.caller(r) == null) return fail("Please sign in again");
        if (k == null) return fail("Skill not found");
        JsonArray rs = new JsonArray();
        for (JsonObject x : ratings(r.st, r.s("classId"), r.s("ratingPeriodId"), r.s("childId")))
            if (r.s("skillId").equals(s(x, "SkillId"))) {
                x.addProperty("MomentSkillRatingId", s(x, "MomentId") + "." + s(x, "ChildId") + "." + s(x, "SkillId"));
                rs.add(x);
            }
        JsonObject out = ok();
        out.add("ratingGuide", guides(r.st, k[1]));
        out.add("momentSkillRating", rs);
        return out;
    }

    /** Sets the child's final rating of the skill for the period; an empty ratingGuideId clears it. */
    static Object finalRating(Req r) {
        State st = r.st;
        if (st.caller(r) == null) return fail("Please sign in again");
        if (skill(st, r.s("skillId")) == null) return fail("Skill not found");
        JsonObject f = finalRow(st, r.s("classId"), r.s("ratingPeriodId"), r.s("childId"), r.s("skillId"));
        if (f != null) st.t("finalRatings").remove(f);
        if (!r.s("ratingGuideId").isEmpty())
            st.t("finalRatings").add(obj("ClassId", r.s("classId"), "RatingPeriodId", r.s("ratingPeriodId"), "ChildId", r.s("childId"), "SkillId", r.s("skillId"), "RatingGuideId", r.s("ratingGuideId")));
        return ok();
    }
}
