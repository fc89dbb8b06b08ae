/*
 * Streams 16 kHz mono 16-bit PCM to a speech translation WebSocket and turns the server's JSON
 * replies into callbacks on the main thread. A start call fixes the languages and the audio input
 * mode, which is the internal microphone, a pulled ExternalPcmSource, or PCM pushed through
 * feedAudio. It then resets per-session state and opens a socket whose URL carries an AES token;
 * onOpen sends the start message and starts the heartbeat and watchdog timers, and only the
 * server's "start" reply begins capture. Capture threads or feedAudio send 640-sample frames as
 * Base64 audio messages through safeSend, which counts send failures. A connection generation
 * counter, bumped on every connect and close, makes callbacks from replaced sockets ignore
 * themselves, and serviceErrorDispatched lets only the first failure of a session reach the
 * callback.
 */
package com.velbedor.duck.ui.bean;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import logging.Logger;

import androidx.annotation.Nullable;

import com.velbedor.duck.baseutils.MyApplication;
import com.tencent.aai.exception.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.json.JSONObject;

import audio.ExternalPcmSource;

/**
 * WebSocket方式的实时语音翻译管理器
 * <p>
 * 用法：
 * <pre>
 * RecordTranslateManagerWS mgr = RecordTranslateManagerWS.getInstance();
 * mgr.setRecordTranslateInterface(callback);
 * mgr.start("zh");           // 识别语言与目标语言相同
 * mgr.start("en", "zh");     // 指定识别语言与目标语言
 * // ... 录音中 ...
 * mgr.stop();
 * // ... 任意时刻 ...
 * mgr.cancel();
 * </pre>
 * <p>
 * 所有回调在 UI 线程执行
 */
public class RecordTranslateManagerWS {

    private static final String TAG = "RecordTranslateWS";

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile RecordTranslateManagerWS mInstance;

    // ---------- 音频 ----------
    private static final int SAMPLE_RATE = 16000;
    /**
     * Mono 16-bit at SAMPLE_RATE must match the sampleRate sent in the start message, since the
     * server receives raw samples with no header.
     */
    private static final int CHANNEL_IN = AudioFormat.CHANNEL_IN_MONO;
    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;

    // ---------- 心跳 ----------
    private static final int HEARTBEAT_INTERVAL_MS = 15000;
    /**
     * Watchdog limit: if no server message, heartbeat replies included, arrives for this long, the
     * connection is treated as dead. It is checked every HEARTBEAT_INTERVAL_MS, so a silent server
     * is detected between 45 and 60 seconds after its last message.
     */
    private static final long SERVER_RESPONSE_TIMEOUT_MS = 45000;
    /**
     * The third false return from WebSocket.send in a row counts as a transport failure; any
     * successful send resets the count.
     */
    private static final int MAX_CONSECUTIVE_SEND_FAILURES = 3;
    /**
     * How long runStopSequence waits after the end marker for late results before promoting the
     * last partial and closing.
     */
    private static final long STOP_CLOSE_DELAY_MS = 1500L;

    // ---------- 组件 ----------
    private final OkHttpClient okHttpClient;
    /**
     * Replaced on every connect and set to null by closeWebSocket; listener callbacks compare
     * against it to drop events from an older socket.
     */
    private WebSocket webSocket;
    /**
     * Bound to the main looper, so every report* callback and both heartbeat timers run on the UI
     * thread, whatever thread posts them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    // ---------- 录音线程 ----------
    private AudioRecord micAudioRecord;
    /**
     * One frame is 640 samples: 40 ms of audio at 16 kHz, 1280 bytes once converted to
     * little-endian 16-bit, and 1708 characters of Base64. Mic reads, external reads and fed audio
     * are all sent in frames of at most this size.
     */
    private final static int PCM_READ_SIZE = 640;
    private Thread micRecordThread;
    /**
     * micRecording, externalReading and isRecording are loop conditions read by the capture
     * threads; clearing them lets those threads exit on their next check.
     */
    private volatile boolean micRecording = false;
    private ExternalPcmSource externalAudioSource;
    private Thread externalAudioThread;
    private volatile boolean externalReading = false;
    /**
     * Set once the server has confirmed start and cleared by every stop or failure path; feedAudio
     * ignores audio while it is false.
     */
    private volatile boolean isRecording = false;

    // ---------- 状态 ----------
    private volatile boolean isStarted = false;
    /**
     * True between the server's "start" reply and the next close or failure; sendAudioData refuses
     * audio until it is set.
     */
    private volatile boolean serviceStarted = false;
    /**
     * While true, sendAudioData drops every frame and startAudioRecording refuses to open capture.
     * Failures also set it, so capture stays off until resetState.
     */
    private volatile boolean uploadPaused = false;
    /**
     * Chosen by which start overload was called; startAudioRecording uses it to decide whether to
     * open the mic, run a reader over externalAudioSource, or wait for feedAudio.
     */
    private volatile AaiTranscribeRuncher.AudioSourceType audioInputMode = AaiTranscribeRuncher.AudioSourceType.INTERNAL_MIC;
    private volatile boolean speakerEnabled = false;
    /**
     * Accumulates fed samples until a full frame exists; 5120 samples hold 320 ms. It changes only
     * inside the synchronized feed, flush and clear methods, together with
     * pendingExternalPcmLength.
     */
    private final short[] pendingExternalPcm = new short[PCM_READ_SIZE * 8];
    private int pendingExternalPcmLength = 0;
    private String language;

    private String targetLanguage;            // 目标语言
    /**
     * Set once per connect and used both inside the token and as the t query parameter, so the two
     * always come from the same value.
     */
    private String connectionTimestamp;
    // ---------- 心跳定时 ----------
    private Runnable heartbeatRunnable;
    private Runnable connectionWatchdogRunnable;

    // ---------- 回调 ----------
    private RecordTranslateInterface mRecordTranslateInterface;
    /**
     * Last texts reported. They are used to drop exact repeats and to find a partial that never
     * became final before stop closed the socket.
     */
    private String lastPartialMessage = "";
    private String lastFinalMessage = "";
    /**
     * Timing of the last partial, -1 when none carried times;
     * dispatchPendingPartialAsFinalIfNeeded uses it to pick the timed or the untimed final
     * callback.
     */
    private long lastPartialStartTimeMs = -1;
    private long lastPartialEndTimeMs = -1;
    /**
     * Set by runStopSequence and cleared when a final result arrives; if it is still set after the
     * close delay, the last partial is promoted.
     */
    private volatile boolean waitingFinalResultAfterStop = false;
    /**
     * Latches after the first reported failure or server error of a session, so later close and
     * failure events are not reported again; only resetState clears it.
     */
    private volatile boolean serviceErrorDispatched = false;
    /**
     * Incremented by each connectWebSocket and each closeWebSocket. Example: a connect gives 1, a
     * close makes it 2 and a reconnect makes it 3, so a late onOpen that captured 1 cancels its
     * socket instead of starting a session.
     */
    private volatile long connectionGeneration = 0;
    /**
     * Refreshed on every accepted server message; the watchdog measures silence from it.
     */
    private volatile long lastServerMessageAtMs = 0;
    private volatile long lastSuccessfulSendAtMs = 0;
    private volatile int consecutiveSendFailures = 0;

    private RecordTranslateManagerWS() {
        // A readTimeout of zero turns off OkHttp's read timeout, so long gaps between server
        // messages do not end the socket. Liveness is left to the 30 s protocol pings plus the
        // application heartbeat and watchdog.
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(0, TimeUnit.MINUTES)
                .writeTimeout(10, TimeUnit.SECONDS)
                .pingInterval(30, TimeUnit.SECONDS)
                .build();
    }

    public static RecordTranslateManagerWS getInstance() {
        // Double-checked locking: the unlocked check skips synchronization once the instance
        // exists, and the check inside the lock stops two threads from both creating one.
        if (mInstance == null) {
            synchronized (RecordTranslateManagerWS.class) {
                if (mInstance == null) mInstance = new RecordTranslateManagerWS();
            }
        }
        return mInstance;
    }

    // =====================================================================
    // 公共 API
    // =====================================================================

    /**
     * 开始翻译（自动完成建链 + 录音 + start 消息）
     * 同语种识别场景：language = targetLanguage
     */
    public void start(String language) {
        // Same-language case: the recognition language doubles as the target language.
        start(language, language);
    }

