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
}
