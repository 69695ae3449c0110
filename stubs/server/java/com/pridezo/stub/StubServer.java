/*
 * Every request goes through one handler, which merges the query, urlencoded form and multipart
 * parameters and then picks a route. The first claim whose predicate accepts the request wins;
 * otherwise the exact path's route is used; otherwise the first matching prefix, in HashMap
 * iteration order. Routes run one at a time under the server's lock, over the in-memory db that
 * reset rebuilds. A missing route gives HTTP 404, while a route's Fail or exception is still sent
 * as HTTP 200 with its code inside the JSON.
 */
package com.pridezo.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import java.net.URI;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend, which can't be had: a small HTTP server on the JDK's
 * com.sun.net.httpserver. It answers the paths the app calls, in the app's reply shape
 * {"resultCode":200,"message":...,"data":...} (the member service's in the
 * {"results":{"returncode":...,"message":...},"data":...} form), with its state in memory, seeded
 * from the files in stubs/server/data. It listens on the port of the "pridezo.server" setting that the app
 * reads too (default http://localhost:8090/).
 */
public class StubServer {

    /** A path's handler: returns the reply's data, or throws Fail. */
    public interface Route {
        Object handle(Request request) throws Exception;
    }

    /** A refused request: the reply carries this code and message. */
    public static class Fail extends RuntimeException {
        final int code;
        final Object data;

        public Fail(int code, String message) {
            this(code, message, null);
        }

        /** A refusal whose reply still carries data (e.g. the number of the bill in the way). */
        public Fail(int code, String message, Object data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    /** A request: its path, form or query parameters, headers and body; and the reply's headers. */
    public static class Request {
        public final String path;
        public final Map<String, String> params;
        public final Map<String, String> headers;
        public final byte[] body;
        public final Map<String, String> replyHeaders = new HashMap<>();

        Request(String path, Map<String, String> params, Map<String, String> headers, byte[] body) {
            this.path = path;
            this.params = params;
            this.headers = headers;
            this.body = body;
        }

        public String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        public int getInt(String name, int defaultValue) {
            try {
                return Integer.parseInt(get(name).trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }

        /** The required parameter, or a refusal naming it. */
        public String require(String name) {
            String value = get(name);
            if (value.isEmpty()) {
                throw new Fail(400, "缺少参数" + name);
            }
            return value;
        }
    }

    /** A route's reply that is a web page: served as text/html. */
    public static class Html {
        final String text;

        public Html(String text) {
            this.text = text;
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static StubServer running;

    public JsonObject db;
    private final String url;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Route> prefixes = new HashMap<>();
    private final Map<String, java.util.List<Map.Entry<java.util.function.Predicate<Request>, Route>>> claims = new HashMap<>();
    private final java.util.Set<String> resultsForm = new java.util.HashSet<>();
    private final HttpServer server;

    private StubServer(String url, int port) throws IOException {
        // "{server}" in the data stands for the server's own address.
        this.url = url;
        reset();
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::serve);
        StartRoutes.register(this);
        MemberRoutes.register(this);
        HomeRoutes.register(this);
        MineRoutes.register(this);
        StoreRoutes.register(this);
        EpayRoutes.register(this);
        BlueCardRoutes.register(this);
        EbizRoutes.register(this);
        EhomeRoutes.register(this);
        OrderRoutes.register(this);
        LogRoutes.register(this);
    }

    private static java.io.File dataDir() {
        return new java.io.File("stubs/server/data");
    }

    /**
     * Puts the state back to the seed data: the lists of every file in stubs/server/data. A list
     * that several files seed (e.g. the user's coupons) holds the items of all of them.
     */
    public synchronized void reset() throws IOException {
        JsonObject seed = new JsonObject();
        java.io.File[] files = dataDir().listFiles();
        java.util.Arrays.sort(files);
        for (java.io.File file : files) {
            String text = new String(java.nio.file.Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(text.replace("{server}", url)).getAsJsonObject().entrySet()) {
                if (entry.getValue().isJsonArray() && seed.has(entry.getKey()) && seed.get(entry.getKey()).isJsonArray()) {
                    seed.getAsJsonArray(entry.getKey()).addAll(entry.getValue().getAsJsonArray());
                } else {
                    seed.add(entry.getKey(), entry.getValue());
                }
            }
        }
        db = seed;
        freshApp();
    }

    /**
     * Each test runs a new app in the same process, as if the process had started anew: the
     * app's singletons that keep an earlier test's context (preferences, push alias) are dropped,
     * so the next use makes new ones, and the session flags are cleared.
     */
    private static void freshApp() {
        try {
            for (String type : new String[]{"com.pridezo.common.utils.SharedPreferencesHelper", "com.pridezo.common.jpush.TagAliasManager"}) {
                setStatic(type, "instance", null);
            }
            setStatic("com.pridezo.tinker.app.EcejApplicationLike", "isInvalidToken", false);
            setStatic("com.pridezo.tinker.app.EcejApplicationLike", "isArchive", false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setStatic(String type, String name, Object value) throws ReflectiveOperationException {
        java.lang.reflect.Field field = Class.forName(type).getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Starts the server once per process, on the port of the "pridezo.server" setting. */
    public static synchronized StubServer start() {
        if (running == null) {
            String url = System.getProperty("pridezo.server", "http://localhost:8090/");
            try {
                running = new StubServer(url, URI.create(url).getPort());
            } catch (IOException e) {
                throw new IllegalStateException("stub server: " + e, e);
            }
            running.server.start();
        }
        return running;
    }

    public void route(String path, Route route) {
        routes.put(path.startsWith("/") ? path : "/" + path, route);
    }

    /**
     * A route for the requests of a shared path that the test picks out as one part's own: they
     * reach it whatever the parts register for the path before or after it.
     */
    public void claim(String path, java.util.function.Predicate<Request> own, Route route) {
        String key = path.startsWith("/") ? path : "/" + path;
        if (!claims.containsKey(key)) {
            claims.put(key, new java.util.ArrayList<Map.Entry<java.util.function.Predicate<Request>, Route>>());
        }
        claims.get(key).add(new java.util.AbstractMap.SimpleEntry<>(own, route));
    }

    /** The route registered for the path so far, or null: a part that shares a path hands on to it. */
    public Route routeOf(String path) {
        return routes.get(path.startsWith("/") ? path : "/" + path);
    }

    /** A route of the member service, which answers in the "results" form. */
    public void member(String path, Route route) {
        route(path, route);
        resultsForm.add(routes.containsKey(path) ? path : "/" + path);
    }

    /** A route for every path under the prefix. */
    public void prefix(String prefix, Route route) {
        prefixes.put(prefix.startsWith("/") ? prefix : "/" + prefix, route);
    }

    /** The named list of the data, created empty when absent. */
    public JsonArray list(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    /** The first object of the named list whose field has the value, or null. */
    public JsonObject find(String list, String field, String value) {
        for (JsonElement element : list(list)) {
            JsonObject object = element.getAsJsonObject();
            if (object.has(field) && !object.get(field).isJsonNull() && object.get(field).getAsString().equals(value)) {
                return object;
            }
        }
        return null;
    }

    /**
     * The user whose token the request carries, or a refusal: 502, the token is invalid; 503, the
     * account is sealed (its "sealed" field is true).
     */
    public JsonObject user(Request request) {
        JsonObject session = find("sessions", "token", request.get("token"));
        JsonObject user = session == null ? null : find("users", "memberId", session.get("memberId").getAsString());
        if (user == null) {
            throw new Fail(502, "登录已失效，请重新登录");
        }
        if (user.has("sealed") && user.get("sealed").getAsBoolean()) {
            throw new Fail(503, "账号已封存，请联系客服");
        }
        return user;
    }

    /**
     * A password the app sent RSA-encrypted with assets/public_key.pem, decrypted with the
     * server's private key (stubs/server/private_key.pem); null when it does not decrypt.
     */
    public static String decrypt(String encrypted) {
        try {
            String pem = new String(java.nio.file.Files.readAllBytes(new java.io.File("stubs/server/private_key.pem").toPath()), StandardCharsets.US_ASCII);
            byte[] der = java.util.Base64.getMimeDecoder().decode(pem.replaceAll("-----[^-]+-----", ""));
            java.security.PrivateKey key = java.security.KeyFactory.getInstance("RSA").generatePrivate(new java.security.spec.PKCS8EncodedKeySpec(der));
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(java.util.Base64.getMimeDecoder().decode(encrypted)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** Page pageIndex (from 1) of pageSize items; a size of 0 or less gives all. */
    public static JsonArray page(JsonArray items, int pageIndex, int pageSize) {
        if (pageSize <= 0) {
            return items;
        }
        JsonArray page = new JsonArray();
        int from = Math.max(0, (pageIndex - 1) * pageSize);
        for (int i = from; i < items.size() && i < from + pageSize; i++) {
            page.add(items.get(i));
        }
        return page;
    }

    /** The field's text, or "" where the object or the field is missing or null. */
    public static String text(JsonObject object, String field) {
        return object == null || !object.has(field) || object.get(field).isJsonNull() ? "" : object.get(field).getAsString();
    }

    /** The request's jsonData parameter as an object: none gives an empty one, a bad one a 400. */
    static JsonObject jsonData(Request request) {
        String text = request.get("jsonData");
        try {
            return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fail(400, "参数格式有误");
        }
    }

    /** An amount of money with two places; what is no number counts as 0. */
    static BigDecimal money(String text) {
        try {
            return new BigDecimal(text.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (RuntimeException e) {
            return BigDecimal.ZERO.setScale(2);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        } else if (contentType != null && contentType.startsWith("multipart/form-data")) {
            parseMultipart(body, contentType, params);
        }
        Map<String, String> headers = new HashMap<>();
        for (Map.Entry<String, java.util.List<String>> header : exchange.getRequestHeaders().entrySet()) {
            headers.put(header.getKey().toLowerCase(), header.getValue().get(0));
        }
        Request request = new Request(path, params, headers, body);
        Route route = routes.get(path);
        if (claims.containsKey(path)) {
            synchronized (this) {
                for (Map.Entry<java.util.function.Predicate<Request>, Route> claim : claims.get(path)) {
                    if (claim.getKey().test(request)) {
                        route = claim.getValue();
                        break;
                    }
                }
            }
        }
        for (Map.Entry<String, Route> prefix : prefixes.entrySet()) {
            if (route == null && path.startsWith(prefix.getKey())) {
                route = prefix.getValue();
            }
        }
        JsonObject reply = new JsonObject();
        int status = 200;
        if (route == null) {
            System.err.println("stub server: no route for " + path + " " + params);
            status = 404;
            reply.addProperty("resultCode", 404);
            reply.addProperty("message", "没有这个接口: " + path);
        } else {
            try {
                Object data;
                synchronized (this) {
                    data = route.handle(request);
                }
                for (Map.Entry<String, String> header : request.replyHeaders.entrySet()) {
                    exchange.getResponseHeaders().set(header.getKey(), header.getValue());
                }
                if (data instanceof Html) {
                    send(exchange, 200, "text/html; charset=utf-8", ((Html) data).text.getBytes(StandardCharsets.UTF_8));
                    return;
                }
                // A byte array is the whole reply: a file, or a service's own reply form.
                if (data instanceof byte[]) {
                    send(exchange, 200, "application/octet-stream", (byte[]) data);
                    return;
                }
                reply.addProperty("resultCode", 200);
                reply.addProperty("message", "成功");
                reply.add("data", GSON.toJsonTree(data));
            } catch (Fail fail) {
                reply.addProperty("resultCode", fail.code);
                reply.addProperty("message", fail.getMessage());
                reply.add("data", GSON.toJsonTree(fail.data));
            } catch (Exception e) {
                e.printStackTrace();
                reply.addProperty("resultCode", 500);
                reply.addProperty("message", String.valueOf(e));
            }
        }
        if (resultsForm.contains(path)) {
            JsonObject results = new JsonObject();
            results.add("returncode", reply.remove("resultCode"));
            results.add("message", reply.remove("message"));
            reply.add("results", results);
        }
        send(exchange, status, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    /** Text parts become parameters; a file part is recorded as its file name. */
    private static void parseMultipart(byte[] body, String contentType, Map<String, String> params) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            String value = file.find() ? file.group(1)
                    : new String(part.substring(split + 4).replaceAll("\r\n$", "").getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            // Parts of one name (several files) are kept together, comma-separated.
            params.merge(name.group(1), value, (first, next) -> first + "," + next);
        }
    }
}
