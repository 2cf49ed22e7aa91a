/*
 * Stand-in for the warehouse backend that the app talks to (its real server can't be had here).
 * A small HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver) whose state lives in memory, seeded
 * from the one data file stubs/server/data.json. Each module's operations are registered by one
 * class (LoginOps, DdjhOps, ...) and compute their replies from that state and the request.
 *
 * Transports the app uses, all read into one parameter map:
 *  - GET with query parameters (BaseActivity.getUrlValue; HttpHelperV2 with setPost(false));
 *  - POST with an empty form and the JSON URL-encoded in the header "param" (HttpHelperV2.loadDateV2);
 *  - POST with a JSON body (HttpHelperV2.loadDateAndUpBody, ThKpPresenter's submit).
 * Dispatch is on path, then proc and type ("path|proc|type", "path|type", "path").
 *
 * Run alone: see README (one argument: the port; 0 = any free port).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class StandInServer {
    /** One operation: computes the whole reply object from the request and the state. */
    public interface Op {
        JsonObject handle(Req req) throws Exception;
    }

    public final Db db;
    private final Map<String, Op> ops = new HashMap<>();
    private HttpServer http;

    public StandInServer(Db db) {
        this.db = db;
        LoginOps.register(this);
        DdjhOps.register(this);
        HdjhOps.register(this);
        ShsxOps.register(this);
        FuHeOps.register(this);
        SxjhOps.register(this);
        HistoryOps.register(this);
        BuHuoOps.register(this);
        NewDdjhOps.register(this);
        ZdybbOps.register(this);
        ThKpOps.register(this);
    }

    /** Seeds a fresh state from the data file and listens on 127.0.0.1:port (0 = any free port). */
    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer(Db.load(System.getProperty("standin.data", "stubs/server/data.json")));
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.http.createContext("/", server::serve);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Registers an operation; proc or type may be null where the caller sends none. */
    public void on(String path, String proc, String type, Op op) {
        ops.put(key(path, proc, type), op);
    }

    private static String key(String path, String proc, String type) {
        StringBuilder k = new StringBuilder(path);
        if (proc != null) k.append('|').append(proc);
        if (type != null) k.append('|').append(type);
        return k.toString();
    }

    private void serve(HttpExchange ex) throws IOException {
        JsonObject reply;
        try {
            Req req = Req.read(ex);
            Op op = ops.get(key(req.path, req.p("proc"), req.p("type")));
            if (op == null) op = ops.get(key(req.path, null, req.p("type")));
            if (op == null) op = ops.get(req.path);
            if (op == null) {
                reply = Reply.err("未知操作: " + req.path + " " + req.p("proc") + " " + req.p("type"));
            } else {
                synchronized (db) {
                    reply = op.handle(req);
                }
            }
        } catch (Exception e) {
            reply = Reply.err(e.toString());
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** One request, whatever its transport: every value the app sent, by name. */
    public static class Req {
        public String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        /** The JSON body of a JSON POST, else null. */
        public JsonElement body;

        public String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        static Req read(HttpExchange ex) throws IOException {
            Req r = new Req();
            r.path = ex.getRequestURI().getPath();
            r.form(ex.getRequestURI().getRawQuery());
            String header = ex.getRequestHeaders().getFirst("param");
            if (header != null) r.json(JsonParser.parseString(URLDecoder.decode(header, "UTF-8")));
            String text = readAll(ex.getRequestBody());
            if (!text.isEmpty()) {
                String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
                if (type.contains("json")) {
                    r.body = JsonParser.parseString(text);
                    r.json(r.body);
                } else if (type.contains("x-www-form-urlencoded")) {
                    r.form(text);
                }
            }
            return r;
        }

        private void form(String raw) throws IOException {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        private void json(JsonElement e) {
            if (!e.isJsonObject()) return;
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                JsonElement v = en.getValue();
                params.put(en.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        }

        private static String readAll(InputStream in) throws IOException {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            return new String(buf.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** The reply envelopes the app reads. */
    public static class Reply {
        /** {"Msg_code":"0","Msg_info":[set0, set1, ...]}: each set an array of rows. */
        public static JsonObject ok(JsonArray... sets) {
            JsonArray info = new JsonArray();
            for (JsonArray s : sets) info.add(s);
            JsonObject o = new JsonObject();
            o.addProperty("Msg_code", "0");
            o.add("Msg_info", info);
            return o;
        }

        /** A success whose Msg_info is one value (e.g. a plain string). */
        public static JsonObject okValue(JsonElement value) {
            JsonObject o = new JsonObject();
            o.addProperty("Msg_code", "0");
            o.add("Msg_info", value);
            return o;
        }

        /** The error as the GET screens and loadDateAndUpBody read it: Msg_info[0][0].error. */
        public static JsonObject err(String msg) {
            JsonArray inner = new JsonArray();
            inner.add(row("error", msg));
            JsonArray info = new JsonArray();
            info.add(inner);
            JsonObject o = new JsonObject();
            o.addProperty("Msg_code", "1");
            o.add("Msg_info", info);
            return o;
        }

        /** The error as HttpHelperV2.loadDateV2 reads it: Msg_info[0].error. */
        public static JsonObject errV2(String msg) {
            JsonArray info = new JsonArray();
            info.add(row("error", msg));
            JsonObject o = new JsonObject();
            o.addProperty("Msg_code", "1");
            o.add("Msg_info", info);
            return o;
        }

        /** One row from name/value pairs. */
        public static JsonObject row(Object... kv) {
            JsonObject o = new JsonObject();
            for (int i = 0; i + 1 < kv.length; i += 2) o.addProperty(String.valueOf(kv[i]), kv[i + 1] == null ? "" : String.valueOf(kv[i + 1]));
            return o;
        }

        /** A result set from rows. */
        public static JsonArray set(Iterable<JsonObject> rows) {
            JsonArray a = new JsonArray();
            for (JsonObject r : rows) a.add(r);
            return a;
        }
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in server listening on 127.0.0.1:" + s.port());
    }
}
