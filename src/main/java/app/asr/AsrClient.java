/*
 * Streams audio to a speech socket for recognition with translation, through one shared client
 * from getInstance. connect signs the given string into a request URL and opens the socket on a
 * background thread. startRecognition then sends a JSON "start" command, sendAudio sends Base64
 * audio in paced packets, and stopRecognition sends a "stop" control. Every send checks
 * isConnected first, so calls made before the socket opens or after disconnect send nothing.
 */
package app.asr;

import android.os.Handler;
import android.util.Base64;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.json.JSONObject;

import app.audio.AudioConverter;
import app.log.Logger;
import media.ApiConfig;
import app.session.RemoteConfig;
import app.session.SpeechSocketUrl;
import app.util2.StringUtils;

public final class AsrClient {
    /**
     * Audio is cut into packets of this many bytes, and the last packet is zero-filled up to this
     * size.
     */
    private static final int DEFAULT_BUFFER_SIZE = 1280;
    /**
     * Minimum gap in milliseconds between two packet sends; sendAudio sleeps to keep it.
     */
    private static final int MAX_BUFFER_TIMEOUT_MS = 10;

    public static AsrClient instance;

    public String serverUrl;
    public String lastSentMessage;
    public boolean connected;
    /**
     * connect checks this so that a second connect thread is not started; disconnect clears it.
     */
    public boolean connecting;

    public SocketConnection socket;
    public AsrCallback listener;
    public Gson jsonHelper;

    public final Handler handler;
    public final cn.belnoro.engine.u5a61u9509u7aa6 retryTask;

    /**
     * Zero means nothing has been sent yet, so the first packet is not delayed; the value is kept
     * across calls, so pacing also spans consecutive sendAudio calls.
     */
    public long lastAudioSentTime;

    public AsrClient() {
        connected = false;
        connecting = false;
        lastAudioSentTime = 0L;

        handler = new Handler();
        // SocketConnection reads every message through it
        jsonHelper = new Gson();
        retryTask = new cn.belnoro.engine.u5a61u9509u7aa6(14, this);
    }

    /**
     * Double-checked locking: only a caller that still finds instance null while holding the class
     * lock creates the client.
     */
    public static AsrClient getInstance() {
        if (instance == null) {
            synchronized (AsrClient.class) {
                if (instance == null) {
                    instance = new AsrClient();
                }
            }
        }
        return instance;
    }

    /**
     * Blocks the calling thread while pacing, keeping at least 10 ms between packet sends.
     */
    public final void sendAudio(short[] audioData) {
        if (AudioConverter.instance == null) {
            AudioConverter.instance = new AudioConverter();
        }

        byte[] audioBytes = AudioConverter.toBytes(audioData);

        try {
            // Audio passed while no socket is open is dropped, not queued.
            if (socket == null || !isConnected()) {
                return;
            }

            // 计算需要发送的次数
            int packetCount = audioBytes.length / DEFAULT_BUFFER_SIZE;
            // Example: 3000 bytes give 3000 / 1280 = 2 full packets with a remainder of 440, so
            // packetCount becomes 3.
            if (audioBytes.length % DEFAULT_BUFFER_SIZE != 0) {
                packetCount++;
            }

            // 分包发送
            byte[][] packets = new byte[packetCount][DEFAULT_BUFFER_SIZE];
            // Packets are allocated at full size, so in that example the third packet holds 440
            // audio bytes followed by 840 zero bytes, and all of it is sent.
            for (int i = 0; i < packetCount; i++) {
                for (int j = 0; j < DEFAULT_BUFFER_SIZE; j++) {
                    int index = i * DEFAULT_BUFFER_SIZE + j;
                    if (index < audioBytes.length) {
                        packets[i][j] = audioBytes[index];
                    } else {
                        break;
                    }
                }
            }

            // 发送每个数据包
            for (byte[] packet : packets) {
                long currentTime = System.currentTimeMillis();

                // 按照1280字节/10ms的速率发送数据
                if (currentTime - lastAudioSentTime < MAX_BUFFER_TIMEOUT_MS && lastAudioSentTime > 0) {
                    try {
                        // Sleeps only for the rest of the gap: if the previous packet went out 4
                        // ms ago, the thread waits 6 ms.
                        Thread.sleep(MAX_BUFFER_TIMEOUT_MS - (currentTime - lastAudioSentTime));
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag and abandons the remaining packets of this
                        // call.
                        Thread.currentThread().interrupt();
                        return;
                    }
                }

                // 构建音频消息
                JSONObject message = new JSONObject();
                message.put("type", "audio");

                JSONObject data = new JSONObject();
                data.put("audiodata", Base64.encodeToString(packet, Base64.NO_WRAP));
                message.put("data", data);
                message.put("seq", 1);

                String messageStr = message.toString();
                socket.send(messageStr);
                // The time is taken after send returns, so the gap is measured from the end of the
                // previous send.
                lastAudioSentTime = System.currentTimeMillis();
            }
        } catch (Exception e) {
        }
    }

    /**
     * The listener is replaced on every call; if the socket is already open or connecting is set,
     * nothing else happens.
     */
    public final void connect(String url, AsrCallback callback) {
        listener = callback;
        if (!isConnected() && !connecting) {
            // the callers hand in the user id: the socket address is the signed speech URL built from it
            serverUrl = url;
            String signedUrl;
            try {
                // A signing failure is reported through onError and no thread is started.
                signedUrl = buildSignedUrl(url);
            } catch (Exception e) {
                if (callback != null) {
                    callback.onError();
                }
                return;
            }
            // The socket is opened off the caller's thread, using the signed URL and this client.
            new Thread(new androidx.core.content.res.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2(this, signedUrl, 16)).start();
        }
    }

