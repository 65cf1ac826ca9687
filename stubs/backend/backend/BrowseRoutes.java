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
    }
}
