package server;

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
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's server, which can't be had: its REST API (the routes of the app's
 * rest.ApiService, answered by {@link Social} from what it holds in memory), its picture store
 * (files under "bucket/", the prefix of Constants.BUCKET_BASE_URL) and the editor's downloadable
 * content ({@link EditorContent}). Listens on 127.0.0.1; start it with the README's command, or in
 * a test with {@code new StandInServer(0)} (a free port) and {@link #baseUrl()}.
 *
 * A route "api/v1/NAME" answers the ApiService method NAME: add one with {@link #route} (it needs
 * the caller's token) or {@link #openRoute}, beside the others in Social.
 */
public class StandInServer {

    /** The message of a request whose token the server does not know (the app's R.string.jwt_expired). */
    public static final String JWT_EXPIRED = "jwt expired";

    /** What a route is handed: the signed-in caller (null on open routes), the body's fields, the uploaded files. */
    public static class Request {
        public JsonObject me;
        public JsonObject body = new JsonObject();
        public final Map<String, byte[]> files = new HashMap<>();
    }

    public interface Route {
        JsonObject answer(Request request);
    }

    private final Map<String, Route> routes = new HashMap<>();
    private final Set<String> openRoutes = new HashSet<>();
    /** Stored pictures by path under "bucket/". */
    public final Map<String, byte[]> bucket = new HashMap<>();
    public volatile Social social;
    private final EditorContent editor = new EditorContent();
    private final HttpServer http;
    private final ExecutorService threads = Executors.newFixedThreadPool(4);

    public StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(threads);
        social = new Social(this);
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start();
        System.out.println("stand-in server listening at " + server.baseUrl());
    }

    public void start() {
        http.start();
    }

    /** Forgets everything stored: a fresh start at the same address. */
    public synchronized void reset() {
        bucket.clear();
        social = new Social(this);
    }

    public void stop() {
        http.stop(0);
        threads.shutdownNow();
    }

    /** "http://127.0.0.1:PORT/", what Constants.BASE_URL is set to. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void route(String name, Route route) {
        routes.put(name, route);
    }

    public void openRoute(String name, Route route) {
        routes.put(name, route);
        openRoutes.add(name);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            // From the raw text: the editor's URLs have "//" after the address, which URI reads as a host.
            String[] target = exchange.getRequestURI().toString().split("\\?", 2);
            String path = URLDecoder.decode(target[0].replace("+", "%2B"), "UTF-8").replaceAll("/+", "/")
                    .replaceAll("^/", "");
            byte[] body = readAll(exchange.getRequestBody());
            if (path.startsWith("api/v1/") && routes.containsKey(path.substring(7))) {
                String answer = answer(path.substring(7), exchange, body).toString();
                send(exchange, 200, "application/json", answer.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("api/v2/velvevex/")) {
                String tab = param(target.length > 1 ? target[1] : new String(body, StandardCharsets.UTF_8), "path");
                JsonObject list = editor.list(path.substring(16).replace("/", ""), tab);
                send(exchange, list == null ? 404 : 200, "application/json",
                        String.valueOf(list).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("storeold/")) {
                byte[] file = editor.file(path.substring(9));
                send(exchange, file == null ? 404 : 200, "application/octet-stream", file == null ? new byte[0] : file);
            } else if (path.startsWith("bucket/") && !exchange.getRequestMethod().equals("GET")) {
                synchronized (this) {
                    bucket.put(path.substring(7), body);
                }
                send(exchange, 200, "application/json", "{\"success\":true}".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("bucket/")) {
                byte[] file;
                synchronized (this) {
                    file = bucket.get(path.substring(7));
                }
                send(exchange, file == null ? 404 : 200, "image/jpeg", file == null ? new byte[0] : file);
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject answer(String name, HttpExchange exchange, byte[] body) {
        Request request = new Request();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            readParts(body, type.substring(type.indexOf("boundary=") + 9), request);
        } else if (body.length > 0) {
            request.body = new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        synchronized (this) {
            request.me = auth == null ? null : social.userOfToken(auth.replaceFirst("^Bearer ", ""));
            if (request.me == null && !openRoutes.contains(name)) {
                JsonObject expired = new JsonObject();
                expired.addProperty("success", false);
                expired.addProperty("message", JWT_EXPIRED);
                return expired;
            }
            return routes.get(name).answer(request);
        }
    }

    /** Splits a multipart/form-data body: text parts go to request.body, file parts to request.files. */
    private static void readParts(byte[] body, String boundary, Request request) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headersStart);
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                return;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            String name = headers.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            if (headers.contains("filename=")) {
                request.files.put(name, content);
            } else {
                request.body.addProperty(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String param(String query, String name) {
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                try {
                    return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
                } catch (IOException e) {
                    return null;
                }
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }
}
