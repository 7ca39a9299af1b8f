/*
 * Stands in for the socket side of the app's backend server: the four channels of
 * api/ApiWebSocket. Speech recognition, translation, read-aloud audio and summaries are plain
 * stand-ins computed from the input: the recognised text describes the audio received, the
 * translation marks it with the target language code, the voice is a tone as long as the text.
 */
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

final class Sockets extends WebSocketServer {
    static final List<String> PATHS = Arrays.asList("/service/v1/face-to-face", "/service/v1/simul-tran", "/service/v1/screen-tran/assist", "/system-webserver");
    /** PCM 16 kHz mono 16-bit: bytes a minute (billing), half a second (MID) and a sentence of two seconds (FIN). */
    static final long PER_MIN = 1920000;
    static final int STEP = 16000, SENTENCE = 64000;
    static final String[] SUM = {"AI总结", "总结中", "查看总结"};
    final StubServer s;
    final CountDownLatch ready = new CountDownLatch(1);
    volatile Exception failure;

    static final class Sess {
        String path, token, key, src = "", dst = "", conv;
        boolean started, active, read;
        long total, paid;
        int seg, peak, n;
    }

    Sockets(StubServer s, int port) {
        super(new InetSocketAddress("127.0.0.1", port));
        this.s = s;
        setReuseAddr(true);
    }

    static String msg(String code) {
        return "10000".equals(code) ? "登录已失效，请重新登录" : "30001".equals(code) ? "请开通会员或充值点数" : "点数不足";
    }

