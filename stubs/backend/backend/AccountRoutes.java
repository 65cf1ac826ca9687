/*
 * Part of the stand-in for the app's backend server (stubs/backend, not the real service): the account calls: SMS codes (its gateway is a stand-in that
 * logs the code), registration, login, passwords and the profile.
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

final class AccountRoutes {
    private final Store store;
    private final Random random = new Random();

    AccountRoutes(Store store, Map<String, Function<Request, Object>> routes) {
        this.store = store;
        routes.put("user/send/vcode", this::sendVcode);
        routes.put("user/judge/vcode", this::judgeVcode);
        routes.put("user/set/info", this::register);
        routes.put("user/login", this::login);
        routes.put("user/update/pwd", this::updatePassword);
        routes.put("my/module/info", this::profile);
    }

    private Map<String, Object> userByPhone(String phone) {
        List<Map<String, Object>> users = store.select("users", u -> phone.equals(u.get("phone")));
        return users.isEmpty() ? null : users.get(0);
    }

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
