/*
 * Stand-in for the app's backend server, which can't be had here: a small working replacement written
 * from the app's own calls (the loaders' paths, JSON bodies and the beans in com/dalnora/lib_base/bean),
 * run on this machine for tests and for the start command. It is test class-path code (stubs/server).
 *
 * - start() binds the loopback address on a free port, returns the base URL "http://127.0.0.1:PORT/"
 *   and sets the JVM system property "api.base.url" to it, which is where the app joins its request
 *   paths.
 * - Every /app/... path answers HTTP 200 with {"code":200,"msg":"ok","data":...}; code -100 when a
 *   required session token (header "token") is missing, unknown or ended; code 400 with a readable msg
 *   for other failures.
 * - Series, chapters, config, page texts and upgrade info come from stubs/server/data/backend.json; the
 *   same folder holds cover.png (served at img/cover.png) and clip.mp4 (served at media/clip.mp4, the
 *   play URL of every chapter). The folder is taken from the system property "backend.data.dir", else
 *   stubs/server/data under the working directory.
 * - Captcha: /app/login/sendCaptcha issues a random 6-digit code per phone (valid 5 minutes, used once),
 *   printed to standard output and readable by tests through lastCaptcha(phone).
 * - One-click login: the SDK stand-in (com.mobile.auth.gatewayauth.PhoneNumberAuthHelper) hands out
 *   login tokens of the form "sdkstub-<11-digit phone>-<random>"; /app/login/oneClickLogin takes such
 *   a token once and logs in the member of that phone, the same member that phone login reaches.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {

    /** The JVM system property the app reads its base URL from. */
    public static final String BASE_URL_PROPERTY = "api.base.url";

    static final int LIST_PAGE_SIZE = 12;
    static final int RECENT_PAGE_SIZE = 10;
    static final long CAPTCHA_VALID_MS = 5 * 60 * 1000;

    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    private static final Pattern ONE_CLICK_TOKEN = Pattern.compile("sdkstub-(1\\d{10})-[0-9a-f]{8,}");
    private static final Pattern FILE_NAME = Pattern.compile("[A-Za-z0-9_-]+\\.[A-Za-z0-9]+");
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");

    private final Path dataDir;
    private final JsonObject data;
    private final Map<String, JsonObject> seriesById = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();

    private String baseUrl;

    // State, guarded by this object's lock.
    private int nextMemberId = 10001;
    private final Map<String, String> memberByToken = new HashMap<>();
    private final Map<String, String> memberByPhone = new HashMap<>();
    private final Map<String, Captcha> captchaByPhone = new HashMap<>();
    private final Map<String, String> lastCaptchaByPhone = new HashMap<>();
    private final Set<String> usedOneClickTokens = new HashSet<>();
    /** Per member: one row per series, newest first; each row is {series id, last chapter number}. */
    private final Map<String, List<String[]>> recentByMember = new HashMap<>();
    private JsonObject upgradeOverride;

    private static final class Captcha {
        final String code;
        final long issuedAt;

        Captcha(String code, long issuedAt) {
            this.code = code;
            this.issuedAt = issuedAt;
        }
    }

    /** A failure answered as {"code":code,"msg":msg,"data":null}. */
    private static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public BackendServer() throws IOException {
        this.dataDir = Paths.get(System.getProperty("backend.data.dir", "stubs/server/data")).toAbsolutePath();
        String text = new String(Files.readAllBytes(this.dataDir.resolve("backend.json")), StandardCharsets.UTF_8);
        this.data = JsonParser.parseString(text).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("series")) {
            JsonObject s = e.getAsJsonObject();
            seriesById.put(s.get("id").getAsString(), s);
        }
    }

    /**
     * Starts on the loopback address on a free port, sets the system property api.base.url to the
     * base URL and returns it ("http://127.0.0.1:PORT/").
     */
    public synchronized String start() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        baseUrl = "http://" + loopback.getHostAddress() + ":" + http.getAddress().getPort() + "/";
        System.setProperty(BASE_URL_PROPERTY, baseUrl);
        return baseUrl;
    }

    public synchronized String getBaseUrl() {
        return baseUrl;
    }

    /** The last captcha issued for this phone (also after it was used), or null if none was. */
    public synchronized String lastCaptcha(String phone) {
        return lastCaptchaByPhone.get(phone);
    }

    /** Replaces the data file's upgrade info from now on (e.g. isShow 1, updateType 1 = forced). */
    public synchronized void setUpgrade(int isShow, int updateType) {
        upgradeOverride = data.getAsJsonObject("upgrade").deepCopy();
        upgradeOverride.addProperty("is_show", isShow);
        upgradeOverride.addProperty("update_type", updateType);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/app/")) {
                handleApi(ex, path);
            } else if (path.startsWith("/page/")) {
                handlePage(ex, path.substring("/page/".length()));
            } else if (path.startsWith("/img/") || path.startsWith("/media/")) {
                handleFile(ex, path.substring(path.indexOf('/', 1) + 1));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void handleApi(HttpExchange ex, String path) throws IOException {
        JsonObject reply = new JsonObject();
        try {
            JsonObject body = readBody(ex);
            String token = ex.getRequestHeaders().getFirst("token");
            JsonElement result;
            synchronized (this) {
                result = route(path, body, token == null ? "" : token.trim());
            }
            reply.addProperty("code", 200);
            reply.addProperty("msg", "ok");
            reply.add("data", result);
        } catch (ApiError e) {
            reply.addProperty("code", e.code);
            reply.addProperty("msg", e.getMessage());
            reply.add("data", JsonNull.INSTANCE);
        }
        System.out.println("[backend] " + ex.getRequestMethod() + " " + path + " -> " + reply.get("code")
                + ("ok".equals(reply.get("msg").getAsString()) ? "" : " " + reply.get("msg").getAsString()));
        send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject readBody(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        try {
            JsonElement e = JsonParser.parseString(text);
            if (e.isJsonObject()) {
                return e.getAsJsonObject();
            }
        } catch (RuntimeException ignored) {
            // answered below
        }
        throw new ApiError(400, "请求格式错误");
    }

    private void handlePage(HttpExchange ex, String name) throws IOException {
        JsonElement page = data.getAsJsonObject("pages").get(name);
        if (page == null) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String title = page.getAsJsonArray().get(0).getAsString();
        String text = page.getAsJsonArray().get(1).getAsString();
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + text + "</p></body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** Serves cover.png / clip.mp4 (any plain file name in the data folder), with single byte ranges. */
    private void handleFile(HttpExchange ex, String name) throws IOException {
        Path file = dataDir.resolve(name);
        if (!FILE_NAME.matcher(name).matches() || name.endsWith(".json") || !Files.isRegularFile(file)) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".png") ? "image/png" : "application/octet-stream";
        byte[] bytes = Files.readAllBytes(file);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : RANGE.matcher(range.trim());
        if (m != null && m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
            int from;
            int to;
            if (m.group(1).isEmpty()) {
                from = Math.max(0, bytes.length - Integer.parseInt(m.group(2)));
                to = bytes.length - 1;
            } else {
                from = Integer.parseInt(m.group(1));
                to = m.group(2).isEmpty() ? bytes.length - 1 : Math.min(Integer.parseInt(m.group(2)), bytes.length - 1);
            }
            if (from >= bytes.length || from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
                send(ex, 416, type, new byte[0]);
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
            byte[] part = new byte[to - from + 1];
            System.arraycopy(bytes, from, part, 0, part.length);
            send(ex, 206, type, part);
            return;
        }
        send(ex, 200, type, bytes);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean noBody = bytes.length == 0 || "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, noBody ? -1 : bytes.length);
        if (!noBody) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    // ---------------------------------------------------------------- API

    private JsonElement route(String path, JsonObject body, String token) {
        switch (path) {
            case "/app/common/config":
                return config();
            case "/app/common/appInfo":
                return upgrade();
            case "/app/login/deviceLogin":
                return deviceLogin();
            case "/app/login/sendCaptcha":
                return sendCaptcha(str(body, "phone"));
            case "/app/login/login":
                return login(str(body, "phone"), str(body, "code"));
            case "/app/login/oneClickLogin":
                return oneClickLogin(str(body, "login_token"));
            case "/app/login/logout":
                memberOf(token);
                memberByToken.remove(token);
                // The app reads the reply as a LoginBean it doesn't use further: an empty object.
                return new JsonObject();
            case "/app/ellatia_demo/list":
            case "/app/ellatia/lastColumn":
                return seriesPage(page(body));
            case "/app/ellatia/recentList":
                return recentPage(memberOf(token), page(body));
            case "/app/ellatia_demo/playerInfo":
                return playerInfo(series(str(body, "ellatia_id")));
            case "/app/ellatia_demo/chapterList":
                return chapterList(series(str(body, "ellatia_id")));
            case "/app/ellatia_demo/playerPlay":
                return playerPlay(memberOf(token), series(str(body, "ellatia_id")), str(body, "chapter_id"));
            default:
                throw new ApiError(404, "接口不存在");
        }
    }

    private JsonObject config() {
        JsonObject c = data.getAsJsonObject("config");
        JsonObject licenses = c.getAsJsonObject("licenses");
        JsonObject outLicenses = new JsonObject();
        for (String key : licenses.keySet()) {
            outLicenses.addProperty(key, url(licenses.get(key).getAsString()));
        }
        JsonObject out = new JsonObject();
        out.addProperty("privacy_policy", url(c.get("privacy_policy").getAsString()));
        out.addProperty("user_agreement", url(c.get("user_agreement").getAsString()));
        out.add("licenses", outLicenses);
        return out;
    }

    private JsonObject upgrade() {
        JsonObject out = (upgradeOverride != null ? upgradeOverride : data.getAsJsonObject("upgrade")).deepCopy();
        out.addProperty("down_url", url(out.get("down_url").getAsString()));
        return out;
    }

    private JsonObject deviceLogin() {
        return session(newMember(), "", "device-" + hex(6), 0);
    }

    private JsonElement sendCaptcha(String phone) {
        checkPhone(phone);
        String code = String.format("%06d", random.nextInt(1_000_000));
        captchaByPhone.put(phone, new Captcha(code, System.currentTimeMillis()));
        lastCaptchaByPhone.put(phone, code);
        System.out.println("[backend] captcha for " + phone + ": " + code);
        return new JsonPrimitive("ok");
    }

    private JsonObject login(String phone, String code) {
        checkPhone(phone);
        if (code == null || code.isEmpty()) {
            throw new ApiError(400, "请输入验证码");
        }
        Captcha captcha = captchaByPhone.get(phone);
        if (captcha == null || System.currentTimeMillis() - captcha.issuedAt > CAPTCHA_VALID_MS) {
            captchaByPhone.remove(phone);
            throw new ApiError(400, "验证码已失效，请重新获取");
        }
        if (!captcha.code.equals(code)) {
            throw new ApiError(400, "验证码错误");
        }
        captchaByPhone.remove(phone);
        return session(memberOfPhone(phone), phone, "", 1);
    }

    private JsonObject oneClickLogin(String loginToken) {
        Matcher m = loginToken == null ? null : ONE_CLICK_TOKEN.matcher(loginToken);
        if (m == null || !m.matches() || !usedOneClickTokens.add(loginToken)) {
            throw new ApiError(400, "一键登录失败，请使用手机号登录");
        }
        String phone = m.group(1);
        return session(memberOfPhone(phone), phone, "", 1);
    }

    private JsonArray seriesPage(int page) {
        List<JsonObject> all = new ArrayList<>(seriesById.values());
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * LIST_PAGE_SIZE; i < Math.min(all.size(), page * LIST_PAGE_SIZE); i++) {
            JsonObject s = all.get(i);
            JsonObject row = new JsonObject();
            row.addProperty("id", s.get("id").getAsString());
            row.addProperty("title", s.get("title").getAsString());
            row.addProperty("cover", url(s.get("cover").getAsString()));
            row.addProperty("upload_num", String.valueOf(s.get("chapters").getAsInt()));
            row.addProperty("status", s.get("status").getAsString());
            out.add(row);
        }
        return out;
    }

    private JsonArray recentPage(String member, int page) {
        List<String[]> rows = recentByMember.getOrDefault(member, new ArrayList<>());
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * RECENT_PAGE_SIZE; i < Math.min(rows.size(), page * RECENT_PAGE_SIZE); i++) {
            JsonObject s = seriesById.get(rows.get(i)[0]);
            JsonObject row = new JsonObject();
            row.addProperty("ellatia_id", s.get("id").getAsString());
            row.addProperty("title", s.get("title").getAsString());
            row.addProperty("cover", url(s.get("cover").getAsString()));
            row.addProperty("upload_num", String.valueOf(s.get("chapters").getAsInt()));
            row.addProperty("status", s.get("status").getAsString());
            row.addProperty("chapter_num", rows.get(i)[1]);
            out.add(row);
        }
        return out;
    }

    private JsonObject playerInfo(JsonObject s) {
        JsonObject out = new JsonObject();
        out.addProperty("ellatia_id", s.get("id").getAsString());
        out.addProperty("title", s.get("title").getAsString());
        out.addProperty("introduce", s.get("introduce").getAsString());
        out.addProperty("cover", url(s.get("cover").getAsString()));
        out.addProperty("upload_num", String.valueOf(s.get("chapters").getAsInt()));
        return out;
    }

    private JsonArray chapterList(JsonObject s) {
        JsonArray out = new JsonArray();
        for (int n = 1; n <= s.get("chapters").getAsInt(); n++) {
            JsonObject row = new JsonObject();
            row.addProperty("id", chapterId(s, n));
            row.addProperty("chapter_num", n);
            row.addProperty("title", s.get("title").getAsString() + " 第" + n + "集");
            row.addProperty("cover", url(s.get("cover").getAsString()));
            out.add(row);
        }
        return out;
    }

    private JsonObject playerPlay(String member, JsonObject s, String chapterId) {
        int num = 0;
        for (int n = 1; n <= s.get("chapters").getAsInt(); n++) {
            if (chapterId(s, n).equals(chapterId)) {
                num = n;
            }
        }
        if (num == 0) {
            throw new ApiError(400, "剧集不存在");
        }
        String id = s.get("id").getAsString();
        List<String[]> rows = recentByMember.computeIfAbsent(member, k -> new ArrayList<>());
        rows.removeIf(r -> r[0].equals(id));
        rows.add(0, new String[]{id, String.valueOf(num)});
        JsonObject out = new JsonObject();
        // Every chapter plays the one clip; the query only tells the chapters' URLs apart.
        out.addProperty("hls_url", url("media/clip.mp4?chapter=" + chapterId));
        out.addProperty("chapter_id", chapterId);
        return out;
    }

    // ---------------------------------------------------------------- helpers

    private static String chapterId(JsonObject s, int n) {
        return s.get("id").getAsString() + String.format("%03d", n);
    }

    private JsonObject series(String id) {
        JsonObject s = id == null ? null : seriesById.get(id);
        if (s == null) {
            throw new ApiError(400, "短剧不存在");
        }
        return s;
    }

    /** The member of a live session token; code -100 (log in again) otherwise. */
    private String memberOf(String token) {
        String member = memberByToken.get(token);
        if (member == null) {
            throw new ApiError(-100, "登录已失效，请重新登录");
        }
        return member;
    }

    private String memberOfPhone(String phone) {
        String member = memberByPhone.get(phone);
        if (member == null) {
            member = newMember();
            memberByPhone.put(phone, member);
        }
        return member;
    }

    private String newMember() {
        return String.valueOf(nextMemberId++);
    }

    private JsonObject session(String member, String phone, String device, int isLogin) {
        String token = hex(16);
        memberByToken.put(token, member);
        JsonObject out = new JsonObject();
        out.addProperty("app_token", token);
        out.addProperty("member_id", member);
        out.addProperty("phone", phone);
        out.addProperty("device_id", device);
        out.addProperty("is_login", isLogin);
        return out;
    }

    private static void checkPhone(String phone) {
        if (phone == null || !PHONE.matcher(phone).matches()) {
            throw new ApiError(400, "请输入正确的手机号");
        }
    }

    private String url(String u) {
        return u.startsWith("http://") || u.startsWith("https://") ? u : baseUrl + u;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    private static String str(JsonObject body, String key) {
        JsonElement e = body.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString().trim() : null;
    }

    /** The "page" key, 1 when absent or below 1. */
    private static int page(JsonObject body) {
        String p = str(body, "page");
        try {
            return p == null ? 1 : Math.max(1, (int) Double.parseDouble(p));
        } catch (NumberFormatException e) {
            throw new ApiError(400, "页码错误");
        }
    }
}