    /**
     * 开始翻译（language 与 targetLanguage 可不同）
     *
     * @param language       识别/接收语言
     * @param targetLanguage 目标语言
     */
    public void start(String language, String targetLanguage) {
        // Internal microphone mode; any external source from an earlier session is dropped.
        // resetState runs before connecting, so flags from a previous session, such as a latched
        // error, do not affect the new one.
        this.language = language;
        this.targetLanguage = targetLanguage;
        this.externalAudioSource = null;
        this.audioInputMode = AaiTranscribeRuncher.AudioSourceType.INTERNAL_MIC;
        resetState();
        connectWebSocket();
    }

    /**
     * 开始翻译，不创建内部 AudioRecord，PCM 由外部通过 feedAudio() 注入。
     *
     * @param language 识别语言
     */
    public void startWithoutMic(String language) {
        startWithoutMic(language, language);
    }

    /**
     * 轻量录音模式：建立 WebSocket 同时不启动内部 AudioRecord。
     * PCM 由外部提供，通过 feedAudio() 注入。
     */
    public void startWithoutMic(String language, String targetLanguage) {
        // Same connect sequence as start, but in EXTERNAL_FEED mode no capture is created; after
        // the server confirms start, the caller pushes PCM through feedAudio.
        this.language = language;
        this.targetLanguage = targetLanguage;
        this.externalAudioSource = null;
        this.audioInputMode = AaiTranscribeRuncher.AudioSourceType.EXTERNAL_FEED;
        resetState();
        connectWebSocket();
    }

    public void start(String language, ExternalPcmSource externalSource) {
        start(language, language, externalSource);
    }

    public void start(String language, String targetLanguage, ExternalPcmSource externalSource) {
        this.language = language;
        this.targetLanguage = targetLanguage;
        // EXTERNAL_SOURCE mode: after the server confirms start, a reader thread pulls frames from
        // externalSource. If externalSource is null, startAudioRecording blocks capture rather
        // than falling back to the microphone.
        this.externalAudioSource = externalSource;
        this.audioInputMode = AaiTranscribeRuncher.AudioSourceType.EXTERNAL_SOURCE;
        resetState();
        connectWebSocket();
    }

    public void resumeStreaming(ExternalPcmSource externalSource) {
        // The old source is read before the field is replaced, so that stopAudioRecordingInternal
        // stops the old source and not the new one. The old socket is closed, which bumps the
        // generation, before a fresh connection opens a new server session.
        ExternalPcmSource sourceToStop = this.externalAudioSource;
        this.audioInputMode = AaiTranscribeRuncher.AudioSourceType.EXTERNAL_SOURCE;
        this.externalAudioSource = externalSource;
        lastPartialMessage = "";
        lastFinalMessage = "";
        waitingFinalResultAfterStop = false;
        stopHeartbeat();
        stopAudioRecordingInternal(sourceToStop);
        closeWebSocket();
        resetState();
        connectWebSocket();
    }

    public void feedAudio(short[] pcm, int pcmLength) {
        // Fed audio is accepted only in EXTERNAL_FEED mode, only while not paused, and only after
        // the server's start reply has set serviceStarted and isRecording; anything earlier is
        // dropped, not queued.
        if (audioInputMode != AaiTranscribeRuncher.AudioSourceType.EXTERNAL_FEED || uploadPaused || !serviceStarted) {
            return;
        }
        if (!isRecording) return;
        feedExternalAudioInChunks(pcm, pcmLength);
    }

    /**
     * 停止发送音频（发送 stop + 空音频标记），等待 partial 结果返回后主动关闭连接
     */
    public void stop() {
        Logger.log(Log.DEBUG, TAG, "========== stop called ==========");
        // Only the timers are stopped on the calling thread. Capture shutdown, the stop and end
        // messages, the close delay and the close all happen in runStopSequence.
        stopHeartbeat();
        // 在后台线程执行 stopAudioRecording（join 可能长达 1 秒）
        new Thread(this::runStopSequence).start();
        // 主动关闭连接之前，给 partial 结果一点时间到达
    }

    /**
     * 暂停本轮上传：停止录音采集，保留 WebSocket 连接与外部音频源。
     */
    public void pauseStreaming() {
        Logger.log(Log.DEBUG, TAG, "pauseStreaming: mode=" + audioInputMode + ", micActive=" + isMicrophoneCaptureActive());
        // Set before capture stops, so the capture loops and sendAudioData stop at once.
        // stopAudioRecording(true) keeps the externalAudioSource reference, although the source's
        // stop() is still called; the socket and heartbeat stay up.
        uploadPaused = true;
        stopAudioRecording(true);
        Logger.log(Log.DEBUG, TAG, "pauseStreaming done: micActive=" + isMicrophoneCaptureActive() + ", externalReading=" + externalReading);
    }

    /**
     * 恢复上传：重建 WebSocket 连接，开启新的服务端识别会话。
     */
    public void resumeStreaming() {
        Logger.log(Log.DEBUG, TAG, "resumeStreaming: force reconnect for fresh server-side ASR session");
        // Forces a brand-new connection rather than reusing the open one, so the server starts a
        // new recognition session. stopAudioRecording() here also clears externalAudioSource.
        lastPartialMessage = "";
        lastFinalMessage = "";
        waitingFinalResultAfterStop = false;
        stopHeartbeat();
        stopAudioRecording();
        closeWebSocket();
        resetState();
        connectWebSocket();
    }

    public boolean isReady() {
        // Always true; no readiness check is made.
        return true;
    }

    /**
     * 立即关闭连接（录音可能还有残余数据，不等待响应）
     */
    public void cancel() {
        Logger.log(Log.DEBUG, TAG, "========== cancel called ==========");
        // Timers stop and flags reset immediately, while capture shutdown and the close run on a
        // thread. Unlike stop, cancel sends no end marker and promotes no partial.
        stopHeartbeat();
        uploadPaused = false;
        waitingFinalResultAfterStop = false;
        new Thread(this::runCancelSequence).start();
    }

    public void setRecordTranslateInterface(RecordTranslateInterface I) {
        this.mRecordTranslateInterface = I;
    }

    /** start 消息中 cmd 是否使用 asr_speaker */
    public void setSpeakerEnabled(boolean enabled) {
        // Read only in sendStartMessage, so a change applies from the next connection.
        this.speakerEnabled = enabled;
    }

    public boolean isSessionActive() {
        // Needs both the open socket (isStarted, set in onOpen) and the server's start reply
        // (serviceStarted).
        return isStarted && serviceStarted && webSocket != null;
    }

    public boolean isUploadPaused() {
        return uploadPaused;
    }

    public void switchLanguage(String newLanguage) {
        Logger.log(Log.DEBUG, TAG, "switchLanguage: " + newLanguage);
        String previousLanguage = language;
        language = newLanguage;
        // The target follows the new language only when it was null or equal to the old language.
        // Example: language zh with target zh, switched to en, gives en/en; language en with
        // target zh, switched to ja, keeps zh as the target.
        if (targetLanguage == null || targetLanguage.equals(previousLanguage)) {
            targetLanguage = newLanguage;
        }
        stopHeartbeat();
        // Closing first bumps the generation, so results still in flight on the old socket are
        // ignored. Capture then stops with the external source kept, and the reconnect runs on a
        // thread that waits 500 ms first.
        closeWebSocket();
        stopAudioRecording(true);
        resetState();
        new Thread(this::runReconnectAfterSwitch).start();
    }

    // =====================================================================
    // WebSocket 连接
    // =====================================================================

