/*
 * Stand-in for the app's server, which can't be had here: a small HTTP server on 127.0.0.1 with a
 * free port, keeping its state in memory and answering in the JSON shapes the app reads. Errors
 * are an HTTP status >= 400 with {"msg": "..."}. The app reaches it through its server-address
 * setting; tests and the start run it in-process.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKCMD;
import com.xinbida.wukongim.entity.WKChannelType;
import com.xinbida.wukongim.entity.WKMsg;

import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.GZIPOutputStream;

import javax.imageio.ImageIO;

import io.livekit.android.room.RoomServer;

public class StandInServer {

    public static class User {
        public String uid, phone, name, passwordHash, token, shortNo;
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
    public final Map<String, User> users = new ConcurrentHashMap<>();
    /** Uploaded files by the path the upload was given; signed upload addresses waiting for theirs. */
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, String> pendingUploads = new ConcurrentHashMap<>();
    private final AtomicLong uploadSeq = new AtomicLong();

    private StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        route("POST", "/user/login", this::login);
        verifyCodeRoutes();
        teenRoutes();
        fileRoutes();
        transferRoutes();
        stickerRoutes();
        groupAndSettingRoutes();
        rtcRoutes();
        walletRoutes();
        redpacketRoutes();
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
        user.shortNo = String.valueOf(100000 + users.size());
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

    // ---- Verification codes, which a sign-in service texts: kept per phone and printed on the
    // run's output ("verification code for <zone> <phone>: <code>"); the teen PIN's forgot-PIN
    // checks one, and a passed code is used up.

    public final Map<String, String> verifyCodes = new ConcurrentHashMap<>();

    private void verifyCodeRoutes() {
        route("POST", "/user/sms/teen_reset", (exchange, body) -> {
            String phone = string(body, "zone") + " " + string(body, "phone");
            String code = String.valueOf(ThreadLocalRandom.current().nextInt(100000, 1000000));
            verifyCodes.put(phone, code);
            System.out.println("StandInServer: verification code for " + phone + ": " + code);
            return ok();
        });
        route("POST", "/user/teen_reset/verify", (exchange, body) -> {
            if (!verifyCodes.remove(string(body, "zone") + " " + string(body, "phone"), string(body, "code"))) throw new Failure(400, "验证码错误");
            return ok();
        });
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
        server.createContext("/" + TEEN_HOST + "/cover/", exchange -> sendPng(exchange, 0x4F86C6));
    }

    /**
     * Uploads: oss/generate/fileUrl gives a stored path (the type, a number, the asked path) and a
     * one-time address to PUT the bytes to; file/preview?path= serves them back.
     */
    private void fileRoutes() {
        route("GET", "/oss/generate/fileUrl", (exchange, body) -> {
            Map<String, String> query = query(exchange);
            String path = query.getOrDefault("path", "");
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
                String id = exchange.getRequestURI().getPath().substring("/oss/upload/".length());
                files.put(pendingUploads.remove(id), in.readAllBytes());
                send(exchange, 200, "{}".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.createContext("/file/preview", exchange -> {
            byte[] bytes = files.get(query(exchange).getOrDefault("path", ""));
            if (bytes == null) send(exchange, 404, "{\"msg\":\"文件不存在\"}".getBytes(StandardCharsets.UTF_8));
            else send(exchange, 200, bytes);
        });
    }

    // ---- Users as others see them, wallets per uid (balance, a pay password kept hashed) and
    // money transfers between users. A sent transfer is posted into its chat as a type-10 message
    // through the IM stand-in, the way the server pushes a message.

    public static class Wallet {
        /** Balance, money received in all and money paid out in all, in cents. */
        public long remainCents, sumCents, deductCents;
        public int version;
        String payPwdHash;

        public void setPayPwd(String payPwd) {
            payPwdHash = hash(payPwd);
        }

        void checkPayPwd(String payPwd) {
            if (payPwdHash == null) throw new Failure(400, "请先设置支付密码");
            if (!payPwdHash.equals(hash(payPwd))) throw new Failure(400, "支付密码错误");
        }

        void add(long cents) {
            remainCents += cents;
            if (cents > 0) sumCents += cents;
            else deductCents -= cents;
            version++;
        }
    }

    public static class Transfer {
        public String id, fromUid, toUid, channelId, describe, createdAt, updatedAt;
        public int channelType, status = TRANSFER_PENDING;
        public long cents, createdMillis;
    }

    public static final int TRANSFER_PENDING = 1, TRANSFER_RECEIVED = 2, TRANSFER_REFUSED = 3, TRANSFER_EXPIRED = 4;
    /** A transfer not received within this time expires and goes back to its sender. */
    public long transferExpiryMillis = 24 * 60 * 60 * 1000L;
    final Map<String, Wallet> wallets = new ConcurrentHashMap<>();
    public final Map<String, Transfer> transfers = new ConcurrentHashMap<>();

    public Wallet wallet(String uid) {
        return wallets.computeIfAbsent(uid, key -> new Wallet());
    }

    private void transferRoutes() {
        server.createContext("/users/", exchange -> {
            String[] parts = exchange.getRequestURI().getPath().substring("/users/".length()).split("/");
            User user = users.get(parts[0]);
            if (parts.length > 1 && "setting".equals(parts[1])) {
                answer(exchange, "PUT", (ex, body) -> {
                    if (user == null) throw new Failure(404, "用户不存在");
                    Map<String, Integer> settings = userSettings.computeIfAbsent(me(ex).uid + "/" + user.uid, k -> new ConcurrentHashMap<>());
                    body.entrySet().forEach(e -> settings.put(e.getKey(), e.getValue().getAsInt()));
                    return new JsonObject();
                });
            } else if (user != null && parts.length > 1 && "avatar".equals(parts[1])) {
                sendPng(exchange, user.uid.hashCode() & 0xFFFFFF);
            } else {
                answer(exchange, "GET", (ex, body) -> {
                    if (user == null) throw new Failure(404, "用户不存在");
                    JsonObject info = new JsonObject();
                    info.addProperty("uid", user.uid);
                    info.addProperty("name", user.name);
                    info.addProperty("short_no", user.shortNo);
                    return info;
                });
            }
        });
        route("GET", "/user/wallet", (exchange, body) -> {
            User me = me(exchange);
            Wallet wallet = wallet(me.uid);
            JsonObject result = new JsonObject();
            result.addProperty("uid", me.uid);
            result.addProperty("remain_money", wallet.remainCents / 100.0);
            result.addProperty("sum_money", wallet.sumCents / 100.0);
            result.addProperty("deduct_money", wallet.deductCents / 100.0);
            result.addProperty("version", wallet.version);
            result.addProperty("pay_pwd", wallet.payPwdHash == null ? "" : "1");
            return result;
        });
        route("GET POST", "/user/transfer", (exchange, body) ->
                "GET".equals(exchange.getRequestMethod()) ? transferDetail(exchange) : sendTransfer(me(exchange), body));
        route("POST", "/user/transfer/receive", (exchange, body) -> settle(body, TRANSFER_RECEIVED));
        route("POST", "/user/transfer/refuse", (exchange, body) -> settle(body, TRANSFER_REFUSED));
        route("POST", "/user/transfer/remind", (exchange, body) -> {
            Transfer transfer = pending(transfer(string(body, "transfer_id")));
            JsonObject payload = new JsonObject();
            payload.addProperty("type", 1);
            payload.addProperty("content", "提醒你收取转账：" + money(transfer.cents));
            postMsg(transfer.fromUid, transfer.channelId, transfer.channelType, 1, payload);
            return ok();
        });
    }

    // ---- The wallet's pay password (set, verify), invite codes per user (status 2 = disabled;
    // re-issue gives a new code) and a user's collections (collected messages, their payloads).

    public static class Invite {
        public String code;
        public int status = 1;
    }

    public static class Collection {
        public String unique_key, payload, channel_id, author_name, created_at;
        public int type, channel_type;
    }

    final Map<String, Invite> invites = new ConcurrentHashMap<>();
    final Map<String, List<Collection>> collections = new ConcurrentHashMap<>();

    public Invite invite(String uid) {
        return invites.computeIfAbsent(uid, key -> {
            Invite invite = new Invite();
            invite.code = inviteCode();
            return invite;
        });
    }

    public List<Collection> collections(String uid) {
        return collections.computeIfAbsent(uid, key -> new CopyOnWriteArrayList<>());
    }

    public Collection addCollection(String uid, int type, String payload, User author, int channelType) {
        Collection collection = new Collection();
        collection.unique_key = UUID.randomUUID().toString().replace("-", "");
        collection.type = type;
        collection.payload = payload;
        collection.channel_id = author.uid;
        collection.channel_type = channelType;
        collection.author_name = author.name;
        collection.created_at = now();
        collections(uid).add(collection);
        return collection;
    }

    private static String inviteCode() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 6).toUpperCase(Locale.ROOT);
    }

    private void walletRoutes() {
        route("POST", "/user/wallet/pay_pwd", (exchange, body) -> {
            Wallet wallet = wallet(me(exchange).uid);
            String payPwd = string(body, "pay_pwd");
            if (wallet.payPwdHash != null && !wallet.payPwdHash.equals(hash(string(body, "old_pay_pwd")))) throw new Failure(400, "支付密码错误");
            wallet.setPayPwd(payPwd);
            return ok();
        });
        route("POST", "/user/wallet/pay_pwd/verify", (exchange, body) -> {
            wallet(me(exchange).uid).checkPayPwd(string(body, "pay_pwd"));
            return ok();
        });
        route("GET", "/user/invite", (exchange, body) -> {
            Invite invite = invite(me(exchange).uid);
            JsonObject result = new JsonObject();
            result.addProperty("invite_code", invite.code);
            result.addProperty("invite_status", invite.status);
            return result;
        });
        route("POST", "/user/invite/reset", (exchange, body) -> {
            Invite invite = invite(me(exchange).uid);
            if (invite.status == 2) throw new Failure(400, "邀请码已禁用");
            invite.code = inviteCode();
            return ok();
        });
        route("GET DELETE", "/collections", (exchange, body) -> {
            List<Collection> mine = collections(me(exchange).uid);
            if ("GET".equals(exchange.getRequestMethod())) return mine;
            String path = exchange.getRequestURI().getPath();
            String key = path.substring(path.lastIndexOf('/') + 1);
            if (!mine.removeIf(collection -> collection.unique_key.equals(key))) throw new Failure(404, "收藏不存在");
            return ok();
        });
    }

    private User me(HttpExchange exchange) {
        String token = exchange.getRequestHeaders().getFirst("token");
        return users.values().stream().filter(u -> token != null && token.equals(u.token)).findFirst()
                .orElseThrow(() -> new Failure(401, "请先登录"));
    }

    private synchronized Object sendTransfer(User me, JsonObject body) {
        User payee = users.get(string(body, "receive_uid"));
        long cents = new BigDecimal(string(body, "send_money")).setScale(2, RoundingMode.HALF_UP).movePointRight(2).longValueExact();
        if (cents <= 0) throw new Failure(400, "转账金额必须大于0");
        Wallet wallet = wallet(me.uid);
        wallet.checkPayPwd(string(body, "pay_pwd"));
        if (wallet.remainCents < cents) throw new Failure(400, "余额不足");
        wallet.add(-cents);
        Transfer transfer = new Transfer();
        transfer.id = UUID.randomUUID().toString().replace("-", "");
        transfer.fromUid = me.uid;
        transfer.toUid = payee.uid;
        transfer.channelId = string(body, "channel_id");
        transfer.channelType = body.has("channel_type") ? body.get("channel_type").getAsInt() : WKChannelType.PERSONAL;
        transfer.describe = string(body, "describe");
        transfer.cents = cents;
        transfer.createdMillis = System.currentTimeMillis();
        transfer.createdAt = transfer.updatedAt = now();
        transfers.put(transfer.id, transfer);

        JsonObject user = new JsonObject();
        user.addProperty("receive_uid", payee.uid);
        user.addProperty("receive_user_name", payee.name);
        user.addProperty("uid", me.uid);
        user.addProperty("user_name", me.name);
        JsonObject content = new JsonObject();
        content.addProperty("transfer_status", transfer.status);
        content.addProperty("transfer_id", transfer.id);
        content.addProperty("transfer_message_type", 1);
        content.addProperty("describe", transfer.describe);
        content.addProperty("transfer_name", "转账");
        content.addProperty("cover_id", 0);
        content.addProperty("transfer_title", money(cents));
        content.addProperty("transfer_status_name", statusName(transfer, true));
        content.add("user", user);
        JsonObject payload = new JsonObject();
        payload.addProperty("type", 10);
        payload.add("content", content);
        postMsg(transfer.fromUid, transfer.channelId, transfer.channelType, 10, payload);
        return ok();
    }

    /** transfer_message_type 1 shows the transfer as its sender sees it, 2 as its payee. */
    private synchronized Object transferDetail(HttpExchange exchange) {
        Map<String, String> query = query(exchange);
        Transfer transfer = transfer(query.getOrDefault("transfer_id", ""));
        boolean asSender = !"2".equals(query.get("transfer_message_type"));
        User payee = users.get(transfer.toUid);
        JsonObject result = new JsonObject();
        result.addProperty("transfer_status", transfer.status);
        result.addProperty("transfer_title", money(transfer.cents));
        result.addProperty("describe", transfer.describe);
        result.addProperty("transfer_name", "转账");
        result.addProperty("send_money", transfer.cents / 100.0);
        result.addProperty("transfer_status_name", statusName(transfer, asSender));
        String who = asSender ? payee.name : "你";
        String[] shown = {"", "待" + who + "收款", who + "已收款", who + "已退还", "转账已过期"};
        result.addProperty("transfer_show_name", shown[transfer.status]);
        result.addProperty("transfer_message_type", asSender ? "1" : "2");
        result.addProperty("created_at", transfer.createdAt);
        result.addProperty("updated_at", transfer.updatedAt);
        result.addProperty("receive_uid", transfer.toUid);
        return result;
    }

    /** The payee takes the money (received) or sends it back to the sender (refused). */
    private synchronized Object settle(JsonObject body, int status) {
        Transfer transfer = pending(transfer(string(body, "transfer_id")));
        wallet(status == TRANSFER_RECEIVED ? transfer.toUid : transfer.fromUid).add(transfer.cents);
        transfer.status = status;
        transfer.updatedAt = now();
        return ok();
    }

    /** The transfer, expired first when its time is up. */
    private synchronized Transfer transfer(String id) {
        Transfer transfer = transfers.get(id);
        if (transfer.status == TRANSFER_PENDING && System.currentTimeMillis() - transfer.createdMillis >= transferExpiryMillis) {
            wallet(transfer.fromUid).add(transfer.cents);
            transfer.status = TRANSFER_EXPIRED;
            transfer.updatedAt = now();
        }
        return transfer;
    }

    private static Transfer pending(Transfer transfer) {
        if (transfer.status == TRANSFER_EXPIRED) throw new Failure(400, "转账已过期");
        if (transfer.status != TRANSFER_PENDING) throw new Failure(400, "转账已处理");
        return transfer;
    }

    private static String statusName(Transfer transfer, boolean asSender) {
        String[] names = {"", "待收款", asSender ? "已被收款" : "已收款", asSender ? "已被退还" : "已退还", "已过期"};
        return names[transfer.status];
    }

    /** A message from the sender into its chat, arriving as the IM server pushes it. */
    private void postMsg(String fromUid, String channelId, int channelType, int type, JsonObject payload) {
        WKMsg msg = new WKMsg();
        msg.messageID = UUID.randomUUID().toString().replace("-", "");
        msg.channelID = channelId;
        msg.channelType = (byte) channelType;
        msg.fromUID = fromUid;
        msg.type = type;
        msg.content = payload.toString();
        WKIM.getInstance().getMsgManager().receive(msg);
    }

    // ---- Red packets: a sender pays for a number of shares and the packet is posted into the chat
    // as a type-9 message; each user of the chat may open one share, credited to their wallet.

    public static class Redpacket {
        public String id, fromUid, describe;
        public int type, count;
        public long cents;
        public final List<Grab> grabs = new ArrayList<>();
    }

    /** One opened share: who, how much, when. */
    public static class Grab {
        public String uid, createdAt;
        public long cents;
    }

    /** Types: one user's in a personal chat, random shares, equal shares, one user's in a group. */
    public static final int REDPACKET_LUCKY = 2, REDPACKET_NORMAL = 3, REDPACKET_EXCLUSIVE = 4;
    private static final String[] REDPACKET_TYPE_NAMES = {"", "个人红包", "拼手气红包", "普通红包", "专属红包"};
    /** A packet as one user sees it: 1 still open to them, 2 opened by them, 3 all shares taken. */
    private static final String[] REDPACKET_STATUS_NAMES = {"", "领取红包", "已领取", "已被领完"};
    public final Map<String, Redpacket> redpackets = new ConcurrentHashMap<>();

    /**
     * The sender pays cents for count shares (exclusiveUid: the one user a type-4 packet is for)
     * and the packet is posted into the chat as its message.
     */
    public synchronized Redpacket postRedpacket(String fromUid, String channelId, int channelType, int type, long cents, int count, String describe, String exclusiveUid) {
        wallet(fromUid).add(-cents);
        Redpacket packet = new Redpacket();
        packet.id = UUID.randomUUID().toString().replace("-", "");
        packet.fromUid = fromUid;
        packet.type = type;
        packet.cents = cents;
        packet.count = count;
        packet.describe = describe;
        redpackets.put(packet.id, packet);

        JsonObject content = new JsonObject();
        content.addProperty("describe", describe);
        content.addProperty("red_pack_type", type);
        content.addProperty("cover_id", 0);
        content.addProperty("red_pack_id", packet.id);
        content.addProperty("red_pack_type_name", REDPACKET_TYPE_NAMES[type]);
        content.addProperty("me_red_pack_status_name", REDPACKET_STATUS_NAMES[1]);
        content.addProperty("exclusive_uid", exclusiveUid);
        JsonObject payload = new JsonObject();
        payload.addProperty("type", 9);
        payload.add("content", content);
        postMsg(fromUid, channelId, channelType, 9, payload);
        return packet;
    }

    private void redpacketRoutes() {
        route("GET", "/user/redpacket", (exchange, body) -> redpacketDetail(me(exchange), redpackets.get(query(exchange).getOrDefault("red_pack_id", ""))));
        route("POST", "/user/redpacket/open", (exchange, body) -> openRedpacket(me(exchange), redpackets.get(string(body, "red_pack_id"))));
    }

    private static Grab grabOf(Redpacket packet, String uid) {
        return packet.grabs.stream().filter(grab -> grab.uid.equals(uid)).findFirst().orElse(null);
    }

    private synchronized Object redpacketDetail(User me, Redpacket packet) {
        Grab mine = grabOf(packet, me.uid);
        int left = packet.count - packet.grabs.size();
        int status = mine != null ? 2 : left == 0 ? 3 : 1;
        long taken = packet.cents - remainOf(packet);
        JsonObject result = new JsonObject();
        result.addProperty("me_red_pack_status", status);
        result.addProperty("me_red_pack_status_name", REDPACKET_STATUS_NAMES[status]);
        result.addProperty("me_get_money", mine == null ? 0 : mine.cents / 100.0);
        result.addProperty("me_get_money_title", mine == null ? "" : "已存入零钱");
        result.addProperty("title", users.get(packet.fromUid).name + "的红包");
        result.addProperty("describe", packet.describe);
        result.addProperty("end_desc", left == 0 ? packet.count + "个红包已被领完" : "还有" + left + "个红包未领取");
        result.addProperty("record_title", "已领取" + packet.grabs.size() + "/" + packet.count + "个，共" + money(taken) + "/" + money(packet.cents));
        result.addProperty("uid", packet.fromUid);
        JsonArray records = new JsonArray();
        for (Grab grab : packet.grabs) {
            JsonObject record = new JsonObject();
            record.addProperty("uid", grab.uid);
            record.addProperty("user_name", users.get(grab.uid).name);
            record.addProperty("created_at", grab.createdAt);
            record.addProperty("send_money", grab.cents / 100.0);
            records.add(record);
        }
        result.add("record_list", records);
        return result;
    }

    /** One share to the opener: random for a lucky packet (at least a cent each), else equal. */
    private synchronized Object openRedpacket(User me, Redpacket packet) {
        if (grabOf(packet, me.uid) != null) throw new Failure(400, "你已领取过该红包");
        int left = packet.count - packet.grabs.size();
        if (left == 0) throw new Failure(400, "红包已被领完");
        long remain = remainOf(packet);
        long share = left == 1 ? remain : packet.type != REDPACKET_LUCKY ? remain / left
                : ThreadLocalRandom.current().nextLong(1, Math.min(2 * remain / left, remain - left + 1) + 1);
        Grab grab = new Grab();
        grab.uid = me.uid;
        grab.cents = share;
        grab.createdAt = now();
        packet.grabs.add(grab);
        wallet(me.uid).add(share);
        return ok();
    }

    private static long remainOf(Redpacket packet) {
        return packet.cents - packet.grabs.stream().mapToLong(grab -> grab.cents).sum();
    }

    private static String money(long cents) {
        return String.format(Locale.ROOT, "¥%.2f", cents / 100.0);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    private static JsonObject ok() {
        JsonObject result = new JsonObject();
        result.addProperty("status", 200);
        return result;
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

    public List<String> addedSetsOf(String uid) {
        return addedSets.computeIfAbsent(uid, key -> Collections.synchronizedList(new ArrayList<>()));
    }

    public List<JsonObject> customStickersOf(String uid) {
        return customStickers.computeIfAbsent(uid, key -> Collections.synchronizedList(new ArrayList<>()));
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
            StickerSet set = stickerSets.get(query(exchange).get("category"));
            JsonObject detail = gson.toJsonTree(set).getAsJsonObject();
            detail.addProperty("added", added(exchange).contains(set.category));
            detail.addProperty("num", set.stickers.size());
            detail.add("stickers", gson.toJsonTree(set.stickers));
            return detail;
        });
        route("POST", "/sticker/user/add", (exchange, body) -> {
            String category = string(body, "category");
            List<String> added = added(exchange);
            if (!added.contains(category)) added.add(category);
            return new JsonObject();
        });
        route("POST", "/sticker/user/remove", (exchange, body) -> {
            added(exchange).remove(string(body, "category"));
            return new JsonObject();
        });
        route("GET", "/sticker/user/custom", (exchange, body) -> custom(exchange));
        route("POST", "/sticker/user/custom/add", (exchange, body) -> {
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

    // ---- Groups, chat settings, pinned messages, discover entries. The caller is the user whose
    // login token comes in the "token" header (me). Person-chat settings: PUT users/<uid>/setting,
    // in transferRoutes' users/ handler.

    public static class Group {
        public String name;
        public int status;
        public final List<String> members = new ArrayList<>();
        public final Map<String, Integer> settings = new ConcurrentHashMap<>();
        public byte[] avatar;
    }

    public static class PinnedMsg {
        public String message_id, from_uid, payload;
    }

    public static class Discover {
        public String name, url, icon;
    }

    public final Map<String, Group> groups = new ConcurrentHashMap<>();
    /** Settings of a person chat, by "<caller uid>/<other uid>". */
    public final Map<String, Map<String, Integer>> userSettings = new ConcurrentHashMap<>();
    /** Pinned messages by "<channel type>/<channel id>". */
    public final Map<String, List<PinnedMsg>> pinned = new ConcurrentHashMap<>();
    /** The sensitive words the app masks; the list only grows, its size is its version. */
    public final List<String> prohibitWords = new CopyOnWriteArrayList<>();
    public final List<Discover> discovers = new ArrayList<>();

    public Group addGroup(String groupNo, String name, String... memberUids) {
        Group group = new Group();
        group.name = name;
        group.members.addAll(List.of(memberUids));
        groups.put(groupNo, group);
        return group;
    }

    public void pin(String channelId, byte channelType, String fromUid, String payload) {
        PinnedMsg msg = new PinnedMsg();
        msg.message_id = UUID.randomUUID().toString().replace("-", "");
        msg.from_uid = fromUid;
        msg.payload = payload;
        pinned.computeIfAbsent(channelType + "/" + channelId, k -> new ArrayList<>()).add(msg);
    }

    private Group memberGroup(HttpExchange exchange, String groupNo) {
        Group group = groups.get(groupNo);
        if (group == null) throw new Failure(404, "群不存在");
        if (!group.members.contains(me(exchange).uid)) throw new Failure(403, "你不是该群成员");
        return group;
    }

    /** A segment of the request path, counted from its end (0: the last). */
    private static String segment(HttpExchange exchange, int fromEnd) {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        return parts[parts.length - 1 - fromEnd];
    }

    private void groupAndSettingRoutes() {
        route("GET", "/channels/", (exchange, body) -> {
            String channelId = segment(exchange, 0);
            String type = segment(exchange, 1);
            JsonObject result = new JsonObject();
            if ("2".equals(type)) {
                Group group = memberGroup(exchange, channelId);
                result.addProperty("status", group.status);
                result.add("extra", gson.toJsonTree(group.settings));
            } else {
                User other = users.get(channelId);
                if (other == null) throw new Failure(404, "用户不存在");
                result.add("extra", gson.toJsonTree(userSettings.getOrDefault(me(exchange).uid + "/" + channelId, Map.of())));
            }
            result.addProperty("name", "2".equals(type) ? groups.get(channelId).name : users.get(channelId).name);
            return result;
        });
        // groups/<no>/avatar (GET; POST with the image as the body), groups/<no>/setting (PUT)
        server.createContext("/groups/", exchange -> {
            String groupNo = segment(exchange, 1);
            if ("avatar".equals(segment(exchange, 0)) && "POST".equals(exchange.getRequestMethod())) {
                byte[] image = exchange.getRequestBody().readAllBytes(); // answer() closes it
                answer(exchange, "POST", (ex, body) -> {
                    memberGroup(ex, groupNo).avatar = image;
                    return new JsonObject();
                });
            } else if ("avatar".equals(segment(exchange, 0))) {
                Group group = groups.get(groupNo);
                if (group != null && group.avatar != null) send(exchange, 200, group.avatar);
                else sendPng(exchange, 0x3FA34D);
            } else {
                answer(exchange, "PUT", (ex, body) -> {
                    Group group = memberGroup(ex, groupNo);
                    body.entrySet().forEach(e -> group.settings.put(e.getKey(), e.getValue().getAsInt()));
                    return new JsonObject();
                });
            }
        });
        route("GET", "/message/pinned", (exchange, body) -> {
            Map<String, String> query = query(exchange);
            String channelId = query.getOrDefault("channel_id", "");
            String type = query.getOrDefault("channel_type", "");
            JsonObject result = new JsonObject();
            if ("2".equals(type)) result.addProperty("member_count", memberGroup(exchange, channelId).members.size());
            else result.addProperty("member_count", 2);
            result.add("list", gson.toJsonTree(pinned.getOrDefault(type + "/" + channelId, List.of())));
            return result;
        });
        route("GET", "/message/prohibit_words", (exchange, body) -> Map.of("list", prohibitWords, "version", prohibitWords.size()));
        route("POST", "/message/pinned/clear", (exchange, body) -> {
            String channelId = string(body, "channel_id");
            String type = string(body, "channel_type");
            if ("2".equals(type)) memberGroup(exchange, channelId);
            else me(exchange);
            pinned.remove(type + "/" + channelId);
            return new JsonObject();
        });
        route("POST", "/discover", (exchange, body) -> {
            me(exchange);
            synchronized (discovers) {
                discovers.add(gson.fromJson(body, Discover.class));
            }
            return new JsonObject();
        });
    }

    private List<String> added(HttpExchange exchange) {
        return addedSetsOf(me(exchange).uid);
    }

    private List<JsonObject> custom(HttpExchange exchange) {
        return customStickersOf(me(exchange).uid);
    }

    private static List<String> paths(JsonObject body) {
        List<String> paths = new ArrayList<>();
        if (body.has("paths")) body.getAsJsonArray("paths").forEach(path -> paths.add(path.getAsString()));
        return paths;
    }

    /** Lottie files made so far: each next one takes a hue of its own. */
    private int lottieFiles;

    /**
     * Stores a small gzipped Lottie animation under the path, one solid disc in a colour of its
     * own; gives the path as stickers carry it.
     */
    private String lottieFile(String path) {
        float[] rgb = new Color(Color.HSBtoRGB(lottieFiles++ * 0.618034f % 1, 0.7f, 0.85f)).getRGBColorComponents(null);
        String disc = "{\"ty\":4,\"ind\":1,\"ip\":0,\"op\":30,\"st\":0,\"ks\":{},\"shapes\":[{\"ty\":\"el\",\"p\":{\"a\":0,\"k\":[32,32]},"
                + "\"s\":{\"a\":0,\"k\":[56,56]}},{\"ty\":\"fl\",\"o\":{\"a\":0,\"k\":100},\"c\":{\"a\":0,\"k\":[" + rgb[0] + "," + rgb[1] + "," + rgb[2] + ",1]}}]}";
        String json = "{\"v\":\"5.7.4\",\"fr\":30,\"ip\":0,\"op\":30,\"w\":64,\"h\":64,\"nm\":\"" + path + "\",\"layers\":[" + disc + "]}";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write(json.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        files.put(path, bytes.toByteArray());
        return path + "&size=" + bytes.size();
    }

    private static void sendPng(HttpExchange exchange, int color) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        graphics.setColor(new Color(color));
        graphics.fillRect(0, 0, 64, 64);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        send(exchange, 200, png.toByteArray());
    }

    // ---- Calls: a room per call on the in-process media server (the LiveKit stand-in), a token
    // for each side, the invitation pushed to the callee over the IM connection, and the callee's
    // accept or refusal, the caller's cancel, either side's hang-up, which end the room.

    public static class Call {
        public String roomName, calleeUid;
        public int callType;
        public boolean accepted;
    }

    public final Map<String, Call> calls = new ConcurrentHashMap<>();

    private void rtcRoutes() {
        route("POST", "/rtc/room", (exchange, body) -> {
            User caller = me(exchange);
            User callee = users.get(string(body, "channel_id"));
            Call call = new Call();
            call.roomName = UUID.randomUUID().toString().replace("-", "");
            call.calleeUid = callee.uid;
            call.callType = body.get("call_type").getAsInt();
            calls.put(call.roomName, call);
            JSONObject invite = new JSONObject(Map.of("room_name", call.roomName, "from_uid", caller.uid, "from_name", caller.name,
                    "channel_type", WKChannelType.PERSONAL, "call_type", call.callType));
            push(callee, new WKCMD("rtc_invite", invite));
            JsonObject result = new JsonObject();
            result.addProperty("room_name", call.roomName);
            result.addProperty("token", roomToken(call, caller));
            return result;
        });
        route("POST", "/rtc/room/accept", (exchange, body) -> {
            Call call = callOf(body);
            call.accepted = true;
            JsonObject result = new JsonObject();
            result.addProperty("token", roomToken(call, me(exchange)));
            return result;
        });
        route("POST", "/rtc/room/refuse", (exchange, body) -> endCall(callOf(body), null));
        route("POST", "/rtc/room/cancel", (exchange, body) -> endCall(callOf(body), "rtc_cancel"));
        route("POST", "/rtc/room/hangup", (exchange, body) -> endCall(callOf(body), null));
    }

    private Call callOf(JsonObject body) {
        Call call = calls.get(string(body, "room_name"));
        if (call == null) throw new Failure(404, "通话不存在");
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
        if (cmdKey != null) push(users.get(call.calleeUid), new WKCMD(cmdKey, new JSONObject(Map.of("room_name", call.roomName))));
        return ok();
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

    /** method: the HTTP method, or several ("GET POST") that the route tells apart itself. */
    void route(String method, String path, Route route) {
        server.createContext(path, exchange -> answer(exchange, method, route));
    }

    private void answer(HttpExchange exchange, String method, Route route) throws IOException {
        int status = 200;
        Object result;
        try (InputStream in = exchange.getRequestBody()) {
            if (!method.contains(exchange.getRequestMethod())) throw new Failure(405, "method not allowed");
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
    }
}
