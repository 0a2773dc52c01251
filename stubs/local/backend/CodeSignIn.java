// A stand-in for the app's back ends: the account service's sign-in by code. It is not the real
// service: one desk account read from the data files, codes and tokens kept in memory, for
// running the app on a desk.
package local.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Sign-in by code: the device asks for a code ({@code plate}), shows it and listens on the push
 * socket for its topic; the person enters the code on another device ({@code complete}, the
 * {@code /signin} URL, optionally {@code ?code=...}; without one the newest waiting code), and the
 * tokens of the account in {@code oneid/account.json} are pushed to the device. Then the device
 * reads its profile ({@code guest}, with its access token), renews its tokens ({@code refresh},
 * with its refresh token) and signs out ({@code logout}). Until a code is entered it stays
 * waiting; a code is used once. A waiting code can be made to expire ({@code expire}, the
 * {@code /signin/expire} URL): its push socket is closed. The documents sent are the templates under {@code oneid/}.
 */
final class CodeSignIn {

    private static final String CODE_LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private final BackendServer server;
    private final SecureRandom random = new SecureRandom();
    private final Deque<Waiting> waiting = new ArrayDeque<>();
    private final Map<String, String> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    private final PushSocket push;

    CodeSignIn(BackendServer server) throws IOException {
        this.server = server;
        this.push = new PushSocket("/FastcastService/pubsub/profiles/");
    }

    private static final class Waiting {
        final String code;
        final String topic;
        final long profileId;

        Waiting(String code, String topic, long profileId) {
            this.code = code;
            this.topic = topic;
            this.profileId = profileId;
        }
    }

    BackendServer.Answer handle(String operation, BackendServer.Request request) throws IOException {
        switch (operation) {
            case "plate": return plate(request);
            case "socket-host": return socketHost(request);
            case "complete": return complete(request);
            case "expire": return expire(request);
            case "guest": return guest(request);
            case "refresh": return refresh(request);
            case "logout": return logout(request);
            case "api-key": return BackendServer.Answer.json(200, null).header("api-key", newToken());
            default: throw new IOException("routes.txt: unknown sign-in operation " + operation);
        }
    }

    int pushPort() {
        return push.port();
    }

    Path trustStore() {
        return push.trustStore();
    }

    void close() {
        push.close();
    }

    private BackendServer.Answer plate(BackendServer.Request request) throws IOException {
        request.body();
        Waiting w;
        synchronized (waiting) {
            w = new Waiting(newCode(), "urn:stand-in:signin:" + UUID.randomUUID(), 1 + random.nextInt(1 << 20));
            waiting.addLast(w);
        }
        Map<String, String> vars = new HashMap<>(request.vars);
        vars.put("code", w.code);
        vars.put("topic", w.topic);
        vars.put("profileId", String.valueOf(w.profileId));
        return BackendServer.Answer.json(200, server.document("oneid/license-plate.json", vars));
    }

    private BackendServer.Answer socketHost(BackendServer.Request request) throws IOException {
        Map<String, String> vars = new HashMap<>(request.vars);
        vars.put("host", push.host());
        vars.put("token", newToken());
        return BackendServer.Answer.json(200, server.document("oneid/websockethost.json", vars));
    }

    private BackendServer.Answer complete(BackendServer.Request request) throws IOException {
        request.body();
        String code = request.query().get("code");
        Waiting w = null;
        synchronized (waiting) {
            if (code == null) {
                w = waiting.pollLast();
            } else {
                for (Iterator<Waiting> it = waiting.iterator(); it.hasNext(); ) {
                    Waiting x = it.next();
                    if (x.code.equalsIgnoreCase(code.trim())) {
                        w = x;
                        it.remove();
                        break;
                    }
                }
            }
        }
        if (w == null) {
            return BackendServer.Answer.json(404, "{\"error\":\"no code is waiting\"}");
        }
        Map<String, String> tokens = issueTokens();
        push.publish(w.topic, tokenPayload(tokens));
        return BackendServer.Answer.json(200, "{\"code\":\"" + w.code + "\",\"swid\":\"" + tokens.get("swid") + "\"}");
    }

