package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Scanner;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class StubServerTest {
    public static StubServer server;
    public static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void up() {
        final PrintStream out = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public synchronized void write(int b) {
                out.write(b);
                log.write(b);
            }
        }, true));
        server = StubServer.start(0);
    }

    @AfterClass
    public static void down() {
        server.stop();
    }

    public static JsonObject post(String path, String token, String... kv) throws Exception {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) b.append(i > 0 ? "&" : "").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        return send(path, token, b.toString(), "application/x-www-form-urlencoded");
    }

    public static JsonObject send(String path, String token, String body, String type) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", type);
        if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
        return JsonParser.parseString(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next()).getAsJsonObject();
    }

    public static String code(JsonObject r) {
        return r.get("code").getAsString();
    }

    /** Asks for a code and reads it where the server prints it. */
    public static String sms(String target, String module) throws Exception {
        assertEquals("200", code(target.contains("@") ? post("api/user/sendMailVerifyCode", null, "mailAddress", target, "moduleType", module)
                : post("api/user/sendSmsVerifyCode", null, "dialingCode", "+86", "mobileNumber", target, "moduleType", module)));
        Matcher m = Pattern.compile("\\[server] code " + Pattern.quote(target) + " " + module + " (\\d{6})").matcher(log.toString("UTF-8"));
        String c = null;
        while (m.find()) c = m.group(1);
        return c;
    }

    public static String loginByCode(String phone) throws Exception {
        return post("api/user/loginByMobile", null, "dialingCode", "+86", "mobileNumber", phone, "verifyCode", sms(phone, "login"))
                .getAsJsonObject("data").get("accessToken").getAsString();
    }

    public static JsonObject info(String token) throws Exception {
        return post("api/setting/getUserInfo", token).getAsJsonObject("data");
    }

    public static String order(String token, String id) throws Exception {
        return post("api/pay/create-checkout-session", token, "id", id, "payPlatformType", "2", "payReturnShowType", "3").getAsJsonObject("data").get("orderStr").getAsString();
    }

    @Test
    public void registerLoginCodesAndTokens() throws Exception {
        assertEquals("10000", code(post("api/setting/getUserInfo", null)));
        String reg = sms("13800000001", "register");
        String[] form = {"dialingCode", "+86", "mobileNumber", "13800000001", "mailAddress", "", "password", "pw1234", "rePassword", "pw1234", "recommendCode", "", "verifyCode", "x"};
        assertEquals("1002", code(post("api/user/register", null, form)));
        form[13] = reg;
        assertEquals("200", code(post("api/user/register", null, form)));
        assertEquals("2007", code(post("api/user/register", null, form)));
        assertEquals("2007", code(post("api/user/sendSmsVerifyCode", null, "mobileNumber", "13800000001", "moduleType", "register")));
        String c = sms("13800000001", "login");
        assertEquals("200", code(post("api/user/loginByMobile", null, "mobileNumber", "13800000001", "verifyCode", c)));
        assertEquals("1002", code(post("api/user/loginByMobile", null, "mobileNumber", "13800000001", "verifyCode", c)));
        assertEquals("1004", code(post("api/user/loginByPwd", null, "username", "13800000001", "password", "wrong")));
        String t = post("api/user/loginByPwd", null, "username", "13800000001", "password", "pw1234").getAsJsonObject("data").get("accessToken").getAsString();
        JsonObject u = info(t);
        assertEquals("13800000001", u.get("mobileNumber").getAsString());
        assertEquals("0", u.get("permanentBalance").getAsString());
        assertEquals(0, u.getAsJsonObject("userPackageVO").get("packageType").getAsInt());
        assertEquals(1, post("api/notification/getNotificationPage", t, "pageNo", "1", "pageSize", "20", "searchText", "").getAsJsonObject("data").getAsJsonArray("records").size());
        assertEquals(0, post("api/notification/getNotificationPage", t, "pageNo", "2", "pageSize", "20").getAsJsonObject("data").getAsJsonArray("records").size());
        assertEquals("200", code(post("api/user/logout", t)));
        assertEquals("10000", code(post("api/setting/getUserInfo", t)));
    }

    @Test
    public void modifyBoundAccountsPasswordAndDelete() throws Exception {
        String a = loginByCode("13900000002");
        String b = post("api/user/loginByMail", null, "mailAddress", "b@example.com", "verifyCode", sms("b@example.com", "login"))
                .getAsJsonObject("data").get("accessToken").getAsString();
        assertEquals("2007", code(post("api/user/modify/mobile", b, "dialingCode", "+86", "mobileNumber", "13900000002", "verifyCode", "1")));
        assertEquals("200", code(post("api/user/modify/email", a, "mailAddress", "a@example.com", "verifyCode", sms("a@example.com", "modifyMobile"))));
        assertEquals("a@example.com", info(a).get("mailAddress").getAsString());
        String c = sms("13900000002", "modifyPwd");
        assertEquals("200", code(post("api/user/modify/password", null, "dialingCode", "+86", "mailAddress", "", "mobileNumber", "13900000002",
                "password", "newpw1", "rePassword", "newpw1", "verifyCode", c)));
        assertEquals("10000", code(post("api/setting/getUserInfo", a)));
        a = post("api/user/loginByPwd", null, "username", "a@example.com", "password", "newpw1").getAsJsonObject("data").get("accessToken").getAsString();
        assertEquals("1002", code(post("api/user/delete/account", a, "codeType", "1", "verifyCode", "x")));
        assertEquals("200", code(post("api/user/delete/account", a, "codeType", "1", "verifyCode", sms("13900000002", "deleteAccount"))));
        assertEquals("10000", code(post("api/setting/getUserInfo", a)));
        assertEquals("1004", code(post("api/user/loginByPwd", null, "username", "13900000002", "password", "newpw1")));
    }

    @Test
    public void ordersPointsAndPhotoTranslation() throws Exception {
        String t = loginByCode("13700000003");
        BufferedImage img = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        img.setRGB(3, 3, Color.WHITE.getRGB());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        String[] photo = {"dstLanguage", "en_us", "srcLanguage", "zh_cn", "imageBase64", Base64.getEncoder().encodeToString(png.toByteArray())};
        JsonObject r = post("business/ocr/photo-trans", t, photo);
        assertEquals("30001", code(r));
        assertTrue(r.get("data").isJsonObject());
        String s = order(t, "101");
        assertEquals(1, post("api/order/getOrderList", t, "pageNo", "1", "pageSize", "20").getAsJsonObject("data").getAsJsonArray("records").get(0).getAsJsonObject().get("status").getAsInt());
        assertEquals("0", info(t).get("permanentBalance").getAsString());
        assertEquals("1003", code(post("api/pay/notify", null, "orderStr", "x")));
        assertEquals("200", code(post("api/pay/notify", null, "orderStr", s)));
        assertEquals(2, post("api/order/getOrderList", t).getAsJsonObject("data").getAsJsonArray("records").get(0).getAsJsonObject().get("status").getAsInt());
        assertEquals("60", info(t).get("permanentBalance").getAsString());
        JsonObject d = post("business/ocr/photo-trans", t, photo).getAsJsonObject("data");
        assertTrue(d.get("srcAll").getAsString().contains("64x32"));
        assertTrue(d.get("dstAll").getAsString().startsWith("[en_us]"));
        assertNotNull(ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(d.get("imageBase64").getAsString()))));
        assertEquals(59, post("api/account/pointCost", t, "pageNo", "1", "pageSize", "20").getAsJsonObject("data").getAsJsonArray("records").get(0).getAsJsonObject().get("currBalance").getAsInt());
    }

    static class Ws extends WebSocketClient {
        final BlockingQueue<JsonObject> q = new LinkedBlockingQueue<>();

        Ws(String path, String token) throws Exception {
            super(new URI("ws://127.0.0.1:" + (server.port() + 1) + path + "?access_token=" + token));
            assertTrue(connectBlocking(5, TimeUnit.SECONDS));
        }

        JsonObject next() throws InterruptedException {
            return q.poll(5, TimeUnit.SECONDS);
        }

        JsonObject ask(String json) throws InterruptedException {
            send(json);
            return next();
        }

        /** Sends 2 s of audio in 1280-byte frames; returns the FIN after MIDs. */
        JsonObject speak() throws InterruptedException {
            byte[] f = new byte[1280];
            for (int i = 1; i < f.length; i += 2) f[i] = (byte) (i % 4 == 1 ? 40 : -40);
            String m = "{\"type\":\"RESULT\",\"audio\":\"" + Base64.getEncoder().encodeToString(f) + "\"}";
            for (int i = 0; i < 50; i++) send(m);
            assertEquals("MID", next().getAsJsonObject("data").getAsJsonObject("result").get("type").getAsString());
            JsonObject r;
            while ((r = next()).getAsJsonObject("data").getAsJsonObject("result").get("type").getAsString().equals("MID")) ;
            return r;
        }

        @Override
        public void onMessage(String m) {
            q.add(JsonParser.parseString(m).getAsJsonObject());
        }

        @Override
        public void onOpen(ServerHandshake h) {
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
        }

        @Override
        public void onError(Exception e) {
        }
    }

    @Test
    public void socketsTokenPurchaseFlowAndHistory() throws Exception {
        Ws bad = new Ws("/service/v1/face-to-face", "nope");
        assertEquals(10000, bad.next().get("code").getAsInt());
        bad.close();
        String t = loginByCode("13600000004");
        String start = "{\"type\":\"START\",\"srcLanguage\":\"zh_cn\",\"dstLanguage\":\"en_us\",\"isRead\":true}";
        Ws face = new Ws("/service/v1/face-to-face", t);
        assertEquals(30001, face.ask(start).get("code").getAsInt());
        assertEquals("200", code(post("api/pay/notify", null, "orderStr", order(t, "102"))));
        assertEquals("START", face.ask(start).getAsJsonObject("data").get("status").getAsString());
        JsonObject fin = face.speak().getAsJsonObject("data");
        assertEquals("TRAN", fin.get("status").getAsString());
        assertTrue(fin.getAsJsonObject("result").get("dst").getAsString().startsWith("[en_us] zh_cn speech 1: 2.0 s"));
        JsonObject voice = face.next().getAsJsonObject("data");
        assertEquals("SGRE", voice.get("status").getAsString());
        assertTrue(voice.getAsJsonObject("result").get("audio").getAsString().length() > 100);
        face.close();

        Ws simul = new Ws("/service/v1/simul-tran", t);
        String conv = simul.ask("{\"type\":\"START\",\"srcLanguage\":\"en_us\",\"dstLanguage\":\"ja_jp\",\"conversationId\":\"\"}")
                .getAsJsonObject("data").getAsJsonObject("result").get("conversationId").getAsString();
        simul.send("{\"type\":\"RESTART\"}");
        assertTrue(simul.speak().getAsJsonObject("data").getAsJsonObject("result").get("dst").getAsString().startsWith("[ja_jp]"));
        simul.send("{\"type\":\"CONFIG\",\"srcLanguage\":\"en_us\",\"dstLanguage\":\"ja_jp\",\"conversationId\":\"1\",\"transName\":\"meeting\"}");
        JsonArray records;
        for (int i = 0; (records = post("api/translate/getTransHistoryList", t, "pageNo", "1", "pageSize", "20", "searchText", "")
                .getAsJsonObject("data").getAsJsonArray("records")).size() == 0 && i < 50; i++) Thread.sleep(100);
        simul.close();
        JsonObject h = records.get(0).getAsJsonObject();
        assertEquals(conv, h.get("conversationId").getAsString());
        assertEquals("meeting", h.get("transName").getAsString());
        assertEquals(0, h.get("summaryStatus").getAsInt());

        Ws sys = new Ws("/system-webserver", t);
        sys.send("{\"type\":\"GPT_SUMMARY\",\"conversationId\":\"" + conv + "\"}");
        assertEquals(1, sys.next().getAsJsonObject("data").getAsJsonObject("result").get("summaryStatus").getAsInt());
        assertEquals(2, sys.next().getAsJsonObject("data").getAsJsonObject("result").get("summaryStatus").getAsInt());
        sys.close();
        assertTrue(post("api/translate/getTranHistory", t, "conversationId", conv).getAsJsonObject("data").get("summary").getAsString().startsWith("1 sentences"));
        assertEquals("322", info(t).get("permanentBalance").getAsString()); // 330 - 1 face - 2 simul - 5 summary

        String id = h.get("id").getAsString();
        assertEquals("200", code(post("api/translate/updateTransHistory", t, "id", id, "transName", "talk")));
        assertEquals(1, post("api/translate/getTransHistoryList", t, "searchText", "talk").getAsJsonObject("data").getAsJsonArray("records").size());
        assertEquals("200", code(send("api/translate/deletetTransHistory", t, "{\"ids\":[\"" + id + "\"]}", "application/json")));
        assertEquals(0, post("api/translate/getTransHistoryList", t).getAsJsonObject("data").getAsJsonArray("records").size());
    }
}
