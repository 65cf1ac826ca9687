/*
 * Part of the stand-in for the app's backend server (stubs/backend, not the real service): the community calls: companies, buildings, events,
 * aid points, supervision, online applications, wishes, party activities, opinions, advice and the
 * questionnaire.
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

final class CommunityRoutes {
    private final Store store;

    CommunityRoutes(Store store, Map<String, Function<Request, Object>> routes) {
        this.store = store;
    }
}
