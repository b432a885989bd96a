/*
 * Stand-in for the app's server, which can't be had here: a small HTTP server on 127.0.0.1 with a
 * free port, keeping its state in memory and answering in the JSON shapes the app reads. Errors
 * are an HTTP status >= 400 with {"msg": "..."}. The app reaches it through its server-address
 * setting; tests and the start run it in-process.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.GZIPOutputStream;

import javax.imageio.ImageIO;

public class StandInServer {

    public static class User {
        public String uid, phone, name, passwordHash, token;
    }

    /** A request the route could not serve: answered with its status and message. */
    static class Failure extends RuntimeException {
        final int status;

        Failure(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    interface Route {
        Object handle(HttpExchange exchange, JsonObject body) throws IOException;
    }

    private final Gson gson = new Gson();
    private final HttpServer server;
    final Map<String, User> users = new ConcurrentHashMap<>();
    /** Uploaded files by the path the upload was given; signed upload addresses waiting for theirs. */
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, String> pendingUploads = new ConcurrentHashMap<>();
    private final AtomicLong uploadSeq = new AtomicLong();

    private StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        route("POST", "/user/login", this::login);
        teenRoutes();
        fileRoutes();
        stickerRoutes();
    }

    public static StandInServer start() throws IOException {
        StandInServer standIn = new StandInServer();
        standIn.server.start();
        return standIn;
    }

    public void stop() {
        server.stop(0);
    }

    /** The address the app's server setting takes. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public User addUser(String phone, String password, String name) {
        User user = new User();
        user.uid = UUID.randomUUID().toString().replace("-", "");
        user.phone = phone;
        user.name = name;
        user.passwordHash = hash(password);
        users.put(user.uid, user);
        return user;
    }

    private Object login(HttpExchange exchange, JsonObject body) {
        String phone = string(body, "username");
        User user = users.values().stream().filter(u -> u.phone.equals(phone)).findFirst()
                .orElseThrow(() -> new Failure(400, "用户不存在"));
        if (!user.passwordHash.equals(hash(string(body, "password")))) throw new Failure(400, "密码错误");
        user.token = UUID.randomUUID().toString();
        JsonObject result = new JsonObject();
        result.addProperty("uid", user.uid);
        result.addProperty("token", user.token);
        result.addProperty("name", user.name);
        return result;
    }

    // ---- Teen mode: the video list of the host the teen screens name, served here under
    // "/<host>" (the app's setting host.<host> points that host at hostUrl(host)), with covers.

    public static final String TEEN_HOST = "teen.example";

    public static class TeenVideo {
        public String title, videoUrl, img;
    }

    public final List<TeenVideo> teenVideos = new ArrayList<>();

    public String hostUrl(String host) {
        return url() + host;
    }

    private void teenRoutes() {
        String[] titles = {"自然探索", "趣味数学", "科学实验", "动物世界"};
        for (int i = 0; i < titles.length; i++) {
            TeenVideo video = new TeenVideo();
            video.title = titles[i];
            video.videoUrl = "https://" + TEEN_HOST + "/video/" + i + ".mp4";
            video.img = hostUrl(TEEN_HOST) + "/cover/" + i + ".png";
            teenVideos.add(video);
        }
        route("GET", "/" + TEEN_HOST + "//teenager", (exchange, body) -> {
            JsonObject result = new JsonObject();
            result.add("list", gson.toJsonTree(teenVideos));
            return result;
        });
        server.createContext("/" + TEEN_HOST + "/cover/", exchange -> {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Graphics graphics = image.getGraphics();
            graphics.setColor(new Color(0x4F86C6));
            graphics.fillRect(0, 0, 64, 64);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                png.writeTo(out);
            }
        });
    }

    public void addFile(String path, byte[] bytes) {
        files.put(path, bytes);
    }

    /**
     * Uploads: oss/generate/fileUrl gives a stored path (the type, a number, the asked path) and a
     * one-time address to PUT the bytes to; file/preview?path= serves them back.
     */
    private void fileRoutes() {
        route("GET", "/oss/generate/fileUrl", (exchange, body) -> {
            Map<String, String> query = query(exchange);
            String path = query.getOrDefault("path", "");
            if (path.isEmpty()) throw new Failure(400, "文件路径不能为空");
            String stored = query.getOrDefault("type", "") + "/" + uploadSeq.incrementAndGet() + (path.startsWith("/") ? path : "/" + path);
            String id = UUID.randomUUID().toString().replace("-", "");
            pendingUploads.put(id, stored);
            JsonObject result = new JsonObject();
            result.addProperty("path", stored);
            result.addProperty("token", url() + "oss/upload/" + id);
            return result;
        });
        server.createContext("/oss/upload/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                byte[] bytes = in.readAllBytes();
                String id = exchange.getRequestURI().getPath().substring("/oss/upload/".length());
                String stored = "PUT".equals(exchange.getRequestMethod()) ? pendingUploads.remove(id) : null;
                if (stored == null) {
                    send(exchange, 403, "{\"msg\":\"上传地址无效\"}".getBytes(StandardCharsets.UTF_8));
                } else {
                    files.put(stored, bytes);
                    send(exchange, 200, "{}".getBytes(StandardCharsets.UTF_8));
                }
            }
        });
        server.createContext("/file/preview", exchange -> {
            byte[] bytes = files.get(query(exchange).getOrDefault("path", ""));
            if (bytes == null) send(exchange, 404, "{\"msg\":\"文件不存在\"}".getBytes(StandardCharsets.UTF_8));
            else send(exchange, 200, bytes);
        });
    }

    // ---- Stickers: the store's sets (each sticker a gzipped Lottie file served by file/preview),
    // and per user (by the "token" header) the added sets in order and their own stickers, newest
    // first.

    public static class StickerSet {
        public String category, cove_bin, title, desc;
        public transient List<JsonObject> stickers = new ArrayList<>();
    }

    public final Map<String, StickerSet> stickerSets = new LinkedHashMap<>();
    private final Map<String, List<String>> addedSets = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> customStickers = new ConcurrentHashMap<>();

    /** The user's added sets, in order. */
    public List<String> addedSetsOf(String uid) {
        return addedSets.computeIfAbsent(uid, key -> java.util.Collections.synchronizedList(new ArrayList<>()));
    }

    /** The user's own stickers, newest first. */
    public List<JsonObject> customStickersOf(String uid) {
        return customStickers.computeIfAbsent(uid, key -> java.util.Collections.synchronizedList(new ArrayList<>()));
    }

    private void stickerRoutes() {
        String[][] sets = {{"animals", "动物", "猫猫狗狗"}, {"fruits", "水果", "新鲜水果"}, {"weather", "天气", "晴雨风雪"}};
        for (String[] set : sets) {
            StickerSet stickerSet = new StickerSet();
            stickerSet.category = set[0];
            stickerSet.title = set[1];
            stickerSet.desc = set[2];
            for (int i = 0; i < 4; i++) {
                JsonObject sticker = new JsonObject();
                sticker.addProperty("path", lottieFile("sticker/" + set[0] + "/" + i + ".bin"));
                sticker.addProperty("width", 64);
                sticker.addProperty("height", 64);
                sticker.addProperty("format", "lottie");
                sticker.addProperty("category", set[0]);
                stickerSet.stickers.add(sticker);
            }
            stickerSet.cove_bin = stickerSet.stickers.get(0).get("path").getAsString();
            stickerSets.put(set[0], stickerSet);
        }
        lottieFile("company/1001/sticker/emoji/2.bin");
        lottieFile("company/1001/sticker/emoji/177.bin");
        route("GET", "/sticker/store", (exchange, body) -> new ArrayList<>(stickerSets.values()));
        route("GET", "/sticker/user/category", (exchange, body) -> {
            List<StickerSet> list = new ArrayList<>();
            for (String category : added(exchange)) list.add(stickerSets.get(category));
            return list;
        });
        route("GET", "/sticker/detail", (exchange, body) -> {
            StickerSet set = stickerSet(query(exchange).get("category"));
            JsonObject detail = gson.toJsonTree(set).getAsJsonObject();
            detail.addProperty("added", added(exchange).contains(set.category));
            detail.addProperty("num", set.stickers.size());
            detail.add("stickers", gson.toJsonTree(set.stickers));
            return detail;
        });
        route("POST", "/sticker/user/add", (exchange, body) -> {
            String category = stickerSet(string(body, "category")).category;
            List<String> added = added(exchange);
            if (!added.contains(category)) added.add(category);
            return new JsonObject();
        });
        route("POST", "/sticker/user/remove", (exchange, body) -> {
            added(exchange).remove(stickerSet(string(body, "category")).category);
            return new JsonObject();
        });
        route("GET", "/sticker/user/custom", (exchange, body) -> custom(exchange));
        route("POST", "/sticker/user/custom/add", (exchange, body) -> {
            if (string(body, "path").isEmpty()) throw new Failure(400, "表情路径不能为空");
            custom(exchange).add(0, body);
            return new JsonObject();
        });
        route("POST", "/sticker/user/custom/remove", (exchange, body) -> {
            List<String> paths = paths(body);
            custom(exchange).removeIf(sticker -> paths.contains(string(sticker, "path")));
            return new JsonObject();
        });
        route("POST", "/sticker/user/custom/front", (exchange, body) -> {
            List<String> paths = paths(body);
            List<JsonObject> custom = custom(exchange);
            List<JsonObject> front = new ArrayList<>();
            for (JsonObject sticker : custom) if (paths.contains(string(sticker, "path"))) front.add(sticker);
            custom.removeAll(front);
            custom.addAll(0, front);
            return new JsonObject();
        });
    }

    private StickerSet stickerSet(String category) {
        StickerSet set = category == null ? null : stickerSets.get(category);
        if (set == null) throw new Failure(404, "表情包不存在");
        return set;
    }

    private User tokenUser(HttpExchange exchange) {
        String token = exchange.getRequestHeaders().getFirst("token");
        return users.values().stream().filter(u -> u.token != null && u.token.equals(token)).findFirst()
                .orElseThrow(() -> new Failure(401, "请先登录"));
    }

    private List<String> added(HttpExchange exchange) {
        return addedSetsOf(tokenUser(exchange).uid);
    }

    private List<JsonObject> custom(HttpExchange exchange) {
        return customStickersOf(tokenUser(exchange).uid);
    }

    private static List<String> paths(JsonObject body) {
        List<String> paths = new ArrayList<>();
        if (body.has("paths")) body.getAsJsonArray("paths").forEach(path -> paths.add(path.getAsString()));
        return paths;
    }

    /** Stores a small gzipped Lottie animation under the path; gives the path as stickers carry it. */
    private String lottieFile(String path) {
        String json = "{\"v\":\"5.7.4\",\"fr\":30,\"ip\":0,\"op\":30,\"w\":64,\"h\":64,\"nm\":\"" + path + "\",\"layers\":[]}";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write(json.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        files.put(path, bytes.toByteArray());
        return path + "&size=" + bytes.size();
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String string(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
    }

    static String hash(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    void route(String method, String path, Route route) {
        server.createContext(path, exchange -> {
            int status = 200;
            Object result;
            try (InputStream in = exchange.getRequestBody()) {
                if (!method.equals(exchange.getRequestMethod())) throw new Failure(405, "method not allowed");
                String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                JsonObject body = text.isEmpty() ? new JsonObject() : gson.fromJson(text, JsonObject.class);
                result = route.handle(exchange, body);
            } catch (Failure failure) {
                status = failure.status;
                JsonObject error = new JsonObject();
                error.addProperty("msg", failure.getMessage());
                result = error;
            }
            byte[] bytes = gson.toJson(result).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }
}
