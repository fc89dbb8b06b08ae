// Stands in for the backend's speech socket (wss://ser.example/asr/ws): real-time recognition for
// the real-time transcription screen and recognition with translation for the voice-translation
// and same-speak screens. A plain stand-in: it finds the stretches of sound in the PCM it is sent
// (as the file-transcription stand-in's Tools.measure does, with silencedetect's -35 dB / 0.35 s)
// and answers each with a sentence computed from that stretch (Tools.describe: its times and mean
// level), rendered in the requested target language for translation.
// It owns 127.0.0.1:443 as a TLS front: a WebSocket upgrade to /asr/ws is served here (RFC 6455
// framing, written out below), every other connection is passed on unchanged to the HTTPS server
// of LocalBackend on its inner port.
package duckserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

final class SpeechSocket {
    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";
    private static final AtomicLong sessions = new AtomicLong(9000);

    private SpeechSocket() {
    }

    /** Listens on 127.0.0.1:443 with the backend's TLS key; innerPort is LocalBackend's HTTPS server. */
    static void start(SSLContext tls, int innerPort) throws Exception {
        ServerSocket server = tls.getServerSocketFactory().createServerSocket(443, 50, InetAddress.getByName("127.0.0.1"));
        SSLSocketFactory inner = innerTls().getSocketFactory();
        daemon("duckserver-443", () -> {
            while (true) {
                Socket client;
                try {
                    client = server.accept();
                } catch (IOException e) {
                    return;
                }
                daemon("duckserver-443-conn", () -> serve(client, inner, innerPort));
            }
        });
    }

