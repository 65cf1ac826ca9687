/*
 * Part of the stand-in for the app's backend server (stubs/backend, not the real service): the community calls: companies, buildings, events,
 * aid points, supervision, online applications, wishes, party activities, opinions, advice and the
 * questionnaire.
 */
package backend;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static backend.Api.*;

final class CommunityRoutes {
    private final Store store;

    CommunityRoutes(Store store, Map<String, Function<Request, Object>> routes) {
        this.store = store;
        routes.put("company/info/list", r -> ok(pickAll(page(published("companies", r), r), "id", "companyName", "guideImg", "addr", "phone")));
        routes.put("company/search", r -> ok(pickAll(search("companies", "companyName", r), "id", "companyName")));
        routes.put("company/info/detail", r -> detail(store, "companies", r.param("id"), false,
                "companyName", "buildingName", "addr", "range", "scale", "website", "intro", "banners"));
        routes.put("company/release/company", r -> release("companies", r, "name", "gender", "phone", "companyName",
                "buildingName", "scale", "range", "website", "addr", "intro"));
        routes.put("company/building/info/list", r -> ok(pickAll(page(published("buildings", r), r), "id", "buildingName", "guideImg", "addr", "phone")));
        routes.put("company/building/search", r -> ok(pickAll(search("buildings", "buildingName", r), "id", "buildingName")));
        routes.put("company/building/info/detail", r -> detail(store, "buildings", r.param("id"), false,
                "buildingName", "phone", "intro", "addr", "officeArea", "commercialArea", "sellArea", "banners", "name"));
        routes.put("company/release/building", this::releaseBuilding);

        routes.put("company/building/activity/list", this::activities);
        routes.put("company/building/activity/detail", this::activity);
        routes.put("company/building/activity/signup", this::activitySignup);

        routes.put("community/older/list", r -> points("older", r));
        routes.put("community/handicap/list", r -> points("handicap", r));
        routes.put("community/older/organization/list", r -> organizations("older", r));
        routes.put("community/handicap/organization/list", r -> organizations("handicap", r));
        routes.put("community/older/organization/detail", r -> detail(store, "organizations", r.param("id"), false, "addr", "content", "lng", "log"));
        routes.put("community/handicap/organization/detail", r -> detail(store, "organizations", r.param("id"), false, "addr", "content", "lng", "log"));

        routes.put("city/management/people/supervise/list", this::superviseList);
        routes.put("city/management/people/supervise/detail", this::supervise);
        routes.put("city/management/people/supervise/type", r -> ok(pickAll(store.select("superviseTypes", inStreet(r, "cid")), "name")));
        routes.put("city/management/people/supervise/submit", this::superviseSubmit);

        routes.put("my/module/upload/common/pic/list", r -> ok(save(r.param("pic"))));
        routes.put("my/module/upload/common/params/pic/list", this::uploadNamed);
        routes.put("community/sl/submit", this::application);

        routes.put("community/claim/list", r -> ok(pickAll(page(store.select("claims", inStreet(r, "cid")), r),
                "id", "title", "img", "begin_date", "end_date", "state")));
        routes.put("community/claim/detail", r -> detail(store, "claims", r.param("id"), false,
                "id", "title", "intro", "begin_date", "end_date", "banners", "state"));
        routes.put("community/claim/signup", r -> submit("claimSignups", r, "cid", "uid", "claim_id", "name", "sex", "mobile", "remark"));

        routes.put("play/activity/party/activity/list", r -> ok(pickAll(page(newest(store.select("partyActivities", inStreet(r, "cid")), "crt"), r),
                "id", "title", "addr", "img", "crt")));
        routes.put("play/activity/party/activity/detail", r -> detail(store, "partyActivities", r.param("pid"), false,
                "id", "title", "addr", "img", "crt", "content"));
        routes.put("play/activity/party/activity/signup", r -> submit("partySignups", r,
                "cid", "uid", "pid", "name", "sex", "age", "mobile", "is_party", "department", "remark"));

        routes.put("community/administration/people/opinion/type", r -> ok(pickAll(store.select("opinionTypes", inStreet(r, "cid")), "name")));
        routes.put("community/administration/people/opinion", this::opinion);
        routes.put("my/module/people/opinion/list", r -> ok(pickAll(page(newest(store.select("peopleOpinions",
                o -> r.param("uid").equals(o.get("userId"))), "crt"), r), "id", "title", "state", "content", "crt")));
        routes.put("my/module/people/opinion/detail", r -> detail(store, "peopleOpinions", r.param("id"), false,
                "state", "crt", "type", "committee", "name", "mobile", "addr", "title", "content"));

        routes.put("business/apply/party/consult", r -> submit("partyConsults", r, "cid", "uid", "content"));
        routes.put("community/administration/satisfy/evaluate", r -> ok(pickAll(store.select("satisfactionQuestions", inStreet(r, "cid")), "id", "title")));
        routes.put("community/administration/satisfy/evaluate/submit", r -> submit("satisfactionAnswers", r, "cid", "uid", "strs"));
    }

