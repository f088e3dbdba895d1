package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * Stand-in for the app's server (its user, plan and pay API), for the tests and the start command.
 * It listens on 127.0.0.1 on a free port and answers from data it keeps in memory. A request's
 * form fields, query and headers (read as UTF-8) reach a route as one map with lower-case keys,
 * so a token may come either way.
 */
public class StandInServer implements AutoCloseable {

    public final Map<String, Function<Map<String, String>, String>> routes = new ConcurrentHashMap<>();
    /** The plans: id, name, price. The first one is the free group. */
    public final List<Map<String, Object>> groups = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Each request's fields by its request line's address: a path, or the whole URL when it came through a proxy. */
    public final Map<String, Map<String, String>> requests = new ConcurrentHashMap<>();
    private final HttpServer server;

    public StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        groups.add(group(1, "普通会员", 0));
        groups.add(group(2, "月卡会员", 30));
        groups.add(group(3, "年卡会员", 198));
        routes.put("/api/group/index", request -> json(Map.of("code", 1, "msg", "ok", "list", groups)));
        UserRoutes.install(this);
        SiteRoutes.install(this);
    }

    /** The address the app's server_url setting points at, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public static Map<String, Object> group(int id, String name, double price) {
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("id", id);
        group.put("name", name);
        group.put("price", price);
        return group;
    }

    public static String json(Object value) {
        return new com.google.gson.Gson().toJson(value);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> request = new HashMap<>();
        exchange.getRequestHeaders().forEach((k, v) -> request.put(k.toLowerCase(Locale.ROOT), new String(v.get(0).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8)));
        parse(exchange.getRequestURI().getRawQuery(), request);
        parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), request);
        requests.put(exchange.getRequestURI().toString(), request);
        Function<Map<String, String>, String> route = routes.get(exchange.getRequestURI().getPath());
        String body = route == null ? null : route.apply(request);
        byte[] bytes = (body == null ? "not found" : body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", body != null && body.startsWith("<") ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).toLowerCase(Locale.ROOT), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
