/*
 * Stand-in for the app's back end (the shop server behind utils/utilNet/Urls.java), which cannot be had here.
 * A small plain-JDK HTTP server on 127.0.0.1 that serves the endpoints the app calls, in the request and
 * response shapes the app's own code sends and parses, on data it stores in memory (see Store).
 * Each area of the app registers its endpoints in its own *Routes class.
 * Start on its own: mvn -q compile exec:java -Dexec.mainClass=stubserver.StubServer [-Dexec.args=PORT]
 * Point the app at it: system property maxxisscan.server=http://127.0.0.1:PORT/ (see Urls).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.util.Map;

public class StubServer {

    /** One endpoint: gets the request, returns the body to send (a JsonElement, a String or a Raw). */
    public interface Handler {
        Object handle(Req req);
    }

    /** A body other than JSON (a page, an image), sent with its own content type. */
    public static class Raw {
        final String type;
        final byte[] bytes;

        public Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** Each area's endpoints. */
    public interface Routes {
        void register(StubServer server);
    }

    /** Thrown by a handler to answer with an HTTP status other than 200 (401 for an unknown token). */
    public static class HttpError extends RuntimeException {
        final int status;

        public HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** A request: its path, query and form or JSON parameters, headers, and the user its token names. */
    public class Req {
        public final String method;
        public final String path;
        public final Map<String, String> query = new HashMap<>();
        public final Map<String, String> form = new HashMap<>();
        public JsonObject json = new JsonObject();
        public final Map<String, String> headers = new HashMap<>();
        public String body = "";
        /** A multipart body's file part (the first with a filename): its content type and bytes; null when none. */
        public Raw file;

        Req(String method, String path) {
            this.method = method;
            this.path = path;
        }

        /** A parameter from the JSON body, the form or the query, in that order; "" when absent. */
        public String param(String name) {
            JsonElement e = json.get(name);
            if (e != null && !e.isJsonNull()) {
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            if (form.containsKey(name)) {
                return form.get(name);
            }
            return query.containsKey(name) ? query.get(name) : "";
        }

        /** The logged-in user that the Authorization header names; 401 when there is none. */
        public JsonObject user() {
            JsonObject u = store.userByToken(headers.get("authorization"));
            if (u == null) {
                throw new HttpError(401, "token invalid");
            }
            return u;
        }
    }

    public final Store store = new Store();
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private HttpServer http;

    public StubServer() {
        Routes[] all = {new AccountRoutes(), new WarrantyRoutes(), new CustomerRoutes(),
                new ReceptionRoutes(), new ShopSetupRoutes(), new DeviceRoutes(),
                new MallRoutes()};
        for (Routes r : all) {
            r.register(this);
        }
    }

    /** Registers an endpoint by the last part of its path ("Account/Login" for .../v1/api/Account/Login). */
    public void on(String pathEnd, Handler handler) {
        routes.put(pathEnd.toLowerCase(), handler);
    }

    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer();
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.http.createContext("/", s::serve);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base address to give the app (system property maxxisscan.server). */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private Handler find(String path) {
        String p = path.toLowerCase();
        for (Map.Entry<String, Handler> e : routes.entrySet()) {
            if (p.endsWith("/" + e.getKey())) {
                return e.getValue();
            }
        }
        // an uploaded file kept by the store is served back as it came
        Raw file = store.file(p);
        return file == null ? null : r -> file;
    }

    private void serve(HttpExchange ex) throws IOException {
        Req req = new Req(ex.getRequestMethod(), ex.getRequestURI().getPath());
        parse(ex.getRequestURI().getRawQuery(), req.query);
        for (Map.Entry<String, java.util.List<String>> h : ex.getRequestHeaders().entrySet()) {
            req.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
        }
        byte[] sent = read(ex.getRequestBody());
        req.body = new String(sent, StandardCharsets.UTF_8);
        String type = req.headers.getOrDefault("content-type", "");
        if (type.contains("json") || req.body.trim().startsWith("{")) {
            try {
                req.json = new JsonParser().parse(req.body).getAsJsonObject();
            } catch (RuntimeException ignored) {
                // not JSON after all: left as the raw body
            }
        } else if (type.contains("x-www-form-urlencoded")) {
            parse(req.body, req.form);
        } else if (type.contains("multipart/")) {
            parts(sent, type.substring(type.indexOf("boundary=") + 9), req);
        }
        int status = 200;
        String out;
        Raw raw = null;
        synchronized (store) {
            Handler h = find(req.path);
            try {
                if (h == null) {
                    status = 404;
                    out = Json.fail("no such endpoint: " + req.path).toString();
                } else {
                    Object o = h.handle(req);
                    raw = o instanceof Raw ? (Raw) o : null;
                    out = o == null ? "" : o.toString();
                }
            } catch (HttpError e) {
                status = e.status;
                out = Json.fail(e.getMessage()).toString();
            } catch (RuntimeException e) {
                status = 500;
                out = Json.fail(String.valueOf(e)).toString();
            }
        }
        byte[] bytes = raw != null ? raw.bytes : out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", raw != null ? raw.type : "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    private static void parse(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i);
            String v = i < 0 ? "" : kv.substring(i + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /** A multipart body's text parts as fields, its first file part (one with a filename) as the request's file. */
    private static void parts(byte[] body, String boundary, Req req) {
        // one char a byte, so that a file part's bytes come back as they were sent
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote("--" + boundary))) {
            int head = part.indexOf("\r\n\r\n");
            String headers = head < 0 ? "" : part.substring(0, head);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            byte[] value = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            java.util.regex.Matcher type = java.util.regex.Pattern.compile("(?i)content-type: *(\\S+)").matcher(headers);
            if (!headers.contains("filename=")) {
                req.form.put(name.group(1), new String(value, StandardCharsets.UTF_8));
            } else if (req.file == null) {
                req.file = new Raw(type.find() ? type.group(1) : "application/octet-stream", value);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8787);
        System.out.println("back-end stand-in listening on " + s.url());
    }
}