    /** The newest waiting code (or {@code ?code=...}) expires: its push socket is closed. */
    private BackendServer.Answer expire(BackendServer.Request request) throws IOException {
        request.body();
        String code = request.query().get("code");
        Waiting w = null;
        synchronized (waiting) {
            for (Iterator<Waiting> it = waiting.descendingIterator(); it.hasNext(); ) {
                Waiting x = it.next();
                if (code == null || x.code.equalsIgnoreCase(code.trim())) {
                    w = x;
                    it.remove();
                    break;
                }
            }
        }
        if (w == null) {
            return BackendServer.Answer.json(404, "{\"error\":\"no code is waiting\"}");
        }
        push.expire(w.topic, "code expired");
        return BackendServer.Answer.json(200, "{\"code\":\"" + w.code + "\",\"expired\":true}");
    }

    private BackendServer.Answer guest(BackendServer.Request request) throws IOException {
        String swid = bearer(request) == null ? null : accessTokens.get(bearer(request));
        if (swid == null || !swid.equals(request.vars.get("swid"))) {
            return BackendServer.Answer.json(401, server.document("oneid/error-token.json", request.vars));
        }
        Map<String, String> vars = new HashMap<>(request.vars);
        vars.putAll(account());
        return BackendServer.Answer.json(200, server.document("oneid/guest.json", vars));
    }

    private BackendServer.Answer refresh(BackendServer.Request request) throws IOException {
        JsonObject body = JsonParser.parseString(request.body().isEmpty() ? "{}" : request.body()).getAsJsonObject();
        String refreshToken = body.has("refreshToken") ? body.get("refreshToken").getAsString() : null;
        String swid = refreshToken == null ? null : refreshTokens.remove(refreshToken);
        if (swid == null) {
            return BackendServer.Answer.json(400, server.document("oneid/error-token.json", request.vars));
        }
        String old = bearer(request);
        if (old != null) accessTokens.remove(old);
        Map<String, String> vars = new HashMap<>(request.vars);
        vars.putAll(issueTokens());
        return BackendServer.Answer.json(200, server.document("oneid/token.json", vars));
    }

    private BackendServer.Answer logout(BackendServer.Request request) throws IOException {
        String token = bearer(request);
        String swid = request.vars.get("swid");
        if (token != null) accessTokens.remove(token);
        refreshTokens.values().removeIf(s -> s.equals(swid));
        accessTokens.values().removeIf(s -> s.equals(swid));
        return BackendServer.Answer.json(200, "{\"data\":null,\"error\":null}");
    }

    /** The desk account's values (swid, ttl, refreshTtl and whatever the profile template names). */
    private Map<String, String> account() throws IOException {
        JsonObject a = JsonParser.parseString(server.document("oneid/account.json", Map.of())).getAsJsonObject();
        Map<String, String> out = new LinkedHashMap<>();
        a.entrySet().forEach(e -> out.put(e.getKey(), e.getValue().getAsString()));
        return out;
    }

    private Map<String, String> issueTokens() throws IOException {
        Map<String, String> t = account();
        String swid = t.get("swid");
        String access = newToken();
        String refresh = newToken();
        accessTokens.put(access, swid);
        refreshTokens.put(refresh, swid);
        t.put("accessToken", access);
        t.put("refreshToken", refresh);
        t.put("idToken", newToken());
        return t;
    }

    private static String tokenPayload(Map<String, String> t) {
        JsonObject p = new JsonObject();
        p.addProperty("access_token", t.get("accessToken"));
        p.addProperty("ttl", Long.parseLong(t.get("ttl")));
        p.addProperty("refresh_token", t.get("refreshToken"));
        p.addProperty("refresh_ttl", Long.parseLong(t.get("refreshTtl")));
        p.addProperty("swid", t.get("swid"));
        p.addProperty("id_token", t.get("idToken"));
        return p.toString();
    }

    private static String bearer(BackendServer.Request request) {
        String h = request.header("Authorization");
        if (h == null || !h.startsWith("Bearer ")) return null;
        return h.substring("Bearer ".length()).trim();
    }

    private String newCode() {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 6; i++) code.append(CODE_LETTERS.charAt(random.nextInt(CODE_LETTERS.length())));
        return code.toString();
    }

    private String newToken() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        return java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }
}
