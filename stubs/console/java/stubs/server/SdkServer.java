package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the SDKs' servers: one small HTTP server on 127.0.0.1 that answers the FT calls
 * ({@link FtCalls}), the 007 plug-in's calls ({@link Calls007}) and the Quick channel's calls to
 * 007 ({@link QuickCalls}) in the envelopes the client code parses. Each of those classes
 * registers its paths with {@link #on}; the data they keep lives in memory for the life of the
 * process. It prints each SMS code it "sends", so that a person at the console can type it.
 * Every payment answers unpaid.
 *
 * Its address is the one setting the SDKs' configs share: the {@code baseUrl} of the 007
 * plug-in's asset {@code jsq007_config.json}, which the FT config asset repeats.
 */
public final class SdkServer {

    /** One request: its path (without the leading '/'), its form or query parameters. */
    public static final class Call {
        public final String path;
        public final Map<String, String> params;

        Call(String path, Map<String, String> params) {
            this.path = path;
            this.params = params;
        }

        public String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }
    }

    /** Answers a call with the body to send: a String (JSON or HTML) or a byte[]; a URI redirects there. */
    public interface Route {
        Object answer(Call call) throws Exception;
    }

    public static final Gson GSON = new Gson();
    private static final Map<String, Route> ROUTES = new ConcurrentHashMap<>();
    /** phone → the last SMS code "sent" to it; FtCalls.SMS and Calls007.SMS are this map. */
    static final Map<String, String> SMS_CODES = new ConcurrentHashMap<>();
    private static final Random RANDOM = new Random();
    private static HttpServer server;
    private static String baseUrl;

    private SdkServer() {
    }

    public static void on(String path, Route route) {
        ROUTES.put(path, route);
    }

    /** The address every SDK config points at, ending in '/'. */
    public static synchronized String baseUrl() {
        if (baseUrl == null) {
            try {
                File config = new File(System.getProperty("project.basedir", "."),
                        "002_com/src/main/assets/jsq007_config.json");
                JsonObject json = JsonParser.parseString(new String(Files.readAllBytes(config.toPath()),
                        StandardCharsets.UTF_8)).getAsJsonObject();
                String url = json.get("baseUrl").getAsString();
                baseUrl = url.endsWith("/") ? url : url + "/";
            } catch (IOException e) {
                throw new IllegalStateException("jsq007_config.json holds the server address", e);
            }
        }
        return baseUrl;
    }

    /** Starts the server once, on the port of {@link #baseUrl()}. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        int port = java.net.URI.create(baseUrl()).getPort();
        FtCalls.register();
        FtPages.register();
        Calls007.register();
        QuickCalls.register();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", SdkServer::handle);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "sdk-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        System.out.println("[server] listening on " + baseUrl());
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** "Sends" an SMS code: keeps it for the phone and prints it for the person at the console. */
    public static String sendSms(String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        SMS_CODES.put(phone, code);
        System.out.println("[server] SMS code for " + phone + ": " + code);
        return code;
    }

    public static boolean checkSms(String phone, String code) {
        return code != null && code.equals(SMS_CODES.get(phone));
    }

    public static String newToken() {
        return Long.toHexString(RANDOM.nextLong()) + Long.toHexString(System.nanoTime());
    }

    /** The birth date that an ID number holds (its digits 7 to 14), or null. */
    static LocalDate birthDate(String idNo) {
        try {
            return LocalDate.parse(idNo.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A JSON object of the given keys and values, in that order. */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        Route route = ROUTES.get(path);
        byte[] body;
        int status = 200;
        String type = "application/json; charset=utf-8";
        System.out.println("[server] " + exchange.getRequestMethod() + " /" + path + " " + params);
        if (route == null) {
            status = 404;
            body = ("no such call: /" + path).getBytes(StandardCharsets.UTF_8);
        } else {
            try {
                Object answer = route.answer(new Call(path, params));
                if (answer instanceof java.net.URI) {
                    status = 307;
                    exchange.getResponseHeaders().set("Location", answer.toString());
                    body = new byte[0];
                } else if (answer instanceof byte[]) {
                    body = (byte[]) answer;
                    type = "application/octet-stream";
                } else {
                    String text = String.valueOf(answer);
                    if (text.startsWith("<")) {
                        type = "text/html; charset=utf-8";
                    }
                    body = text.getBytes(StandardCharsets.UTF_8);
                }
            } catch (Exception e) {
                status = 500;
                body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }
}