    /** The street's published (state 1) companies or buildings, newest first. */
    private List<Map<String, Object>> published(String table, Request r) {
        return newest(store.select(table, inStreet(r, "cid").and(x -> num(x, "state") == 1)), "createDate");
    }

    /** Published records of the street whose name holds the typed text ("" finds all). */
    private List<Map<String, Object>> search(String table, String nameField, Request r) {
        String text = r.param("name").trim();
        return published(table, r).stream().filter(x -> String.valueOf(x.get(nameField)).contains(text))
                .collect(java.util.stream.Collectors.toList());
    }

    private String streetName(String cid) {
        Map<String, Object> street = store.byId("streets", cid);
        return street == null ? "" : (String) street.get("streetName");
    }

    /** The pictures of an "img" field ("u1,u2,"): banners, the first as guide picture. */
    private static void pictures(Map<String, Object> record, String img) {
        List<String> banners = new ArrayList<>();
        for (String url : img.split(",")) {
            if (!url.trim().isEmpty()) {
                banners.add(url.trim());
            }
        }
        record.put("banners", banners);
        record.put("guideImg", banners.isEmpty() ? "" : banners.get(0));
    }

    /** A user's publication, under review (state 0) until the street publishes it. */
    private Map<String, Object> newRelease(Request r) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("cid", r.param("cid"));
        record.put("uid", r.param("uid"));
        record.put("streetName", streetName(r.param("cid")));
        pictures(record, r.param("img"));
        record.put("state", 0L);
        record.put("createDate", System.currentTimeMillis());
        return record;
    }

    private Object release(String table, Request r, String... fields) {
        Map<String, Object> record = newRelease(r);
        for (String field : fields) {
            record.put(field, "gender".equals(field) ? (Object) (long) r.intParam(field, 0) : r.param(field));
        }
        return ok(store.insert(table, record).get("id"));
    }

    private Object releaseBuilding(Request r) {
        Map<String, Object> record = newRelease(r);
        record.put("name", r.param("name"));
        record.put("sex", (long) r.intParam("sex", 0));
        record.put("phone", r.param("mobile"));
        record.put("buildingName", r.param("building_name"));
        record.put("officeArea", area(r, "office_area"));
        record.put("sellArea", area(r, "sell_area"));
        record.put("commercialArea", area(r, "commercial_area"));
        record.put("addr", r.param("addr"));
        record.put("intro", r.param("intro"));
        return ok(store.insert("buildings", record).get("id"));
    }

    private static double area(Request r, String name) {
        return r.has(name) ? Double.parseDouble(r.param(name)) : 0;
    }

    /** 1 not started, 0 running, 2 ended, from the activity's dates. */
    private static long activityState(Map<String, Object> activity) {
        long now = System.currentTimeMillis();
        return now < num(activity, "beginDate") ? 1 : now <= num(activity, "endData") ? 0 : 2;
    }

    /** The street's activities of a type (0 community, 1 building), newest first. */
    private Object activities(Request r) {
        int type = r.intParam("type", 0);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> activity : page(newest(store.select("activities",
                inStreet(r, "cid").and(a -> num(a, "type") == type)), "beginDate"), r)) {
            Map<String, Object> row = pick(activity, "id", "title", "guideImg", "addr", "beginDate", "endData", "createDate");
            row.put("state", activityState(activity));
            rows.add(row);
        }
        return ok(rows);
    }

    private Object activity(Request r) {
        Map<String, Object> activity = store.byId("activities", r.param("bid"));
        if (activity == null) {
            return fail("10400");
        }
        Map<String, Object> view = pick(activity, "id", "title", "addr", "content", "beginDate", "endData", "banners");
        view.put("state", activityState(activity));
        return ok(view);
    }

    private Object activitySignup(Request r) {
        Map<String, Object> signup = new LinkedHashMap<>();
        signup.put("uid", r.param("uid"));
        signup.put("cid", r.param("cid"));
        signup.put("activityId", r.param("bid"));
        signup.put("type", (long) r.intParam("type", 0));
        signup.put("name", r.param("name"));
        signup.put("gender", (long) r.intParam("sex", 0));
        signup.put("phone", r.param("mobile"));
        signup.put("remark", r.param("content"));
        signup.put("state", 0L);
        signup.put("signTime", System.currentTimeMillis());
        return ok(store.insert("activitySignups", signup).get("id"));
    }

    private Object points(String kind, Request r) {
        return ok(pickAll(page(store.select("servicePoints", inStreet(r, "cid").and(p -> kind.equals(p.get("kind")))), r),
                "id", "title", "intro", "guideImg"));
    }

    private Object organizations(String kind, Request r) {
        return ok(pickAll(page(store.select("organizations",
                o -> kind.equals(o.get("kind")) && r.param("id").equals(o.get("parentId"))), r), "id", "title", "guideImg", "addr"));
    }

    private Object superviseList(Request r) {
        return ok(pickAll(page(newest(store.select("supervise", inStreet(r, "cid")), "crt"), r),
                "id", "title", "content", "author", "streetName", "seeCount", "state", "crt", "banners"));
    }

    /** One report; each read counts as a view. */
    private Object supervise(Request r) {
        Map<String, Object> report = store.byId("supervise", r.param("id"));
        if (report == null) {
            return fail("10400");
        }
        report.put("seeCount", num(report, "seeCount") + 1);
        return ok(pick(report, "title", "releaseName", "seeCount", "content", "crt", "banners"));
    }

    private Object superviseSubmit(Request r) {
        Map<String, Object> report = new LinkedHashMap<>();
        report.put("cid", r.param("cid"));
        report.put("uid", r.param("uid"));
        for (String field : new String[] {"type", "releaseName", "title", "addr", "content"}) {
            report.put(field, r.param(field));
        }
        Map<String, Object> user = store.byId("users", r.param("uid"));
        report.put("author", user == null ? r.param("releaseName") : user.get("uname"));
        report.put("streetName", streetName(r.param("cid")));
        pictures(report, r.param("img"));
        report.remove("guideImg");
        report.put("state", 0L);
        report.put("seeCount", 0L);
        report.put("crt", System.currentTimeMillis());
        return ok(store.insert("supervise", report).get("id"));
    }

    /** Stores each Base64 picture of a comma list; their URLs, in order. */
    private List<String> save(String pictures) {
        List<String> urls = new ArrayList<>();
        for (String picture : pictures.split(",")) {
            if (!picture.trim().isEmpty()) {
                urls.add(BackendServer.HOST + BackendServer.UPLOAD + store.saveUpload(Base64.getMimeDecoder().decode(picture)));
            }
        }
        return urls;
    }

    /** The pictures keyed by the names of "params", in the same order. */
    private Object uploadNamed(Request r) {
        String[] names = r.param("params").split(",");
        List<String> urls = save(r.param("pic"));
        if (urls.size() != names.length) {
            return fail("10300");
        }
        Map<String, Object> named = new LinkedHashMap<>();
        for (int i = 0; i < names.length; i++) {
            named.put(names[i], urls.get(i));
        }
        return ok(named);
    }

    /**
     * An online application (受理) for the street's service-window item of that type and subType, under
     * review (state 0); a redone application replaces the failed one (previousId).
     */
    private Object application(Request r) {
        int type = r.intParam("type", 0);
        int subType = r.intParam("subType", 0);
        Map<String, Object> item = null;
        for (Map<String, Object> category : store.select("applyCategories", inStreet(r, "cid").and(c -> num(c, "type") == type))) {
            for (Map<String, Object> candidate : store.select("applyItems",
                    i -> category.get("id").equals(i.get("categoryId")) && num(i, "subType") == subType)) {
                item = item == null ? candidate : item;
            }
        }
        Map<String, Object> application = new LinkedHashMap<>();
        application.put("uid", r.param("uid"));
        application.put("cid", r.param("cid"));
        application.put("type", (long) type);
        application.put("subType", (long) subType);
        application.put("obj", r.param("obj"));
        application.put("previousId", r.param("previousId"));
        application.put("title", item == null ? "" : item.get("title"));
        application.put("againId", item == null ? "" : item.get("id"));
        application.put("streetName", streetName(r.param("cid")));
        application.put("state", 0L);
        application.put("createDate", System.currentTimeMillis());
        if (r.has("previousId")) {
            store.delete("serviceApplications", r.param("previousId"));
        }
        return ok(store.insert("serviceApplications", application).get("id"));
    }

    private Object opinion(Request r) {
        Map<String, Object> opinion = new LinkedHashMap<>();
        for (String field : new String[] {"streetId", "userId", "name", "type", "committee", "mobile", "addr", "title", "content"}) {
            opinion.put(field, r.param(field));
        }
        opinion.put("state", 0L);
        opinion.put("crt", System.currentTimeMillis());
        return ok(store.insert("peopleOpinions", opinion).get("id"));
    }

    /** What is sent and never read back (sign-ups, advice, answers): one log, by kind. */
    private Object submit(String kind, Request r, String... fields) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("kind", kind);
        for (String field : fields) {
            record.put(field, r.param(field));
        }
        record.put("crt", System.currentTimeMillis());
        return ok(store.insert("submissions", record).get("id"));
    }
}
