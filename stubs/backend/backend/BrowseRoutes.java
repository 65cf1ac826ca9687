/*
 * Part of the stand-in for the app's backend server (stubs/backend, not the real service): the browse calls: promotions, committees, street
 * pages, nearby places, service windows, life services, the youth page and category lists.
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
    }

    /** The items of a category (id), newest first; type, when sent, narrows them to one kind. */
    private Object commonNews(Request r) {
        List<Map<String, Object>> found = store.select("commonNews", n -> r.param("id").equals(n.get("categoryId"))
                && r.param("cid").equals(n.get("cid")) && (!r.has("type") || r.param("type").equals(n.get("type"))));
        found.sort((a, b) -> Long.compare(num(b, "crt"), num(a, "crt")));
        return ok(pickAll(page(found, r), "fid", "name", "crt", "pic", "class_name", "mobile", "addr"));
    }

    private Object commonNewsDetail(String fid) {
        List<Map<String, Object>> found = store.select("commonNews", n -> fid.equals(n.get("fid")));
        return found.isEmpty() ? fail("10400") : ok(pick(found.get(0), "info"));
    }
}
