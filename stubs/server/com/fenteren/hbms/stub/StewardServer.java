// Stand-in for the HBMS steward server (not available): in-memory /steward, /alarm, /upload, /old and /app/version API for tests.
package com.fenteren.hbms.stub;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;

import static java.nio.charset.StandardCharsets.*;

public class StewardServer {

    private static final String LOGIN_FAILED = "10010", BAD_PARAM = "10020", FORBIDDEN = "10030",
            NOT_FOUND = "10040", BAD_STATE = "10050", TOKEN_TIME_OUT = "11130", KICK_OFF = "11140";
    private static final String JSON = "application/json; charset=utf-8";

    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final Map<Integer, JsonObject> stewards = new LinkedHashMap<>();
    private final List<JsonObject> olds = new ArrayList<>();
    private final Map<Long, JsonObject> alarms = new LinkedHashMap<>();  // deal_imgs kept as bucket_filenames
    private final Map<Integer, JsonObject> versions = new HashMap<>();   // newest version per app_type
    private final Map<String, byte[]> blobs = new ConcurrentHashMap<>(); // "files/<bucket_filename>", "apk/<file>"
    private final Map<String, Integer> tokens = new HashMap<>();         // every known token -> steward_id
    private final Map<Integer, String> currentTokens = new HashMap<>();
    private final Map<Integer, String> pushTokens = new HashMap<>();
    private HttpServer server;
    private int boundPort;

    public StewardServer(int port) {
        this(port, Paths.get("stubs/server/seed.json"));
    }

