/*
 * Stand-in for the app's backend server, which is not to be had (stubs/backend, not the real
 * service). It listens on 127.0.0.1 and takes the app's requests in proxy form (the app is pointed
 * at it with http.proxyHost/http.proxyPort), answers /wcommunity/api/... from its store (Api), and
 * serves uploaded pictures under /wcommunity/upload/. Tests start it in-process; main() starts it
 * alone: BackendServer [port] [seed folder].
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class BackendServer {
    public static final Path DEFAULT_SEED = Paths.get("stubs", "backend", "seed");
    static final String API = "/wcommunity/api/";
    static final String UPLOAD = "/wcommunity/upload/";
    /** The host the app names for the backend; upload URLs use it too. */
    static final String HOST = "http://frontend.wcommunity.example";

    private final Store store;
    private final Api api;
    private HttpServer http;

    public BackendServer(Path seedFolder) throws IOException {
        store = new Store(seedFolder);
        api = new Api(store);
    }

    /** Starts listening on 127.0.0.1 (port 0: a free one) and returns the port. */
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
    }

    public Store store() {
        return store;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String path = uri.getPath();
            if (path.startsWith(UPLOAD)) {
                byte[] picture = store.upload(path.substring(UPLOAD.length()));
                send(exchange, picture == null ? 404 : 200, path.endsWith(".png") ? "image/png" : "image/jpeg",
                        picture == null ? new byte[0] : picture);
                return;
            }
            if (!path.startsWith(API)) {
                send(exchange, 404, "text/plain", new byte[0]);
                return;
            }
            Map<String, String> headers = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
                headers.put(header.getKey().toLowerCase(), header.getValue().get(0));
            }
            Request request = new Request(exchange.getRequestMethod(), path.substring(API.length()),
                    uri.getRawQuery(), readBody(exchange.getRequestBody()), headers);
            Object answer = api.answer(request);
            if (answer == null) {
                send(exchange, 404, "text/plain", new byte[0]);
                return;
            }
            send(exchange, 200, "application/json; charset=utf-8", Store.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            body.write(buffer, 0, n);
        }
        return body.toString(StandardCharsets.UTF_8.name());
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path seed = args.length > 1 ? Paths.get(args[1]) : DEFAULT_SEED;
        BackendServer server = new BackendServer(seed);
        System.out.println("backend replacement listening on 127.0.0.1:" + server.start(port)
                + " (set http.proxyHost=127.0.0.1 and http.proxyPort to it)");
    }
}