    private void connectWebSocket() {
        try {
            // The generation is captured by this connection's listener, and every callback
            // compares it with the current value. The timestamp feeds both the token and the URL.
            final long generation = ++connectionGeneration;
            final long connectStartTime = System.currentTimeMillis();
            connectionTimestamp = String.valueOf(System.currentTimeMillis());
            final String userId = getUserId();
            String wsUrl = buildWebSocketUrl(userId);

            Logger.log(Log.DEBUG, TAG, "========== WebSocket 连接开始 ==========");
            Logger.log(Log.DEBUG, TAG, "WebSocket URL: " + wsUrl);
            Logger.log(Log.DEBUG, TAG, "userId=" + userId + ", timestamp=" + connectionTimestamp + ", appId=YOUR_APP_ID");
            Logger.log(Log.DEBUG, TAG, "language=" + language + ", targetLanguage=" + targetLanguage);

            Request request = new Request.Builder().url(wsUrl).build();
            // newWebSocket returns at once. The listener methods run later on an OkHttp thread, so
            // the start message, the heartbeat start and result handling all begin off the main
            // thread.
            webSocket = okHttpClient.newWebSocket(request, new WebSocketListener() {
                @Override
                public void onOpen(WebSocket webSocket, Response response) {
                    // A socket that opens after a newer connect or close has bumped the generation
                    // is cancelled instead of used.
                    if (generation != connectionGeneration) {
                        webSocket.cancel();
                        return;
                    }
                    long elapsed = System.currentTimeMillis() - connectStartTime;
                    Logger.log(Log.DEBUG, TAG, "========== WebSocket 连接成功 ==========");
                    Logger.log(Log.DEBUG, TAG, "连接耗时: " + elapsed + "ms, responseCode=" + response.code() + ", responseMsg=" + response.message());
                    // isStarted marks the transport as open, which is what isOpen and safeSend
                    // check; audio still waits for serviceStarted. Both timestamps are reset so
                    // the watchdog counts from the open.
                    isStarted = true;
                    lastServerMessageAtMs = System.currentTimeMillis();
                    lastSuccessfulSendAtMs = lastServerMessageAtMs;
                    sendStartMessage();
                    startHeartbeat();
                    Logger.log(Log.DEBUG, TAG, "onOpen: start消息已发送，等待服务端start确认...");
                }

                @Override
                public void onMessage(WebSocket webSocket, String text) {
                    // Also compares the socket object, so messages from a replaced socket are
                    // dropped even when the generation matches.
                    if (generation != connectionGeneration || webSocket != RecordTranslateManagerWS.this.webSocket) return;
                    lastServerMessageAtMs = System.currentTimeMillis();
                    handleReceivedMessage(text, generation);
                }

                @Override
                public void onClosing(WebSocket webSocket, int code, String reason) {
                    if (generation != connectionGeneration || webSocket != RecordTranslateManagerWS.this.webSocket) return;
                    Log.w(TAG, "WebSocket closing by server: code=" + code + " reason=" + reason);
                    // A server error or an earlier failure has already been reported for this
                    // session.
                    if (serviceErrorDispatched) {
                        Logger.log(Log.DEBUG, TAG, "onClosing: service error already dispatched, skip onFailure");
                        return;
                    }
                    // 会话仍在进行，或关闭码不是 1000/1001 时，上报 onFailure
                    if (isRecording || isStarted || serviceStarted || (code != 1000 && code != 1001)) {
                        dispatchConnectionFailure("服务端关闭连接: code=" + code + " " + reason);
                    }
                    try {
                        // Echoing the close completes the closing handshake from this side; errors
                        // are ignored because the socket may already be gone.
                        webSocket.close(code, reason);
                    } catch (Exception e) {
                        // ignore
                    }
                }

                @Override
                public void onClosed(WebSocket webSocket, int code, String reason) {
                    if (generation != connectionGeneration || webSocket != RecordTranslateManagerWS.this.webSocket) return;
                    Logger.log(Log.DEBUG, TAG, "WebSocket closed: code=" + code + " reason=" + reason);
                    // Flags are cleared before the checks, so isOpen is false for any later send.
                    // Under the WebSocket standard, 1005 means no status code was given and 1006
                    // means the connection ended without a close frame; both are reported even
                    // when not recording.
                    isStarted = false;
                    serviceStarted = false;
                    if (serviceErrorDispatched) {
                        Logger.log(Log.DEBUG, TAG, "onClosed: service error already dispatched, skip onFailure");
                        return;
                    }
                    // 本端未主动关闭且连接已关闭 → 异常断连，上报 onFailure
                    if (isRecording || code == 1006 || code == 1005) {
                        dispatchConnectionFailure("连接异常关闭: code=" + code);
                    }
                }

                @Override
                public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                    // Only the current socket's first failure is reported, and only if nothing
                    // else was reported already.
                    if (generation != connectionGeneration || webSocket != RecordTranslateManagerWS.this.webSocket) return;
                    if (serviceErrorDispatched) {
                        return;
                    }
                    Logger.log(Log.WARN, TAG, "========== WebSocket 连接失败 ==========");
                    Logger.log(Log.WARN, TAG, "连接失败: " + t.getMessage(), t);
                    if (response != null) {
                        Logger.log(Log.WARN, TAG, "failure response: code=" + response.code() + " msg=" + response.message());
                    }
                    // dispatchConnectionFailure pauses upload, stops the timers and capture, and
                    // posts onFailure; it does not close the socket.
                    dispatchConnectionFailure("WebSocket连接失败: " + t.getMessage());
                }
            });
        } catch (Exception e) {
            Logger.log(Log.WARN, TAG, "connectWebSocket error: " + e.getMessage());
            // Covers failures while building the URL or token, such as the cipher or digest lookup
            // throwing.
            dispatchConnectionFailure("连接失败: " + e.getMessage());
        }
    }

    // =====================================================================
    // 消息接收
    // =====================================================================

    private void handleReceivedMessage(String text) {
        // Uses the current generation, so a message passed here is treated as belonging to the
        // live connection.
        handleReceivedMessage(text, connectionGeneration);
    }

    private void handleReceivedMessage(String text, long generation) {
        Logger.log(Log.DEBUG, TAG, "Received: len=" + text.length() + ", content=" + text);
        tryParseMessage(text, generation);
    }

    private void tryParseMessage(String text) {
        tryParseMessage(text, connectionGeneration);
    }

    private void tryParseMessage(String text, long generation) {
        try {
            JSONObject json = new JSONObject(text);
            // Messages are routed by their type field; a missing type becomes the empty string and
            // falls through to the unknown-message log. Invalid JSON is caught below and only
            // logged.
            String type = json.optString("type", "");

            if ("ready".equals(type)) {
                // Informational only: the start message already went out in onOpen, so nothing is
                // sent in reply.
                Logger.log(Log.DEBUG, TAG, "服务端就绪: sessionId=" + (json.optJSONObject("data") != null ? json.optJSONObject("data").optString("sessionId", "") : "") + ", 已发送start消息，等待服务端start确认...");
                return;
            }

            if ("start".equals(type)) {
                Logger.log(Log.DEBUG, TAG, "服务端start确认，开始录音...");
                // A start reply handled under an older generation is ignored, so capture is never
                // opened for a connection that has been replaced.
                if (generation != connectionGeneration) {
                    Logger.log(Log.WARN, TAG, "start confirmation from stale generation ignored: message=" + generation + ", current=" + connectionGeneration);
                    return;
                }
                // The analytics event goes out only on the first confirmation of a session,
                // because serviceStarted is still false then.
                if (!serviceStarted) {
                    MobclickAgent.onEvent(MyApplication.appContext, "record_target_language", targetLanguage != null ? targetLanguage : language);
                }
                serviceStarted = true;
                // Capture starts on the OkHttp thread that delivered this message; only the
                // onStart callback is posted to the main thread.
                startAudioRecording();
                post(this::reportStart);
                return;
            }

            // These only prove liveness; onMessage already refreshed the timestamp.
            if ("heartbeat".equals(type) || "pong".equals(type) || "connected".equals(type)) {
                Logger.log(Log.VERBOSE, TAG, "Received control/heartbeat response: " + type);
                return;
            }

            if ("result".equals(type) || "partial".equals(type)) {
                JSONObject data = json.optJSONObject("data");
                String resultText = extractResultText(json, data);
                String speakerId = normalizeSpeakerId(extractSpeakerId(json, data));
                // isFinal is read from data first, then from the root object, then defaults to
                // false. Start and end times come only from data and default to -1.
                boolean isFinal = data != null
                        ? data.optBoolean("isFinal", json.optBoolean("isFinal", false))
                        : json.optBoolean("isFinal", false);
                long startTime = data != null ? data.optLong("startTime", -1) : -1;
                long endTime = data != null ? data.optLong("endTime", -1) : -1;

                Logger.log(Log.DEBUG, TAG, "Parsed result: type=" + type + ", isFinal=" + isFinal +
                        ", textLen=" + resultText.length() +
                        ", speakerId=" + speakerId +
                        ", time=[" + startTime + "-" + endTime + "ms]");

                dispatchRecognizeResult(resultText, speakerId, isFinal, startTime, endTime);
                return;
            }

            if ("error".equals(type)) {
                // Any server error latches serviceErrorDispatched, so a close that follows is not
                // reported as a second failure.
                int code = json.optInt("code", -1);
                String message = json.optString("message", "");
                Log.w(TAG, "服务端业务错误: code=" + code + ", message=" + message);
                serviceErrorDispatched = true;
                // Code 200200 is reported as a terminal rights warning, with the seconds parsed
                // from the message text. Any other code goes to onFailure with the raw message.
                if (code == 200200) {
                    int remainingSeconds = extractRemainingSeconds(message);
                    Logger.log(Log.DEBUG, TAG, "权益余额不足: remainingSeconds=" + remainingSeconds + " (parsed from '" + message + "')");
                    post(() -> reportRightsWarning(remainingSeconds, text));
                } else {
                    post(() -> reportParseFailure(text));
                }
                return;
            }

            if ("rights_warning".equals(type)) {
                // Non-terminal warning: remainingSeconds comes from data (-1 when absent), and the
                // message's code is passed on as the extra argument.
                String code = json.optString("code", "");
                JSONObject data = json.optJSONObject("data");
                int remainingSeconds = data != null ? data.optInt("remainingSeconds", -1) : -1;
                Logger.log(Log.VERBOSE, TAG, "权益预警: remainingSeconds=" + remainingSeconds + ", message=" + json.optString("message", ""));
                post(() -> reportRightsWarningWithExtra(remainingSeconds, text, code));
                return;
            }

            Logger.log(Log.VERBOSE, TAG, "Unknown message format: " + text);

        } catch (Exception e) {
            // Bad JSON, and exceptions thrown while routing, are logged and otherwise ignored; no
            // callback is made.
            Log.e(TAG, "Failed to parse message: " + e.getMessage() + ", raw=" + text);
        }
    }

    private String extractResultText(JSONObject root, JSONObject data) {
        // Returns the first non-empty value of text, translatedText and sourceText, checking data
        // before the root. Example: data {"text":"","translatedText":"Hello"} gives "Hello"; with
        // nothing set, it returns "".
        if (data != null) {
            String text = data.optString("text", "");
            if (!text.isEmpty()) return text;
            text = data.optString("translatedText", "");
            if (!text.isEmpty()) return text;
            text = data.optString("sourceText", "");
            if (!text.isEmpty()) return text;
        }

        String text = root.optString("text", "");
        if (!text.isEmpty()) return text;
        text = root.optString("translatedText", "");
        if (!text.isEmpty()) return text;
        return root.optString("sourceText", "");
    }

    private String extractSpeakerId(JSONObject root, JSONObject data) {
        // speakerId is preferred over speak_id, and data is checked before the root; the result is
        // empty when neither is present.
        if (data != null) {
            String speakerId = data.optString("speakerId", "");
            if (!speakerId.isEmpty()) return speakerId;
            speakerId = data.optString("speak_id", "");
            if (!speakerId.isEmpty()) return speakerId;
        }

        String speakerId = root.optString("speakerId", "");
        if (!speakerId.isEmpty()) return speakerId;
        return root.optString("speak_id", "");
    }

    private String normalizeSpeakerId(String speakerId) {
        // Keeps only non-negative integer ids. Example: "3" stays "3" and "0" stays "0", while
        // "-1" and "abc" both become "".
        if (speakerId == null || speakerId.length() == 0) return "";
        try {
            int value = Integer.parseInt(speakerId);
            /* 负数说话人 ID 视为无效 */
            return value > -1 ? speakerId : "";
        } catch (NumberFormatException ignored) {
            return "";
        }
    }

    private static int extractRemainingSeconds(String message) {
        // Returns 0 when the message is empty, has no marker, or has no digits after the marker.
        if (message == null || message.length() == 0) return 0;
        int idx = message.indexOf("剩余:");
        if (idx < 0) idx = message.indexOf("剩余：");
        if (idx < 0) return 0;
        /* 只取标记之后的第一段连续数字 */
        java.lang.StringBuilder sb = new java.lang.StringBuilder();
        // idx + 3 skips the three characters of either marker form, with the ASCII or the
        // full-width colon. Example: "剩余: 120秒" skips the space, collects 1, 2 and 0, stops at 秒
        // and gives 120.
        for (int i = idx + 3; i < message.length(); i++) {
            char c = message.charAt(i);
            if (c >= '0' && c <= '9') {
                sb.append(c);
            } else if (sb.length() > 0) {
                /* 数字已结束，停止，避免吞掉后续文案里的数字 */
                break;
            }
        }
        try {
            // A run of digits too long for an int throws here and also yields 0.
            return Integer.parseInt(sb.toString());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    private void dispatchRecognizeResult(String text, String speakerId, boolean isFinal) {
        // Untimed variant: empty text is dropped, a final clears the wait flag set by stop, and
        // the text goes to the untimed callbacks.
        if (text == null || text.length() == 0) return;

        if (isFinal) {
            waitingFinalResultAfterStop = false;
            showMsg(text, speakerId);
        } else {
            showPartialMsg(text, speakerId);
        }
    }

    private void dispatchRecognizeResult(String text, String speakerId, boolean isFinal, long startTime, long endTime) {
        // Empty results are never forwarded. A final result clears waitingFinalResultAfterStop, so
        // the stop sequence will not promote a partial over it.
        if (text == null || text.length() == 0) return;

        if (isFinal) {
            waitingFinalResultAfterStop = false;
            showMsg(text, speakerId, startTime, endTime);
        } else {
            showPartialMsg(text, speakerId, startTime, endTime);
        }
    }

    private void showMsg(String text, String speakerId) {
        // An exact repeat of the previous final is dropped. Clearing lastPartialMessage means a
        // partial already replaced by this final will not be promoted at stop.
        if (text == null || text.equals(lastFinalMessage)) return;
        lastFinalMessage = text;
        lastPartialMessage = "";
        Logger.log(Log.DEBUG, TAG, "final: " + text);
        post(() -> reportFinalResult(text, speakerId));
    }

    private void showMsg(String text, String speakerId, long startTime, long endTime) {
        // Same rule as the untimed overload; the times pass through unchanged, including -1 when
        // the server sent none.
        if (text == null || text.equals(lastFinalMessage)) return;
        lastFinalMessage = text;
        lastPartialMessage = "";
        Logger.log(Log.DEBUG, TAG, "final: " + text + " [" + startTime + "-" + endTime + "ms]");
        post(() -> reportFinalResultWithTime(text, speakerId, startTime, endTime));
    }

    private void showPartialMsg(String text, String speakerId) {
        // Only a change in partial text is reported; a repeat of the same text with new times is
        // dropped.
        if (text == null || text.equals(lastPartialMessage)) return;
        lastPartialMessage = text;
        Logger.log(Log.DEBUG, TAG, "partial: " + text);
        post(() -> reportPartialResult(text, speakerId));
    }

    private void showPartialMsg(String text, String speakerId, long startTime, long endTime) {
        if (text == null || text.equals(lastPartialMessage)) return;
        lastPartialMessage = text;
        // Stored so that a later promotion to final can reuse this partial's time range.
        lastPartialStartTimeMs = startTime;
        lastPartialEndTimeMs = endTime;
        Logger.log(Log.DEBUG, TAG, "partial: " + text + " [" + startTime + "-" + endTime + "ms]");
        post(() -> reportPartialResultWithTime(text, speakerId, startTime, endTime));
    }

    private void dispatchPendingPartialAsFinalIfNeeded() {
        // Runs once, after the stop delay. Nothing happens if a final already arrived, if no
        // partial is pending, or if the pending partial equals the last final.
        if (!waitingFinalResultAfterStop) return;
        if (lastPartialMessage == null || lastPartialMessage.length() == 0) return;
        if (lastPartialMessage.equals(lastFinalMessage)) {
            waitingFinalResultAfterStop = false;
            return;
        }

        Logger.log(Log.DEBUG, TAG, "promote partial to final before close: " + lastPartialMessage);
        String pendingPartialMessage = lastPartialMessage;
        // The promoted result has an empty speaker id. The timed callback is used only when the
        // partial carried a start time of 0 or more.
        if (lastPartialStartTimeMs >= 0) {
            showMsg(pendingPartialMessage, "", lastPartialStartTimeMs, lastPartialEndTimeMs);
        } else {
            showMsg(pendingPartialMessage, "");
        }
    }

    // =====================================================================
    // 音频发送
    // =====================================================================

    private synchronized void feedExternalAudioInChunks(short[] pcm, int pcmLength) {
        // Null arrays and non-positive lengths are ignored. Synchronized with the flush and clear
        // methods, so pendingExternalPcm and its length always change together.
        if (pcm == null || pcmLength <= 0) return;

        int offset = 0;
        while (offset < pcmLength) {
            // If the buffer is already full, one frame is flushed to make room. The inner loop
            // below normally keeps the buffer under one frame, so this is a fallback.
            int space = pendingExternalPcm.length - pendingExternalPcmLength;
            if (space <= 0) {
                Log.w(TAG, "feedExternalAudioInChunks: pending buffer full, flush one chunk");
                flushPendingExternalChunk();
                continue;
            }

            // Example: with 360 samples pending, feeding 1000 copies all 1000 to reach 1360; the
            // inner loop then sends two frames of 640 and leaves 80 pending.
            int copyLen = Math.min(pcmLength - offset, space);
            System.arraycopy(pcm, offset, pendingExternalPcm, pendingExternalPcmLength, copyLen);
            pendingExternalPcmLength += copyLen;
            offset += copyLen;

            while (pendingExternalPcmLength >= PCM_READ_SIZE) {
                flushPendingExternalChunk();
            }
        }
    }

    private void flushPendingExternalChunk() {
        // A new array per frame, since sendAudioData encodes it straight away; the leftover
        // samples are shifted to the start of the buffer.
        short[] frame = new short[PCM_READ_SIZE];
        System.arraycopy(pendingExternalPcm, 0, frame, 0, PCM_READ_SIZE);
        pendingExternalPcmLength -= PCM_READ_SIZE;
        if (pendingExternalPcmLength > 0) {
            System.arraycopy(pendingExternalPcm, PCM_READ_SIZE, pendingExternalPcm, 0, pendingExternalPcmLength);
        }
        sendAudioData(frame, PCM_READ_SIZE);
    }

    private synchronized void flushPendingExternalAudioBeforeStop() {
        if (pendingExternalPcmLength <= 0) return;

        // The tail is copied into a zeroed 640-sample frame and the full frame is sent. A
        // 220-sample tail therefore goes out followed by 420 zero samples.
        short[] frame = new short[PCM_READ_SIZE];
        System.arraycopy(pendingExternalPcm, 0, frame, 0, pendingExternalPcmLength);
        int tailPcmLen = pendingExternalPcmLength;
        pendingExternalPcmLength = 0;
        Logger.log(Log.DEBUG, TAG, "flushPendingExternalAudioBeforeStop: tailPcmLen=" + tailPcmLen);
        sendAudioData(frame, PCM_READ_SIZE);
    }

    private synchronized void clearPendingExternalAudio() {
        // Only the length is reset; old samples stay in the array but are overwritten before they
        // are read.
        pendingExternalPcmLength = 0;
    }

    private void sendAudioData(short[] pcm, int len) {
        // Dropped frames are not buffered, so audio sent while paused is lost.
        if (uploadPaused) {
            Logger.log(Log.VERBOSE, TAG, "sendAudioData dropped: uploadPaused");
            return;
        }
        // Needs an open socket and the server's start reply; without serviceStarted, the frame is
        // dropped with a warning.
        if (!uploadPaused && isOpen() && serviceStarted) {
            try {
                // 将 short 转 little-endian byte[]，Base64 编码
                byte[] pcmBytes = shortsToBytes(pcm, len);
                String audioData = Base64.encodeToString(pcmBytes, Base64.NO_WRAP);

                JSONObject msg = new JSONObject();
                msg.put("type", "audio");
                JSONObject data = new JSONObject();
                data.put("audiodata", audioData);
                msg.put("data", data);

                // Throttles the log: the condition holds during one 2-second window in every 50
                // seconds, so about 50 frames are logged in that window.
                if (System.currentTimeMillis() / 2000 % 25 == 0) {
                    Logger.log(Log.DEBUG, TAG, "sendAudioData pcmLen=" + len + ", base64Len=" + audioData.length());
                }
                safeSend(msg.toString());
            } catch (Exception e) {
                Log.e(TAG, "sendAudioData error: " + e.getMessage());
            }
        } else if (!serviceStarted) {
            Log.w(TAG, "sendAudioData: 服务端尚未确认start，跳过音频发送");
        }
    }

    private void sendLastAudioFrame() {
        // Nothing is sent if the socket is not open. The end marker is an audio message with an
        // empty audiodata string, sent after any pending fed samples.
        if (!isOpen()) return;

        try {
            flushPendingExternalAudioBeforeStop();
            JSONObject msg = new JSONObject();
            msg.put("type", "audio");
            JSONObject data = new JSONObject();
            data.put("audiodata", "");
            msg.put("data", data);
            Logger.log(Log.DEBUG, TAG, "sendLastAudioFrame: 空音频帧标记结束");
            safeSend(msg.toString());
        } catch (Exception e) {
            Log.e(TAG, "sendLastAudioFrame error: " + e.getMessage());
        }
    }

    private byte[] shortsToBytes(short[] pcm, int len) {
        // Two bytes per sample in little-endian order, the byte layout that gets Base64-encoded; a
        // len of 640 gives a 1280-byte array.
        ByteBuffer bb = ByteBuffer.allocate(len * 2);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.asShortBuffer().put(pcm, 0, len);
        return bb.array();
    }

    // =====================================================================
    // 控制消息
    // =====================================================================

    private void sendStartMessage() {
        // Called from onOpen. cmd is asr_speaker when speaker output was enabled, and
        // engineModelType carries the recognition language; targetLanguage is not sent here.
        if (!isOpen()) {
            Log.w(TAG, "sendStartMessage: WebSocket not open, skip");
            return;
        }
        try {
            JSONObject msg = new JSONObject();
            msg.put("type", "start");

            JSONObject data = new JSONObject();
            data.put("cmd", speakerEnabled ? "asr_speaker" : "asr");

            JSONObject base = new JSONObject();
            base.put("appid", "YOUR_APP_ID");
            base.put("userid", getUserId());
            base.put("osid", "and");
            base.put("lg", "zh_hans");
            base.put("version", "1.0");
            base.put("pid", "rtt");
            data.put("base", base);

            JSONObject param = new JSONObject();
            param.put("platform", "");
            param.put("modelType", "standard");
            // Must equal the SAMPLE_RATE used for capture.
            param.put("sampleRate", 16000);
            param.put("engineModelType", language);
            data.put("param", param);

            msg.put("data", data);
            String startMessage = msg.toString();
            Logger.log(Log.DEBUG, TAG, "sendStartMessage: " + startMessage);
            boolean sent = safeSend(startMessage);
            Logger.log(Log.DEBUG, TAG, "sendStartMessage sent=" + sent);
        } catch (Exception e) {
            Logger.log(Log.WARN, TAG, "sendStartMessage error: " + e.getMessage());
        }
    }

    private void sendHeartbeat() {
        // The heartbeat carries the client time. Replies of type heartbeat or pong only refresh
        // lastServerMessageAtMs.
        if (!isOpen()) return;
        try {
            JSONObject msg = new JSONObject();
            msg.put("type", "heartbeat");
            msg.put("timestamp", System.currentTimeMillis());
            boolean sent = safeSend(msg.toString());
            Logger.log(Log.VERBOSE, TAG, "Heartbeat sent=" + sent);
        } catch (Exception e) {
            Logger.log(Log.WARN, TAG, "sendHeartbeat error: " + e.getMessage());
        }
    }

    private void sendStopMessage() {
        // The stop request is a control message with action stop; runStopSequence sends it before
        // the empty audio marker.
        if (!isOpen()) return;
        try {
            JSONObject msg = new JSONObject();
            msg.put("type", "control");

            JSONObject data = new JSONObject();
            data.put("action", "stop");
            msg.put("data", data);
            msg.put("timestamp", System.currentTimeMillis());

            String stopMessage = msg.toString();
            Logger.log(Log.DEBUG, TAG, "sendStopMessage: " + stopMessage);
            boolean sent = safeSend(stopMessage);
            Logger.log(Log.DEBUG, TAG, "sendStopMessage sent=" + sent);
        } catch (Exception e) {
            Logger.log(Log.WARN, TAG, "sendStopMessage error: " + e.getMessage());
        }
    }

    // =====================================================================
    // 录音
    // =====================================================================

    private void startAudioRecording() {
        // Checks run in order: a paused session blocks capture, and EXTERNAL_SOURCE without a
        // source blocks capture instead of using the mic. EXTERNAL_FEED only marks recording, and
        // the remaining modes open capture.
        boolean hasExternalSource = externalAudioSource != null;
        boolean canUseInternalMic = audioInputMode == AaiTranscribeRuncher.AudioSourceType.INTERNAL_MIC && !uploadPaused;
        boolean canUseExternalSource = audioInputMode == AaiTranscribeRuncher.AudioSourceType.EXTERNAL_SOURCE && hasExternalSource && !uploadPaused;
        if (uploadPaused) {
            isRecording = false;
            Logger.log(Log.DEBUG, TAG, "startAudioRecording blocked: session paused, mode=" + audioInputMode
                    + ", externalSourceReady=" + hasExternalSource
                    + ", generation=" + connectionGeneration);
            MobclickAgent.onEvent(MyApplication.appContext, "rtt_ws_capture_blocked_while_paused", "暂停期间的服务端start确认已拦截");
            return;
        }
        if (audioInputMode == AaiTranscribeRuncher.AudioSourceType.EXTERNAL_SOURCE && !hasExternalSource) {
            isRecording = false;
            Logger.log(Log.WARN, TAG, "startAudioRecording blocked: external source unavailable, generation=" + connectionGeneration);
            MobclickAgent.onEvent(MyApplication.appContext, "rtt_ws_capture_blocked_while_paused", "外部音频源不可用，已阻止内置麦克风回退");
            return;
        }
        if (!canUseInternalMic && !canUseExternalSource) {
            // Feed mode: isRecording alone lets feedAudio through, and the pending buffer is
            // cleared so samples from before the confirmation are not mixed in.
            isRecording = true;
            clearPendingExternalAudio();
            Logger.log(Log.DEBUG, TAG, "startAudioRecording: external feed mode, no capture created");
            return;
        }
        isRecording = true;
        clearPendingExternalAudio();
        Logger.log(Log.DEBUG, TAG, "startAudioRecording: mode=" + audioInputMode + ", externalSourceReady=" + hasExternalSource);

        if (audioInputMode == AaiTranscribeRuncher.AudioSourceType.EXTERNAL_SOURCE) {
            startExternalAudioReader();
        } else {
            startMicRecording();
        }
    }

    private void startExternalAudioReader() {
        // If the source's start throws, the exception is reported through onFailure on the main
        // thread and no reader thread is created.
        if (uploadPaused || externalAudioSource == null) {
            Logger.log(Log.WARN, TAG, "startExternalAudioReader blocked: uploadPaused=" + uploadPaused
                    + ", sourceReady=" + (externalAudioSource != null));
            return;
        }
        try {
            externalAudioSource.start();
        } catch (u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2 e) {
            post(() -> reportExternalAudioStartFailure(e));
            return;
        }

        // externalReading is set before the thread starts, so its loop condition holds on the
        // first check.
        externalReading = true;
        externalAudioThread = new Thread(this::runExternalAudioLoop, "ws-external-audio");
        externalAudioThread.start();
    }

    private void startMicRecording() {
        // The guard is repeated here, so no path opens the mic outside INTERNAL_MIC mode or while
        // paused.
        if (audioInputMode != AaiTranscribeRuncher.AudioSourceType.INTERNAL_MIC || uploadPaused) {
            Logger.log(Log.WARN, TAG, "startMicRecording blocked: mode=" + audioInputMode + ", uploadPaused=" + uploadPaused);
            MobclickAgent.onEvent(MyApplication.appContext, "rtt_ws_capture_blocked_while_paused", "识别器内置麦克风启动被拦截");
            return;
        }
        // getMinBufferSize returns a negative error code for unsupported parameters, and that is
        // reported as an init failure.
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL_IN, AUDIO_FORMAT);
        if (bufferSize <= 0) {
            post(this::reportMicInitFailure);
            return;
        }

        try {
            // On API 29 (Android 10), the VOICE_COMMUNICATION source is used; all other versions
            // use MIC.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                micAudioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, SAMPLE_RATE, CHANNEL_IN, AUDIO_FORMAT, bufferSize);
            } else {
                micAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL_IN, AUDIO_FORMAT, bufferSize);
            }
        } catch (SecurityException e) {
            // Constructing AudioRecord without the record permission throws SecurityException,
            // which is reported as permission denied.
            post(this::reportRecordPermissionDenied);
            return;
        }

        // An AudioRecord that failed to initialize cannot record, so capture is not started and
        // the failure is reported.
        if (micAudioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            post(this::reportMicStartFailure);
            return;
        }

        // The flag is set before the thread starts, so runMicLoop's condition holds on the first
        // check.
        micRecording = true;
        micAudioRecord.startRecording();
        micRecordThread = new Thread(this::runMicLoop, "ws-mic-audio");
        micRecordThread.start();
    }

    private void stopAudioRecording() {
        // The default stop also forgets the external source.
        stopAudioRecording(false);
    }

    private void stopAudioRecording(boolean keepExternalSource) {
        // The reference is read before it may be cleared, so the source is stopped either way.
        // keepExternalSource only decides whether the field still points to it afterwards.
        ExternalPcmSource sourceToStop = externalAudioSource;
        if (!keepExternalSource) {
            externalAudioSource = null;
        }
        stopAudioRecordingInternal(sourceToStop);
    }

    private void stopAudioRecordingInternal(@Nullable ExternalPcmSource sourceToStop) {
        // Flags are cleared first, so both capture loops see them and exit. Then the AudioRecord
        // is stopped and released, the source stopped, and each thread interrupted and joined for
        // at most 1 s, so this can block for about 2 s.
        isRecording = false;
        micRecording = false;
        externalReading = false;
        clearPendingExternalAudio();

        // stop and release each have their own try, so a failed stop still releases.
        if (micAudioRecord != null) {
            try {
                micAudioRecord.stop();
            } catch (Exception e) { /* ignore */ }
            try {
                micAudioRecord.release();
            } catch (Exception e) { /* ignore */ }
            micAudioRecord = null;
        }

        if (sourceToStop != null) {
            sourceToStop.stop();
        }

        // The interrupt breaks a sleep in the external loop, and the join waits for the loop to
        // end. Unless that takes over 1 s, no frame is sent after this returns.
        if (micRecordThread != null) {
            try {
                micRecordThread.interrupt();
                micRecordThread.join(1000);
            } catch (InterruptedException e) { /* ignore */ }
            micRecordThread = null;
        }
        if (externalAudioThread != null) {
            try {
                externalAudioThread.interrupt();
                externalAudioThread.join(1000);
            } catch (InterruptedException e) { /* ignore */ }
            externalAudioThread = null;
        }
    }

    // =====================================================================
    // 心跳
    // =====================================================================

    private void startHeartbeat() {
        // Stopping first makes sure only one heartbeat chain and one watchdog chain exist. Both
        // first fire HEARTBEAT_INTERVAL_MS after the open and then reschedule themselves.
        stopHeartbeat();
        heartbeatRunnable = this::runHeartbeatTick;
        connectionWatchdogRunnable = this::runWatchdogCheck;
        handler.postDelayed(heartbeatRunnable, HEARTBEAT_INTERVAL_MS);
        handler.postDelayed(connectionWatchdogRunnable, HEARTBEAT_INTERVAL_MS);
        Logger.log(Log.DEBUG, TAG, "Heartbeat timer started, interval=" + HEARTBEAT_INTERVAL_MS + "ms");
    }

    private void stopHeartbeat() {
        // removeCallbacks drops pending runs, and nulling the fields marks the timers as stopped.
        if (heartbeatRunnable != null) {
            handler.removeCallbacks(heartbeatRunnable);
            heartbeatRunnable = null;
        }
        if (connectionWatchdogRunnable != null) {
            handler.removeCallbacks(connectionWatchdogRunnable);
            connectionWatchdogRunnable = null;
        }
        Logger.log(Log.VERBOSE, TAG, "Heartbeat timer stopped");
    }

    private boolean safeSend(String message) {
        // Sending on a closed socket is treated as a transport failure, which reports onFailure at
        // most once per session.
        if (!isOpen()) {
            Log.w(TAG, "safeSend: WebSocket not open, skip send");
            onTransportFailure("WebSocket未连接");
            return false;
        }
        try {
            // OkHttp's send returns false instead of throwing when it will not enqueue the
            // message, for example once the socket is closing. Example: three false returns in a
            // row reach MAX_CONSECUTIVE_SEND_FAILURES and end the session, while one success in
            // between resets the count.
            boolean sent = webSocket.send(message);
            if (sent) {
                lastSuccessfulSendAtMs = System.currentTimeMillis();
                consecutiveSendFailures = 0;
            } else {
                consecutiveSendFailures++;
                if (consecutiveSendFailures >= MAX_CONSECUTIVE_SEND_FAILURES) {
                    onTransportFailure("WebSocket发送失败");
                }
            }
            return sent;
        } catch (Exception e) {
            Logger.log(Log.WARN, TAG, "safeSend error: " + e.getMessage());
            onTransportFailure("WebSocket发送异常: " + e.getMessage());
            return false;
        }
    }

    private void onTransportFailure(String msg) {
        // Acts only while a socket exists and nothing has been reported yet. Unlike
        // dispatchConnectionFailure, it cancels the socket at once, and OkHttp discards any queued
        // messages on cancel.
        if (webSocket == null) return;
        if (serviceErrorDispatched) return;
        serviceErrorDispatched = true;
        stopHeartbeat();
        try {
            webSocket.cancel();
        } catch (Exception ignored) {
        }
        // uploadPaused stays true until resetState, so a late start reply cannot reopen capture.
        uploadPaused = true;
        isStarted = false;
        serviceStarted = false;
        isRecording = false;
        stopAudioRecording();
        post(() -> reportTransportFailure(msg));
    }

    private void dispatchConnectionFailure(String msg) {
        // Latched like onTransportFailure. stopAudioRecording may block up to its join limits on
        // whichever thread calls this.
        if (serviceErrorDispatched) return;
        serviceErrorDispatched = true;
        uploadPaused = true;
        isStarted = false;
        isRecording = false;
        serviceStarted = false;
        stopHeartbeat();
        stopAudioRecording();
        post(() -> reportConnectionFailure(msg));
    }

    // =====================================================================
    // 工具方法
    // =====================================================================

    private String buildWebSocketUrl(String userId) throws Exception {
        // 使用 AES 加密生成 token
        String token = generateSpeechToken(userId, "YOUR_APP_ID", connectionTimestamp);
        Logger.log(Log.DEBUG, TAG, "Token generated, len=" + token.length());

        // The base URL comes from SpeechSocketUrl, and u, a, t and token are appended to it.
        // userId, the app id and the token are URL-encoded, the timestamp is appended as is, and a
        // '?' is added when the base has none.
        String speech = app.session.SpeechSocketUrl.getSpeechUrl();

        StringBuilder sb = new StringBuilder();
        sb.append(speech);
        // URL 中没有 '?' 时补上
        if (!speech.contains("?")) {
            sb.append("?");
        }
        sb.append("u=").append(urlEncode(userId));
        sb.append("&a=").append(urlEncode("YOUR_APP_ID"));
        sb.append("&t=").append(connectionTimestamp);
        sb.append("&token=").append(urlEncode(token));
        String wsUrl = sb.toString();
        Logger.log(Log.DEBUG, TAG, "Final WS URL: " + wsUrl);
        return wsUrl;
    }

    /**
     * AES + Base64 生成 token：
     * - plain = userId + ":" + timestamp
     * - key   = (userId + appId + timestamp) 截取前 32 字符，不足补 '0' (32 bytes for AES-256)
     * - iv    = SHA-256(timestamp + userId + appId).hex 前 16 字符 (16 bytes)
     * - cipher = AES/CBC/PKCS5Padding(key, iv).encrypt(plain)，结果 Base64 字符串
     */
    private String generateSpeechToken(String userId, String appId, String timestamp) throws Exception {
        // Key and IV are derived only from userId, appId and timestamp, the same values sent in
        // the URL as u, a and t.
        String plain = userId + ":" + timestamp;
        String key = generateSpeechKey(userId, appId, timestamp);
        String iv = generateSpeechIv(userId, appId, timestamp);

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The key string's UTF-8 bytes form the key, so 32 ASCII characters give 32 bytes and
        // AES-256. The 16-character hex IV gives the 16 bytes CBC requires.
        SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
        IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8));
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec);

        byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        // Base64 without line breaks.
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    private String generateSpeechKey(String userId, String appId, String timestamp) {
        // Example: a 28-character concatenation gets four '0' characters appended, and a
        // 40-character one is cut to its first 32.
        String keyStr = userId + appId + timestamp;
        // 截取到 32 字符（AES-256 密钥长度），不足补字符 '0'
        if (keyStr.length() >= 32) return keyStr.substring(0, 32);
        StringBuilder padded = new StringBuilder(keyStr);
        while (padded.length() < 32) padded.append('0');
        return padded.toString();
    }

    private String generateSpeechIv(String userId, String appId, String timestamp) throws Exception {
        // SHA-256(timestamp + userId + appId) -> lowercase hex -> first 16 chars.
        String source = timestamp + userId + appId;
        java.security.MessageDigest md = java.security.MessageDigest.getInstance("SHA-256");
        byte[] digest = md.digest(source.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // Masking with 0xff makes the byte unsigned, and a single hex digit gets a leading
            // '0', so 0x0a becomes "0a". The hex string is therefore always 64 characters before
            // the first 16 are taken.
            int value = b & 0xff;
            String part = Integer.toHexString(value);
            if (part.length() == 1) hex.append('0');
            hex.append(part);
        }
        return hex.substring(0, 16);
    }

    private String urlEncode(String value) throws Exception {
        // Uses form encoding, so spaces become '+', and the '/', '+' and '=' of a Base64 token are
        // percent-encoded.
        return URLEncoder.encode(value, "UTF-8");
    }

    private String getUserId() {
        // Falls back to "0" when there is no user, no id, or the lookup throws.
        try {
            app.model.UserData user = app.session.SessionManager.getCurrentUser();
            if (user != null && user.getUserid() != null) {
                return String.valueOf(user.getUserid());
            }
        } catch (Exception ignored) {
        }
        return "0";
    }

    private boolean isOpen() {
        // Reflects only that onOpen has run for the current socket, not the server's start reply.
        return webSocket != null && isStarted;
    }

    private void post(Runnable r) {
        // Every report goes through the main-thread handler, so callbacks run later, after the
        // posting thread has moved on.
        handler.post(r);
    }

    private void resetState() {
        // Clears per-session flags and counters but leaves isStarted, isRecording, the socket and
        // the generation to the connect and close paths. Both timestamps are set to now, so the
        // watchdog does not fire on stale values.
        lastPartialMessage = "";
        lastFinalMessage = "";
        waitingFinalResultAfterStop = false;
        serviceStarted = false;
        serviceErrorDispatched = false;
        uploadPaused = false;
        clearPendingExternalAudio();
        consecutiveSendFailures = 0;
        lastServerMessageAtMs = System.currentTimeMillis();
        lastSuccessfulSendAtMs = lastServerMessageAtMs;
    }

    // =====================================================================
    // 抽取的线程/Runnable 体（替代多处匿名 Runnable）
    // =====================================================================

    private void runStopSequence() {
        // uploadPaused is cleared so a stop after pauseStreaming can still send. The wait flag is
        // set before capture stops, so a final that arrives in the meantime cancels the promotion.
        uploadPaused = false;
        waitingFinalResultAfterStop = true;
        stopAudioRecording();
        sendStopMessage();
        sendLastAudioFrame();
        // 等待 partial 结果到达后主动关闭连接
        try {
            // Results still arrive on the socket during this delay; afterwards the last partial is
            // promoted only if no final came.
            Thread.sleep(STOP_CLOSE_DELAY_MS);
        } catch (InterruptedException e) { /* ignore */ }
        dispatchPendingPartialAsFinalIfNeeded();
        closeWebSocket();
    }

    private void runCancelSequence() {
        // No stop message and no end marker are sent; the socket is closed with code 1000 right
        // after capture stops.
        stopAudioRecording();
        closeWebSocket();
    }

    private void runReconnectAfterSwitch() {
        try {
            // Waits 500 ms before reconnecting; connectWebSocket picks up the already switched
            // language.
            Thread.sleep(500);
        } catch (InterruptedException e) { /* ignore */ }
        connectWebSocket();
    }

    private void runExternalAudioLoop() {
        short[] pcm = new short[PCM_READ_SIZE];
        // The loop ends when any flag flips, as on pause, stop, close or failure, or when the
        // source throws. An interrupt during the 20 ms sleep also ends it through the catch.
        while (externalReading && !uploadPaused && isStarted && isRecording) {
            try {
                // A read result of 0 or less means no data yet; the thread sleeps 20 ms and tries
                // again.
                int read = externalAudioSource.read(pcm, PCM_READ_SIZE);
                if (read > 0) {
                    sendAudioData(pcm, read);
                } else {
                    Logger.log(Log.VERBOSE, TAG, "External audio source read returned: " + read);
                    Thread.sleep(20);
                }
            } catch (Exception e) {
                Log.e(TAG, "External audio read error: " + e.getMessage());
                break;
            }
        }
        Logger.log(Log.VERBOSE, TAG, "External audio reader thread ended: uploadPaused=" + uploadPaused + ", isRecording=" + isRecording);
    }

    private void runMicLoop() {
        short[] pcm = new short[PCM_READ_SIZE];
        // A local copy keeps the loop on the same AudioRecord even after
        // stopAudioRecordingInternal sets the field to null. A read error, or a read on a released
        // recorder, returns 0 or less and ends the loop.
        AudioRecord record = micAudioRecord;
        while (record != null && micRecording && !uploadPaused && isStarted && isRecording) {
            int read = record.read(pcm, 0, PCM_READ_SIZE);
            if (read > 0) {
                sendAudioData(pcm, read);
            } else {
                Log.e(TAG, "AudioRecord read error: " + read);
                break;
            }
        }
        Logger.log(Log.VERBOSE, TAG, "MIC recording thread ended: uploadPaused=" + uploadPaused + ", isRecording=" + isRecording);
    }

    private void runHeartbeatTick() {
        // 连接打开即发送心跳，不等待服务端 start 确认
        if (isOpen()) {
            sendHeartbeat();
        }
        // The timer reschedules itself only while the transport is open; once isStarted is false,
        // the chain ends without needing stopHeartbeat.
        if (isStarted) {
            handler.postDelayed(heartbeatRunnable, HEARTBEAT_INTERVAL_MS);
        }
    }

    private void runWatchdogCheck() {
        // The watchdog chain ends once the socket is no longer open. Example: with the last
        // message at 0 s, checks run at 15, 30 and 45 s; at 45 s the 45000 ms limit is reached and
        // the session fails.
        if (!isOpen()) return;
        long since = System.currentTimeMillis() - lastServerMessageAtMs;
        if (since >= SERVER_RESPONSE_TIMEOUT_MS) {
            onTransportFailure("WebSocket心跳超时");
            return;
        }
        handler.postDelayed(connectionWatchdogRunnable, HEARTBEAT_INTERVAL_MS);
    }

    private void reportRecordPermissionDenied() {
        // Each report method checks the callback when it runs, so once release() sets it to null,
        // pending posts do nothing.
        if (mRecordTranslateInterface != null) mRecordTranslateInterface.onFailure("录音权限未授权");
    }

    private void reportExternalAudioStartFailure(u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2 e) {
        if (mRecordTranslateInterface != null) mRecordTranslateInterface.onFailure("音频源启动失败: " + e.getMessage());
    }

    private void reportMicInitFailure() {
        if (mRecordTranslateInterface != null) mRecordTranslateInterface.onFailure("AudioRecord 初始化失败");
    }

    private void reportMicStartFailure() {
        if (mRecordTranslateInterface != null) mRecordTranslateInterface.onFailure("AudioRecord 初始化失败");
    }

    private void reportPartialResult(String text, String speakerId) {
        if (mRecordTranslateInterface != null) mRecordTranslateInterface.onPartialResult(text, speakerId);
    }

    private void reportPartialResultWithTime(String text, String speakerId, long startTime, long endTime) {
        if (mRecordTranslateInterface != null) mRecordTranslateInterface.onPartialResultWithTime(text, speakerId, startTime, endTime);
    }

    public void reportRightsWarningWithExtra(int remainingSeconds, String message, String extra) {
        // Non-terminal warning: the third argument is false and the extra carries the message
        // code.
        if (mRecordTranslateInterface != null) mRecordTranslateInterface.onRightsWarning(remainingSeconds, message, false, extra);
    }

    private void reportParseFailure(String message) {
        if (mRecordTranslateInterface != null) mRecordTranslateInterface.onFailure(message);
    }

    private void reportStart() {
        if (mRecordTranslateInterface != null) mRecordTranslateInterface.onStart();
    }

    private void reportRightsWarning(int remainingSeconds, String message) {
        // Terminal warning from error code 200200: the third argument is true and the extra is
        // empty.
        if (mRecordTranslateInterface != null) mRecordTranslateInterface.onRightsWarning(remainingSeconds, message, true, "");
    }

    private void reportFinalResult(String text, String speakerId) {
        if (mRecordTranslateInterface != null) mRecordTranslateInterface.onResult(text, speakerId);
    }

    private void reportFinalResultWithTime(String text, String speakerId, long startTime, long endTime) {
        if (mRecordTranslateInterface != null) mRecordTranslateInterface.onResultWithTime(text, speakerId, startTime, endTime);
    }

    private void reportConnectionFailure(String message) {
        if (mRecordTranslateInterface != null) mRecordTranslateInterface.onFailure(message);
    }

    private void reportTransportFailure(String message) {
        if (mRecordTranslateInterface != null) mRecordTranslateInterface.onFailure(message);
    }

    /**
     * 关闭 WebSocket 连接
     */
    private void closeWebSocket() {
        stopHeartbeat();
        // Bumping the generation first makes this socket's own onClosing and onClosed callbacks
        // return early, so a deliberate close is never reported as a failure.
        connectionGeneration++;
        if (webSocket != null) {
            try {
                // Starts a normal close with code 1000. The field is cleared in finally, so a
                // failed close still leaves no socket behind.
                webSocket.close(1000, "client stop");
            } catch (Exception e) {
                Logger.log(Log.WARN, TAG, "closeWebSocket error: " + e.getMessage());
            } finally {
                webSocket = null;
            }
        }
        // Cleared so isOpen turns false and later sends are refused at once.
        isStarted = false;
        serviceStarted = false;
    }

    /**
     * 释放所有资源（包括回调），不再使用
     */
    public void release() {
        // cancel's work runs on its own thread, but the callback is cleared at once. Any report
        // still queued on the main thread then finds the callback null and is skipped.
        cancel();
        mRecordTranslateInterface = null;
    }

    /**
     * 是否有内置麦克风在本进程内占用（录音线程或 AudioRecord）。
     */
    public boolean isMicrophoneCaptureActive() {
        // The mic counts as busy while the flag, the recorder or the thread remains; after
        // stopAudioRecordingInternal, that lasts only until its join finishes.
        return micRecording || micAudioRecord != null || micRecordThread != null;
    }

    /**
     * 外部录音读取线程是否仍在运行。
     */
    public boolean isExternalReaderActive() {
        // True until stopAudioRecordingInternal has cleared the flag and finished joining the
        // reader thread.
        return externalReading || externalAudioThread != null;
    }

    public AaiTranscribeRuncher.AudioSourceType getAudioInputMode() {
        return audioInputMode;
    }

    /**
     * 实时语音翻译回调接口
     */
    public interface RecordTranslateInterface {

        /**
         * Final result with a speaker id, delivered on the main thread; the timed variant is used
         * for server results.
         */
        void onResult(String content, String speakerId);

        void onResult(String words);

        void onPartialResult(String words, String speakerId);

        void onPartialResult(String words);

        /**
         * 带时间戳的结果回调
         * @param content 识别文本
         * @param speakerId 说话人ID
         * @param startTime 开始时间（毫秒）
         * @param endTime 结束时间（毫秒）
         */
        void onResultWithTime(String content, String speakerId, long startTime, long endTime);

        /**
         * 带时间戳的partial结果回调
         * @param content 识别文本
         * @param speakerId 说话人ID
         * @param startTime 开始时间（毫秒）
         * @param endTime 结束时间（毫秒）
         */
        void onPartialResultWithTime(String content, String speakerId, long startTime, long endTime);

        /**
         * terminalWarning is true when the server sent error 200200, with remainingSeconds parsed
         * from the message text. It is false for rights_warning messages, where sourceFilter holds
         * the message's code.
         */
        void onRightsWarning(int remainingSeconds, String message, boolean terminalWarning, String sourceFilter);

        /**
         * Called on the main thread after the server confirms start and capture has been started.
         */
        void onStart();

        /**
         * Receives connection and transport failures, server errors as raw JSON, and capture start
         * errors. Connection and transport failures are reported at most once per session.
         */
        void onFailure(String msg);
    }
}
