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
        routes.put("my/module/update/nickname", r -> updateUser(r, "uname", r.param("nickname")));
        routes.put("my/module/update/phone", r -> updateUser(r, "phone", r.param("phone")));
        routes.put("my/module/upload/pic", this::uploadAvatar);
        routes.put("more/submit/opinion", this::feedback);
        routes.put("more/user/protocol", this::protocol);
        routes.put("convenience/service/addr/list",
                r -> ok(pickAll(store.select("addresses", a -> r.param("uid").equals(a.get("uid"))), ADDRESS)));
        routes.put("convenience/default/service/addr", this::defaultAddress);
        routes.put("convenience/service/addr/add", r -> saveAddress(r, new LinkedHashMap<>()));
        routes.put("convenience/service/addr/update", r -> saveAddress(r, ownAddress(r)));
        routes.put("convenience/service/addr/del",
                r -> ownAddress(r) != null && store.delete("addresses", r.param("id")) ? ok("41") : fail("10700"));
    }

    private static final String[] ADDRESS = {"id", "name", "phone", "addressHead", "addressFoot", "type"};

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

    /** Nickname and phone: the user's field set to the sent value; "41" when done. */
    private Object updateUser(Request r, String field, String value) {
        Map<String, Object> user = store.byId("users", r.param("uid"));
        if (user == null || value.isEmpty()) {
            return fail("10700");
        }
        user.put(field, value);
        return ok("41");
    }

    /** The picture (Base64 in a form field) kept under the uploads; its URL becomes the user's avatar. */
    private Object uploadAvatar(Request r) {
        Map<String, Object> user = store.byId("users", r.param("uid"));
        if (user == null) {
            return fail("10700");
        }
        byte[] picture;
        try {
            picture = java.util.Base64.getMimeDecoder().decode(r.param("pic"));
        } catch (IllegalArgumentException e) {
            return fail("10300");
        }
        if (picture.length == 0) {
            return fail("10300");
        }
        String url = BackendServer.HOST + BackendServer.UPLOAD + store.saveUpload(picture);
        user.put("purl", url);
        return ok(url);
    }

    /** The app's feedback, kept in the submissions log. */
    private Object feedback(Request r) {
        if (!r.has("content")) {
            return fail("10700");
        }
        Map<String, Object> submission = new LinkedHashMap<>();
        submission.put("kind", "appFeedback");
        submission.put("uid", r.param("uid"));
        submission.put("content", r.param("content"));
        submission.put("cid", r.param("cid"));
        submission.put("createDate", System.currentTimeMillis());
        store.insert("submissions", submission);
        return ok("41");
    }

    private Object protocol(Request r) {
        List<Map<String, Object>> pages = store.select("pages", p -> "protocol".equals(p.get("kind")));
        return pages.isEmpty() ? fail("10400") : ok(pick(pages.get(0), "content"));
    }

    /** The user's default address (type 1), or null when there is none. */
    private Object defaultAddress(Request r) {
        List<Map<String, Object>> found = store.select("addresses",
                a -> r.param("uid").equals(a.get("uid")) && num(a, "type") == 1);
        return ok(found.isEmpty() ? null : pick(found.get(0), ADDRESS));
    }

    /** The address named by id when it belongs to the user, else null. */
    private Map<String, Object> ownAddress(Request r) {
        Map<String, Object> address = store.byId("addresses", r.param("id"));
        return address != null && r.param("uid").equals(address.get("uid")) ? address : null;
    }

    /** Adds (a new record) or updates an address; a default one (type 1) makes the user's others type 0. */
    private Object saveAddress(Request r, Map<String, Object> address) {
        if (address == null || store.byId("users", r.param("uid")) == null) {
            return fail("10700");
        }
        for (String field : new String[] {"name", "phone", "addressHead", "addressFoot"}) {
            if (!r.has(field)) {
                return fail("10700");
            }
            address.put(field, r.param(field));
        }
        long type = r.intParam("type", 0) == 1 ? 1 : 0;
        if (type == 1) {
            for (Map<String, Object> other : store.select("addresses", a -> r.param("uid").equals(a.get("uid")))) {
                other.put("type", 0L);
            }
        }
        address.put("uid", r.param("uid"));
        address.put("type", type);
        if (!address.containsKey("id")) {
            store.insert("addresses", address);
        }
        return ok(address.get("id"));
    }
}
