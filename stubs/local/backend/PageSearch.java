// A stand-in for the app's back ends: the search end point. It is not the real service: it
// searches the page documents of its data directory, for running the app on a desk.
package local.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Answers a search as a page of one bucket: every bucket item of the page documents in a data
 * directory whose name or subtitle holds the words asked for (case ignored), each item once (by
 * id), in file-name order. No words, or no item found, gives a page without buckets.
 */
final class PageSearch {

    private PageSearch() {
    }

    static String answer(BackendServer server, String directory, String words, Map<String, String> vars) throws IOException {
        String q = words == null ? "" : words.trim().toLowerCase(Locale.ROOT);
        JsonArray found = new JsonArray();
        if (!q.isEmpty()) {
            Set<String> seen = new HashSet<>();
            for (String name : pageFiles(server.dataDir().resolve(directory))) {
                JsonObject doc = JsonParser.parseString(server.document(directory + "/" + name, vars)).getAsJsonObject();
                if (!doc.has("page") || !doc.getAsJsonObject("page").has("buckets")) continue;
                for (JsonElement bucket : doc.getAsJsonObject("page").getAsJsonArray("buckets")) {
                    JsonObject b = bucket.getAsJsonObject();
                    if (!b.has("contents")) continue;
                    for (JsonElement item : b.getAsJsonArray("contents")) {
                        JsonObject i = item.getAsJsonObject();
                        String id = i.has("id") ? i.get("id").getAsString() : null;
                        if (holds(i, "name", q) || holds(i, "subtitle", q)) {
                            if (id == null || seen.add(id)) found.add(i);
                        }
                    }
                }
            }
        }
        JsonObject page = new JsonObject();
        page.addProperty("name", "search");
        page.add("attributes", new JsonArray());
        JsonArray buckets = new JsonArray();
        if (found.size() > 0) {
            JsonObject bucket = new JsonObject();
            bucket.addProperty("id", 900);
            bucket.addProperty("name", "Results for \"" + words.trim() + "\"");
            bucket.add("contents", found);
            buckets.add(bucket);
        }
        page.add("buckets", buckets);
        JsonObject answer = new JsonObject();
        answer.add("page", page);
        return answer.toString();
    }

    private static boolean holds(JsonObject item, String field, String q) {
        return item.has(field) && item.get(field).isJsonPrimitive()
                && item.get(field).getAsString().toLowerCase(Locale.ROOT).contains(q);
    }

    private static List<String> pageFiles(Path dir) throws IOException {
        List<String> names = new ArrayList<>();
        try (DirectoryStream<Path> files = Files.newDirectoryStream(dir, "*.json")) {
            for (Path f : files) names.add(f.getFileName().toString());
        }
        names.sort(null);
        return names;
    }
}
