// Stands in for the app's whole backend (the hosts named in stubs/server/hosts: biz.backend.example,
// ser.example, service.example, api.example, rttbiz.example, tts.example, ...): one HTTPS server on
// 127.0.0.1:443 and one HTTP server on 127.0.0.1:80, answering the commands the app's clients send
// (keyed by the c= command code), in their wire format and encryption (see Wire).
package duckserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static duckserver.Store.fail;
import static duckserver.Store.obj;
import static duckserver.Store.ok;
import static duckserver.Store.str;

public final class LocalBackend {
    private static boolean running;
    private static Store store;
    private static Path mediaDir;
    private static final Map<String, File> media = new LinkedHashMap<>();
    private static final Map<String, Callable<File>> lazyMedia = new LinkedHashMap<>();
    private static final Map<String, JsonObject> asrTasks = new LinkedHashMap<>();
    private static final Map<String, List<File>> ttsTasks = new LinkedHashMap<>();
    private static final AtomicLong ids = new AtomicLong(500000);
    private static final ExecutorService workers = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "duckserver");
        t.setDaemon(true);
        return t;
    });

    private LocalBackend() {
    }

    /**
     * Starts the servers once: HTTP on 127.0.0.1:80 and HTTPS on 127.0.0.1:443 with the key in the
     * keystore that javax.net.ssl.trustStore names (the same file the client trusts). When a
     * backend already answers on port 80 (started by another test class's Robolectric sandbox or
     * another process), that one is used.
     */
    public static synchronized void start() {
        if (running) {
            return;
        }
        if (ping()) {
            running = true;
            return;
        }
        try {
            Path data = Paths.get(System.getProperty("duck.server.data", "stubs/server/duckserver/products.json"));
            store = new Store(data.toAbsolutePath());
            mediaDir = Files.createTempDirectory("duckserver");
            Runtime.getRuntime().addShutdownHook(new Thread(() -> {
                File[] made = mediaDir.toFile().listFiles();
                for (File f : made == null ? new File[0] : made) {
                    f.delete();
                }
                mediaDir.toFile().delete();
            }));
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            http.createContext("/", LocalBackend::handle);
            http.setExecutor(workers);
            // port 443 is SpeechSocket's TLS front: the speech socket, every other connection passed to this server
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            SSLContext tls = tls();
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            https.createContext("/", LocalBackend::handle);
            https.setExecutor(workers);
            http.start();
            https.start();
            SpeechSocket.start(tls, https.getAddress().getPort());
            running = true;
        } catch (Exception e) {
            throw new IllegalStateException("duckserver could not start", e);
        }
    }

    /** Runs the backend on its own until the process is stopped (see the README's start command). */
    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("duckserver: http://127.0.0.1:80 and https://127.0.0.1:443 (hosts: stubs/server/hosts)");
        Thread.currentThread().join();
    }

    private static SSLContext tls() throws Exception {
        String path = System.getProperty("javax.net.ssl.trustStore");
        char[] pass = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        if (path == null) {
            throw new IllegalStateException("set -Djavax.net.ssl.trustStore to the duckserver keystore (stubs/server/keystore.sh)");
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(path)) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    // ---- state for tests (read over HTTP, so any sandbox or process sees the one server's state)

    /** The last SMS code the backend sent to a phone, or "" when none. */
    public static String lastSmsCode(String phone) {
        return state("sms", phone);
    }

    /** The orders of a user (userid or guestid) as JSON: a list of bills, unpaid. */
    public static String orders(String userId) {
        return state("orders", userId);
    }

    /**
     * A test's own call: makes the user (userid or guestid) a member for a day, as a paid order
     * would; the app sees it when it next asks for its rights. Nothing else here makes a member.
     */
    public static String makeMember(String userId) {
        return state("member", userId);
    }

    /** The feedback received, as a JSON list. */
    public static String feedback() {
        return state("feedback", "");
    }

    private static String state(String what, String key) {
        start();
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1/_duck/" + what + "?key="
                    + URLEncoder.encode(key, "UTF-8")).openConnection();
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean ping() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1/_duck/ping").openConnection();
            c.setConnectTimeout(500);
            c.setReadTimeout(1000);
            try (InputStream in = c.getInputStream()) {
                return "duckserver".equals(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            return false;
        }
    }

    private static String stateOf(String what, String key) {
        synchronized (store) {
            switch (what) {
                case "ping":
                    return "duckserver";
                case "sms":
                    return store.lastSms.getOrDefault(key, "");
                case "orders": {
                    Store.Account acc = store.find(key);
                    JsonArray list = new JsonArray();
                    if (acc != null) {
                        acc.orders.forEach(list::add);
                    }
                    return list.toString();
                }
                case "member": {
                    Store.Account acc = store.find(key);
                    if (acc != null) {
                        acc.vipEnd = System.currentTimeMillis() + 24 * 3600_000L;
                    }
                    return String.valueOf(acc != null);
                }
                case "feedback": {
                    JsonArray list = new JsonArray();
                    store.feedback.forEach(list::add);
                    return list.toString();
                }
                default:
                    return "";
            }
        }
    }

    // ---- HTTP

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            String query = ex.getRequestURI().getRawQuery();
            String raw = query == null ? path : path + "?" + query;
            String host = ex.getRequestHeaders().getFirst("Host");
            String origin = (ex instanceof com.sun.net.httpserver.HttpsExchange ? "https://" : "http://") + host;
            if (path.startsWith("/_duck/")) {
                String key = query != null && query.startsWith("key=") ? URLDecoder.decode(query.substring(4), "UTF-8") : "";
                send(ex, 200, "text/plain; charset=utf-8", stateOf(path.substring(7), key).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.startsWith("/media/")) {
                File f = mediaFile(path.substring(7));
                if (f == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, contentType(f.getName()), Files.readAllBytes(f.toPath()));
                }
                return;
            }
            String bareHost = host == null ? "" : host.replaceFirst(":.*", "");
            if (bareHost.endsWith(OSS_HOST)) {
                ossObject(ex, ossKey(bareHost, path));
                return;
            }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if ("/oss/credential".equals(path)) {
                // The upload credential: the app's OSS client then puts objects on this same server.
                send(ex, 200, "application/json; charset=utf-8", obj("host", "http://" + OSS_HOST, "bucket", "duck",
                        "rootDir", "upload/", "accessKeyId", "duck-local", "accessKeySecret", Long.toHexString(ids.incrementAndGet() * 7919L))
                        .toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.contains("/rest/2.0/ocr/") || path.startsWith("/oauth/2.0/token") || path.startsWith("/verify/")) {
                send(ex, 200, "application/json; charset=utf-8", ocr(path, body).toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            Wire w = Wire.read(raw, body);
            if (w.c == null) {
                send(ex, 404, "text/plain", "unknown command".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if ("14038".equals(w.c) || "14013".equals(w.c)) {
                chatStream(ex, w);
                return;
            }
            if (VideoTrans.handles(w.c)) {
                // 1054 videoTrans / 1053 getTransResult (TransResultTask): a video link's text
                send(ex, 200, "application/json; charset=utf-8",
                        VideoTrans.reply(w.c, w.a, body, mediaDir, workers).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject reply = route(w, origin);
            send(ex, 200, "application/json; charset=utf-8", w.reply(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            byte[] msg = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            send(ex, 500, "text/plain; charset=utf-8", msg);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String contentType(String name) {
        return name.endsWith(".mp3") ? "audio/mpeg" : name.endsWith(".wav") ? "audio/wav" : name.endsWith(".png") ? "image/png"
                : name.endsWith(".srt") || name.endsWith(".lrc") ? "text/plain; charset=utf-8" : "application/octet-stream";
    }

    // ---- commands

    private static JsonObject route(Wire w, String origin) throws Exception {
        JsonObject base = w.base();
        JsonObject param = w.param();
        switch (w.c) {
            case "10008": return store.visitorLogin(base);
            case "10001": return store.sendAuthCode(param);
            case "10002": return store.login(base, param, false);
            case "10009": return store.login(base, param, true);
            case "10201": return store.products(param);
            case "10202":
            case "1070": return store.coupons(param);
            case "10301": return store.grey();
            case "12501": return ok(store.catalog.get("languages"));
            case "12550": return ok(obj("models", store.catalog.get("engines")));
            case "13014": return watermark(str(param, "link"));
            case "17124": return watermark(str(param, "linkurl"));
            case "1101": return anchors(origin);
            case "1102": return obj("status", "0", "descinfo", "成功", "items", store.catalog.get("anchorTypes"));
            case "1025": return obj("status", "0", "descinfo", "成功", "items", store.catalog.get("textSamples"));
            case "1026": return obj("status", "0", "descinfo", "成功", "items", store.catalog.get("textSampleTypes"));
            case "1022":
            case "1155": return obj("status", "0", "descinfo", "成功", "token", Long.toHexString(ids.incrementAndGet() * 7919L),
                    "appkey", "duck-local", "expireTime", String.valueOf(System.currentTimeMillis() / 1000 + 3600));
            default: break;
        }
        Store.Account acc = store.who(base);
        if ("10501".equals(w.c)) {
            return store.advice(acc, param);
        }
        if (acc == null) {
            return "12001".equals(w.c) || "12012".equals(w.c) || "12014".equals(w.c)
                    ? obj("code", "201", "message", "身份信息失效，请重新登录") : Store.invalid();
        }
        switch (w.c) {
            case "10004": return store.updateUser(acc, param);
            case "10005": return store.unregister(acc);
            case "10006": return store.rights(acc);
            case "10093": return store.records(acc, param);
            case "10401":
            case "10402": return store.order(acc, param);
            case "10403": return store.bills(acc);
            case "1043": return store.coins(acc, param, false);
            case "1031": return store.coins(acc, param, true);
            case "1042": return store.paymentInfo(acc);
            case "1066": return store.updateUser(acc, param);
            case "12401": return fileAsr(acc, str(param, "audiourl"), true);
            case "12402": return fileAsr(acc, str(param, "audiourl"), false);
            case "12403": return asrQuery(acc, str(param, "taskid"));
            case "1063":
            case "1075": {
                JsonObject r = fileAsr(acc, str(param, "fileLink"), false);
                return r.has("data") ? obj("status", "0", "descinfo", "成功", "taskId", str(r.getAsJsonObject("data"), "taskId")) : r;
            }
            case "1064": return acsResponse(acc, str(param, "taskId"));
            case "1073": return transResults(acc);
            case "13013": return separate(acc, str(param, "voiceUrl"), origin);
            case "1078": return separations(acc);
            case "10502": return qrCode(str(param, "remark"), origin);
            case "12012": return splitText(str(param, "text"));
            case "12001":
            case "12014": return synth(acc, param, origin);
            default: return fail("404", "未知命令 " + w.c);
        }
    }

    /** 10502 CreateQyQrCode: a QR code (PNG under /media/) of the remark sent, good for an hour. */
    private static JsonObject qrCode(String remark, String origin) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(remark, BarcodeFormat.QR_CODE, 400, 400, Map.of(EncodeHintType.CHARACTER_SET, "UTF-8"));
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        File png = new File(mediaDir.toFile(), "qrcode-" + ids.incrementAndGet() + ".png");
        ImageIO.write(img, "png", png);
        return ok(obj("qrcode", publish(origin, png), "expirein", 3600, "countdown", 3600));
    }

    // ---- OSS object store (the vendor's upload server): PUT keeps an object, GET gives it back

    private static final String OSS_HOST = "oss.example";
    private static final Map<String, File> objects = new java.util.concurrent.ConcurrentHashMap<>();

    /** An object's key: the path under the bucket's own host, else (path style) the path after the bucket. */
    private static String ossKey(String host, String path) {
        return host.equals(OSS_HOST) ? path.replaceFirst("^/[^/]+", "") : path;
    }

    private static void ossObject(HttpExchange ex, String path) throws IOException {
        if ("PUT".equals(ex.getRequestMethod())) {
            File f = new File(mediaDir.toFile(), "oss-" + ids.incrementAndGet() + "-" + new File(path).getName());
            try (java.io.InputStream in = ex.getRequestBody()) {
                Files.copy(in, f.toPath());
            }
            objects.put(path, f);
            ex.getResponseHeaders().set("ETag", "\"" + Long.toHexString(f.length()) + "\"");
            ex.getResponseHeaders().set("x-oss-request-id", String.valueOf(ids.incrementAndGet()));
            send(ex, 200, "application/xml", new byte[0]);
            return;
        }
        File f = objects.get(path);
        if (f == null) {
            send(ex, 404, "application/xml", "<Error><Code>NoSuchKey</Code></Error>".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, contentType(f.getName()), Files.readAllBytes(f.toPath()));
        }
    }

    // ---- media

    private static synchronized String publish(String origin, File f) {
        String name = ids.incrementAndGet() + "-" + f.getName();
        media.put(name, f);
        return origin + "/media/" + name;
    }

    private static File mediaFile(String name) throws Exception {
        Callable<File> maker;
        synchronized (LocalBackend.class) {
            File f = media.get(name);
            if (f != null) {
                return f;
            }
            maker = lazyMedia.get(name);
        }
        if (maker == null) {
            return null;
        }
        File f = maker.call();
        synchronized (LocalBackend.class) {
            media.put(name, f);
        }
        return f;
    }

    /**
     * The local file an audio address names: a file path or file: URL, or a /media/ URL of this
     * server. Null when it names nothing here.
     */
    private static File localAudio(String address) throws Exception {
        if (address == null || address.isEmpty()) {
            return null;
        }
        if (address.startsWith("file:")) {
            return new File(URI.create(address));
        }
        if (address.startsWith("http://") || address.startsWith("https://")) {
            URI uri = URI.create(address.replace(" ", "%20"));
            String path = uri.getRawPath();
            if (uri.getHost() != null && uri.getHost().endsWith(OSS_HOST)) {
                return objects.get(ossKey(uri.getHost(), path));
            }
            return path != null && path.startsWith("/media/") ? mediaFile(path.substring(7)) : null;
        }
        File f = new File(address);
        return f.isFile() ? f : null;
    }

    // ---- file transcription (recognition stand-in)

    private static JsonArray sentences(Tools.Measure m) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < m.segments.size(); i++) {
            Tools.Segment s = m.segments.get(i);
            list.add(obj("startTime", s.start, "endTime", s.end, "text", Tools.describe(i, s, m), "speakerId", "1", "isFinal", true));
        }
        return list;
    }

    /**
     * 12401 (sync), 12402 (submit) and api.php 1063/1075: the audio's minutes are taken from the
     * transcription quota (sellgroup 1) before the work starts.
     */
    private static JsonObject fileAsr(Store.Account acc, String address, boolean sync) throws Exception {
        File audio = localAudio(address);
        if (audio == null) {
            return fail("1", "音频地址无法访问");
        }
        double seconds = Tools.seconds(audio);
        int minutes = (int) Math.max(1, Math.ceil(seconds / 60));
        if (!store.consume(acc, "1", minutes, "文件转写 " + audio.getName())) {
            return fail("201", "转写时长不足，请购买时长包");
        }
        if (sync) {
            Tools.Measure m = Tools.measure(audio);
            return ok(obj("audioDuration", m.seconds, "text", Tools.transcript(m), "sentences", sentences(m), "speakers", null));
        }
        String taskId = String.valueOf(ids.incrementAndGet());
        JsonObject task = obj("taskId", taskId, "userid", acc.guest() ? acc.guestid : acc.userid, "status", "processing",
                "filepath", address, "audioDuration", seconds);
        synchronized (asrTasks) {
            asrTasks.put(taskId, task);
        }
        workers.execute(() -> {
            JsonObject done = task.deepCopy();
            try {
                Tools.Measure m = Tools.measure(audio);
                done.addProperty("text", Tools.transcript(m));
                done.add("sentences", sentences(m));
                done.addProperty("status", "success");
            } catch (IOException e) {
                done.addProperty("status", "failed");
                done.addProperty("errorMessage", "音频解析失败");
            }
            synchronized (asrTasks) {
                asrTasks.put(taskId, done);
            }
        });
        return ok(obj("taskId", taskId));
    }

    private static JsonObject task(Store.Account acc, String taskId) {
        synchronized (asrTasks) {
            JsonObject t = asrTasks.get(taskId);
            return t != null && str(t, "userid").equals(acc.guest() ? acc.guestid : acc.userid) ? t : null;
        }
    }

    /** 12403: progress, then the result. */
    private static JsonObject asrQuery(Store.Account acc, String taskId) {
        JsonObject t = task(acc, taskId);
        return t == null ? fail("404", "任务不存在") : ok(t);
    }

    /** api.php 1064 GetAcsResponse: the text once done (empty while processing). */
    private static JsonObject acsResponse(Store.Account acc, String taskId) {
        JsonObject t = task(acc, taskId);
        if (t == null) {
            return fail("404", "任务不存在");
        }
        return obj("status", "failed".equals(str(t, "status")) ? "3" : "0", "descinfo", str(t, "status"),
                "text", str(t, "text"), "url", str(t, "filepath"));
    }

    /** api.php 1073 GetTransResult: the account's tasks, status "1" running, "2" done, "3" failed. */
    private static JsonObject transResults(Store.Account acc) {
        String me = acc.guest() ? acc.guestid : acc.userid;
        JsonArray list = new JsonArray();
        synchronized (asrTasks) {
            for (JsonObject t : asrTasks.values()) {
                if (str(t, "userid").equals(me)) {
                    String s = str(t, "status");
                    list.add(obj("userid", me, "taskid", str(t, "taskId"), "filepath", str(t, "filepath"), "text", str(t, "text"),
                            "status", "success".equals(s) ? "2" : "failed".equals(s) ? "3" : "1"));
                }
            }
        }
        return obj("status", "0", "descinfo", "成功", "result", list);
    }

    // ---- speech synthesis (espeak-ng)

    /** 12012 splitText: frames of at most 200 characters, cut at sentence ends. */
    private static JsonObject splitText(String text) {
        List<String> frames = new ArrayList<>();
        StringBuilder cur = new StringBuilder();
        for (String s : Tools.sentences(text)) {
            if (cur.length() > 0 && cur.length() + s.length() > 200) {
                frames.add(cur.toString());
                cur.setLength(0);
            }
            cur.append(s);
        }
        if (cur.length() > 0) {
            frames.add(cur.toString());
        }
        String taskId = String.valueOf(ids.incrementAndGet());
        synchronized (ttsTasks) {
            ttsTasks.put(taskId, new ArrayList<>());
        }
        return obj("code", "200", "message", "", "data", obj("taskId", taskId, "totalFrames", frames.size(), "serverUri", frames));
    }

    private static String voice(String anchorId, String text) {
        for (JsonElement e : store.catalog.getAsJsonArray("anchors")) {
            if (str(e.getAsJsonObject(), "id").equals(anchorId)) {
                return str(e.getAsJsonObject(), "lg");
            }
        }
        return Tools.voiceFor(text);
    }

    /**
     * 12001 (one frame) and 12014 (frame n of a split task): the characters are taken from the
     * dubbing quota (sellgroup 2); the last frame also gets the whole audio and its subtitles.
     */
    private static JsonObject synth(Store.Account acc, JsonObject param, String origin) throws IOException {
        String text = str(param, "text");
        int chars = (int) text.codePoints().filter(cp -> !Character.isWhitespace(cp)).count();
        if (chars == 0) {
            return obj("code", "400", "message", "合成文本为空");
        }
        if (!store.consume(acc, "2", chars, "配音 " + chars + " 字")) {
            return obj("code", "201", "message", "剩余字符数不足");
        }
        boolean single = !param.has("taskId");
        String taskId = single ? String.valueOf(ids.incrementAndGet()) : str(param, "taskId");
        int frame = Store.parse(str(param, "currentFrame"), 0);
        int total = Store.parse(str(param, "totalFrame"), 1);
        File mp3 = new File(mediaDir.toFile(), "tts-" + taskId + "-" + frame + ".mp3");
        Tools.speak(text, voice(str(param, "anchor"), text), Store.parse(str(param, "speed"), 50), mp3);
        List<File> frames;
        synchronized (ttsTasks) {
            frames = ttsTasks.computeIfAbsent(taskId, k -> new ArrayList<>());
            while (frames.size() <= frame) {
                frames.add(null);
            }
            frames.set(frame, mp3);
        }
        String url = publish(origin, mp3);
        JsonObject data = obj("taskId", taskId, "currentFrame", frame, "totalFrame", total, "currentMp3Url", url, "rawMp3Url", url, "srt", true);
        if (frame + 1 == total) {
            File whole = mp3;
            if (!single && total > 1 && !frames.contains(null)) {
                whole = new File(mediaDir.toFile(), "tts-" + taskId + ".mp3");
                Tools.concat(frames, whole);
                data.addProperty("intactRawUrl", publish(origin, whole));
                data.addProperty("rawMp3Url", data.get("intactRawUrl").getAsString());
            }
            File srt = new File(mediaDir.toFile(), "tts-" + taskId + ".srt");
            Files.writeString(srt.toPath(), subtitles(text, Tools.seconds(mp3)));
            data.addProperty("srtUrl", publish(origin, srt));
        }
        return obj("code", "200", "message", "", "data", data);
    }

    /** SRT cues for the text's sentences, timed by their share of the characters. */
    private static String subtitles(String text, double seconds) {
        List<String> parts = Tools.sentences(text);
        int all = Math.max(1, parts.stream().mapToInt(String::length).sum());
        StringBuilder sb = new StringBuilder();
        double at = 0;
        for (int i = 0; i < parts.size(); i++) {
            double end = at + seconds * parts.get(i).length() / all;
            sb.append(i + 1).append('\n').append(srtTime(at)).append(" --> ").append(srtTime(end)).append('\n')
                    .append(parts.get(i)).append("\n\n");
            at = end;
        }
        return sb.toString();
    }

    private static String srtTime(double s) {
        long ms = Math.round(s * 1000);
        return String.format(Locale.ROOT, "%02d:%02d:%02d,%03d", ms / 3600000, ms / 60000 % 60, ms / 1000 % 60, ms % 1000);
    }

    /** api.php 1101 GetAnchorDetailV2: each voice with a sample that espeak-ng speaks when first fetched. */
    private static JsonObject anchors(String origin) {
        JsonArray list = new JsonArray();
        for (JsonElement e : store.catalog.getAsJsonArray("anchors")) {
            JsonObject a = e.getAsJsonObject();
            String name = "anchor-" + str(a, "id") + ".mp3";
            synchronized (LocalBackend.class) {
                lazyMedia.put(name, () -> {
                    File mp3 = new File(mediaDir.toFile(), name);
                    Tools.speak(str(a, "sample"), str(a, "lg"), 50, mp3);
                    return mp3;
                });
            }
            JsonObject anchor = obj("id", str(a, "id"), "name", str(a, "name"), "type", str(a, "type"), "character", str(a, "character"),
                    "desc", str(a, "desc"), "gender", str(a, "gender"), "icon", "", "issvip", str(a, "issvip"), "lg", str(a, "lg"),
                    "url", origin + "/media/" + name, "vaild", str(a, "vaild"));
            list.add(obj("anchor", anchor, "sample", List.of(Map.of("name", str(a, "name"), "url", origin + "/media/" + name))));
        }
        return obj("status", "0", "descinfo", "成功", "anchors", list);
    }

    // ---- audio tools

    /** Each account's separations, newest first (1078 getSeparationList lists them). */
    private static final Map<Store.Account, JsonArray> separations = new java.util.concurrent.ConcurrentHashMap<>();

    /** 1078 getSeparationList: the account's separations, in the list form the history screen reads (code 200). */
    private static JsonObject separations(Store.Account acc) {
        return obj("code", "200", "msg", "成功", "data", separations.getOrDefault(acc, new JsonArray()));
    }

    /** 13013 separationV2: the voice and the accompaniment of the file, by channels; kept for 1078. */
    private static JsonObject separate(Store.Account acc, String address, String origin) throws Exception {
        JsonObject answer = separate(address, origin);
        if (answer.has("data")) {
            separations.compute(acc, (a, old) -> {
                JsonArray list = new JsonArray();
                list.add(answer.get("data"));
                if (old != null) {
                    list.addAll(old);
                }
                return list;
            });
        }
        return answer;
    }

    private static JsonObject separate(String address, String origin) throws Exception {
        File audio = localAudio(address);
        if (audio == null) {
            return fail("1", "音频地址无法访问");
        }
        long id = ids.incrementAndGet();
        File vocals = new File(mediaDir.toFile(), "vocals-" + id + ".mp3");
        File rest = new File(mediaDir.toFile(), "no_vocals-" + id + ".mp3");
        Tools.splitVocals(audio, vocals, rest);
        return ok(obj("voiceUrl", publish(origin, vocals), "noVoiceUrl", publish(origin, rest), "url", address, "taskName", audio.getName()));
    }

    /** 13014 / 17124: the video address inside a shared text (what can be done without the video site). */
    private static JsonObject watermark(String shared) {
        Matcher m = Pattern.compile("https?://[^\\s\"'<>，。]+").matcher(shared == null ? "" : shared);
        if (!m.find()) {
            return fail("1", "未识别到视频链接");
        }
        return ok(obj("url", m.group(), "linkurl", m.group()));
    }

    /** OCR REST form (image=<base64> form field) answered by tesseract; token calls get a local token. */
    private static JsonObject ocr(String path, String body) throws Exception {
        if (!path.contains("/rest/2.0/ocr/")) {
            return obj("access_token", "duck." + ids.incrementAndGet(), "expires_in", 2592000, "scope", "brain_all_scope");
        }
        String image = null;
        for (String kv : body.split("&")) {
            if (kv.startsWith("image=")) {
                image = URLDecoder.decode(kv.substring(6), "UTF-8");
            }
        }
        if (image == null) {
            return obj("error_code", 216101, "error_msg", "param image not exist");
        }
        File f = new File(mediaDir.toFile(), "ocr-" + ids.incrementAndGet() + ".img");
        Files.write(f.toPath(), Base64.getMimeDecoder().decode(image));
        JsonArray words = new JsonArray();
        for (String line : Tools.ocr(f).split("\n")) {
            if (!line.trim().isEmpty()) {
                words.add(obj("words", line.trim()));
            }
        }
        return obj("log_id", ids.incrementAndGet(), "words_result_num", words.size(), "words_result", words);
    }

    // ---- AI writing stream (language-model stand-in)

    /**
     * 14038 magicChatStream / 14013 bdStreamNew: an event stream of "data: {json}" events, each
     * with code "0", the platform and a piece of the answer; one point (sellgroup 3) per request.
     */
    private static void chatStream(HttpExchange ex, Wire w) throws IOException {
        JsonObject param = w.param();
        StringBuilder prompt = new StringBuilder(str(param, "content"));
        for (String key : new String[] {"conditions", "conditionsMap", "conditionsmap"}) {
            JsonElement e = param.get(key);
            if (e != null && e.isJsonArray()) {
                e.getAsJsonArray().forEach(x -> prompt.append('\n').append(x.isJsonPrimitive() ? x.getAsString() : x.toString()));
            } else if (e != null && e.isJsonObject()) {
                e.getAsJsonObject().entrySet().forEach(x -> prompt.append('\n').append(x.getValue().isJsonPrimitive() ? x.getValue().getAsString() : ""));
            }
        }
        List<JsonObject> events = new ArrayList<>();
        Store.Account acc = store.who(w.base());
        String platform = str(param, "platform");
        if (acc == null) {
            events.add(obj("code", "201", "msg", "身份信息失效，请重新登录"));
        } else if (!store.consume(acc, "3", 1, "AI 创作")) {
            events.add(obj("code", "201", "msg", "积分不足，请购买加油包"));
        } else {
            String answer = Tools.compose(prompt.toString());
            // Several models may be asked at once (comma-joined): each answers in its own events.
            for (String model : platform.split(",")) {
                for (int i = 0; i < answer.length(); i += 16) {
                    events.add(obj("code", "0", "msg", "", "plateform", model,
                            "data", obj("result", answer.substring(i, Math.min(answer.length(), i + 16)), "reasoningResult", "")));
                }
            }
        }
        ex.getResponseHeaders().set("Content-Type", "text/event-stream; charset=utf-8");
        ex.sendResponseHeaders(200, 0);
        try (OutputStream out = ex.getResponseBody()) {
            for (JsonObject e : events) {
                out.write(("data: " + e + "\n\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
        }
    }
}
