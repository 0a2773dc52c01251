// A stand-in for the app's back ends: the watch (airings and videos) query end point. It is not
// the real service: it answers from a data file of airings and videos, for running the app on a
// desk.
package local.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers a query of the form {@code query($a: T, ...) { root(a: $a, ...) { fields } }} sent as
 * the {@code query} parameter, with its {@code variables} (a JSON object). The data file holds
 * lists by root name: for root {@code R}, a list {@code R} is answered whole after filtering, and
 * otherwise the first entry of list {@code R + "s"} that passes the filter is answered alone
 * (null when none does). Filter: each variable that an entry's {@code match} object names must
 * equal the entry's value (a list on either side matches when they share a value); variables the
 * entry doesn't name don't narrow. The {@code match} objects are left out of the answer.
 */
final class GraphQuery {

    private static final Pattern ROOT = Pattern.compile("\\)\\s*\\{\\s*(\\w+)|^\\s*(?:query\\s*)?\\{\\s*(\\w+)");

    private GraphQuery() {
    }

    static String answer(String document, Map<String, String> parameters) {
        String query = parameters.getOrDefault("query", "");
        Matcher m = ROOT.matcher(query);
        if (!m.find()) {
            return error("no query");
        }
        String root = m.group(1) != null ? m.group(1) : m.group(2);
        JsonObject variables = new JsonObject();
        String raw = parameters.get("variables");
        if (raw != null && !raw.isEmpty()) {
            variables = JsonParser.parseString(raw).getAsJsonObject();
        }
        JsonObject lists = JsonParser.parseString(document).getAsJsonObject();
        JsonObject data = new JsonObject();
        if (lists.has(root)) {
            JsonArray out = new JsonArray();
            for (JsonElement entry : lists.getAsJsonArray(root)) {
                if (passes(entry.getAsJsonObject(), variables)) out.add(strip(entry.getAsJsonObject()));
            }
            data.add(root, out);
        } else if (lists.has(root + "s")) {
            JsonElement found = null;
            for (JsonElement entry : lists.getAsJsonArray(root + "s")) {
                if (passes(entry.getAsJsonObject(), variables)) {
                    found = strip(entry.getAsJsonObject());
                    break;
                }
            }
            data.add(root, found);
        } else {
            return error("unknown field " + root);
        }
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer.toString();
    }

    private static boolean passes(JsonObject entry, JsonObject variables) {
        JsonObject match = entry.has("match") ? entry.getAsJsonObject("match") : new JsonObject();
        for (Map.Entry<String, JsonElement> variable : variables.entrySet()) {
            if (variable.getValue().isJsonNull() || !match.has(variable.getKey())) continue;
            if (!overlap(asArray(variable.getValue()), asArray(match.get(variable.getKey())))) return false;
        }
        return true;
    }

    private static JsonArray asArray(JsonElement e) {
        if (e.isJsonArray()) return e.getAsJsonArray();
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    private static boolean overlap(JsonArray a, JsonArray b) {
        for (JsonElement x : a) {
            for (JsonElement y : b) {
                if (x.equals(y)) return true;
            }
        }
        return false;
    }

    private static JsonObject strip(JsonObject entry) {
        JsonObject copy = entry.deepCopy();
        copy.remove("match");
        return copy;
    }

    private static String error(String message) {
        JsonObject e = new JsonObject();
        e.addProperty("message", message);
        JsonArray errors = new JsonArray();
        errors.add(e);
        JsonObject answer = new JsonObject();
        answer.add("errors", errors);
        return answer.toString();
    }
}
