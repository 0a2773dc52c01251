// A stand-in for the app's back ends (configuration, pages, packages, translations, account
// sign-in, TV-provider lists, analytics). It is not the real service: it serves the documents in
// its data directory on the loopback interface, for running the app on a desk.
package local.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Loopback HTTP server. What it answers is set by {@code routes.txt} in the data directory: each
 * line is {@code METHOD /path/{var}/...[?key={var}&key=value] ACTION ARGUMENT}, tried in order (a
 * route with query keys matches only requests that have them). Actions: {@code file F} (send data
 * file F, its {{...}} placeholders filled), {@code status N} (empty answer N), {@code graph F} (a
 * query over the lists in data file F, see {@link GraphQuery}), {@code search DIR} (the items of
 * the pages in DIR that hold the {@code q} words, see {@link PageSearch}), {@code media F} (a stream
 * or page file F as it is: playlists and pages filled, segments as bytes), {@code playback F} (the
 * media service's answer to a playback URL: media payload F or "not-entitled", see
 * {@link #playback}) and {@code signin OP} (the code sign-in stand-in, see {@link CodeSignIn}).
 * Placeholders: {{base}} (http://127.0.0.1:port), {{host}}, {{port}}, {{pushPort}} and every {var}
 * of the route.
 * System properties: {@code stub.port} (default 8765; 0 takes a free port), {@code stub.data.dir}
 * (default {@code stubs/data}) and {@code stub.push.port} (the push socket; default a free port).
 */
public final class BackendServer {

    private static final Pattern VAR = Pattern.compile("\\{(\\w+)(\\*?)}");
    private static final Pattern PLACEHOLDER = Pattern.compile("\\{\\{(\\w+)}}");

    private final Path dataDir;
    private final List<Route> routes = new ArrayList<>();
    private final HttpServer http;
    private final ExecutorService executor;
    private final CodeSignIn signIn;

    private BackendServer(Path dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        readRoutes();
        signIn = new CodeSignIn(this);
        InetAddress loopback = InetAddress.getLoopbackAddress();
        try {
            http = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        } catch (IOException e) {
            signIn.close();
            throw e;
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-backend");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
    }

    /** Starts a server with the settings of the system properties. */
    public static BackendServer start() throws IOException {
        Path dir = Paths.get(System.getProperty("stub.data.dir", "stubs/data"));
        int port = Integer.parseInt(System.getProperty("stub.port", "8765"));
        BackendServer server = new BackendServer(dir, port);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start();
        System.out.println("stand-in back end at " + server.baseUrl() + " (sign-in: POST " + server.signInUrl()
                + "; push socket certificate in " + server.trustStore() + ", password " + server.trustStorePassword() + ")");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + port();
    }

    /** Where the person on the other device "enters the code": a POST completes the pending sign-in. */
    public String signInUrl() {
        return baseUrl() + "/signin";
    }

    /** The key store whose certificate the secure push socket presents; trust it to connect. */
    public Path trustStore() {
        return signIn.trustStore();
    }

    public String trustStorePassword() {
        return PushSocket.STORE_PASSWORD;
    }

    public void stop() {
        signIn.close();
        http.stop(0);
        executor.shutdownNow();
    }

    Path dataDir() {
        return dataDir;
    }

    // ---- routes

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names;
        final Map<String, String> query;
        final String action;
        final String argument;

        Route(String method, Pattern pattern, List<String> names, Map<String, String> query, String action, String argument) {
            this.method = method;
            this.pattern = pattern;
            this.names = names;
            this.query = query;
            this.action = action;
            this.argument = argument;
        }
    }

    private void readRoutes() throws IOException {
        for (String line : Files.readAllLines(dataDir.resolve("routes.txt"), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] part = line.split("\\s+");
            if (part.length < 3) throw new IOException("routes.txt: bad line: " + line);
            String path = part[1];
            Map<String, String> query = new LinkedHashMap<>();
            int q = path.indexOf('?');
            if (q >= 0) {
                for (String pair : path.substring(q + 1).split("&")) {
                    int eq = pair.indexOf('=');
                    query.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
                }
                path = path.substring(0, q);
            }
            List<String> names = new ArrayList<>();
            StringBuilder regex = new StringBuilder();
            Matcher m = VAR.matcher(path);
            int at = 0;
            while (m.find()) {
                regex.append(Pattern.quote(path.substring(at, m.start())));
                regex.append(m.group(2).isEmpty() ? "([^/]+)" : "(.*)");
                names.add(m.group(1));
                at = m.end();
            }
            regex.append(Pattern.quote(path.substring(at)));
            routes.add(new Route(part[0], Pattern.compile(regex.toString()), names, query, part[2],
                    part.length > 3 ? part[3] : ""));
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getRawPath();
            boolean pathKnown = false;
            for (Route route : routes) {
                Matcher m = route.pattern.matcher(path);
                if (!m.matches()) continue;
                Map<String, String> vars = new LinkedHashMap<>();
                for (int i = 0; i < route.names.size(); i++) {
                    vars.put(route.names.get(i), URLDecoder.decode(m.group(i + 1), StandardCharsets.UTF_8));
                }
                Request request = new Request(exchange, vars);
                if (!queryMatches(route.query, request.query(), vars)) continue;
                pathKnown = true;
                if (!route.method.equals(method)) continue;
                Answer answer = answer(route, request);
                send(exchange, answer);
                return;
            }
            send(exchange, Answer.json(pathKnown ? 405 : 404,
                    "{\"error\":\"" + (pathKnown ? "method not allowed" : "not found") + "\"}"));
        } catch (NoSuchDocument e) {
            send(exchange, Answer.json(404, "{\"error\":\"no such document\"}"));
        } catch (RuntimeException e) {
            send(exchange, Answer.json(500, "{\"error\":\"" + e.getClass().getSimpleName() + "\"}"));
        } finally {
            exchange.close();
        }
    }

    /** Each query parameter the route names must be there; a {var} takes its value, a literal must equal it. */
    private static boolean queryMatches(Map<String, String> wanted, Map<String, String> given, Map<String, String> vars) {
        for (Map.Entry<String, String> w : wanted.entrySet()) {
            String value = given.get(w.getKey());
            if (value == null) return false;
            Matcher v = VAR.matcher(w.getValue());
            if (v.matches()) {
                vars.put(v.group(1), value);
            } else if (!w.getValue().isEmpty() && !w.getValue().equals(value)) {
                return false;
            }
        }
        return true;
    }

    private Answer answer(Route route, Request request) throws IOException {
        switch (route.action) {
            case "file":
                return Answer.json(200, document(fileName(route.argument, request.vars), request.vars));
            case "status":
                return Answer.json(Integer.parseInt(route.argument), null);
            case "media":
                return media(fileName(route.argument, request.vars), request.vars);
            case "search":
                return Answer.json(200, PageSearch.answer(this, route.argument, request.query().get("q"), request.vars));
            case "graph":
                return Answer.json(200, GraphQuery.answer(document(route.argument, request.vars), request.query()));
            case "playback":
                return playback(fileName(route.argument, request.vars), request.vars);
            case "signin":
                return signIn.handle(route.argument, request);
            default:
                throw new IOException("routes.txt: unknown action " + route.action);
        }
    }

    /** Reads data file [name] and fills its placeholders. A name outside the data directory is refused. */
    String document(String name, Map<String, String> vars) throws IOException {
        Path file = dataDir.resolve(name).normalize();
        if (!file.startsWith(dataDir.normalize()) || !Files.isRegularFile(file)) {
            throw new NoSuchDocument(name);
        }
        return fill(Files.readString(file, StandardCharsets.UTF_8), vars);
    }

    /** Media file [name] as it is: playlists (.m3u8, .mpd, .vtt) and pages (.html) with placeholders filled, segments as bytes. */
    private Answer media(String name, Map<String, String> vars) throws IOException {
        Path file = dataDir.resolve(name).normalize();
        if (!file.startsWith(dataDir.normalize()) || !Files.isRegularFile(file)) {
            throw new NoSuchDocument(name);
        }
        String type = name.endsWith(".m3u8") ? "application/vnd.apple.mpegurl" : name.endsWith(".mpd") ? "application/dash+xml"
                : name.endsWith(".vtt") ? "text/vtt" : name.endsWith(".html") ? "text/html"
                : name.endsWith(".mp4") || name.endsWith(".m4s") ? "audio/mp4" : "video/mp2t";
        Answer answer = Answer.json(200, null);
        answer.raw = type.startsWith("text/") || type.startsWith("application/")
                ? document(name, vars).getBytes(StandardCharsets.UTF_8) : Files.readAllBytes(file);
        return answer.header("Content-Type", type);
    }

    /**
     * The media service's answer to a POST of airing {id}'s playback URL: media payload [name] when
     * an active subscription of the device ({@code sdk/subscriptions.json}) grants one of the
     * airing's packages ({@code watch/content.json}), and otherwise 403 with the error code
     * "not-entitled" ({@code sdk/not-entitled.json}).
     */
    private Answer playback(String name, Map<String, String> vars) throws IOException {
        Set<String> granted = new HashSet<>();
        for (JsonElement s : JsonParser.parseString(document("sdk/subscriptions.json", vars)).getAsJsonArray()) {
            if (!s.getAsJsonObject().get("isActive").getAsBoolean()) continue;
            for (JsonElement product : s.getAsJsonObject().getAsJsonArray("products")) {
                JsonElement entitlements = product.getAsJsonObject().get("entitlements");
                if (entitlements == null || !entitlements.isJsonArray()) continue;
                for (JsonElement e : entitlements.getAsJsonArray()) granted.add(e.getAsJsonObject().get("name").getAsString());
            }
        }
        for (JsonElement a : JsonParser.parseString(document("watch/content.json", vars)).getAsJsonObject().getAsJsonArray("airings")) {
            JsonObject airing = a.getAsJsonObject();
            if (!airing.get("id").getAsString().equals(vars.get("id")) || !airing.has("packages")) continue;
            for (JsonElement p : airing.getAsJsonArray("packages")) {
                if (granted.contains(p.getAsJsonObject().get("name").getAsString())) return Answer.json(200, document(name, vars));
            }
        }
        return Answer.json(403, document("sdk/not-entitled.json", vars));
    }

    String fill(String text, Map<String, String> vars) {
        Matcher m = PLACEHOLDER.matcher(text);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            String key = m.group(1);
            String value;
            switch (key) {
                case "base": value = baseUrl(); break;
                case "port": value = String.valueOf(port()); break;
                case "host": value = vars.getOrDefault("host", http.getAddress().getAddress().getHostAddress()); break;
                case "pushPort": value = String.valueOf(signIn.pushPort()); break;
                default: value = vars.getOrDefault(key, m.group());
            }
            m.appendReplacement(out, Matcher.quoteReplacement(value));
        }
        m.appendTail(out);
        return out.toString();
    }

    /** A data file name from the routes with each {var} replaced by the request's value. */
    private static String fileName(String pattern, Map<String, String> vars) {
        Matcher v = VAR.matcher(pattern);
        StringBuilder named = new StringBuilder();
        while (v.find()) {
            v.appendReplacement(named, Matcher.quoteReplacement(vars.getOrDefault(v.group(1), v.group())));
        }
        v.appendTail(named);
        return named.toString();
    }

    private static void send(HttpExchange exchange, Answer answer) throws IOException {
        answer.headers.forEach((k, v) -> exchange.getResponseHeaders().set(k, v));
        if (answer.raw != null) {
            exchange.sendResponseHeaders(answer.status, answer.raw.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer.raw);
            }
            return;
        }
        if (answer.body == null) {
            exchange.sendResponseHeaders(answer.status, -1);
            return;
        }
        byte[] bytes = answer.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A data file that the routes name but the data directory lacks: answered 404. */
    static final class NoSuchDocument extends IOException {
        NoSuchDocument(String name) {
            super(name);
        }
    }

    /** One request as the actions see it. */
    static final class Request {
        final HttpExchange exchange;
        final Map<String, String> vars;
        private String body;

        Request(HttpExchange exchange, Map<String, String> vars) {
            this.exchange = exchange;
            this.vars = vars;
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        Map<String, String> query() {
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw == null || raw.isEmpty()) return Collections.emptyMap();
            Map<String, String> out = new LinkedHashMap<>();
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                out.putIfAbsent(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
            return out;
        }

        String body() throws IOException {
            if (body == null) {
                try (InputStream in = exchange.getRequestBody()) {
                    body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            }
            return body;
        }
    }

    /** What goes back: status, optional JSON body, extra headers. */
    static final class Answer {
        final int status;
        final String body;
        final Map<String, String> headers = new LinkedHashMap<>();
        byte[] raw;

        private Answer(int status, String body) {
            this.status = status;
            this.body = body;
        }

        static Answer json(int status, String body) {
            return new Answer(status, body);
        }

        Answer header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }
}
