// A stand-in for the app's back ends: the account service's sign-in by code, and on the device
// (e-mail and password, account creation, legal terms, recovery by an e-mailed link). It is not the
// real service: one desk account and a few that need help read from the data files, accounts made
// on the device, codes, tokens and mails kept in memory, for running the app on a desk.
package local.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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
import java.util.Set;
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
 *
 * <p>On the device: the e-mail given decides the flow ({@code guest-flow}: an account's e-mail
 * logs in, another registers); {@code validate} checks a new account's e-mail and password (with an
 * API key from {@code api-key}) and {@code register} makes the account and signs it in;
 * {@code login} signs in with e-mail and password (the desk account's password is in
 * {@code account.json}). An account that has not accepted every legal disclosure of
 * {@code oneid/site.json} gets its tokens with a legal error naming the others, and {@code update}
 * records the ones it accepts. Errors come in the body, with status 200 when the request asks for
 * {@code always-ok-response} (the app does), else 400.
 *
 * <p>The accounts of {@code oneid/accounts.json} can't sign in by password: by their
 * {@code status} the flow of one whose password must be reset ({@code RECOVERY}) is recovery, of a
 * blocked one ({@code BLOCKED}) the support desk, and a locked one ({@code LOCKED}) is refused at
 * login. Recovery sends a sign-in link to the account's e-mail ({@code email-link}): the device
 * listens on the push socket as for a code, the mail is kept in a mailbox ({@code mailbox}, the
 * {@code /signin/mailbox?to=...} URL) and opening its link ({@code open-link}) pushes the account's
 * tokens to the device; a link is used once.
 */
final class CodeSignIn {

    private static final String CODE_LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private final BackendServer server;
    private final SecureRandom random = new SecureRandom();
    private final Deque<Waiting> waiting = new ArrayDeque<>();
    /** The sign-in links sent by e-mail, not yet opened, by link code; and every mail sent. */
    private final Map<String, Mail> links = new ConcurrentHashMap<>();
    private final java.util.List<Mail> mailbox = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final Map<String, String> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    private final Set<String> apiKeys = ConcurrentHashMap.newKeySet();
    /** Accounts made on the device, by swid. */
    private final Map<String, Map<String, String>> registered = new ConcurrentHashMap<>();
    /** The legal disclosures each account has accepted since the server started, by swid. */
    private final Map<String, Set<String>> accepted = new ConcurrentHashMap<>();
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

    private static final class Mail {
        final String to;
        final String deviceName;
        final String code;
        final String topic;
        final String swid;

