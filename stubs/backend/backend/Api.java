/*
 * Part of the stand-in for the app's backend server (stubs/backend, not the real service): one
 * answer per endpoint the app calls, computed from the request and the store. Answers have the
 * service's shape {"code": "...", "message": ...}; the codes and string messages are the ones the
 * screens branch on.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Function;

final class Api {
    private final Store store;
    private final Map<String, Function<Request, Object>> routes = new LinkedHashMap<>();
    private final Random random = new Random();

    Api(Store store) {
        this.store = store;
        routes.put("user/send/vcode", this::sendVcode);
        routes.put("user/judge/vcode", this::judgeVcode);
        routes.put("user/set/info", this::register);
        routes.put("user/login", this::login);
        routes.put("user/update/pwd", this::updatePassword);
        routes.put("my/module/info", this::profile);
        routes.put("my/module/state", this::mineState);
        routes.put("home/fetch/street", this::streets);
        routes.put("home/banner", r -> ok(pickAll(store.select("banners", inStreet(r, "cid")), "id", "title", "img")));
        routes.put("home/banner/detail", r -> detail("banners", r.param("id"), true, "title", "crt", "content", "readCount"));
        routes.put("home/moduleList", this::moduleList);
        routes.put("home/module", this::sections);
        routes.put("streetNewsTypeService/look/all/list",
                r -> ok(pickAll(store.select("newsTypes", inStreet(r, "cid")), "id", "name")));
        routes.put("streetNewsService/look/list", this::news);
        routes.put("streetNewsDetailService/look/list/detail", this::newsDetail);
        routes.put("system/new/version/info", r -> ok(store.table("versionInfo").get(0)));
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
    private Object detail(String table, String id, boolean counted, String... fields) {
        Map<String, Object> record = store.byId(table, id);
        if (record == null) {
            return fail("10400");
        }
        if (counted) {
            record.put("readCount", ((Number) record.getOrDefault("readCount", 0L)).longValue() + 1);
        }
        return ok(pick(record, fields));
    }

    private Map<String, Object> userByPhone(String phone) {
        List<Map<String, Object>> users = store.select("users", u -> phone.equals(u.get("phone")));
        return users.isEmpty() ? null : users.get(0);
    }

    // ---- account ----

    /** type 0: a code for a new phone; type 1: a code for a registered one. Success is "21". */
    private Object sendVcode(Request r) {
        String phone = r.param("phone");
        boolean registered = userByPhone(phone) != null;
        if (r.intParam("type", 0) == 0 && registered) {
            return fail("10502");
        }
        if (r.intParam("type", 0) == 1 && !registered) {
            return fail("10400");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        store.putSmsCode(phone, code);
        System.out.println("[sms gateway stand-in] to " + phone + ": verification code " + code);
        return ok("21");
    }

    private Object judgeVcode(Request r) {
        String code = store.smsCode(r.param("phone"));
        return code != null && code.equals(r.param("vcode")) ? ok("22") : fail("10602");
    }

    private Object register(Request r) {
        if (userByPhone(r.param("phone")) != null) {
            return fail("10502");
        }
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("phone", r.param("phone"));
        user.put("pwd", r.param("pwd"));
        user.put("cid", r.param("cid"));
        user.put("uname", r.param("phone"));
        user.put("integral", 0L);
        user.put("purl", null);
        user.put("addr", "");
        store.insert("users", user);
        return ok("31");
    }

    private Object login(Request r) {
        Map<String, Object> user = userByPhone(r.param("phone"));
        if (user == null) {
            return fail("10400");
        }
        if (!r.param("pwd").equals(user.get("pwd"))) {
            return fail("10801");
        }
        user.put("token", UUID.randomUUID().toString());
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("userId", user.get("id"));
        message.put("token", user.get("token"));
        return ok(message);
    }

    private Object updatePassword(Request r) {
        Map<String, Object> user = userByPhone(r.param("phone"));
        if (user == null) {
            return fail("10800");
        }
        user.put("pwd", r.param("pwd"));
        return ok("31");
    }

    private Object profile(Request r) {
        Map<String, Object> user = store.byId("users", r.param("uid"));
        return user == null ? fail("10400") : ok(pick(user, "uname", "integral", "purl", "addr", "phone"));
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

    static long num(Map<String, Object> record, String field) {
        Object value = record.get(field);
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    // ---- home, sections and news ----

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
        found.sort((a, b) -> Long.compare(num(b, "crt"), num(a, "crt")));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> item : page(found, r)) {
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
