/*
 * Stand-in for the SD-WAN cloud API and download host that network/HttpClient calls: the API under
 * /v1/sdwan/ and the download host's /sdwan/androidinfo.json and /sdwan/iksdwan-<version>.apk, on one
 * port of 127.0.0.1. Accounts, SD-WANs, groups, members and apps come from a JSON data file; SMS codes
 * (written to the log in place of the SMS gateway) and tokens are its own state.
 */
package apistub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.SecureRandom;
import java.time.LocalTime;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ApiServer {
    private static final String API = "/v1/sdwan/";
    private static final String DOWNLOAD = "/sdwan/";

    private static final int ERR_TEL = 1001;
    private static final int ERR_CODE = 1002;
    private static final int ERR_TOKEN = 1003;
    private static final int ERR_SDWAN = 1004;
    private static final int ERR_GROUP = 1005;

    private final JsonObject data;
    private final int requestedPort;
    private final Path logFile;
    private String version;
    private HttpServer server;
    private ExecutorService executor;
    private final SecureRandom random = new SecureRandom();
    /** Last code sent per phone; a successful login uses it up. */
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** Valid token to its phone. A phone holds at most one token at a time. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();

    /**
     * Reads the data file. port 0 takes a free port; logFile may be null (stderr only).
     */
    public ApiServer(Path dataFile, int port, Path logFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile, UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        this.requestedPort = port;
        this.logFile = logFile;
        this.version = data.get("version").getAsString();
    }

    /**
     * Offers this version in androidinfo.json (and its APK) instead of the data file's.
     */
    public ApiServer withVersion(String version) {
        this.version = version;
        return this;
    }

    public synchronized void start() throws IOException {
        if (logFile != null && logFile.getParent() != null) {
            Files.createDirectories(logFile.getParent());
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-stub");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        log("Listening on " + baseUrl() + ", offering version " + version);
    }

    public synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        executor.shutdownNow();
        server = null;
        log("Stopped");
    }

    public int port() {
        return server != null ? server.getAddress().getPort() : requestedPort;
    }

    /** "http://127.0.0.1:port", to put in place of scheme and host of the app's base URLs. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public Path logFile() {
        return logFile;
    }

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        String line = method + " " + ex.getRequestURI();
        try {
            Map<String, String> params = parse(ex.getRequestURI().getRawQuery());
            if ("POST".equals(method)) {
                String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
                params.putAll(parse(body));
                line += " " + body;
            }
            if (path.startsWith(API)) {
                String name = path.substring(API.length());
                boolean post = name.equals("telCode") || name.equals("loginByTel") || name.equals("tokenRefreshByImei");
                // A call with the other method is treated as an unknown path.
                JsonObject answer = method.equals(post ? "POST" : "GET") ? api(name, ex.getRequestHeaders(), params) : null;
                if (answer == null) {
                    sendText(ex, 404, line, "Not found");
                } else {
                    send(ex, 200, "application/json; charset=utf-8", new Gson().toJson(answer).getBytes(UTF_8), line, answer.toString());
                }
            } else if (path.equals(DOWNLOAD + "androidinfo.json") && method.equals("GET")) {
                JsonObject info = new JsonObject();
                info.addProperty("code", 0);
                info.addProperty("version", version);
                JsonArray urls = new JsonArray();
                urls.add(baseUrl() + DOWNLOAD);
                info.add("urls", urls);
                info.add("changelog", data.get("changelog").deepCopy());
                info.add("force", data.get("force"));
                send(ex, 200, "application/json; charset=utf-8", info.toString().getBytes(UTF_8), line, info.toString());
            } else if (path.equals(DOWNLOAD + "iksdwan-" + version + ".apk") && method.equals("GET")) {
                byte[] apk = apk();
                send(ex, 200, "application/vnd.android.package-archive", apk, line, apk.length + " bytes");
            } else {
                sendText(ex, 404, line, "Not found");
            }
        } catch (RuntimeException e) {
            sendText(ex, 500, line, e.toString());
        }
    }

    /**
     * Answers one API endpoint from the data file and the token state; null for an unknown one.
     */
    private JsonObject api(String name, Headers headers, Map<String, String> p) {
        switch (name) {
            case "telCode":
                return telCode(p.get("tel"));
            case "loginByTel":
                return login(p.get("tel"), p.get("code"));
            case "tokenRefreshByImei":
                return refresh(headers.getFirst("token"), p.get("tel"));
            case "checkToken":
            case "sdwanList":
            case "groupList":
            case "groupInfo":
            case "application/list":
                break;
            default:
                return null;
        }
        String tel = headers.getFirst("token") == null ? null : tokens.get(headers.getFirst("token"));
        if (tel == null) return fail(ERR_TOKEN, "登录已失效,请重新登录");
        JsonObject account = account(tel);
        if (name.equals("checkToken")) {
            // The app sends the current SD-WAN id as a header here.
            String id = headers.getFirst("sdwan_id");
            return id != null && sdwan(account, id) == null ? fail(ERR_SDWAN, "组网不存在") : ok();
        }
        if (name.equals("sdwanList")) {
            JsonArray list = new JsonArray();
            for (JsonElement e : account.getAsJsonArray("sdwans")) {
                JsonObject s = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("sdwan_id", s.get("sdwan_id"));
                item.add("sdwan_name", s.get("sdwan_name"));
                item.add("port", s.get("port"));
                list.add(item);
            }
            JsonObject d = new JsonObject();
            d.add("sdwan_list", list);
            return ok(d);
        }
        JsonObject sdwan = sdwan(account, p.get("sdwan_id"));
        if (sdwan == null) return fail(ERR_SDWAN, "组网不存在");
        switch (name) {
            case "application/list":
                return ok(sdwan.has("apps") ? sdwan.get("apps").deepCopy() : new JsonArray());
            case "groupList": {
                JsonArray groups = new JsonArray();
                for (JsonElement e : sdwan.getAsJsonArray("groups")) {
                    JsonObject item = new JsonObject();
                    item.add("group_id", e.getAsJsonObject().get("group_id"));
                    item.add("group_name", e.getAsJsonObject().get("group_name"));
                    groups.add(item);
                }
                JsonObject d = new JsonObject();
                d.add("client_info", sdwan.get("client_info").deepCopy());
                d.add("group_list", groups);
                return ok(d);
            }
            default: // groupInfo
                for (JsonElement e : sdwan.getAsJsonArray("groups")) {
                    if (e.getAsJsonObject().get("group_id").getAsString().equals(p.get("group_id"))) {
                        return ok(e.getAsJsonObject().get("members").deepCopy());
                    }
                }
                return fail(ERR_GROUP, "分组不存在");
        }
    }

    /** Makes a new 6-digit code for a known phone and logs it, as the SMS gateway would send it. */
    private JsonObject telCode(String tel) {
        if (account(tel) == null) return fail(ERR_TEL, "该手机号未注册");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(tel, code);
        log("SMS code for " + tel + ": " + code);
        return ok();
    }

    /** A right code gives a new token and ends every earlier token of that phone. */
    private JsonObject login(String tel, String code) {
        if (account(tel) == null) return fail(ERR_TEL, "该手机号未注册");
        if (code == null || !code.equals(smsCodes.get(tel))) return fail(ERR_CODE, "验证码错误");
        smsCodes.remove(tel);
        tokens.values().removeIf(tel::equals);
        return tokenAnswer(tel);
    }

    /** Swaps a valid token of that phone for a new one. */
    private JsonObject refresh(String token, String tel) {
        if (token == null || tel == null || !tel.equals(tokens.get(token))) {
            return fail(ERR_TOKEN, "登录已失效,请重新登录");
        }
        tokens.remove(token);
        return tokenAnswer(tel);
    }

    private JsonObject tokenAnswer(String tel) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        tokens.put(token.toString(), tel);
        JsonObject d = new JsonObject();
        d.addProperty("sdwan_token", token.toString());
        return ok(d);
    }

    private JsonObject account(String tel) {
        return tel == null ? null : data.getAsJsonObject("accounts").getAsJsonObject(tel);
    }

    private static JsonObject sdwan(JsonObject account, String id) {
        for (JsonElement e : account.getAsJsonArray("sdwans")) {
            if (e.getAsJsonObject().get("sdwan_id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("message", "success");
        return o;
    }

    private static JsonObject ok(JsonElement d) {
        JsonObject o = ok();
        o.add("data", d);
        return o;
    }

    private static JsonObject fail(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    /** A small valid zip standing in for the offered version's APK. */
    private byte[] apk() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write(("Stand-in package of version " + version + "\n").getBytes(UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    private static Map<String, String> parse(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String key = i < 0 ? pair : pair.substring(0, i);
            map.put(URLDecoder.decode(key, UTF_8), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), UTF_8));
        }
        return map;
    }

    private void sendText(HttpExchange ex, int status, String line, String text) throws IOException {
        send(ex, status, "text/plain; charset=utf-8", text.getBytes(UTF_8), line, text);
    }

    /** Sends with a Content-Length and logs the request line with its result. */
    private void send(HttpExchange ex, int status, String type, byte[] body, String line, String note) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
        log(line + " -> " + status + " " + note);
    }

    private synchronized void log(String message) {
        String line = LocalTime.now() + " " + message;
        System.err.println(line);
        if (logFile == null) return;
        try {
            Files.write(logFile, (line + "\n").getBytes(UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            System.err.println("Cannot write " + logFile + ": " + e);
        }
    }

    /**
     * Runs by hand: port (0 = free), data file, log file, optional version to offer. Stops on
     * Ctrl-C.
     */
    public static void main(String[] args) throws IOException {
        if (args.length < 3) {
            System.err.println("usage: ApiServer <port> <data.json> <log file> [version]");
            System.exit(2);
        }
        ApiServer server = new ApiServer(Paths.get(args[1]), Integer.parseInt(args[0]), Paths.get(args[2]));
        if (args.length > 3) server.withVersion(args[3]);
        server.start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
    }
}
