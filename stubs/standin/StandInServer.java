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
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKCMD;

import org.json.JSONException;
import org.json.JSONObject;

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
import java.util.List;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

import io.livekit.android.room.RoomServer;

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
        rtcRoutes();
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

    // ---- Calls: a room per call on the in-process media server (the LiveKit stand-in), a token
    // for each side, the invitation pushed to the callee over the IM connection, and the callee's
    // accept or refusal, the caller's cancel, either side's hang-up, which end the room.

    public static class Call {
        public String roomName, callerUid, calleeUid;
        public int callType;
        public boolean accepted;
    }

    public final Map<String, Call> calls = new ConcurrentHashMap<>();

    private void rtcRoutes() {
        route("POST", "/rtc/room", (exchange, body) -> {
            User caller = userOf(exchange);
            User callee = users.get(string(body, "channel_id"));
            if (callee == null) throw new Failure(400, "用户不存在");
            Call call = new Call();
            call.roomName = UUID.randomUUID().toString().replace("-", "");
            call.callerUid = caller.uid;
            call.calleeUid = callee.uid;
            call.callType = body.get("call_type").getAsInt();
            calls.put(call.roomName, call);
            JSONObject invite = new JSONObject();
            try {
                invite.put("room_name", call.roomName).put("from_uid", caller.uid).put("from_name", caller.name)
                        .put("channel_type", 1).put("call_type", call.callType);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            push(callee, new WKCMD("rtc_invite", invite));
            JsonObject result = new JsonObject();
            result.addProperty("room_name", call.roomName);
            result.addProperty("token", roomToken(call, caller));
            return result;
        });
        route("POST", "/rtc/room/accept", (exchange, body) -> {
            User callee = userOf(exchange);
            Call call = callOf(body, callee);
            if (!callee.uid.equals(call.calleeUid) || call.accepted) throw new Failure(400, "通话已失效");
            call.accepted = true;
            JsonObject result = new JsonObject();
            result.addProperty("token", roomToken(call, callee));
            return result;
        });
        route("POST", "/rtc/room/refuse", (exchange, body) -> endCall(callOf(body, userOf(exchange)), null));
        route("POST", "/rtc/room/cancel", (exchange, body) -> endCall(callOf(body, userOf(exchange)), "rtc_cancel"));
        route("POST", "/rtc/room/hangup", (exchange, body) -> endCall(callOf(body, userOf(exchange)), null));
        server.createContext("/users/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            User user = users.get(path.substring("/users/".length()).replace("/avatar", ""));
            if (user == null || !path.endsWith("/avatar")) send(exchange, 404, "{\"msg\":\"用户不存在\"}".getBytes(StandardCharsets.UTF_8));
            else {
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                send(exchange, 200, png(new Color(Math.abs(user.uid.hashCode()) % 0xFFFFFF)));
            }
        });
    }

    private User userOf(HttpExchange exchange) {
        String token = exchange.getRequestHeaders().getFirst("token");
        return users.values().stream().filter(u -> token != null && token.equals(u.token)).findFirst()
                .orElseThrow(() -> new Failure(401, "请先登录"));
    }

    private Call callOf(JsonObject body, User user) {
        Call call = calls.get(string(body, "room_name"));
        if (call == null || !(user.uid.equals(call.callerUid) || user.uid.equals(call.calleeUid))) throw new Failure(404, "通话不存在");
        return call;
    }

    private String roomToken(Call call, User user) {
        String token = UUID.randomUUID().toString();
        RoomServer.grant(token, call.roomName, user.uid);
        return token;
    }

    /** Ends the room for both sides; a cancel also tells the callee, whose banner is still up. */
    private Object endCall(Call call, String cmdKey) {
        calls.remove(call.roomName);
        RoomServer.close(call.roomName);
        if (cmdKey != null) {
            JSONObject params = new JSONObject();
            try {
                params.put("room_name", call.roomName);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            push(users.get(call.calleeUid), new WKCMD(cmdKey, params));
        }
        JsonObject result = new JsonObject();
        result.addProperty("status", 200);
        return result;
    }

    /** An avatar: a 64x64 picture of one colour. */
    private static byte[] png(Color color) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        graphics.setColor(color);
        graphics.fillRect(0, 0, 64, 64);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    /** The IM connection, in-process: only the user logged in on this device is connected. */
    private void push(User user, WKCMD cmd) {
        if (user != null && user.uid.equals(WKIM.getInstance().getUid())) WKIM.getInstance().getCMDManager().handleCMD(cmd);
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