    /**
     * The finally block clears socket and connecting even when close throws, so a later connect
     * can start again.
     */
    public final void disconnect() {
        try {
            if (socket != null) {
                socket.close();
                connected = false;
                connecting = false;
                handler.removeCallbacks(retryTask);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            socket = null;
            connecting = false;
        }
    }

    /**
     * Reads the socket's own open state; the connected field is not consulted.
     */
    public final boolean isConnected() {
        return socket != null && socket.isOpen();
    }

    /**
     * Builds the start command first and sends it only if the socket is open, keeping the sent
     * text in lastSentMessage.
     */
    public final void startRecognition(String sourceLanguage, String targetLanguage) {
        if (socket == null) return;

        JSONObject message = new JSONObject();
        try {
            message.put("type", "start");

            JSONObject data = new JSONObject();
            data.put("cmd", "asr_translate");
            data.put("base", ApiConfig.getBase());

            JSONObject param = new JSONObject();
            // Uses "tencent" when the configured platform is empty; a value that is not a String
            // throws ClassCastException, which the last catch swallows, so nothing is sent.
            String platform = (String) RemoteConfig.getInstance().configMap.get("getSameSpeakPlatform");
            param.put("platform", StringUtils.isEmpty(platform) ? "tencent" : platform);
            param.put("capability", "asr_translate");
            param.put("audioFormat", "pcm");
            param.put("sampleRate", 16000);
            param.put("sourceLanguage", sourceLanguage);
            param.put("targetLanguage", targetLanguage);
            param.put("enableSpeaker", false);

            data.put("param", param);
            message.put("data", data);

            if (!isConnected()) return;

            lastSentMessage = message.toString();
            Logger.log(5, "#############", "lastSendMsg==" + lastSentMessage);
            socket.send(lastSentMessage);
        } catch (WebsocketNotConnectedException e) {
            // If the socket closed between the check and the send, this reconnects with the stored
            // unsigned serverUrl, which connect signs again; the start command is not resent here.
            connect(serverUrl, listener);
        } catch (Exception ignored) {
        }
    }

    /**
     * A failure while building or sending the stop message is reported through onError, but only
     * when a listener is set.
     */
    public final void stopRecognition() {
        if (socket == null) return;

        try {
            if (!isConnected()) return;

            JSONObject message = new JSONObject();
            message.put("type", "control");

            JSONObject data = new JSONObject();
            data.put("action", "stop");
            message.put("data", data);

            Logger.log(5, "##############", "sendStopMsg  root==" + message.toString());
            socket.send(message.toString());
        } catch (Exception e) {
            if (listener != null) {
                e.getMessage();
                listener.onError();
            }
        }
    }

    /**
     * Appends the query fields u, a, t and token to SpeechSocketUrl's speech URL; token is the
     * AES/CBC encryption of "baseUrl:timestamp".
     */
    public static String buildSignedUrl(String baseUrl) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String audioId = "APP_ID_PLACEHOLDER";

        String timestamp = String.valueOf(System.currentTimeMillis());
        String plainText = android.support.v4.media.StringHelpers.concat(baseUrl, ":", timestamp);
        // Below, this key is cut or '0'-padded to 32 characters; for example, a 20-character key
        // gains twelve '0's. The 32 characters give the 32 bytes that AES-256 needs only when all
        // of them are ASCII.
        String key = android.support.v4.media.StringHelpers.concat(baseUrl, audioId, timestamp);

        // 保证key为32字节
        key = key.length() >= 32 ? key.substring(0, 32) : padRight(key, '0', 32);

        // 用SHA-256生成IV
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        // The IV is the first 16 hex characters of the SHA-256 of timestamp, baseUrl and audioId.
        // Taken as 16 ASCII bytes, it matches the AES block size.
        byte[] hash = digest.digest(android.support.v4.media.StringHelpers.concat(timestamp, baseUrl, audioId).getBytes(StandardCharsets.UTF_8));
        StringBuilder ivBuilder = new StringBuilder();
        for (byte b : hash) {
            String hex = Integer.toHexString(b & 0xFF);
            // Pads one-digit values so that each hash byte gives two hex characters, e.g. 0x0A
            // becomes "0a".
            if (hex.length() == 1) ivBuilder.append('0');
            ivBuilder.append(hex);
        }
        String iv = ivBuilder.substring(0, 16);

        // AES加密
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        byte[] encrypted = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
        // Base64 without line breaks may contain '+', '/' and '=', which URLEncoder escapes below.
        String token = Base64.encodeToString(encrypted, Base64.NO_WRAP);

        // 拼接请求URL
        String requestUrl = SpeechSocketUrl.getSpeechUrl();
        if (!requestUrl.contains("?")) requestUrl += "?";
        requestUrl += "u=" + URLEncoder.encode(baseUrl, "UTF-8") + "&a=" + URLEncoder.encode(audioId, "UTF-8") + "&t=" + timestamp + "&token=" + URLEncoder.encode(token, "UTF-8");

        return requestUrl;
    }

    /**
     * Returns a copy unchanged when the string already has at least length characters.
     */
    private static String padRight(String s, char c, int length) {
        StringBuilder sb = new StringBuilder(s);
        while (sb.length() < length) {
            sb.append(c);
        }
        return sb.toString();
    }
}