    public StewardServer(int port, Path seedFile) {
        this.boundPort = port;
        JsonObject seed;
        try {
            seed = JsonParser.parseString(new String(Files.readAllBytes(seedFile), UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JsonElement e : seed.getAsJsonArray("stewards")) stewards.put(num(e, "steward_id"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("olds")) olds.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("alarms")) alarms.put((long) num(e, "alarm_autoid"), e.getAsJsonObject());
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("files").entrySet()) {
            blobs.put("files/" + e.getKey(), Base64.getDecoder().decode(e.getValue().getAsString()));
        }
        for (JsonElement e : seed.getAsJsonArray("versions")) { // oldest first: the last one of a type is its newest
            JsonObject v = e.getAsJsonObject();
            publishVersion(num(v, "app_type"), num(v, "version_code"), str(v, "version_name"), str(v, "description"),
                    Base64.getDecoder().decode(str(v, "apk")));
        }
    }

    public void start() {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), boundPort), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        boundPort = server.getAddress().getPort();
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            ((ExecutorService) server.getExecutor()).shutdownNow();
            server = null;
        }
    }

    public synchronized void publishVersion(int appType, int versionCode, String versionName, String description, byte[] apk) {
        JsonObject v = new JsonObject();
        v.addProperty("version_code", versionCode);
        v.addProperty("version_name", versionName);
        v.addProperty("description", description);
        v.addProperty("file", "hbms-" + appType + "-" + versionCode + ".apk");
        blobs.put("apk/" + str(v, "file"), apk.clone());
        versions.put(appType, v);
    }

    public List<String> getRequests() {
        return new ArrayList<>(requests);
    }

    public synchronized String getPushToken(int stewardId) {
        return pushTokens.get(stewardId);
    }

    /** The alarm as the app would get it: numbers as Integer, deal_imgs as a List of urls; null when unknown. */
    public synchronized Map<String, Object> getAlarm(long alarmAutoid) {
        if (!alarms.containsKey(alarmAutoid)) return null;
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> x : alarmView(alarms.get(alarmAutoid)).entrySet()) {
            JsonElement v = x.getValue();
            m.put(x.getKey(), v.isJsonArray() ? new Gson().fromJson(v, List.class) : v.isJsonNull() ? null
                    : v.getAsJsonPrimitive().isNumber() ? (Object) v.getAsInt() : v.getAsString());
        }
        return m;
    }

    private void handle(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String method = ex.getRequestMethod(), path = uri.getPath();
        requests.add(method + " " + path + (uri.getRawQuery() == null ? "" : "?" + uri.getQuery()));
        try {
            byte[] blob = method.equals("GET") ? blobs.get(path.substring(1)) : null;
            if (blob != null) {
                String type = path.endsWith(".apk") ? "application/vnd.android.package-archive" : URLConnection.guessContentTypeFromName(path);
                send(ex, 200, type == null ? "application/octet-stream" : type, blob);
                return;
            }
            JsonObject r;
            try {
                r = route(method, path, params(uri.getRawQuery()), ex.getRequestBody().readAllBytes(), ex.getRequestHeaders());
            } catch (RuntimeException e) { // malformed JSON, bad numbers or JSON shapes in the request
                r = env(BAD_PARAM, "参数错误：" + e, null);
            }
            send(ex, r == null ? 404 : 200, JSON, (r == null ? env("404", "接口不存在", null) : r).toString().getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private synchronized JsonObject route(String method, String path, Map<String, String> q, byte[] body, Headers headers) {
        String key = method + " " + path.replaceAll("/\\d{1,18}(?=/|$)", "/{id}");
        String[] p = path.substring(1).split("/");
        if (key.equals("POST /steward/login")) return login(json(body));
        if (key.equals("GET /app/version")) return version(Integer.parseInt(q.get("app_type")));
        if (!key.matches("POST /steward/logout|PUT /steward/\\{id}/push_token|(GET|PUT) /alarm/\\{id}|GET /(alarm|old)/list|POST /upload/image")) {
            return null;
        }
        String token = headers.getFirst("token");
        Integer stewardId = token == null ? null : tokens.get(token);
        if (stewardId == null) return env(TOKEN_TIME_OUT, "登录已过期，请重新登录", null);
        if (!token.equals(currentTokens.get(stewardId))) return env(KICK_OFF, "账号已在别处登录", null);

        switch (key) {
            case "POST /steward/logout":
                tokens.remove(token);
                currentTokens.remove(stewardId);
                return ok(new JsonObject());
            case "PUT /steward/{id}/push_token": {
                if (Long.parseLong(p[1]) != stewardId) return env(FORBIDDEN, "无权修改其他管家的推送信息", null);
                String deviceToken = str(json(body), "device_token");
                if (deviceToken == null || deviceToken.isEmpty()) return env(BAD_PARAM, "device_token 不能为空", null);
                pushTokens.put(stewardId, deviceToken);
                return ok(new JsonObject());
            }
            case "GET /alarm/list": {
                String show = q.getOrDefault("show_page", "app_list");
                if (!show.matches("app_(list|normal|emergency)")) return env(BAD_PARAM, "show_page 参数错误", null);
                List<JsonObject> hit = new ArrayList<>();
                for (JsonObject a : alarms.values()) {
                    boolean open = num(a, "alarm_status") == 0 || num(a, "alarm_status") == 30;
                    if (show.equals("app_list") || open && num(a, "is_emergency") == (show.equals("app_emergency") ? 1 : 0)) {
                        hit.add(a);
                    }
                }
                hit.sort((x, y) -> str(y, "alarm_time").compareTo(str(x, "alarm_time")));
                hit.replaceAll(this::alarmView);
                return ok(page(hit, q));
            }
            case "GET /alarm/{id}": {
                JsonObject a = alarms.get(Long.parseLong(p[1]));
                return a == null ? env(NOT_FOUND, "报警记录不存在", null) : ok(alarmView(a));
            }
            case "PUT /alarm/{id}":
                return alterAlarm(alarms.get(Long.parseLong(p[1])), json(body), stewards.get(stewardId));
            case "POST /upload/image":
                return upload(headers.getFirst("Content-Type"), body);
            default: { // GET /old/list
                String search = q.getOrDefault("search", "");
                List<JsonObject> hit = new ArrayList<>();
                for (JsonObject o : olds) {
                    if (str(o, "name").contains(search)) hit.add(o);
                }
                return ok(page(hit, q));
            }
        }
    }

    private JsonObject login(JsonObject to) {
        for (JsonObject s : stewards.values()) {
            if (!str(s, "account").equals(str(to, "account")) || !str(s, "password").equals(str(to, "password"))) continue;
            int id = num(s, "steward_id");
            String token = UUID.randomUUID().toString().replace("-", ""), deviceToken = str(to, "device_token");
            tokens.put(token, id);
            currentTokens.put(id, token);
            if (deviceToken != null && !deviceToken.isEmpty()) pushTokens.put(id, deviceToken);
            JsonObject info = new JsonObject(), login = new JsonObject();
            for (String k : "steward_id name avatar pension_id store_id role account mobile".split(" ")) info.add(k, s.get(k));
            for (String k : "pension_id pension_name store_id store_name steward_id".split(" ")) login.add(k, s.get(k));
            login.add("steward_name", s.get("name"));
            login.add("steward_info", info);
            login.addProperty("endpoint", base());
            login.addProperty("token", token);
            return ok(login);
        }
        return env(LOGIN_FAILED, "账号或密码错误", null);
    }

    private JsonObject alterAlarm(JsonObject a, JsonObject to, JsonObject me) {
        if (a == null) return env(NOT_FOUND, "报警记录不存在", null);
        int action = to.has("action") ? num(to, "action") : 0, status = num(a, "alarm_status");
        if (action != 1 && action != 2) return env(BAD_PARAM, "未知的操作类型", null);
        if (action == 1 && status != 0) return env(BAD_STATE, "该报警已被接单", null);
        if (action == 2 && status != 0 && status != 30) return env(BAD_STATE, "该报警已处理完成", null);
        JsonArray imgs = new JsonArray();
        if (action == 2 && to.has("deal_imgs") && !to.get("deal_imgs").isJsonNull()) {
            for (JsonElement e : to.getAsJsonArray("deal_imgs")) {
                String name = str(e.getAsJsonObject(), "deal_img");
                if (!blobs.containsKey("files/" + name)) return env(NOT_FOUND, "处理图片不存在：" + name, null);
                imgs.add(name);
            }
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        if (status == 0) {
            a.addProperty("confirm_time", now);
            a.add("steward_name", me.get("name"));
        }
        a.addProperty("alarm_status", action == 1 ? 30 : 99);
        if (action == 2) {
            a.addProperty("deal_type", to.has("deal_type") ? num(to, "deal_type") : 0);
            a.addProperty("note", str(to, "note"));
            a.addProperty("end_address", str(to, "address_text"));
            a.add("deal_imgs", imgs);
            a.addProperty("complete_time", now);
        }
        return ok(new JsonObject());
    }

    /** multipart/form-data, parsed on an ISO-8859-1 view of the bytes (one char per byte). */
    private JsonObject upload(String contentType, byte[] body) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        String file = null, origin = null, bucket = "";
        for (String part : b.find() ? ("\r\n" + new String(body, ISO_8859_1)).split(Pattern.quote("\r\n--" + b.group(1))) : new String[0]) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = new String(part.substring(0, h).getBytes(ISO_8859_1), UTF_8), content = part.substring(h + 4);
            if ("file".equals(attr(head, "name"))) {
                file = content;
                origin = attr(head, "filename");
            } else if ("upload_type".equals(attr(head, "name"))) {
                bucket = new String(content.getBytes(ISO_8859_1), UTF_8).trim();
            }
        }
        if (file == null || origin == null) return env(BAD_PARAM, "请选择要上传的图片", null);
        if (bucket.isEmpty()) return env(BAD_PARAM, "upload_type 不能为空", null);
        String filename = UUID.randomUUID().toString().replace("-", "") + (origin.contains(".") ? origin.substring(origin.lastIndexOf('.')) : "");
        blobs.put("files/" + bucket + "/" + filename, file.getBytes(ISO_8859_1));
        JsonObject r = new JsonObject();
        r.addProperty("bucket", bucket);
        r.addProperty("filename", filename);
        r.addProperty("originname", origin);
        r.addProperty("bucket_filename", bucket + "/" + filename);
        r.addProperty("url", base() + "files/" + str(r, "bucket_filename"));
        return ok(r);
    }

    private JsonObject version(int appType) {
        JsonObject v = versions.get(appType);
        if (v == null) return env(NOT_FOUND, "暂无该应用的版本信息", null);
        JsonObject r = new JsonObject();
        for (String k : "version_code version_name description".split(" ")) r.add(k, v.get(k));
        r.addProperty("apk_url", base() + "apk/" + str(v, "file"));
        return ok(r);
    }

    private JsonObject alarmView(JsonObject a) {
        JsonObject r = a.deepCopy();
        if (a.has("deal_imgs")) {
            JsonArray urls = new JsonArray();
            for (JsonElement e : a.getAsJsonArray("deal_imgs")) {
                urls.add(e.getAsString().startsWith("http") ? e.getAsString() : base() + "files/" + e.getAsString());
            }
            r.add("deal_imgs", urls);
        }
        return r;
    }

    private JsonObject page(List<JsonObject> all, Map<String, String> q) {
        int page = Math.max(1, Integer.parseInt(q.getOrDefault("page", "1")));
        int size = Integer.parseInt(q.getOrDefault("page_size", "10"));
        size = size > 0 ? size : 10;
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) list.add(all.get(i));
        JsonObject r = new JsonObject();
        r.add("list", list);
        r.addProperty("count", all.size());
        return r;
    }

    private String base() {
        return "http://127.0.0.1:" + boundPort + "/";
    }

    private static JsonObject ok(JsonElement data) {
        return env("0", "成功", data);
    }

    private static JsonObject env(String code, String message, JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("message", message);
        r.add("data", data);
        return r;
    }

    private static JsonObject json(byte[] body) {
        JsonElement e = JsonParser.parseString(new String(body, UTF_8));
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static int num(JsonElement o, String key) {
        return o.getAsJsonObject().get(key).getAsInt();
    }

    private static String attr(String head, String name) {
        Matcher m = Pattern.compile(";\\s*" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static Map<String, String> params(String rawQuery) {
        Map<String, String> r = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int i = pair.indexOf('=');
            r.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), UTF_8));
        }
        return r;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        ex.getResponseBody().write(bytes);
    }
}
