/*
 * Part of the stand-in for the app's backend server (stubs/backend, not the real service): the browse calls: promotions, committees, street
 * pages, nearby places, service windows, life services, the youth page and category lists.
 */
package backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Function;

import static backend.Api.*;

final class BrowseRoutes {
    private final Store store;

    BrowseRoutes(Store store, Map<String, Function<Request, Object>> routes) {
        this.store = store;
        routes.put("convenience/business/promotion/detail",
                r -> detail(store, "promotions", r.param("id"), true, "title", "createDate", "content", "readCount"));
        routes.put("community/administration/common/news/list", this::commonNews);
        routes.put("community/administration/common/news/detail", r -> commonNewsDetail(r.param("id")));
        routes.put("community/bussiness/apply/titlelist",
                r -> ok(pickAll(store.select("applyCategories", inStreet(r, "cid")), "id", "title", "type")));
        routes.put("community/bussiness/apply/list",
                r -> ok(pickAll(page(store.select("applyItems", i -> r.param("id").equals(i.get("categoryId"))), r), "id", "title")));
        routes.put("community/bussiness/apply/detail", r -> detail(store, "applyItems", r.param("id"), false, "apply", "score", "content", "subType"));
        // As the service names them, "lng" carries the latitude and "lat" the longitude (the list
        // builds LatLng(lng, lat)).
        routes.put("convenience/business/promotion/list", r -> ok(pickAll(page(newest(store.select("promotions", inStreet(r, "cid")), "createDate"), r),
                "id", "title", "guideImg", "readCount", "address", "lng", "lat")));
        routes.put("community/administration/committee/list", r -> ok(pickAll(store.select("committees", inStreet(r, "cid")), "id", "name")));
        routes.put("community/administration/committee/detail", r -> detail(store, "committees", r.param("id"), false, "content"));
        routes.put("community/administration/street/info", r -> streetPage(r, "streetInfo"));
        routes.put("community/administration/office/duty", r -> streetPage(r, "officeDuty"));
        routes.put("city/management/grid/management/list", r -> streetPage(r, "grid"));
        routes.put("community/administration/street/features",
                r -> ok(pickAll(page(store.select("streetFeatures", inStreet(r, "cid")), r), "id", "name", "intro", "addr", "guideImg")));
        routes.put("community/administration/street/features/detail", r -> detail(store, "streetFeatures", r.param("id"), false, "id", "content"));
        routes.put("convenience/around/find/titlelist", r -> ok(pickAll(store.select("aroundCategories", inStreet(r, "cid")), "title", "type")));
        routes.put("convenience/around/find/list", r -> ok(pickAll(page(store.select("aroundItems",
                inStreet(r, "cid").and(i -> r.param("type").equals(String.valueOf(num(i, "type"))))), r), "id", "title", "guideImg", "addr", "phone")));
        routes.put("convenience/around/find/detail", r -> detail(store, "aroundItems", r.param("id"), false, "addr", "content", "lng", "log"));
        routes.put("convenience/life/service/list",
                r -> ok(pickAll(page(store.select("lifeServices", inStreet(r, "cid")), r), "id", "title", "intro", "img", "price")));
        routes.put("convenience/life/service/detail", r -> detail(store, "lifeServices", r.param("id"), false,
                "id", "title", "intro", "content", "price", "star", "banners", "rangeList"));
        routes.put("convenience/lifeServiceBook", this::book);
        // The default address belongs with the address calls; this copy serves only while they lack it.
        routes.put("community/administration/teenagers", r -> store.select("teenagerPage", inStreet(r, "cid")).stream().findFirst()
                .<Object>map(t -> ok(pick(t, "title", "intro", "banners", "content", "phone"))).orElse(fail("10400")));
        routes.put("home/module/sub", r -> ok(pickAll(store.select("modules", m -> r.param("id").equals(m.get("parentId"))), "id", "name", "icon", "intro")));
    }

    /** One of a street's single pages (intro, office duties, grid management). */
    private Object streetPage(Request r, String kind) {
        return store.select("pages", inStreet(r, "cid").and(p -> kind.equals(p.get("kind")))).stream().findFirst()
                .<Object>map(p -> ok(pick(p, "id", "content", "crt"))).orElse(fail("10400"));
    }

    /** A life-service appointment: the picker's "yyyy-MM-dd HH:mm" is kept as milliseconds, message as remarks. */
    private Object book(Request r) {
        if (store.byId("lifeServices", r.param("serverId")) == null || !r.has("uid")) {
            return fail("10700");
        }
        Map<String, Object> booking = new LinkedHashMap<>();
        try {
            booking.put("upDoorDate", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(r.param("upDoorDate")).getTime());
        } catch (ParseException e) {
            return fail("10700");
        }
        booking.put("uid", r.param("uid"));
        booking.put("serverId", r.param("serverId"));
        booking.put("addrId", r.param("addrId"));
        booking.put("playTime", (long) r.intParam("playTime", 0));
        booking.put("auntNumber", (long) r.intParam("auntNumber", 0));
        booking.put("remarks", r.param("message"));
        booking.put("state", 0L);
        booking.put("createDate", System.currentTimeMillis());
        return ok(store.insert("bookings", booking).get("id"));
    }

    /** The items of a category (id), newest first; type, when sent, narrows them to one kind. */
    private Object commonNews(Request r) {
        List<Map<String, Object>> found = store.select("commonNews", n -> r.param("id").equals(n.get("categoryId"))
                && r.param("cid").equals(n.get("cid")) && (!r.has("type") || r.param("type").equals(n.get("type"))));
        return ok(pickAll(page(newest(found, "crt"), r), "fid", "name", "crt", "pic", "class_name", "mobile", "addr"));
    }

    private Object commonNewsDetail(String fid) {
        List<Map<String, Object>> found = store.select("commonNews", n -> fid.equals(n.get("fid")));
        return found.isEmpty() ? fail("10400") : ok(pick(found.get(0), "info"));
    }
}
