/*
 * Stand-in for the utility's servers (portal, API, CIS adapter, billing, outage, usage, core API,
 * marketplace, version check): one small HTTP server on 127.0.0.1, JDK and org.json only. It loads
 * every stubs/portal/data/*.json at start and keeps the data in memory (changes last while it runs).
 * Each part registers its endpoints in its own class portal.<Part>Api (static register(PortalServer)),
 * found on the class path at start. Every answer is computed from the data and the request.
 * The app reaches it through the system property portal.base (see /work/brief/PORTAL.md).
 */
package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.jar.JarEntry;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class PortalServer {

    /** One endpoint: computes the answer from the request and the data. */
    public interface Handler {
        Answer handle(Request request) throws Exception;
    }

    private final HttpServer server;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> data = new ConcurrentHashMap<>();
    /** Tokens handed out (pre-login ids, session tokens); parts may check request.token() against it. */
    public final Set<String> tokens = Collections.synchronizedSet(new HashSet<String>());

    private PortalServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::serve);
    }

    /** Starts the server on 127.0.0.1 (port 0 = a free port), loads the data, registers every part. */
    public static PortalServer start(int port) throws Exception {
        PortalServer portal = new PortalServer(port);
        portal.loadData(dataDir());
        portal.registerParts();
        portal.server.start();
        return portal;
    }

    /** Start command: java -cp ... portal.PortalServer [port]; prints the base URL to give as -Dportal.base. */
    public static void main(String[] args) throws Exception {
        PortalServer portal = start(args.length > 0 ? Integer.parseInt(args[0]) : 8085);
        System.out.println("portal.base=" + portal.base());
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The value for the system property portal.base, e.g. http://127.0.0.1:8085 */
    public String base() {
        return "http://127.0.0.1:" + port();
    }

    /**
     * Registers a handler for a path such as "/API/UserLogin/GetId" (matched ignoring case), or for
     * one method on it, "POST /Portal/FileHandler.ashx", which goes before the plain path.
     */
    public void add(String path, Handler handler) {
        if (routes.put(path.toLowerCase(Locale.ROOT), handler) != null) {
            System.err.println("portal: " + path + " is registered twice; the later one answers");
        }
    }

    /** Wraps a handler so that it answers only requests carrying a token this server handed out (else HTTP 401). */
    public Handler requireToken(Handler handler) {
        return request -> tokens.contains(request.token()) ? handler.handle(request)
                : Answer.error(401, "Your session is not valid. Please start the app again.");
    }

    /** The data of stubs/portal/data/NAME.json, kept in memory; an empty object if there is no file. */
    public JSONObject data(String name) {
        return data.computeIfAbsent(name, k -> new JSONObject());
    }

    private static File dataDir() {
        String dir = System.getProperty("portal.data");
        if (dir != null) {
            return new File(dir);
        }
        for (File d = new File("").getAbsoluteFile(); d != null; d = d.getParentFile()) {
            File candidate = new File(d, "stubs/portal/data");
            if (candidate.isDirectory()) {
                return candidate;
            }
        }
        return new File("stubs/portal/data");
    }

    private void loadData(File dir) throws Exception {
        File[] files = dir.listFiles((d, name) -> name.endsWith(".json"));
        if (files == null) {
            return;
        }
        for (File file : files) {
            // "{base}" in the data stands for this server's own address.
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).replace("{base}", base());
            data.put(file.getName().substring(0, file.getName().length() - 5), new JSONObject(text));
        }
    }

    /** Finds every class portal.*Api on the class path and calls its static register(PortalServer). */
    private void registerParts() throws Exception {
        ClassLoader loader = PortalServer.class.getClassLoader();
        Set<String> names = new TreeSet<>();
        Enumeration<URL> dirs = loader.getResources("portal");
        while (dirs.hasMoreElements()) {
            URL url = dirs.nextElement();
            if ("file".equals(url.getProtocol())) {
                String[] list = new File(URLDecoder.decode(url.getPath(), "UTF-8")).list();
                if (list != null) {
                    Collections.addAll(names, list);
                }
            } else if ("jar".equals(url.getProtocol())) {
                Enumeration<JarEntry> entries = ((JarURLConnection) url.openConnection()).getJarFile().entries();
                while (entries.hasMoreElements()) {
                    String entry = entries.nextElement().getName();
                    if (entry.startsWith("portal/")) {
                        names.add(entry.substring(7));
                    }
                }
            }
        }
        for (String name : names) {
            if (name.endsWith("Api.class") && !name.contains("$")) {
                Class<?> part = Class.forName("portal." + name.substring(0, name.length() - 6), true, loader);
                part.getMethod("register", PortalServer.class).invoke(null, this);
            }
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        Answer answer;
        try {
            Request request = new Request(exchange);
            Handler handler = routes.get((request.method + " " + request.path).toLowerCase(Locale.ROOT));
            if (handler == null) {
                handler = routes.get(request.path.toLowerCase(Locale.ROOT));
            }
            if (handler == null) {
                answer = Answer.error(404, "No such service: " + request.path);
            } else if (request.encrypted() && request.json == null) {
                answer = Answer.error(400, "The encrypted request could not be read.");
            } else {
                synchronized (this) {
                    answer = handler.handle(request);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            answer = Answer.error(500, "Server error: " + e);
        }
        exchange.getResponseHeaders().add("Content-Type", answer.type);
        exchange.sendResponseHeaders(answer.code, answer.body.length == 0 ? -1 : answer.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer.body);
        }
    }

    /** A request as the app sends it: plain JSON body (object or array), query parameters, headers. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query = new HashMap<>();
        public final Map<String, List<String>> headers;
        public final byte[] raw;
        public final String body;
        private final Object json;
        private final boolean encrypted;
        /** The key SecureConstant.edk gives the app's DataEncryptDecrypt.Encrypt in this build: empty. */
        private static final String BUILD_KEY = "";

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            headers = exchange.getRequestHeaders();
            String q = exchange.getRequestURI().getRawQuery();
            if (q != null) {
                for (String pair : q.split("&")) {
                    int eq = pair.indexOf('=');
                    query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            raw = readAll(exchange.getRequestBody());
            body = new String(raw, StandardCharsets.UTF_8);
            Object parsed = null;
            try {
                parsed = body.trim().isEmpty() ? null : new JSONTokener(body).nextValue();
            } catch (Exception ignored) {
                // not JSON (a form or a file upload): handlers read raw or body
            }
            encrypted = parsed instanceof JSONObject && ((JSONObject) parsed).has("EncQuery");
            json = encrypted ? decrypt(((JSONObject) parsed).optString("EncQuery")) : parsed;
        }

        /**
         * The app's encrypted form, {"encType":"A","EncQuery":Base64(AES/CBC/PKCS5("k=urlencoded(v)&..."))},
         * read as the plain form. DataEncryptDecrypt.Encrypt cuts or zero-pads the key's UTF-8 bytes to 16
         * and uses them as the IV too; the key is SecureConstant.edk, which is empty in this build (its
         * hidden value is not decoded), so the stand-in pads that same empty key. Null if it can't be read.
         */
        private static JSONObject decrypt(String encQuery) {
            try {
                JSONObject plain = new JSONObject();
                byte[] key = Arrays.copyOf(BUILD_KEY.getBytes(StandardCharsets.UTF_8), 16);
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
                String query = new String(cipher.doFinal(Base64.getMimeDecoder().decode(encQuery)), StandardCharsets.UTF_8);
                for (String pair : query.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        plain.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
                return plain;
            } catch (Exception e) {
                System.err.println("portal: the encrypted request could not be read: " + e);
                return null;
            }
        }

        /** The body as a JSON object (the first element when the app wraps it in an array); empty if none. */
        public JSONObject json() {
            if (json instanceof JSONObject) {
                return (JSONObject) json;
            }
            if (json instanceof JSONArray && ((JSONArray) json).optJSONObject(0) != null) {
                return ((JSONArray) json).optJSONObject(0);
            }
            return new JSONObject();
        }

        /** A parameter from the JSON body or the query, name matched ignoring case; "" if absent. */
        public String param(String name) {
            JSONObject object = json();
            for (String key : object.keySet()) {
                if (key.equalsIgnoreCase(name) && !object.isNull(key)) {
                    return object.optString(key);
                }
            }
            for (Map.Entry<String, String> e : query.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) {
                    return e.getValue();
                }
            }
            return "";
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return "";
        }

        /** The token of "Authorization: Basic base64(token)", "" if none. */
        public String token() {
            String auth = header("Authorization");
            if (!auth.startsWith("Basic ")) {
                return "";
            }
            try {
                return new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                return "";
            }
        }

        /** Whether the app sent the encrypted form {"encType":..,"EncQuery":..}; json() holds its fields. */
        public boolean encrypted() {
            return encrypted;
        }
    }

    /** The answer; the factories write the envelope that RequestHandler decodes. */
    public static class Answer {
        public final int code;
        public final String type;
        public final byte[] body;

        public Answer(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        /** Any JSON (object, array or string) sent as it is, with status 200. */
        public static Answer json(Object value) {
            String text = value instanceof String ? JSONObject.quote((String) value) : String.valueOf(value);
            return new Answer(200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        private static Answer result(String status, Object data, String message) throws JSONException {
            JSONObject result = new JSONObject();
            result.put("Status", status);
            result.put("Data", data == null ? JSONObject.NULL : data);
            result.put("Message", message == null ? JSONObject.NULL : message);
            return json(new JSONObject().put("responsestatus", "1").put("result", result));
        }

        /** Success: the parser receives Data (object, array, string or boolean). */
        public static Answer ok(Object data) throws JSONException {
            return result("1", data, "");
        }

        /** Success with data and a message (AppData.getMessage()). */
        public static Answer ok(Object data, String message) throws JSONException {
            return result("1", data, message);
        }

        /** Success without data: the listener gets onInternalServerError(message, tag, 1, ""). */
        public static Answer done(String message) throws JSONException {
            return result("1", null, message);
        }

        /** Refusal: the listener gets onInternalServerError(message, tag, 0, ""). */
        public static Answer fail(String message) throws JSONException {
            return result("0", null, message);
        }

        /** HTTP error with {"error":{"Message":..}}: onInternalServerError(message, tag, 0, ""). */
        public static Answer error(int code, String message) {
            String text = "{\"error\":{\"Message\":" + JSONObject.quote(message) + "}}";
            return new Answer(code, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        public static Answer bytes(String type, byte[] body) {
            return new Answer(200, type, body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Helper for handlers: the objects of an array in the data (an empty list if absent). */
    public static List<JSONObject> rows(JSONObject object, String key) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray array = object.optJSONArray(key);
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optJSONObject(i));
        }
        return list;
    }
}