    @Override
    public void onOpen(WebSocket c, ClientHandshake h) {
        String[] d = h.getResourceDescriptor().split("\\?", 2);
        Sess x = new Sess();
        x.path = d[0];
        x.key = x.path.contains("face") ? "face-to-face" : x.path.contains("simul") ? "simul-tran" : x.path.contains("screen") ? "screen-tran" : "summary";
        try {
            if (d.length > 1) for (String p : d[1].split("&")) if (p.startsWith("access_token=")) x.token = URLDecoder.decode(p.substring(13), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        if (!PATHS.contains(x.path)) {
            c.close(CloseFrame.POLICY_VALIDATION, "unknown path");
            return;
        }
        c.setAttachment(x);
        synchronized (s) {
            if (s.tokens.get(x.token) == null) fail(c, "10000");
        }
    }

    @Override
    public void onMessage(WebSocket c, String m) {
        Sess x = c.getAttachment();
        if (x == null) return;
        synchronized (s) {
            try {
                message(c, x, JsonParser.parseString(m).getAsJsonObject());
            } catch (RuntimeException e) {
                reply(c, 1001, "参数错误", new JsonObject());
            }
        }
    }

    private void message(WebSocket c, Sess x, JsonObject m) {
        StubServer.Acc a = s.tokens.get(x.token);
        if (a == null) {
            fail(c, "10000");
            return;
        }
        String type = str(m, "type");
        boolean simul = "simul-tran".equals(x.key);
        if ("START".equals(type) || "CONFIG".equals(type)) {
            if (!StubServer.empty(str(m, "srcLanguage"))) x.src = str(m, "srcLanguage");
            if (!StubServer.empty(str(m, "dstLanguage"))) x.dst = str(m, "dstLanguage");
            if (m.has("isRead")) x.read = m.get("isRead").getAsBoolean();
            if (simul && "CONFIG".equals(type)) {
                if (!StubServer.empty(str(m, "transName"))) save(a, x, str(m, "transName"), str(m, "conversationId"));
                return;
            }
            if (!x.started) {
                String e = s.lack(a, x.key);
                if (e != null) {
                    fail(c, e);
                    return;
                }
                x.started = x.active = true;
            }
            if (simul) {
                String id = str(m, "conversationId");
                x.conv = !StubServer.empty(id) ? id : x.conv != null ? x.conv : "C" + System.currentTimeMillis() + s.seq++;
            }
            ok(c, "START", simul ? StubServer.obj("conversationId", x.conv) : null);
        } else if ("PENDING".equals(type)) {
            if (x.active && x.seg > 0) fin(c, a, x);
            x.active = false;
        } else if ("RESTART".equals(type)) {
            x.active = x.started;
        } else if ("RESULT".equals(type)) {
            audio(c, a, x, Base64.getMimeDecoder().decode(str(m, "audio")));
        } else if ("GPT_SUMMARY".equals(type)) {
            summary(c, a, str(m, "conversationId"));
        }
    }

    private void audio(WebSocket c, StubServer.Acc a, Sess x, byte[] pcm) {
        if (!x.started || !x.active) return;
        x.total += pcm.length;
        while (x.paid * PER_MIN < x.total) { // each minute begun is paid, from the points unless a package is active
            if (s.lack(a, x.key) != null) {
                x.started = false;
                fail(c, "30002");
                return;
            }
            s.pay(a, x.key);
            x.paid++;
        }
        for (int i = 0; i + 1 < pcm.length; i += 2) x.peak = Math.max(x.peak, Math.abs((short) ((pcm[i] & 255) | (pcm[i + 1] << 8))));
        int before = x.seg;
        x.seg += pcm.length;
        if (x.seg >= SENTENCE) fin(c, a, x);
        else if (x.seg / STEP > before / STEP) ok(c, "TRAN", text(x, "MID"));
    }

    private JsonObject text(Sess x, String type) {
        String src = String.format(Locale.ROOT, "%s speech %d: %.1f s, %d bytes, peak %d%%", x.src, x.n + 1, x.seg / 32000.0, x.seg, x.peak * 100 / 32768);
        return StubServer.obj("type", type, "src", src, "dst", "[" + x.dst + "] " + src, "conversationId", x.conv);
    }

    private void fin(WebSocket c, StubServer.Acc a, Sess x) {
        JsonObject r = text(x, "FIN");
        ok(c, "TRAN", r);
        if (x.read) {
            JsonObject v = r.deepCopy();
            int len = Math.min(32000, str(r, "dst").length() * 320), hz = 300 + x.peak % 500;
            byte[] pcm = new byte[len * 2];
            for (int i = 0; i < len; i++) {
                short t = (short) (6000 * Math.sin(2 * Math.PI * hz * i / 16000));
                pcm[2 * i] = (byte) t;
                pcm[2 * i + 1] = (byte) (t >> 8);
            }
            v.addProperty("audio", Base64.getEncoder().encodeToString(pcm));
            ok(c, "SGRE", v);
        }
        if (x.conv != null) {
            if (!a.talk.containsKey(x.conv)) a.talk.put(x.conv, new ArrayList<String>());
            a.talk.get(x.conv).add(str(r, "src"));
        }
        x.seg = x.peak = 0;
        x.n++;
    }

    /** A simul-tran session saved by name becomes a translation history record. */
    private void save(StubServer.Acc a, Sess x, String name, String conv) {
        if (x.conv != null) conv = x.conv;
        if (StubServer.empty(conv)) return;
        JsonObject h = s.hist(a, conv);
        if (h == null) {
            h = StubServer.obj("id", s.seq++, "conversationId", conv, "initTime", System.currentTimeMillis(), "summaryStatus", 0, "summaryStatusName", SUM[0], "summary", "");
            a.history.add(0, h);
        }
        h.addProperty("transName", name);
    }

    private void summary(WebSocket c, StubServer.Acc a, String conv) {
        JsonObject h = s.hist(a, conv);
        if (h == null) {
            reply(c, 1003, "记录不存在", new JsonObject());
            return;
        }
        if (h.get("summaryStatus").getAsInt() != 2) {
            String e = s.lack(a, "summary");
            if (e != null) {
                fail(c, e);
                return;
            }
            s.pay(a, "summary");
            status(c, h, 1);
            List<String> t = a.talk.containsKey(conv) ? a.talk.get(conv) : Collections.<String>emptyList();
            h.addProperty("summary", t.isEmpty() ? "No speech was recorded." : t.size() + " sentences. First: " + t.get(0) + ". Last: " + t.get(t.size() - 1) + ".");
        }
        status(c, h, 2);
    }

    private void status(WebSocket c, JsonObject h, int st) {
        h.addProperty("summaryStatus", st);
        h.addProperty("summaryStatusName", SUM[st]);
        ok(c, "SUMMARY", StubServer.obj("conversationId", h.get("conversationId"), "summaryStatus", st, "summaryStatusName", SUM[st]));
    }

    private void ok(WebSocket c, String status, JsonObject result) {
        JsonObject d = StubServer.obj("status", status);
        if (result != null) d.add("result", result);
        reply(c, 0, "success", d);
    }

    private void fail(WebSocket c, String code) {
        reply(c, Integer.parseInt(code), msg(code), new JsonObject());
    }

    private static void reply(WebSocket c, int code, String msg, JsonObject data) {
        c.send(StubServer.obj("code", code, "msg", msg, "data", data).toString());
    }

    private static String str(JsonObject m, String k) {
        return m.has(k) && !m.get(k).isJsonNull() ? m.get(k).getAsString() : null;
    }

    @Override
    public void onClose(WebSocket c, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket c, Exception e) {
        if (c == null) {
            failure = e;
            ready.countDown();
        }
    }

    @Override
    public void onStart() {
        ready.countDown();
    }
}
