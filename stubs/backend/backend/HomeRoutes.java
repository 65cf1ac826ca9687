/*
 * Part of the stand-in for the app's backend server (stubs/backend, not the real service): the home, sections and news calls, and the
 * version check.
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

final class HomeRoutes {
    private final Store store;

    HomeRoutes(Store store, Map<String, Function<Request, Object>> routes) {
        this.store = store;
        routes.put("home/fetch/street", this::streets);
        routes.put("home/banner", r -> ok(pickAll(store.select("banners", inStreet(r, "cid")), "id", "title", "img")));
        routes.put("home/banner/detail", r -> detail(store, "banners", r.param("id"), true, "title", "crt", "content", "readCount"));
        routes.put("home/moduleList", this::moduleList);
        routes.put("home/module", this::sections);
        routes.put("streetNewsTypeService/look/all/list",
                r -> ok(pickAll(store.select("newsTypes", inStreet(r, "cid")), "id", "name")));
        routes.put("streetNewsService/look/list", this::news);
        routes.put("streetNewsDetailService/look/list/detail", this::newsDetail);
        routes.put("system/new/version/info", r -> ok(store.table("versionInfo").get(0)));
    }

    /** The streets of the city and district; when none matches (or no place is known), all. */
    private Object streets(Request r) {
        List<Map<String, Object>> found = store.select("streets",
                s -> s.get("city").equals(r.param("city")) && s.get("county").equals(r.param("county")));
        return ok(pickAll(found.isEmpty() ? store.table("streets") : found, "id", "streetName"));
    }

    /** type 0: the four-module grid; type 1: the cards. */
    private Object moduleList(Request r) {
        String group = r.intParam("type", 0) == 0 ? "four" : "cards";
        return ok(pickAll(store.select("modules", inStreet(r, "cid").and(m -> group.equals(m.get("group")))),
                "mid", "title", "content", "icon"));
    }

    /** The sections of the sections tab, each with its tiles. */
    private Object sections(Request r) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> section : store.select("modules", inStreet(r, "cid").and(m -> "section".equals(m.get("group"))))) {
            Map<String, Object> view = pick(section, "name");
            view.put("child", pickAll(store.select("modules", m -> section.get("id").equals(m.get("parentId"))), "mid", "name", "icon"));
            result.add(view);
        }
        return ok(result);
    }

    /** A street's news, newest first; typeId "0" is every category. */
    private Object news(Request r) {
        String typeId = r.param("typeId");
        List<Map<String, Object>> found = store.select("streetNews",
                inStreet(r, "cid").and(n -> "0".equals(typeId) || typeId.equals(n.get("typeId"))));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> item : page(newest(found, "crt"), r)) {
            Map<String, Object> row = pick(item, "id", "title", "guideImg", "crt");
            row.put("type", pick(store.byId("newsTypes", (String) item.get("typeId")), "id", "name"));
            rows.add(row);
        }
        return ok(rows);
    }

    private Object newsDetail(Request r) {
        Map<String, Object> item = store.byId("streetNews", r.param("id"));
        if (item == null) {
            return fail("10400");
        }
        item.put("readCount", num(item, "readCount") + 1);
        Map<String, Object> view = pick(item, "title", "crt", "content", "readCount");
        view.put("typeName", store.byId("newsTypes", (String) item.get("typeId")).get("name"));
        return ok(view);
    }
}
