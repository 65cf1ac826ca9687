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
}
