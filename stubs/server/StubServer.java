/*
 * Stands in for the app's backend server (the HTTP API of api/ApiService; the sockets of
 * api/ApiWebSocket are in Sockets). Accounts, codes, tokens, orders, messages and history live in
 * memory. Codes a real server would send by SMS or mail are printed on stdout. Reading text in
 * images and translating are plain stand-ins computed from the input. Configuration: config.json.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nis.quicklogin.QuickLogin;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

public final class StubServer {
    static final Gson G = new Gson();
    static final long MIN = 60000L, DAY = 1440 * MIN;

    static {
        System.setProperty("java.awt.headless", "true");
    }

    /** The served configuration; "{base}" in any answer becomes the address the caller used. */
    public final JsonObject config;
    final Map<String, Acc> tokens = new HashMap<>();
    final List<Acc> accounts = new ArrayList<>();
    final Map<String, String[]> codes = new HashMap<>();
    final Map<String, Ord> orders = new HashMap<>();
    final SecureRandom rnd = new SecureRandom();
    long seq = 1;
    private HttpServer http;
    private Sockets ws;
    private ExecutorService pool;

    static final class Acc {
        long id;
        String mobile, mail, pwd, nick, avatar = "", invite, pkgName = "";
        int points, pkgType;
        long pkgStart, pkgEnd;
        final List<JsonObject> orders = new ArrayList<>(), costs = new ArrayList<>(), notices = new ArrayList<>(), history = new ArrayList<>();
        final Map<String, List<String>> talk = new HashMap<>();
    }

    static final class Ord {
        Acc a;
        JsonObject o, item;
    }

    static final class Fail extends RuntimeException {
        final String code;
        final JsonElement data;

        Fail(String code, String msg) {
            this(code, msg, JsonNull.INSTANCE);
        }

        Fail(String code, String msg, JsonElement data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    private StubServer() throws IOException {
        String p = System.getProperty("stub.config");
        InputStream in = p != null ? new FileInputStream(p) : StubServer.class.getResourceAsStream("config.json");
        if (in == null) in = new FileInputStream("stubs/server/config.json");
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            config = JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    /** Starts HTTP on port (0 = any free) and the sockets on port + 1, both on 127.0.0.1. */
    public static StubServer start(int port) {
        try {
            return new StubServer().listen(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Starts listening (again, after stop, with the same accounts and data). */
    public StubServer listen(int port) {
        for (int i = 0; ; i++) {
            try {
                http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
                http.createContext("/", this::handle);
                http.setExecutor(pool = Executors.newCachedThreadPool());
                http.start();
                ws = new Sockets(this, port() + 1);
                ws.start();
                if (!ws.ready.await(10, TimeUnit.SECONDS) || ws.failure != null) throw new IOException("socket port busy", ws.failure);
                return this;
            } catch (IOException | InterruptedException e) {
                stop();
                if (port != 0 || i > 20) throw new UncheckedIOException(new IOException(e));
            }
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        if (http != null) http.stop(0);
        try {
            if (ws != null) ws.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (pool != null) pool.shutdownNow();
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("port", 8080));
        System.out.println("[server] http " + s.url() + " ws ws://127.0.0.1:" + (s.port() + 1) + "/");
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), host = ex.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host == null ? "127.0.0.1:" + port() : host) + "/", type = "application/json; charset=utf-8";
        byte[] out;
        int status = 200;
        try {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) b.write(buf, 0, n);
            if (path.startsWith("/img/")) {
                out = png(path.substring(5));
                type = "image/png";
            } else if (path.startsWith("/doc/") || path.startsWith("/notice/")) {
                out = page(path).getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else {
                JsonObject r = new JsonObject();
                JsonElement data;
                synchronized (this) {
                    try {
                        data = G.toJsonTree(api(path, ex.getRequestHeaders().getFirst("Authorization"), b.toString("UTF-8")));
                        r.addProperty("code", "200");
                        r.addProperty("msg", "success");
                    } catch (Fail f) {
                        r.addProperty("code", f.code);
                        r.addProperty("msg", f.getMessage());
                        data = f.data;
                    } catch (RuntimeException e) {
                        r.addProperty("code", "1001");
                        r.addProperty("msg", "参数错误");
                        data = JsonNull.INSTANCE;
                    }
                }
                r.add("data", data);
                out = r.toString().replace("{base}", base).getBytes(StandardCharsets.UTF_8);
            }
        } catch (FileNotFoundException e) {
            status = 404;
            out = "not found".getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(out);
        }
    }

    private Object api(String path, String auth, String body) throws IOException {
        Map<String, String> f = new HashMap<>();
        if (!body.startsWith("{")) for (String p : body.split("&")) {
            int i = p.indexOf('=');
            if (i > 0) f.put(URLDecoder.decode(p.substring(0, i), "UTF-8"), URLDecoder.decode(p.substring(i + 1), "UTF-8"));
        }
        long now = System.currentTimeMillis();
        switch (path) {
            case "/api/config/getAppGlobalConfig": return config.get("global");
            case "/api/config/getFirstScreenNotice": return config.get("notice");
            case "/api/config/activityList": return config.get("activities");
            case "/api/config/pointCostList": return config.get("pointCosts");
            case "/api/config/getChargePointsConfig": return config.get("points");
            case "/api/config/getPackageConfig": return config.get("packages");
            case "/api/config/getSourceLanguaueList":
            case "/api/config/getTargetLanguaueList": return config.get("languages");
            case "/api/config/ocr/getSupportLanguage": return config.get("ocrLanguages");
            case "/api/user/sendSmsVerifyCode": return issue(phone(f.get("mobileNumber")), f.get("moduleType"));
            case "/api/user/sendMailVerifyCode": return issue(mail(f.get("mailAddress")), f.get("moduleType"));
            case "/api/user/loginByPwd": {
                Acc a = find(f.get("username"));
                if (a == null || a.pwd == null || !a.pwd.equals(f.get("password"))) throw new Fail("1004", "账号或密码错误");
                return login(a);
            }
            case "/api/user/loginByMobile": {
                String m = phone(f.get("mobileNumber"));
                check("login", f.get("verifyCode"), m);
                return login(account(m, null));
            }
            case "/api/user/loginByMail": {
                String m = mail(f.get("mailAddress"));
                check("login", f.get("verifyCode"), m);
                return login(account(null, m));
            }
            case "/api/user/oneClickLogin": { // the carrier's answer for this machine's token pair is the one-tap stand-in's number
                if (empty(f.get("accessToken")) || empty(f.get("token"))) throw new Fail("1001", "一键登录失败");
                return login(account(phone(QuickLogin.TEST_MOBILE), null));
            }
            case "/api/user/register": {
                boolean byPhone = !empty(f.get("mobileNumber"));
                String t = byPhone ? phone(f.get("mobileNumber")) : mail(f.get("mailAddress")), p = password(f);
                if (find(t) != null) throw new Fail("2007", "该账号已注册");
                check("register", f.get("verifyCode"), t);
                Acc a = account(byPhone ? t : null, byPhone ? null : t);
                a.pwd = p;
                return login(a);
            }
            case "/api/user/modify/password": {
                String p = password(f);
                Acc a = find(check("modifyPwd", f.get("verifyCode"), f.get("mobileNumber"), f.get("mailAddress")));
                if (a == null) throw new Fail("1003", "账号不存在");
                a.pwd = p;
                tokens.values().removeIf(x -> x == a);
                notice(a, "密码已修改", "您的登录密码已修改，请使用新密码登录。");
                return null;
            }
            case "/api/pay/notify": { // called by the billing side (its stand-in), never by the app
                Ord o = orders.get(f.get("orderStr"));
                if (o == null) throw new Fail("1003", "订单不存在");
                expire(o.o, now);
                int st = o.o.get("status").getAsInt();
                if (st == 3) throw new Fail("1005", "订单已取消");
                if (st == 1) {
                    o.o.addProperty("status", 2);
                    o.o.addProperty("endTime", now);
                    credit(o.a, o.item, now);
                    notice(o.a, "充值成功", o.o.get("description").getAsString() + " 已到账");
                }
                return null;
            }
            default:
                if (!path.startsWith("/api/") && !path.startsWith("/business/")) throw new FileNotFoundException(path);
        }
        String token = auth == null ? "" : auth.replaceFirst("^Bearer ", "");
        Acc a = tokens.get(token);
        if (a == null) throw new Fail("10000", "登录已失效，请重新登录");
        switch (path) {
            case "/api/user/logout":
                tokens.remove(token);
                return null;
            case "/api/setting/getUserInfo": {
                boolean vip = a.pkgEnd > now;
                return obj("userId", "" + a.id, "avatar", a.avatar, "nickName", a.nick, "mobileNumber", a.mobile, "mailAddress", a.mail,
                        "dialingCode", a.mobile == null ? null : "+86", "inviteCode", a.invite, "username", a.mobile != null ? a.mobile : a.mail,
                        "balance", "" + a.points, "permanentBalance", "" + a.points, "temporaryBalance", "0",
                        "userPackageVO", obj("userPackageId", vip ? "P" + a.id : "", "packageType", vip ? a.pkgType : 0, "packageName", vip ? a.pkgName : "",
                                "startTime", vip ? a.pkgStart : 0, "expireTime", vip ? a.pkgEnd : 0, "autoRenew", false, "isTrial", false));
            }
            case "/api/setting/updateUserInfo":
                if (!empty(f.get("avatar"))) a.avatar = f.get("avatar");
                if (!empty(f.get("nickName"))) a.nick = f.get("nickName");
                return null;
            case "/api/user/modify/mobile": {
                String m = phone(f.get("mobileNumber"));
                bound(a, m);
                a.mobile = check("modifyMobile", f.get("verifyCode"), m);
                notice(a, "手机号已更换", "您的账号已绑定手机号 " + m);
                return null;
            }
            case "/api/user/modify/email": {
                String m = mail(f.get("mailAddress"));
                bound(a, m);
                a.mail = check("modifyMobile", f.get("verifyCode"), m);
                notice(a, "邮箱已更换", "您的账号已绑定邮箱 " + m);
                return null;
            }
            case "/api/user/delete/account":
                check("deleteAccount", f.get("verifyCode"), "1".equals(f.get("codeType")) ? a.mobile : a.mail);
                accounts.remove(a);
                tokens.values().removeIf(x -> x == a);
                orders.values().removeIf(o -> o.a == a);
                return null;
            case "/api/setting/feedback":
                if (empty(f.get("content"))) throw new Fail("1001", "请输入反馈内容");
                System.out.println("[server] feedback " + a.id + " " + f.get("content"));
                notice(a, "反馈已收到", "感谢您的反馈：" + f.get("content"));
                return null;
            case "/api/pay/create-checkout-session": {
                Ord o = new Ord();
                o.a = a;
                o.item = product(f.get("id"));
                String no = "O" + now + seq++, desc = o.item.has("days") ? o.item.get("name").getAsString() + " " + o.item.get("priceIntervalName").getAsString()
                        : o.item.get("balance").getAsInt() + "点";
                o.o = obj("id", seq++, "orderNo", no, "description", desc, "price", o.item.get("amount"), "status", 1, "initTime", now, "endTime", now,
                        "payPlatformType", f.get("payPlatformType"));
                String s = "out_trade_no=" + no + "&total_amount=" + o.item.get("amount") + "&subject=" + URLEncoder.encode(desc, "UTF-8");
                orders.put(s, o);
                a.orders.add(0, o.o);
                return obj("orderStr", s);
            }
            case "/api/order/getOrderList":
                for (JsonObject o : a.orders) expire(o, now);
                return page(a.orders, f);
            case "/api/account/pointCost": return page(a.costs, f);
            case "/api/notification/getNotificationPage": return page(a.notices, f, "title", "notificationDetail");
            case "/api/notification/readNotification":
                byId(a.notices, f.get("id")).addProperty("isRead", "false".equals(f.get("determine")) ? 0 : 1);
                return null;
            case "/api/notification/delete":
                for (String id : f.get("id").split(",")) a.notices.remove(byId(a.notices, id));
                return null;
            case "/api/translate/getTransHistoryList": return page(a.history, f, "transName");
            case "/api/translate/getTranHistory": {
                JsonObject h = hist(a, f.get("conversationId"));
                if (h == null) throw new Fail("1003", "记录不存在");
                return h;
            }
            case "/api/translate/updateTransHistory":
                if (empty(f.get("transName"))) throw new Fail("1001", "请输入名称");
                byId(a.history, f.get("id")).addProperty("transName", f.get("transName"));
                return null;
            case "/api/translate/deletetTransHistory":
                for (JsonElement id : JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("ids")) {
                    JsonObject h = byId(a.history, id.getAsString());
                    a.history.remove(h);
                    a.talk.remove(h.get("conversationId").getAsString());
                }
                return null;
            case "/business/ocr/photo-trans": {
                String b = f.get("imageBase64");
                if (empty(b)) throw new Fail("1001", "请上传图片");
                String e = lack(a, "photo-trans");
                if (e != null) throw new Fail(e, Sockets.msg(e), new JsonObject());
                JsonObject r = ocr(Base64.getMimeDecoder().decode(b.substring(b.indexOf(',') + 1)), f.get("dstLanguage"));
                if (!r.get("srcAll").getAsString().isEmpty()) pay(a, "photo-trans");
                return r;
            }
            default: throw new FileNotFoundException(path);
        }
    }

    private Object issue(String t, String module) {
        if (!Arrays.asList("login", "register", "modifyPwd", "modifyMobile", "deleteAccount").contains(module)) throw new Fail("1001", "moduleType 错误");
        if ("register".equals(module) && find(t) != null) throw new Fail("2007", "该账号已注册");
        if (("modifyPwd".equals(module) || "deleteAccount".equals(module)) && find(t) == null) throw new Fail("1003", "账号不存在");
        String code = String.format("%06d", rnd.nextInt(1000000));
        codes.put(t + "|" + module, new String[]{code, "" + (System.currentTimeMillis() + 10 * MIN)});
        System.out.println("[server] code " + t + " " + module + " " + code);
        return null;
    }

    /** Returns the first target whose code for module matches, and uses the code up. */
    private String check(String module, String code, String... targets) {
        for (String t : targets) {
            String[] c = t == null ? null : codes.get(t.toLowerCase(Locale.ROOT) + "|" + module);
            if (c != null && c[0].equals(code) && Long.parseLong(c[1]) > System.currentTimeMillis()) {
                codes.remove(t.toLowerCase(Locale.ROOT) + "|" + module);
                return t;
            }
        }
        throw new Fail("1002", "验证码错误或已过期");
    }

    Acc find(String t) {
        for (Acc a : accounts) if (t != null && (t.equals(a.mobile) || t.equalsIgnoreCase(a.mail))) return a;
        return null;
    }

    private Acc account(String mobile, String mail) {
        Acc a = find(mobile != null ? mobile : mail);
        if (a != null) return a;
        a = new Acc();
        a.id = 100000 + seq++;
        a.mobile = mobile;
        a.mail = mail;
        a.nick = "用户" + a.id;
        a.invite = Long.toString(a.id * 7919, 36).toUpperCase(Locale.ROOT);
        accounts.add(a);
        notice(a, "注册成功", "欢迎使用！您的账号 ID 是 " + a.id + "，开通会员或充值点数后即可使用翻译。");
        return a;
    }

    private JsonObject login(Acc a) {
        String t = Long.toHexString(rnd.nextLong()) + Long.toHexString(rnd.nextLong());
        tokens.put(t, a);
        return obj("accessToken", t);
    }

    private void bound(Acc a, String t) {
        Acc o = find(t);
        if (o != null && o != a) throw new Fail("2007", "该账号已被其他账号绑定");
    }

    void notice(Acc a, String title, String detail) {
        long id = seq++;
        a.notices.add(0, obj("id", id, "title", title, "notificationDetail", detail, "initTime", System.currentTimeMillis(), "isRead", 0, "detailUrl", "{base}notice/" + id));
    }

    private JsonObject product(String id) {
        for (String k : new String[]{"packages", "points"})
            for (JsonElement e : config.getAsJsonArray(k)) if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        throw new Fail("1001", "商品不存在");
    }

    private static void expire(JsonObject o, long now) {
        if (o.get("status").getAsInt() == 1 && now - o.get("initTime").getAsLong() > 30 * MIN) o.addProperty("status", 3);
    }

    private static void credit(Acc a, JsonObject item, long now) {
        if (item.has("days")) {
            if (a.pkgEnd <= now || a.pkgType != item.get("packageType").getAsInt()) {
                a.pkgStart = now;
                a.pkgEnd = now;
            }
            a.pkgEnd += item.get("days").getAsInt() * DAY;
            a.pkgType = item.get("packageType").getAsInt();
            a.pkgName = item.get("name").getAsString();
        } else {
            a.points += item.get("balance").getAsInt() + (item.has("sendBalance") ? item.get("sendBalance").getAsInt() : 0);
        }
    }

    private JsonObject costItem(String key) {
        for (JsonElement e : config.getAsJsonArray("pointCosts")) if (e.getAsJsonObject().get("key").getAsString().equals(key)) return e.getAsJsonObject();
        throw new IllegalStateException("no cost " + key);
    }

    /** Null when the account may use the service; otherwise 30001 (no package, no points) or 30002 (too few points). */
    String lack(Acc a, String key) {
        if (a.pkgEnd > System.currentTimeMillis() || a.points >= costItem(key).get("cost").getAsInt()) return null;
        return a.points == 0 ? "30001" : "30002";
    }

    void pay(Acc a, String key) {
        if (a.pkgEnd > System.currentTimeMillis()) return;
        JsonObject c = costItem(key);
        a.points -= c.get("cost").getAsInt();
        a.costs.add(0, obj("description", c.get("businessName").getAsString(), "costPoints", c.get("cost").getAsInt(), "currBalance", a.points,
                "initTime", System.currentTimeMillis()));
    }

    JsonObject hist(Acc a, String conv) {
        for (JsonObject h : a.history) if (h.get("conversationId").getAsString().equals(conv)) return h;
        return null;
    }

    private static JsonObject byId(List<JsonObject> l, String id) {
        for (JsonObject o : l) if (o.get("id").getAsString().equals(id)) return o;
        throw new Fail("1003", "记录不存在");
    }

    private static JsonObject page(List<JsonObject> all, Map<String, String> f, String... keys) {
        String q = f.get("searchText");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : all) {
            boolean hit = empty(q);
            for (String k : keys) hit = hit || o.get(k).getAsString().contains(q);
            if (hit) l.add(o);
        }
        int no = Math.max(1, empty(f.get("pageNo")) ? 1 : Integer.parseInt(f.get("pageNo")));
        int size = Math.max(1, empty(f.get("pageSize")) ? 20 : Integer.parseInt(f.get("pageSize")));
        JsonArray r = new JsonArray();
        for (int i = (no - 1) * size; i < Math.min(l.size(), no * size); i++) r.add(l.get(i));
        return obj("records", r, "total", l.size(), "current", no, "size", size);
    }

    /** Stand-in for reading and translating the text in a photo: describes the image and marks it with the target language. */
    private static JsonObject ocr(byte[] img, String lang) throws IOException {
        BufferedImage in = ImageIO.read(new ByteArrayInputStream(img));
        String src = "image of " + img.length + " bytes", out = Base64.getEncoder().encodeToString(img);
        if (in != null) {
            int w = in.getWidth(), h = in.getHeight(), lo = 255, hi = 0;
            for (int y = 0; y < h; y += Math.max(1, h / 64))
                for (int x = 0; x < w; x += Math.max(1, w / 64)) {
                    int p = in.getRGB(x, y), l = ((p >> 16 & 255) * 299 + (p >> 8 & 255) * 587 + (p & 255) * 114) / 1000;
                    lo = Math.min(lo, l);
                    hi = Math.max(hi, l);
                }
            src = hi - lo < 24 ? "" : String.format(Locale.ROOT, "image %dx%d, %d bytes, contrast %d", w, h, img.length, hi - lo);
        }
        String dst = src.isEmpty() ? "" : "[" + (lang == null ? "auto" : lang) + "] " + src;
        if (in != null && !dst.isEmpty()) {
            BufferedImage o = new BufferedImage(in.getWidth(), in.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics2D g = o.createGraphics();
            int h = o.getHeight(), band = Math.max(24, h / 8);
            g.drawImage(in, 0, 0, null);
            g.setColor(new Color(0, 0, 0, 170));
            g.fillRect(0, h - band, o.getWidth(), band);
            g.setColor(Color.WHITE);
            g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, band / 2));
            g.drawString(dst, 8, h - band / 3);
            g.dispose();
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            ImageIO.write(o, "jpg", b);
            out = Base64.getEncoder().encodeToString(b.toByteArray());
        }
        return obj("srcAll", src, "dstAll", dst, "imageBase64", out);
    }

    /** A picture for the image URLs of the configuration, drawn from its name. */
    private static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(720, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((name.hashCode() & 255) / 255f, 0.45f, 0.85f)));
        g.fillRect(0, 0, 720, 300);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 56));
        g.drawString(name.replace(".png", ""), 40, 170);
        g.dispose();
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ImageIO.write(img, "png", b);
        return b.toByteArray();
    }

    /** The pages behind the document links of the configuration and the messages' detailUrl. */
    private synchronized String page(String path) throws FileNotFoundException {
        String[] p = path.split("/");
        JsonElement t = null, d = null;
        if (path.startsWith("/doc/") && p.length == 3 && config.getAsJsonObject("docs").has(p[2])) {
            t = config.getAsJsonObject("docs").getAsJsonArray(p[2]).get(0);
            d = config.getAsJsonObject("docs").getAsJsonArray(p[2]).get(1);
        } else if (p.length == 3) {
            for (Acc a : accounts) for (JsonObject n : a.notices) if (n.get("id").getAsString().equals(p[2])) {
                t = n.get("title");
                d = n.get("notificationDetail");
            }
        }
        if (t == null) throw new FileNotFoundException(path);
        return "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>" + esc(t) + "</title></head><body><h3>"
                + esc(t) + "</h3><p>" + esc(d) + "</p></body></html>";
    }

    private static String esc(JsonElement e) {
        return e.getAsString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String phone(String m) {
        if (m == null || !m.matches("\\d{5,15}")) throw new Fail("1001", "手机号格式错误");
        return m;
    }

    private static String mail(String m) {
        if (m == null || !m.trim().matches("[^@\\s]+@[^@\\s]+")) throw new Fail("1001", "邮箱格式错误");
        return m.trim().toLowerCase(Locale.ROOT);
    }

    private static String password(Map<String, String> f) {
        if (empty(f.get("password"))) throw new Fail("1001", "请输入密码");
        if (!f.get("password").equals(f.get("rePassword"))) throw new Fail("1001", "两次输入的密码不一致");
        return f.get("password");
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], G.toJsonTree(kv[i + 1]));
        return o;
    }
}
