/*
 * The stand-in server's state: named tables of rows (JSON objects), seeded from the data file and
 * changed by the operations. The data file is one JSON object of sections (one per part of the
 * app); each section maps table names to arrays of rows, and tables of the same name in several
 * sections are joined. Tables that operations write may start empty or absent.
 *
 * The tables that several parts of the app read (keep them current wherever a job changes them):
 *  users, modules, goods (spid...), customers (dwbh...), orders (djbh, dwbh, rq, ywy), baskets
 *  (lanzi, zt 空闲/占用), stations (fhtbh, zcwbh), slots (zcwbh, zt 空闲/占用);
 *  tasks: one row per picking task: rwbh, module (the xh of its module), dzyid (who claimed it,
 *   "" = nobody), zt (未拣货 | 拣货中 | 已拣货 | 已复核), lanzi (baskets, comma-joined), sqsj (claimed),
 *   jhwctime (picking finished), fhwctime (review finished);
 *  taskLines: one row per line of a task: rwbh, djbh (order), dj_sn, spid, dwbh, shl (quantity),
 *   pihao, jwh (shelf slot), lanzi, jhzt "0"/"1" with jhr (picker's dzyid) and jhsj (time),
 *   fhzt "0"/"1" with fhr and fhsj.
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
        // "${today}" and "${yesterday}" in the file stand for those dates (yyyy-MM-dd).
        String text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)
                .replace("${today}", day(0)).replace("${yesterday}", day(-1));
        JsonObject root = JsonParser.parseString(text).getAsJsonObject();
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

    /** The date that many days from today, yyyy-MM-dd. */
    public static String day(int offset) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + offset * 86400000L));
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