        Mail(String to, String deviceName, String code, String topic, String swid) {
            this.to = to;
            this.deviceName = deviceName;
            this.code = code;
            this.topic = topic;
            this.swid = swid;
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
            case "api-key": return apiKey();
            case "guest-flow": return guestFlow(request);
            case "validate": return validate(request);
            case "register": return register(request);
            case "login": return login(request);
            case "update": return update(request);
            case "email-link": return emailLink(request);
            case "mailbox": return mailbox(request);
            case "open-link": return openLink(request);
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
        Map<String, String> tokens = issueTokens(account());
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
        vars.putAll(accountBySwid(swid));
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
        vars.putAll(issueTokens(accountBySwid(swid)));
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

    /** The desk account, one of {@code accounts.json} or one made on the device, by swid (the desk account's when unknown). */
    private Map<String, String> accountBySwid(String swid) throws IOException {
        Map<String, String> made = registered.get(swid);
        if (made != null) return made;
        for (Map<String, String> a : otherAccounts()) {
            if (a.get("swid").equals(swid)) return a;
        }
        return account();
    }

    /** The accounts of {@code oneid/accounts.json} (none without the file). */
    private java.util.List<Map<String, String>> otherAccounts() throws IOException {
        java.util.List<Map<String, String>> out = new java.util.ArrayList<>();
        if (!java.nio.file.Files.exists(server.dataDir().resolve("oneid/accounts.json"))) return out;
        JsonObject file = JsonParser.parseString(server.document("oneid/accounts.json", Map.of())).getAsJsonObject();
        for (JsonElement e : file.getAsJsonArray("accounts")) {
            Map<String, String> a = new LinkedHashMap<>();
            e.getAsJsonObject().entrySet().forEach(f -> a.put(f.getKey(), f.getValue().getAsString()));
            out.add(a);
        }
        return out;
    }

    /** The desk account or one made on the device with this e-mail; null when there is none. */
    private Map<String, String> accountByEmail(String email) throws IOException {
        Map<String, String> desk = account();
        if (desk.get("email").equalsIgnoreCase(email.trim())) return desk;
        for (Map<String, String> a : otherAccounts()) {
            if (a.get("email").equalsIgnoreCase(email.trim())) return a;
        }
        for (Map<String, String> a : registered.values()) {
            if (a.get("email").equalsIgnoreCase(email.trim())) return a;
        }
        return null;
    }

    private BackendServer.Answer apiKey() {
        String key = newToken();
        apiKeys.add(key);
        return BackendServer.Answer.json(200, null).header("api-key", key);
    }

    /** Login for an e-mail that has an account (recovery or the support desk by its status), registration for another. */
    private BackendServer.Answer guestFlow(BackendServer.Request request) throws IOException {
        String email = field(body(request), "email");
        if (email.isEmpty()) return error(request, "MISSING VALUE", "email");
        Map<String, String> a = accountByEmail(email);
        String status = a == null ? "" : a.getOrDefault("status", "");
        String flow = a == null ? "REGISTRATION_FLOW"
            : status.equals("RECOVERY") ? "RECOVERY_FLOW" : status.equals("BLOCKED") ? "CONTACT_CSR_FLOW" : "LOGIN_FLOW";
        return BackendServer.Answer.json(200, "{\"data\":{\"guestFlow\":\"" + flow + "\"},\"error\":null}");
    }

    private BackendServer.Answer validate(BackendServer.Request request) throws IOException {
        JsonObject body = body(request);
        BackendServer.Answer refused = checkNewAccount(request, body);
        return refused != null ? refused : BackendServer.Answer.json(200, "{\"data\":null,\"error\":null}");
    }

    /** Makes the account (its e-mail is its username) and signs it in; it has accepted the legal disclosures sent. */
    private BackendServer.Answer register(BackendServer.Request request) throws IOException {
        JsonObject body = body(request);
        BackendServer.Answer refused = checkNewAccount(request, body);
        if (refused != null) return refused;
        String email = field(body.getAsJsonObject("profile"), "email");
        Map<String, String> desk = account();
        Map<String, String> a = new LinkedHashMap<>();
        a.put("swid", "{" + UUID.randomUUID().toString().toUpperCase(java.util.Locale.ROOT) + "}");
        a.put("username", email);
        a.put("firstName", "");
        a.put("lastName", "");
        a.put("email", email);
        a.put("password", field(body, "password"));
        a.put("ttl", desk.get("ttl"));
        a.put("refreshTtl", desk.get("refreshTtl"));
        registered.put(a.get("swid"), a);
        accept(a, body);
        Map<String, String> vars = new HashMap<>(request.vars);
        vars.putAll(issueTokens(a));
        return BackendServer.Answer.json(200, server.document("oneid/token.json", vars));
    }

    private BackendServer.Answer login(BackendServer.Request request) throws IOException {
        JsonObject body = body(request);
        Map<String, String> a = accountByEmail(field(body, "loginValue"));
        if (a != null && "LOCKED".equals(a.get("status"))) return error(request, "AUTHORIZATION_ACCOUNT_LOCKED_OUT", null);
        if (a == null || !a.getOrDefault("password", "").equals(field(body, "password"))) {
            return error(request, "AUTHORIZATION_CREDENTIALS", "password");
        }
        Map<String, String> vars = new HashMap<>(request.vars);
        vars.putAll(issueTokens(a));
        JsonObject answer = JsonParser.parseString(server.document("oneid/token.json", vars)).getAsJsonObject();
        JsonArray due = new JsonArray();
        for (JsonElement d : disclosures()) {
            if (!acceptedBy(a).contains(field(d.getAsJsonObject(), "disclosureCode"))) due.add(d);
        }
        if (due.size() > 0) {
            JsonObject data = new JsonObject();
            data.add("disclosures", due);
            JsonObject legal = new JsonObject();
            legal.addProperty("code", "PPU_LEGAL");
            legal.addProperty("category", "ACTIONABLE_INPUT");
            legal.add("data", data);
            JsonArray errors = new JsonArray();
            errors.add(legal);
            JsonObject error = new JsonObject();
            error.addProperty("keyCategory", "PPU_ACTIONABLE_INPUT");
            error.add("errors", errors);
            answer.add("error", error);
        }
        return BackendServer.Answer.json(200, answer.toString());
    }

    /** Records the legal disclosures the signed-in account accepts. */
    private BackendServer.Answer update(BackendServer.Request request) throws IOException {
        String swid = bearer(request) == null ? null : accessTokens.get(bearer(request));
        if (swid == null || !swid.equals(request.vars.get("swid"))) {
            return BackendServer.Answer.json(401, server.document("oneid/error-token.json", request.vars));
        }
        Map<String, String> a = accountBySwid(swid);
        accept(a, body(request));
        Map<String, String> vars = new HashMap<>(request.vars);
        vars.putAll(a);
        return BackendServer.Answer.json(200, server.document("oneid/guest.json", vars));
    }

    /** Mails a sign-in link to the account of the e-mail; the device listens on the push socket for it. */
    private BackendServer.Answer emailLink(BackendServer.Request request) throws IOException {
        JsonObject body = body(request);
        Map<String, String> a = accountByEmail(field(body, "emailAddress"));
        if (a == null) return error(request, "ACCOUNT_NOT_FOUND", "emailAddress");
        Mail mail = new Mail(a.get("email"), field(body, "deviceName"), newToken(),
            "urn:stand-in:signin:" + UUID.randomUUID(), a.get("swid"));
        links.put(mail.code, mail);
        mailbox.add(mail);
        JsonObject data = new JsonObject();
        data.addProperty("fastCastHost", server.baseUrl());
        data.addProperty("fastCastProfileId", 1 + random.nextInt(1 << 20));
        data.addProperty("fastCastTopic", mail.topic);
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        answer.add("error", null);
        return BackendServer.Answer.json(200, answer.toString());
    }

    /** The mails sent (to {@code ?to=...}, else all), oldest first: to whom, for which device, the link. */
    private BackendServer.Answer mailbox(BackendServer.Request request) throws IOException {
        String to = request.query().get("to");
        JsonArray mails = new JsonArray();
        for (Mail m : mailbox) {
            if (to != null && !m.to.equalsIgnoreCase(to.trim())) continue;
            JsonObject o = new JsonObject();
            o.addProperty("to", m.to);
            o.addProperty("deviceName", m.deviceName);
            o.addProperty("link", server.baseUrl() + "/signin/devicelink?code=" + m.code);
            mails.add(o);
        }
        return BackendServer.Answer.json(200, mails.toString());
    }

    /** The person opens a mailed link: the account's tokens are pushed to the device that asked. */
    private BackendServer.Answer openLink(BackendServer.Request request) throws IOException {
        request.body();
        String code = request.query().get("code");
        Mail mail = code == null ? null : links.remove(code);
        if (mail == null) return BackendServer.Answer.json(404, "{\"error\":\"no such link\"}");
        Map<String, String> tokens = issueTokens(accountBySwid(mail.swid));
        push.publish(mail.topic, tokenPayload(tokens));
        return BackendServer.Answer.json(200, "{\"to\":\"" + mail.to + "\",\"swid\":\"" + mail.swid + "\"}");
    }

    /** Why a new account can't be made (an unknown API key, the e-mail has an account, the password's rules), or null. */
    private BackendServer.Answer checkNewAccount(BackendServer.Request request, JsonObject body) throws IOException {
        if (!apiKeys.contains(String.valueOf(request.header("Authorization")))) return error(request, "API_KEY_INVALID", null);
        String email = body.has("profile") ? field(body.getAsJsonObject("profile"), "email") : "";
        String password = field(body, "password");
        if (email.isEmpty()) return error(request, "MISSING VALUE", "profile.email");
        if (accountByEmail(email) != null) return error(request, "ACCOUNT_FOUND", "profile.email");
        if (password.length() < 6 || password.length() > 256) return error(request, "INVALID_VALUE_PASSWORD_SIZE", "password");
        if (password.matches("[0-9]+|[a-zA-Z]+")) return error(request, "INVALID_VALUE_PASSWORD_MISSING_EXPECTED_CHARS", "password");
        if (password.equalsIgnoreCase(email)) return error(request, "INVALID_VALUE_LIKE_EMAIL", "password");
        return null;
    }

    /** The legal disclosures the site asks an adult to accept ({@code oneid/site.json}). */
    private JsonArray disclosures() throws IOException {
        JsonObject site = JsonParser.parseString(server.document("oneid/site.json", Map.of())).getAsJsonObject();
        return site.getAsJsonObject("data").getAsJsonObject("legal").getAsJsonObject("ADULT").getAsJsonArray("disclosures");
    }

    /** What the account has accepted: the desk account's {@code legalAssertions} (comma-separated) and what it accepted since. */
    private Set<String> acceptedBy(Map<String, String> a) {
        Set<String> codes = accepted.computeIfAbsent(a.get("swid"), s -> ConcurrentHashMap.newKeySet());
        for (String c : a.getOrDefault("legalAssertions", "").split(",")) {
            if (!c.isBlank()) codes.add(c.trim());
        }
        return codes;
    }

    private void accept(Map<String, String> a, JsonObject body) {
        if (!body.has("legalAssertions") || !body.get("legalAssertions").isJsonArray()) return;
        for (JsonElement c : body.getAsJsonArray("legalAssertions")) acceptedBy(a).add(c.getAsString());
    }

    private static JsonObject body(BackendServer.Request request) throws IOException {
        String text = request.body();
        return text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    private static String field(JsonObject o, String name) {
        return o != null && o.has(name) && o.get(name).isJsonPrimitive() ? o.get(name).getAsString() : "";
    }

    /** A refusal with one error code (in the body; 200 when the request asks for always-ok answers). */
    private static BackendServer.Answer error(BackendServer.Request request, String code, String input) {
        JsonObject e = new JsonObject();
        e.addProperty("code", code);
        e.addProperty("category", "ACTIONABLE_INPUT");
        if (input != null) e.addProperty("inputName", input);
        JsonArray errors = new JsonArray();
        errors.add(e);
        JsonObject error = new JsonObject();
        error.addProperty("keyCategory", "ACTIONABLE_INPUT");
        error.add("errors", errors);
        JsonObject answer = new JsonObject();
        answer.add("data", null);
        answer.add("error", error);
        return BackendServer.Answer.json("true".equals(request.header("always-ok-response")) ? 200 : 400, answer.toString());
    }

    private Map<String, String> issueTokens(Map<String, String> account) {
        Map<String, String> t = new LinkedHashMap<>(account);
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
