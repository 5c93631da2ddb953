/*
 * Backend stand-in: IStudioMomentService on the studio host. The caller's classes grouped by
 * customer and site, a class's framework tree with the studio activity's reflection prompt
 * (studioMasters), and, for a skill of a moment, the children rated on it and a child's rating.
 * Answers carry data, or errormsg when refused.
 */
package standin.server;

import static standin.server.BackendStandIn.on;
import static standin.server.State.obj;
import static standin.server.State.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

final class StudioApi {
    private StudioApi() {}

    static void routes() {
        on("POST /api/studio/class", StudioApi::classes);
        on("POST /api/studio/framework", StudioApi::framework);
        on("POST /api/studio/moment/children", StudioApi::children);
        on("POST /api/studio/moment/skillExample", StudioApi::example);
    }

    static JsonObject refuse(String message) {
        return obj("errormsg", message);
    }

    /** One entry per customer, its sites (ProviderList) each with the caller's classes there. */
    static Object classes(Req r) {
        State st = r.st;
        JsonObject u = st.caller(r);
        if (u == null) return refuse("Please sign in again");
        JsonArray data = new JsonArray();
        JsonObject customer = null;
        for (JsonObject link : st.rows("classTeachers", "UserId", s(u, "UserId"))) {
            JsonObject c = st.row("classes", "ClassId", s(link, "ClassId"));
            if (customer == null) {
                JsonObject cu = st.row("customers", "CustomerId", s(c, "CustomerId"));
                data.add(customer = obj("CustomerId", s(c, "CustomerId"), "CustomerName", s(cu, "Name"), "ProviderList", new JsonArray()));
            }
            JsonObject site = null;
            for (JsonElement p : customer.getAsJsonArray("ProviderList"))
                if (s(c, "ProviderId").equals(s(p.getAsJsonObject(), "ProviderId"))) site = p.getAsJsonObject();
            if (site == null) {
                site = obj("ProviderId", s(c, "ProviderId"), "ProviderName", s(st.row("providers", "ProviderId", s(c, "ProviderId")), "ProviderName"), "ClassList", new JsonArray());
                customer.getAsJsonArray("ProviderList").add(site);
            }
            site.getAsJsonArray("ClassList").add(obj("ClassId", s(c, "ClassId"), "ClassName", s(c, "ClassName")));
        }
        return obj("data", data);
    }

    /** result1: the studio activity (masterid) with its Introspection; result2: the class's framework, domains, one subdomain each, skills and rating guides. */
    static Object framework(Req r) {
        State st = r.st;
        JsonObject c = st.row("classes", "ClassId", r.s("classid")), master = st.row("studioMasters", "MasterId", r.s("masterid"));
        if (c == null) return refuse("Class not found");
        if (master == null) return refuse("Studio activity not found");
        JsonObject f = st.row("frameworks", "FrameworkId", s(c, "FrameworkId"));
        JsonArray domains = new JsonArray();
        for (JsonObject d : st.rows("domains", "FrameworkId", s(f, "FrameworkId"))) {
            JsonArray skills = new JsonArray();
            for (JsonElement e : d.getAsJsonArray("childfolio_skills")) {
                JsonObject k = e.getAsJsonObject();
                JsonArray guides = new JsonArray();
                for (JsonObject g : st.rows("ratingGuides", "RatingGuideSetId", s(d, "RatingGuideSetId"))) {
                    JsonObject guide = g.deepCopy();
                    guide.addProperty("SampleDesc", sample(k, s(g, "RatingGuideId")));
                    guides.add(guide);
                }
                skills.add(obj("SkillId", s(k, "SkillId"), "SkillName", s(k, "SkillName"), "SkillShortName", s(k, "SkillShortName"), "SkillDescription", s(k, "SkillDescription"), "guidelist", guides));
            }
            JsonObject sub = obj("SubDomainId", s(d, "DomainId"), "SubDomainName", s(d, "DomainName"), "SubDomainShortName", s(d, "DomainShortName"), "skilllist", skills);
            JsonArray subs = new JsonArray();
            subs.add(sub);
            domains.add(obj("DomainId", s(d, "DomainId"), "DomainName", s(d, "DomainName"), "DomainShortName", s(d, "DomainShortName"), "DomainColor", s(d, "DomainColor"), "subdomainlist", subs));
        }
        JsonArray frameworks = new JsonArray();
        frameworks.add(obj("FrameworkId", s(f, "FrameworkId"), "FrameworkName", s(f, "FrameworkName"), "domainlist", domains));
        return obj("data", obj("result1", obj("Introspection", s(master, "Introspection")), "result2", frameworks));
    }

    /** The skill's description for that rating guide, or null. */
    static String sample(JsonObject skill, String guideId) {
        String all = s(skill, "RatingGuideDescriptionArray");
        if (all == null || guideId == null) return null; // a skill chosen but not rated for the child
        for (JsonElement e : new JsonParser().parse(all).getAsJsonArray())
            if (guideId.equals(s(e.getAsJsonObject(), "ratingGuideId"))) return s(e.getAsJsonObject(), "description");
        return null;
    }

    /** The children of the moment rated on the skill. */
    static Object children(Req r) {
        State st = r.st;
        JsonObject m = st.row("moments", "MomentId", r.s("momentid"));
        if (m == null) return refuse("Moment not found");
        JsonArray list = new JsonArray();
        for (JsonElement e : m.getAsJsonArray("childfolio_momentskillratings")) {
            if (!r.s("skillid").equals(s(e.getAsJsonObject(), "SkillId"))) continue;
            JsonObject child = st.row("children", "ChildId", s(e.getAsJsonObject(), "ChildId")), fm = child.getAsJsonObject("fam_member");
            list.add(obj("ChildId", s(child, "ChildId"), "FirstName", s(fm, "FirstName"), "LastName", s(fm, "LastName"), "PictureUrl", s(fm, "PictureUrl")));
        }
        return obj("data", obj("result2", list));
    }

    /** The child's rating on the skill in that moment, with the guide and the skill's description of it. */
    static Object example(Req r) {
        State st = r.st;
        JsonObject m = st.row("moments", "MomentId", r.s("momentid"));
        if (m == null) return refuse("Moment not found");
        JsonArray data = new JsonArray();
        for (JsonElement e : m.getAsJsonArray("childfolio_momentskillratings")) {
            JsonObject rating = e.getAsJsonObject();
            if (!r.s("skillid").equals(s(rating, "SkillId")) || !r.s("childid").equals(s(rating, "ChildId"))) continue;
            JsonObject g = st.row("ratingGuides", "RatingGuideId", s(rating, "RatingGuideId")), skill = null;
            for (JsonElement d : st.t("domains"))
                for (JsonElement k : d.getAsJsonObject().getAsJsonArray("childfolio_skills"))
                    if (r.s("skillid").equals(s(k.getAsJsonObject(), "SkillId"))) skill = k.getAsJsonObject();
            data.add(obj("ChildId", s(rating, "ChildId"), "SkillId", s(rating, "SkillId"), "RatingGuideId", s(g, "RatingGuideId"), "RatingGuideColor", s(g, "RatingGuideColor"),
                    "RatingGuideName", s(g, "RatingGuideName"), "RatingGuideShortName", s(g, "RatingGuideShortName"), "RatingGuideDescription", sample(skill, s(g, "RatingGuideId"))));
        }
        return obj("data", data);
    }
}
