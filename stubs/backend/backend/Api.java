/*
 * Part of the stand-in for the app's backend server (stubs/backend, not the real service): one
 * answer per endpoint the app calls, computed from the request and the store. Answers have the
 * service's shape {"code": "...", "message": ...}; the codes and string messages are the ones the
 * screens branch on. The routes are grouped by area in the *Routes classes; this class holds
 * their shared helpers.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class Api {
    private final Map<String, Function<Request, Object>> routes = new LinkedHashMap<>();

    Api(Store store) {
        new AccountRoutes(store, routes);
        new HomeRoutes(store, routes);
        new BrowseRoutes(store, routes);
        new CommunityRoutes(store, routes);
        new MineRoutes(store, routes);
    }

    /** The answer to a request, or null for a path the service does not have. */
    Object answer(Request request) {
        Function<Request, Object> route = routes.get(request.path);
        return route == null ? null : route.apply(request);
    }

    static Map<String, Object> ok(Object message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", "200");
        answer.put("message", message);
        return answer;
    }

    static Map<String, Object> fail(String code) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("message", null);
        return answer;
    }

    /** The named fields of a record, in that order. */
    static Map<String, Object> pick(Map<String, Object> record, String... fields) {
        Map<String, Object> view = new LinkedHashMap<>();
        for (String field : fields) {
            view.put(field, record.get(field));
        }
        return view;
    }

    static List<Map<String, Object>> page(List<Map<String, Object>> records, Request request) {
        int skip = Math.max(0, request.intParam("skip", 0));
        int limit = request.intParam("limit", records.size());
        return new ArrayList<>(records.subList(Math.min(skip, records.size()), Math.min(records.size(), skip + Math.max(0, limit))));
    }

    static List<Map<String, Object>> pickAll(List<Map<String, Object>> records, String... fields) {
        List<Map<String, Object>> views = new ArrayList<>();
        for (Map<String, Object> record : records) {
            views.add(pick(record, fields));
        }
        return views;
    }

    /** Records whose street (the named field) is the request's cid. */
    static java.util.function.Predicate<Map<String, Object>> inStreet(Request r, String param) {
        String cid = r.param(param);
        return record -> cid.equals(String.valueOf(record.get("cid")));
    }

    /** One record's named fields; counted records have their readCount raised by the read. */
    static Object detail(Store store, String table, String id, boolean counted, String... fields) {
        Map<String, Object> record = store.byId(table, id);
        if (record == null) {
            return fail("10400");
        }
        if (counted) {
            record.put("readCount", ((Number) record.getOrDefault("readCount", 0L)).longValue() + 1);
        }
        return ok(pick(record, fields));
    }


    static long num(Map<String, Object> record, String field) {
        Object value = record.get(field);
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    /** The records, newest first by the first of the time fields that a record has. */
    static List<Map<String, Object>> newest(List<Map<String, Object>> records, String... time) {
        records.sort((a, b) -> Long.compare(time(b, time), time(a, time)));
        return records;
    }

    static long time(Map<String, Object> record, String... fields) {
        Object value = either(record, fields);
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    /** The first of the fields that the record holds (writers of a collection may name a field either way). */
    static Object either(Map<String, Object> record, String... fields) {
        for (String field : fields) {
            if (record.get(field) != null) {
                return record.get(field);
            }
        }
        return null;
    }
}
