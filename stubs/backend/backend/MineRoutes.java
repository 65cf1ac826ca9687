/*
 * Part of the stand-in for the app's backend server (stubs/backend, not the real service): the calls of the mine tab and of the user's own
 * records.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Function;

import static backend.Api.*;

final class MineRoutes {
    private final Store store;

    MineRoutes(Store store, Map<String, Function<Request, Object>> routes) {
        this.store = store;
        routes.put("my/module/state", this::mineState);
        routes.put("my/module/messageById", this::message);
        routes.put("my/module/message", this::messages);
        routes.put("my/module/building/community/activity/signup", this::signups);
        routes.put("my/module/building/community/activity/detail", this::signup);
        routes.put("my/module/building/community/activity/delete", r -> remove("activitySignups", r));
        routes.put("my/module/my/building/company/release", this::releases);
        routes.put("my/module/my/building/release/detail", this::buildingRelease);
        routes.put("my/module/my/company/release/detail", this::companyRelease);
        routes.put("my/module/my/building/release/delete", r -> remove("buildings", r));
        routes.put("my/module/my/company/release/delete", r -> remove("companies", r));
        routes.put("lightHouse/supervise", this::reports);
        routes.put("lightHouse/seeSuperviseSubmit", this::report);
        routes.put("lightHouse/lightHouseDelete", r -> remove("supervise", r));
        routes.put("community/getMyServer", this::applications);
        routes.put("community/delServerById", r -> remove("serviceApplications", r));
        routes.put("community/updateServerById", r -> rate("serviceApplications", r, 1, 2));
        routes.put("my/module/myApply", this::bookings);
        routes.put("my/module/myApplyInof", this::booking);
        routes.put("my/module/delMyApply", r -> remove("bookings", r));
        routes.put("my/module/assessApply", r -> rate("bookings", r, 2, 4));
    }

    /** Numbers of the user's records that wait on someone (a red dot each), and unread messages. */
    private Object mineState(Request r) {
        String uid = r.param("uid");
        Map<String, Object> state = new LinkedHashMap<>();
        state.put("signup", store.select("activitySignups", x -> uid.equals(x.get("uid")) && num(x, "state") == 0).size());
        state.put("publish", store.select("buildings", x -> uid.equals(x.get("uid")) && num(x, "state") == 0).size()
                + store.select("companies", x -> uid.equals(x.get("uid")) && num(x, "state") == 0).size());
        state.put("apply", store.select("serviceApplications", x -> uid.equals(x.get("uid")) && num(x, "state") == 0).size());
        state.put("appointment", store.select("bookings", x -> uid.equals(x.get("uid")) && num(x, "state") == 0).size());
        state.put("feedback", store.select("supervise", x -> uid.equals(x.get("uid")) && num(x, "state") == 0).size());
        state.put("message", store.select("messages", x -> uid.equals(x.get("uid")) && !Boolean.TRUE.equals(x.get("read"))).size());
        return ok(state);
    }

    /** One message; reading it marks it read. */
    private Object message(Request r) {
        Map<String, Object> message = store.byId("messages", r.param("id"));
        if (message == null) {
            return fail("10400");
        }
        message.put("read", true);
        return ok(pick(message, "title", "createDate", "streetName", "content"));
    }

    /** The user's messages, newest first, a page at a time. */
    private Object messages(Request r) {
        List<Map<String, Object>> found = newest(store.select("messages", x -> r.param("uid").equals(x.get("uid"))), "createDate");
        return ok(pickAll(page(found, r), "id", "title", "streetName", "img", "createDate"));
    }

    /** The user's sign-ups, newest first, each with its activity's title, picture and date. */
    private Object signups(Request r) {
        List<Map<String, Object>> views = new ArrayList<>();
        for (Map<String, Object> signup : page(newest(store.select("activitySignups", mine(r)), "signTime"), r)) {
            views.add(withActivity(signup, "id", "state", "signTime"));
        }
        return ok(views);
    }

    private Object signup(Request r) {
        Map<String, Object> signup = store.byId("activitySignups", r.param("id"));
        return signup == null ? fail("10400") : ok(withActivity(signup, "state", "signTime", "name", "gender", "phone", "remark"));
    }

    private Map<String, Object> withActivity(Map<String, Object> signup, String... fields) {
        Map<String, Object> view = pick(signup, fields);
        Map<String, Object> activity = store.byId("activities", String.valueOf(signup.get("activityId")));
        view.putAll(activity == null ? new LinkedHashMap<>() : pick(activity, "title", "guideImg", "createDate"));
        return view;
    }

    /** The user's company (type 0) and building (type 1) releases in one list, newest first. */
    private Object releases(Request r) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> company : store.select("companies", mine(r))) {
            found.add(release(company, 0, "companyName"));
        }
        for (Map<String, Object> building : store.select("buildings", mine(r))) {
            found.add(release(building, 1, "buildingName"));
        }
        return ok(page(newest(found, "createDate"), r));
    }

    private Map<String, Object> release(Map<String, Object> record, int type, String name) {
        Map<String, Object> view = pick(record, "id", "addr", "createDate", "state");
        view.put("type", type);
        view.put("title", record.get(name));
        view.put("streetName", streetName(record));
        view.put("guideImg", record.get("guideImg") != null ? record.get("guideImg") : first(record.get("banners")));
        return view;
    }

    private Object buildingRelease(Request r) {
        Map<String, Object> building = store.byId("buildings", r.param("id"));
        if (building == null) {
            return fail("10400");
        }
        Map<String, Object> view = pick(building, "intro", "addr", "officeArea", "commercialArea", "sellArea", "banners", "name", "state");
        view.put("title", building.get("buildingName"));
        view.put("phone", either(building, "phone", "mobile"));
        return ok(view);
    }

    private Object companyRelease(Request r) {
        return detail(store, "companies", r.param("id"), false, "companyName", "buildingName", "addr", "range", "scale", "website",
                "intro", "banners", "state", "name", "phone", "gender");
    }

    /** The user's supervision reports, newest first. */
    private Object reports(Request r) {
        List<Map<String, Object>> views = new ArrayList<>();
        for (Map<String, Object> report : page(newest(store.select("supervise", mine(r)), "crt", "createDate"), r)) {
            Map<String, Object> view = pick(report, "id", "title", "content", "author", "seeCount", "state");
            view.put("crt", either(report, "crt", "createDate"));
            view.put("banners", pictures(report));
            view.put("streetName", streetName(report));
            views.add(view);
        }
        return ok(views);
    }

    private Object report(Request r) {
        Map<String, Object> report = store.byId("supervise", r.param("id"));
        if (report == null) {
            return fail("10400");
        }
        Map<String, Object> view = pick(report, "state", "type", "releaseName", "addr", "title", "content");
        view.put("createDate", either(report, "crt", "createDate"));
        view.put("banners", pictures(report));
        return ok(view);
    }

    /** The user's applications of one tab: 0 in review, 1 to rate, 2 ended (done or refused). */
    private Object applications(Request r) {
        int tab = r.intParam("type", 0);
        List<Map<String, Object>> found = store.select("serviceApplications",
                mine(r).and(x -> tab == 2 ? num(x, "state") >= 2 : num(x, "state") == tab));
        List<Map<String, Object>> views = new ArrayList<>();
        for (Map<String, Object> application : page(newest(found, "createDate"), r)) {
            Map<String, Object> view = pick(application, "id", "title", "createDate", "state", "type", "subType", "finishTime", "remarks", "againId");
            Map<String, Object> item = applyItem(application);
            if (item != null) {
                view.put("title", view.get("title") != null ? view.get("title") : item.get("title"));
                view.put("againId", view.get("againId") != null ? view.get("againId") : item.get("id"));
            }
            view.put("streetName", streetName(application));
            views.add(view);
        }
        return ok(views);
    }

    /** The service-window item an application was made for: its againId, else the item of its type and subType. */
    private Map<String, Object> applyItem(Map<String, Object> application) {
        if (application.get("againId") != null) {
            return store.byId("applyItems", String.valueOf(application.get("againId")));
        }
        for (Map<String, Object> item : store.select("applyItems", i -> num(i, "subType") == num(application, "subType"))) {
            Map<String, Object> category = store.byId("applyCategories", String.valueOf(item.get("categoryId")));
            if (category != null && num(category, "type") == num(application, "type")) {
                return item;
            }
        }
        return null;
    }

    /** The user's bookings of one tab: 0 open (0 waiting, 1 taken), 1 to rate, 2 ended (3 failed, 4 done). */
    private Object bookings(Request r) {
        int tab = r.intParam("state", 0);
        List<Map<String, Object>> found = store.select("bookings", mine(r).and(x -> {
            long state = num(x, "state");
            return tab == 0 ? state <= 1 : tab == 1 ? state == 2 : state >= 3;
        }));
        List<Map<String, Object>> views = new ArrayList<>();
        for (Map<String, Object> booking : page(newest(found, "createDate"), r)) {
            Map<String, Object> service = service(booking);
            Map<String, Object> view = pick(booking, "id", "createDate");
            view.put("type", booking.get("state"));
            view.put("title", service.get("title"));
            view.put("img", service.get("img"));
            view.put("streetName", streetName(service));
            views.add(view);
        }
        return ok(views);
    }

    /** One booking with its service and its address. */
    private Object booking(Request r) {
        Map<String, Object> booking = store.byId("bookings", r.param("id"));
        if (booking == null) {
            return fail("10400");
        }
        Map<String, Object> service = service(booking);
        Map<String, Object> address = store.byId("addresses", String.valueOf(booking.get("addrId")));
        Map<String, Object> view = pick(booking, "playTime", "createDate", "state", "remarks");
        view.put("acntNumber", booking.get("auntNumber"));
        view.put("upDoorDate", millis(booking.get("upDoorDate")));
        view.put("img", service.get("img"));
        view.put("serverName", service.get("title"));
        view.put("serverCreateDate", service.get("createDate"));
        if (address != null) {
            view.put("applyName", address.get("name"));
            view.put("applyPhone", address.get("phone"));
            view.put("address", address.get("addressHead") + " " + address.get("addressFoot"));
        }
        return ok(view);
    }

    private Map<String, Object> service(Map<String, Object> booking) {
        Map<String, Object> service = store.byId("lifeServices", String.valueOf(booking.get("serverId")));
        return service == null ? new LinkedHashMap<>() : service;
    }

    /** Deletes answer the string "41". */
    private Object remove(String table, Request r) {
        return store.delete(table, r.param("id")) ? ok("41") : fail("10700");
    }

    /** A rating (score 1-5 and comment) of a record waiting for one; it then counts as done. Answers "41". */
    private Object rate(String table, Request r, long waiting, long done) {
        Map<String, Object> record = store.byId(table, r.param("id"));
        int score = r.intParam("score", 0);
        if (record == null || num(record, "state") != waiting || score < 1 || score > 5) {
            return fail("10700");
        }
        record.put("score", (long) score);
        record.put("comment", r.param("remarks"));
        record.put("state", done);
        return ok("41");
    }

    private static java.util.function.Predicate<Map<String, Object>> mine(Request r) {
        String uid = r.param("uid");
        return x -> uid.equals(x.get("uid"));
    }


    /** A record's picture URLs; a list screen counts them, so a record without any has an empty list. */
    private static Object pictures(Map<String, Object> record) {
        return record.get("banners") instanceof List ? record.get("banners") : new ArrayList<>();
    }

    /** The record's street name, else the name of its street (cid). */
    private String streetName(Map<String, Object> record) {
        if (record.get("streetName") != null) {
            return (String) record.get("streetName");
        }
        Map<String, Object> street = store.byId("streets", String.valueOf(record.get("cid")));
        return street == null ? null : (String) street.get("streetName");
    }

    private static Object first(Object list) {
        return list instanceof List && !((List<?>) list).isEmpty() ? ((List<?>) list).get(0) : null;
    }

    /** A time as epoch milliseconds; a picker's "yyyy-MM-dd HH:mm" text is read in the server's zone. */
    private static Object millis(Object time) {
        if (!(time instanceof String)) {
            return time;
        }
        for (String pattern : new String[] {"yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return new java.text.SimpleDateFormat(pattern).parse((String) time).getTime();
            } catch (java.text.ParseException e) {
                // next pattern
            }
        }
        return null;
    }
}
