/*
 * The stand-in server's state: named tables of rows (JSON objects), seeded from the data file and
 * changed by the operations. The data file is one JSON object of sections (one per part of the
 * app); each section maps table names to arrays of rows, and tables of the same name in several
 * sections are joined. Tables that operations write (e.g. "picks") may start empty or absent.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Db {
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();

    public static Db load(String file) throws IOException {
        Db db = new Db();
        JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> section : root.entrySet()) {
            for (Map.Entry<String, JsonElement> t : section.getValue().getAsJsonObject().entrySet()) {
                for (JsonElement row : t.getValue().getAsJsonArray()) db.table(t.getKey()).add(row.getAsJsonObject());
            }
        }
        return db;
    }

    /** The rows of a table (created empty on first use); the list itself is the state. */
    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The rows whose fields equal the given name/value pairs. */
    public List<JsonObject> where(String table, String... kv) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : table(table)) {
            boolean match = true;
            for (int i = 0; i + 1 < kv.length && match; i += 2) match = kv[i + 1].equals(s(row, kv[i]));
            if (match) out.add(row);
        }
        return out;
    }

    /** The first row matching, or null. */
    public JsonObject find(String table, String... kv) {
        List<JsonObject> rows = where(table, kv);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public JsonObject insert(String table, JsonObject row) {
        table(table).add(row);
        return row;
    }

    /** A field as text ("" when absent or null). */
    public static String s(JsonObject row, String field) {
        JsonElement e = row == null ? null : row.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A field as a number (0 when absent or blank). */
    public static double n(JsonObject row, String field) {
        String v = s(row, field).trim();
        return v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