    private static SSLContext innerTls() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            ks.load(in, System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray());
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(null, tmf.getTrustManagers(), null);
        return ctx;
    }

    private static void daemon(String name, Runnable r) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    private static void serve(Socket client, SSLSocketFactory inner, int innerPort) {
        try {
            InputStream in = new BufferedInputStream(client.getInputStream());
            byte[] head = readHead(in);
            if (head == null) {
                client.close();
                return;
            }
            String text = new String(head, StandardCharsets.ISO_8859_1);
            String key = header(text, "Sec-WebSocket-Key");
            String path = text.split(" ", 3).length > 1 ? text.split(" ", 3)[1] : "";
            if (key != null && "websocket".equalsIgnoreCase(header(text, "Upgrade")) && path.startsWith("/asr/ws")) {
                new Session(client, in).run(key);
                return;
            }
            Socket up = inner.createSocket("127.0.0.1", innerPort);
            up.getOutputStream().write(head);
            up.getOutputStream().flush();
            daemon("duckserver-443-up", () -> pipe(in, up, client));
            pipe(up.getInputStream(), client, up);
        } catch (IOException e) {
            close(client);
        }
    }

    /** Copies until either side ends, then closes both. */
    private static void pipe(InputStream from, Socket to, Socket other) {
        try {
            OutputStream out = to.getOutputStream();
            byte[] buf = new byte[16384];
            int n;
            while ((n = from.read(buf)) > 0) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
        } finally {
            close(to);
            close(other);
        }
    }

    private static void close(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }

    /** The request line and headers, up to the blank line; null when the stream ends first. */
    private static byte[] readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int state = 0;
        while (state < 4) {
            int b = in.read();
            if (b < 0 || head.size() > 65536) {
                return null;
            }
            head.write(b);
            state = (b == '\r' && (state == 0 || state == 2)) || (b == '\n' && (state == 1 || state == 3)) ? state + 1 : b == '\r' ? 1 : 0;
        }
        return head.toByteArray();
    }

    private static String header(String head, String name) {
        for (String line : head.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase(name)) {
                return line.substring(colon + 1).trim();
            }
        }
        return null;
    }

    /** One socket: start, audio frames, heartbeats and stop in; ready, start and results out. */
    private static final class Session {
        private static final int RATE = 16000;
        private static final int FRAME = RATE / 50;          // 20 ms
        private static final double SOUND_DB = -35;          // silencedetect n=-35dB
        private static final long CLOSE_SILENCE_MS = 350;    // silencedetect d=0.35
        private static final long MIN_SOUND_MS = 150;
        private static final long PARTIAL_EVERY_MS = 500;

        private final Socket socket;
        private final InputStream in;
        private final OutputStream out;
        private final String sessionId = String.valueOf(sessions.incrementAndGet());

        private boolean translate;
        private boolean speaker;
        private String source = "zh";
        private String target = "zh";

        // the PCM analysis: 20 ms frames, the current stretch of sound and its level
        private final short[] frame = new short[FRAME];
        private int framed;
        private long frames;
        private long soundStart = -1;
        private long lastSound;
        private long lastPartial;
        private double energy;
        private long energySamples;
        private int index;

        Session(Socket socket, InputStream in) throws IOException {
            this.socket = socket;
            this.in = in;
            this.out = socket.getOutputStream();
        }

        void run(String key) {
            try {
                String accept = Base64.getEncoder().encodeToString(
                        MessageDigest.getInstance("SHA-1").digest((key + GUID).getBytes(StandardCharsets.ISO_8859_1)));
                out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                        + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                send(Store.obj("type", "ready", "data", Store.obj("sessionId", sessionId)));
                ByteArrayOutputStream message = new ByteArrayOutputStream();
                while (true) {
                    int b0 = in.read();
                    int b1 = in.read();
                    if (b0 < 0 || b1 < 0) {
                        break;
                    }
                    long len = b1 & 0x7f;
                    if (len == 126) {
                        len = (in.read() << 8) | in.read();
                    } else if (len == 127) {
                        len = 0;
                        for (int i = 0; i < 8; i++) {
                            len = (len << 8) | in.read();
                        }
                    }
                    byte[] mask = (b1 & 0x80) != 0 ? in.readNBytes(4) : null;
                    byte[] payload = in.readNBytes((int) len);
                    for (int i = 0; mask != null && i < payload.length; i++) {
                        payload[i] ^= mask[i & 3];
                    }
                    int op = b0 & 0x0f;
                    if (op == 8) {
                        frame(8, payload.length >= 2 ? java.util.Arrays.copyOf(payload, 2) : new byte[0]);
                        break;
                    } else if (op == 9) {
                        frame(10, payload);
                    } else if (op == 0 || op == 1 || op == 2) {
                        message.write(payload);
                        if ((b0 & 0x80) != 0) {
                            onMessage(message.toString(StandardCharsets.UTF_8));
                            message.reset();
                        }
                    }
                }
            } catch (Exception ignored) {
            } finally {
                close(socket);
            }
        }

        private void onMessage(String text) throws IOException {
            JsonObject msg;
            try {
                msg = JsonParser.parseString(text).getAsJsonObject();
            } catch (RuntimeException e) {
                send(Store.obj("type", "error", "code", "200100", "message", "消息格式无效"));
                return;
            }
            String type = Store.str(msg, "type");
            JsonObject data = msg.has("data") && msg.get("data").isJsonObject() ? msg.getAsJsonObject("data") : new JsonObject();
            switch (type) {
                case "start": {
                    String cmd = Store.str(data, "cmd");
                    JsonObject param = data.has("param") && data.get("param").isJsonObject() ? data.getAsJsonObject("param") : new JsonObject();
                    translate = cmd.contains("translate");
                    speaker = "asr_speaker".equals(cmd);
                    source = first(Store.str(param, "sourceLanguage"), Store.str(param, "engineModelType"), "zh");
                    target = translate ? first(Store.str(param, "targetLanguage"), source, "zh") : source;
                    send(Store.obj("type", "start", "data", Store.obj("sessionId", sessionId, "cmd", cmd)));
                    return;
                }
                case "audio": {
                    String audio = Store.str(data, "audiodata");
                    if (audio.isEmpty()) {
                        endSound(true);
                    } else {
                        pcm(Base64.getDecoder().decode(audio));
                    }
                    return;
                }
                case "control":
                    if ("stop".equals(Store.str(data, "action"))) {
                        endSound(true);
                    }
                    return;
                case "heartbeat":
                case "ping":
                    send(Store.obj("type", "heartbeat", "timestamp", System.currentTimeMillis()));
                    return;
                default:
                    send(Store.obj("type", "error", "code", "200100", "message", "消息格式无效"));
            }
        }

        private static String first(String... values) {
            for (String v : values) {
                if (v != null && !v.isEmpty()) {
                    return v;
                }
            }
            return "";
        }

        /** 16-bit little-endian mono PCM at 16 kHz, cut into 20 ms frames. */
        private void pcm(byte[] bytes) throws IOException {
            for (int i = 0; i + 1 < bytes.length; i += 2) {
                frame[framed++] = (short) ((bytes[i] & 0xff) | (bytes[i + 1] << 8));
                if (framed == FRAME) {
                    framed = 0;
                    onFrame();
                }
            }
        }

        private void onFrame() throws IOException {
            double sum = 0;
            for (short s : frame) {
                sum += (double) s * s;
            }
            double db = 10 * Math.log10(Math.max(sum / FRAME, 1e-9) / (32768.0 * 32768.0));
            long at = frames * 20;
            frames++;
            if (db > SOUND_DB) {
                if (soundStart < 0) {
                    soundStart = at;
                    lastPartial = at;
                    energy = 0;
                    energySamples = 0;
                }
                lastSound = at + 20;
            }
            if (soundStart < 0) {
                return;
            }
            energy += sum;
            energySamples += FRAME;
            if (at + 20 - lastSound >= CLOSE_SILENCE_MS) {
                endSound(false);
            } else if (at + 20 - lastPartial >= PARTIAL_EVERY_MS) {
                lastPartial = at + 20;
                result(new Tools.Segment(soundStart, lastSound), false);
            }
        }

        /** Closes the current stretch of sound: a final result when it is long enough to be speech. */
        private void endSound(boolean streamEnd) throws IOException {
            if (soundStart >= 0 && lastSound - soundStart >= MIN_SOUND_MS) {
                result(new Tools.Segment(soundStart, lastSound), true);
                index++;
            }
            soundStart = -1;
            if (streamEnd) {
                framed = 0;
            }
        }

        private void result(Tools.Segment seg, boolean isFinal) throws IOException {
            Tools.Measure m = new Tools.Measure();
            m.meanDb = 10 * Math.log10(Math.max(energy / Math.max(energySamples, 1), 1e-9) / (32768.0 * 32768.0));
            String heard = sentence(source, seg, m);
            JsonObject data = Store.obj("isFinal", isFinal, "startTime", seg.start, "endTime", seg.end,
                    "sentenceIndex", index);
            if (translate) {
                data.addProperty("sourceText", heard);
                data.addProperty("translatedText", sentence(target, seg, m));
                data.addProperty("sourceLanguage", source);
                data.addProperty("targetLanguage", target);
            } else {
                data.addProperty("text", heard);
                if (speaker) {
                    data.addProperty("speakerId", "0");
                }
            }
            send(Store.obj("type", "result", "data", data));
        }

        /** The stretch told in the language asked for: Chinese for zh, English for every other. */
        private String sentence(String language, Tools.Segment seg, Tools.Measure m) {
            if (language.toLowerCase(Locale.ROOT).startsWith("zh") || language.startsWith("cn") || language.isEmpty()) {
                return Tools.describe(index, seg, m);
            }
            return String.format(Locale.ROOT, "Speech segment %d, %.1f s to %.1f s, %.1f s long, mean level %.1f dB.",
                    index + 1, seg.start / 1000.0, seg.end / 1000.0, (seg.end - seg.start) / 1000.0, m.meanDb);
        }

        private void send(JsonElement json) throws IOException {
            frame(1, json.toString().getBytes(StandardCharsets.UTF_8));
        }

        private synchronized void frame(int op, byte[] payload) throws IOException {
            ByteArrayOutputStream f = new ByteArrayOutputStream();
            f.write(0x80 | op);
            if (payload.length < 126) {
                f.write(payload.length);
            } else if (payload.length < 65536) {
                f.write(126);
                f.write(payload.length >> 8);
                f.write(payload.length & 0xff);
            } else {
                f.write(127);
                for (int i = 7; i >= 0; i--) {
                    f.write((int) ((long) payload.length >> (8 * i)) & 0xff);
                }
            }
            f.write(payload);
            out.write(f.toByteArray());
            out.flush();
        }
    }
}
