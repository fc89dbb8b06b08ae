/*
 * Builds and sends chat requests to a backend. One is a blocking request for an AIGC label; the
 * other two are server-sent-event streams, and their JSON body of cmd, base and param is encrypted
 * before it is posted. Both streaming calls go through newEventSource, which maps OkHttp
 * EventSource callbacks onto an OnStreamChatListener, posts every callback to the main thread, and
 * runs a main-thread watchdog that cancels a stream left idle too long in the foreground.
 * Per-stream atomics shared by the watchdog and the event listener stop a timeout and a failure
 * from both being reported. The static helpers at the end pull a readable message, including
 * sensitive-word notices, out of error bodies that may hold JSON nested inside JSON.
 */
package com.velbedor.duck.ui.home.creater;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import media.ApiConfig;
import app.callback.ResultCallback;
import logging.Logger;
import okhttp3.sse.EventSource;
import okhttp3.sse.EventSources;
import app.session.DeviceInfo;
import app.session.SessionManager;
import app.session.SpeechSocketUrl;
import app.util2.StringUtils;
import okhttp3.sse.EventSourceListener;

import com.velbedor.duck.baseutils.MyApplication;
import com.velbedor.duck.baseutils.utils.DesUtils;
import com.velbedor.duck.baseutils.utils.NetworkErrorHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.EventListener;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Process-wide singleton that holds the OkHttp clients; every streaming call derives its own
 * client from mClient, so all streams share one connection pool.
 */
public class ChatRequestManager {

    private static final String TAG = "AiCreateStream";

    // 流式接口：14038=magicChatStream，14013=bdStreamNew
    private static final String STREAM_C = "14038";
    private static final String STREAM_BD_C = "14013";
    private static final String API_VERSION = "9.0";
    private static final String CMD_MAGIC_CHAT_STREAM = "magicChatStream";
    private static final String CMD_BD_STREAM_NEW = "bdStreamNew";
    private static final String STREAM_PID = "rtt";
    private static final long STREAM_IDLE_TIMEOUT_MS = 90000; // 前台 90 秒无有效事件 → 取消连接
    private static final long STREAM_WATCHDOG_TICK_MS = 10000; // 看门狗每 10 秒检查一次
    // 若上一次看门狗 tick 距今已超过此阈值，说明进程被冻住过（而非网络真的静默）。
    // 值为 3 倍 STREAM_WATCHDOG_TICK_MS (=30s)。
    private static final long STREAM_FREEZE_GAP_THRESHOLD_MS = 30000;

    // AIGC 标识请求（aigcText）
    private static final String AIGC_CMD_NAME = "aigcText";
    private static final String AIGC_CMD_ID = "1113";
    private static final String AIGC_API_VERSION = "4";
    /**
     * Used as the connect, read and write timeout of mAigcClient, so one blocking requestAigcText
     * call waits at most this long per phase.
     */
    private static final long AIGC_TIMEOUT_SECONDS = 30;

    /**
     * volatile is required by the double-checked locking in getInstance, so another thread never
     * sees a reference to a half-built instance.
     */
    private static volatile ChatRequestManager sInstance;
    /**
     * Built once by getClient and reused; streaming clients come from its newBuilder, so they
     * share its pool and timeouts.
     */
    private OkHttpClient mClient;
    // AIGC 标识专用 client，超时为 AIGC_TIMEOUT_SECONDS
    private OkHttpClient mAigcClient;

    /**
     * All listener callbacks are posted through this handler, so UI code always runs on the main
     * thread, even though OkHttp delivers SSE events on its own threads.
     */
    final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * The outer null check skips locking once the instance exists; the inner check stops two
     * threads that both saw null from each creating an instance.
     */
    public static ChatRequestManager getInstance() {
        if (sInstance == null) {
            synchronized (ChatRequestManager.class) {
                if (sInstance == null) {
                    sInstance = new ChatRequestManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * The 300-second read timeout applies per read, so in the foreground a silent stream is
     * normally cut first by the 90-second watchdog in newEventSource rather than by OkHttp.
     */
    private OkHttpClient getClient() {
        if (mClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(300, TimeUnit.SECONDS)
                    .readTimeout(300, TimeUnit.SECONDS)
                    .writeTimeout(300, TimeUnit.SECONDS);
            // idle connections are kept for 10 minutes
            builder.connectionPool(new ConnectionPool(5, 10, TimeUnit.MINUTES));
            // The pool keeps up to 5 idle connections for 10 minutes, so later streams can reuse a
            // connection instead of opening a new one.
            mClient = builder.build();
        }
        return mClient;
    }

    /**
     * AIGC 标识请求用的 client，与 {@link #getClient()} 独立。
     */
    private OkHttpClient getAigcClient() {
        // Uses the same double-checked pattern as getInstance, locking on the class object.
        if (mAigcClient == null) {
            synchronized (ChatRequestManager.class) {
                if (mAigcClient == null) {
                    mAigcClient = new OkHttpClient.Builder()
                            .connectTimeout(AIGC_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                            .readTimeout(AIGC_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                            .writeTimeout(AIGC_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return mAigcClient;
    }

    /**
     * 同步请求 AIGC 标识，成功时把原始响应体透传给 onSuccess。
     */
    public void requestAigcText(final ResultCallback listener) {
        String url = SpeechSocketUrl.speechUrl;
        String fullUrl = "https://api.example/chat/api/c=" + AIGC_CMD_ID + "&v=" + AIGC_API_VERSION + "&a=YOUR_APP_ID";
        Logger.log(Log.WARN, "##############", "ChatReqMgr requestAigcText START url=" + fullUrl);
        try {
            // The body has three parts: cmd, base (the shared base params plus appId and osid) and
            // an empty param object.
            JSONObject wrapper = new JSONObject();
            wrapper.put("cmd", AIGC_CMD_NAME);

            JSONObject base = ApiConfig.getBaseParams();
            base.put("appId", "YOUR_APP_ID");
            base.put("osid", "android");
            wrapper.put("base", base);

            wrapper.put("param", new JSONObject());

            // The serialized JSON is encrypted with DesUtils, with the command id as the second
            // argument; an empty result counts as failure and nothing is sent.
            String encrypted = DesUtils.encrypt(wrapper.toString(), AIGC_CMD_ID);
            if (TextUtils.isEmpty(encrypted)) {
                Logger.log(Log.WARN, TAG, "aigcText encrypt failed");
                if (listener != null) {
                    listener.onFailed("请求参数异常，请稍后重试");
                }
                return;
            }

            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json"),
                    encrypted
            );

            Request request = new Request.Builder()
                    .url(fullUrl)
                    .header("Content-Type", "application/json; charset=utf-8")
                    .post(body)
                    .build();

            OkHttpClient client = getAigcClient();
            // execute() is synchronous, so this call blocks the calling thread for up to the
            // 30-second timeouts, and the listener runs on that same thread with no main-thread
            // post. try-with-resources closes the response.
            try (Response response = client.newCall(request).execute()) {
                String responseBody = response.body() == null ? "" : response.body().string();
                Logger.log(Log.WARN, "##############", "ChatReqMgr requestAigcText code=" + response.code() + " bodyLen=" + responseBody.length());
                // Success needs both a 2xx code and a non-empty body; for example, a 200 response
                // with an empty body is reported through onFailed.
                if (response.isSuccessful() && !TextUtils.isEmpty(responseBody)) {
                    if (listener != null) {
                        // 不在此解析，原始响应体直接透传
                        listener.onSuccess(responseBody);
                    }
                } else if (listener != null) {
                    listener.onFailed("标识获取失败，请稍后重试");
                }
            }
        } catch (Exception e) {
            // 同步请求异常与 JSON 构造异常都在此处交给 listener.onFailed
            Logger.log(Log.WARN, "##############", "ChatReqMgr requestAigcText FAILED " + e);
            // Any exception, whether from JSON building, encryption or the network, ends here, so
            // the listener gets exactly one onSuccess or onFailed.
            if (listener != null) {
                listener.onFailed("网络异常，请稍后重试");
            }
        }
    }


    /**
     * BD 模式流式请求：bdStreamNew + c=14013
     */
    public EventSource requestBdStreamNew(HashMap<String, Object> params, OnStreamChatListener listener) {
        // The timestamp is in seconds. The same string goes into the URL's t parameter and into
        // CatEncryptionUtil.encrypt, so both always carry the same value.
        long timestamp = System.currentTimeMillis() / 1000;
        String tSeconds = String.valueOf(timestamp);
        String baseUrl = SpeechSocketUrl.speechUrl;
        String fullUrl = "https://api.example/chat/api/c=" + STREAM_BD_C
                + "&v=" + API_VERSION
                + "&a=YOUR_APP_ID"
                + "&t=" + tSeconds;

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cmd", CMD_BD_STREAM_NEW);
            jsonObject.put("base", buildStreamBase());

            JSONObject param = new JSONObject();
            if (params != null) {
                // Each caller entry is copied into param unchanged; with Android's JSONObject, a
                // null value removes that key instead of storing null.
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    param.put(entry.getKey(), entry.getValue());
                }
            }
            jsonObject.put("param", param);

            String jsonString = jsonObject.toString();
            String encrypted = CatEncryptionUtil.encrypt(jsonString, STREAM_BD_C, "YOUR_APP_ID", tSeconds);

            Logger.log(Log.VERBOSE, TAG, "bdStreamNew request url=" + fullUrl + " bodyLen=" + jsonString.length());
            // The EventSource is returned so the caller can cancel it. If building fails, onFailed
            // is called synchronously on the calling thread and null is returned.
            return newEventSource(fullUrl, encrypted, listener);
        } catch (Exception e) {
            Logger.log(Log.WARN, TAG, "bdStreamNew request build failed=" + e);
            if (listener != null) {
                listener.onFailed(buildErrorMessage(
                        e,
                        null
                ));
            }
            return null;
        }
    }

    /**
     * 标准流式接口：magicChatStream + c=14038
     */
    public EventSource requestMagicChatStream(ParamsInfos paramsInfos, OnStreamChatListener listener) {
        long timestamp = System.currentTimeMillis() / 1000;
        String tSeconds = String.valueOf(timestamp);
        String baseUrl = SpeechSocketUrl.speechUrl;
        String fullUrl = "https://api.example/chat/api/c=" + STREAM_C
                + "&v=" + API_VERSION
                + "&a=YOUR_APP_ID"
                + "&t=" + tSeconds;
        Logger.log(Log.WARN, "##############", "ChatReqMgr requestMagicChatStream START promptId=" + (paramsInfos == null ? "null" : paramsInfos.promptId) + " contentLen=" + (paramsInfos != null && paramsInfos.content != null ? paramsInfos.content.length() : 0) + " url=" + fullUrl);

        try {
            JSONObject jsonObject = new JSONObject();
            // 标准模式接口：使用 magicChatStream
            jsonObject.put("cmd", CMD_MAGIC_CHAT_STREAM);
            jsonObject.put("base", buildStreamBase());

            JSONObject param = new JSONObject();
            // content is always present and falls back to an empty string, even when paramsInfos
            // itself is null.
            param.put("content", (paramsInfos != null && paramsInfos.content != null) ? paramsInfos.content : "");
            if (paramsInfos != null) {
                param.put("promptId", paramsInfos.promptId);
                // A non-empty conditionsMap takes precedence: it is sent as an object and
                // conditions is sent as an empty array. Otherwise the list is sent with null
                // entries turned into empty strings, which keeps positions; for example ["a",
                // null] becomes ["a", ""].
                if (paramsInfos.conditionsMap != null && !paramsInfos.conditionsMap.isEmpty()) {
                    JSONObject conditionsMapJson = new JSONObject();
                    for (Map.Entry<String, String> entry : paramsInfos.conditionsMap.entrySet()) {
                        conditionsMapJson.put(entry.getKey(), entry.getValue());
                    }
                    param.put("conditionsMap", conditionsMapJson);
                    param.put("conditions", new JSONArray());
                } else {
                    JSONArray conditionsArray = new JSONArray();
                    if (paramsInfos.conditions != null) {
                        for (String condition : paramsInfos.conditions) {
                            conditionsArray.put(condition == null ? "" : condition);
                        }
                    }
                    param.put("conditions", conditionsArray);
                }
                // 即时模式标志
                if (paramsInfos.newFormat) {
                    param.put("isNewFormat", true);
                }
            }
            jsonObject.put("param", param);

            String jsonString = jsonObject.toString();
            String encrypted = CatEncryptionUtil.encrypt(jsonString, STREAM_C, "YOUR_APP_ID", tSeconds);

            Logger.log(Log.VERBOSE, TAG,
                    "request url=" + fullUrl
                            + " timestamp=" + tSeconds
                            + " promptId=" + (paramsInfos != null ? paramsInfos.promptId : "")
                            + " bodyLen=" + jsonString.length());
            Logger.log(Log.WARN, "##############", "ChatReqMgr requestMagicChatStream creating EventSource, bodyLen=" + encrypted.length());
            return newEventSource(fullUrl, encrypted, listener);
        } catch (Exception e) {
            Logger.log(Log.WARN, "##############", "ChatReqMgr requestMagicChatStream FAILED exception=" + e);
            Logger.log(Log.WARN, TAG, "request build failed=" + e);
            if (listener != null) {
                listener.onFailed(buildErrorMessage(
                        e,
                        null
                ));
            }
            return null;
        }
    }

    /**
     * 统一的 EventSource 构造入口：
     * 错误分类交由 {@link NetworkErrorHelper#classifyError(Throwable, int, boolean)} 路由
     * （onFailed 终局失败 / onInterrupted 可续传中断 / 静默取消）
     */
    private EventSource newEventSource(String fullUrl, String encryptedBody, final OnStreamChatListener listener) {
        Logger.log(Log.WARN, "##############", "ChatReqMgr newEventSource url=" + fullUrl + " bodyLen=" + encryptedBody.length());
        // JSON 传输
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json"),
                encryptedBody
        );
        // Accept asks for text/event-stream, which the SSE factory reads as events once the
        // response opens.
        Request request = new Request.Builder()
                .url(fullUrl)
                .post(body)
                .addHeader("Accept", "text/event-stream")
                .addHeader("Content-Type", "application/json; charset=utf-8")
                .addHeader("Connection", "keep-alive")
                .build();

        // 仅在 onOpen 后置 true，区分"未建立连接"与"已建立后断连"。
        final java.util.concurrent.atomic.AtomicBoolean streamStarted = new java.util.concurrent.atomic.AtomicBoolean(false);
        // Filled in only after the EventSource is created, so the watchdog lambda, which is built
        // before it, can still cancel it. The first tick comes 10 seconds later, after the
        // reference is set.
        final java.util.concurrent.atomic.AtomicReference<EventSource> eventSourceRef = new java.util.concurrent.atomic.AtomicReference<>();
        // Shared by the watchdog and onFailure; compareAndSet lets only the first of a timeout or
        // a failure deliver its callback.
        final java.util.concurrent.atomic.AtomicBoolean terminalNotified = new java.util.concurrent.atomic.AtomicBoolean(false);
        // 最后一次收到有效事件的时间戳，用于流式看门狗检测断流
        final java.util.concurrent.atomic.AtomicLong lastEventRealtime = new java.util.concurrent.atomic.AtomicLong(SystemClock.elapsedRealtime());

        // 流式看门狗上次 tick 的时间戳：tick 间隔远大于 STREAM_WATCHDOG_TICK_MS 说明进程被挂起过
        final java.util.concurrent.atomic.AtomicLong lastWatchdogTickRealtime = new java.util.concurrent.atomic.AtomicLong(SystemClock.elapsedRealtime());
        // Each stream gets its own handler and runnable, so removeCallbacks in onFailure and
        // onClosed stops only this stream's watchdog.
        final Handler timeoutHandler = new Handler(Looper.getMainLooper());
        // 流式看门狗：定期检查是否长时间未收到事件，前台超时则取消连接
        final Runnable[] timeoutTaskRef = new Runnable[1];
        // Example: with no events, ticks fire at 10, 20, … 90 seconds. At 90 seconds idle equals
        // 90000, which is not below the limit, so in the foreground the stream is cancelled and
        // onFailed reports a timeout.
        timeoutTaskRef[0] = () -> {
            long now = SystemClock.elapsedRealtime();
            long sinceLastTick = now - lastWatchdogTickRealtime.get();
            lastWatchdogTickRealtime.set(now);
            // Example: if 45 seconds pass between ticks (more than 30000), the idle clock is reset
            // to now. After a freeze the stream therefore gets a fresh 90 seconds instead of
            // timing out at once.
            if (sinceLastTick > STREAM_FREEZE_GAP_THRESHOLD_MS) {
                // 进程曾被冻住：跳过本次 idle 判定并重置 lastEventRealtime
                Logger.log(Log.WARN, "##############", "ChatReqMgr watchdog SKIP, process was frozen sinceLastTick=" + sinceLastTick + "ms");
                lastEventRealtime.set(now);
                timeoutHandler.postDelayed(timeoutTaskRef[0], STREAM_WATCHDOG_TICK_MS);
                return;
            }
            long idle = now - lastEventRealtime.get();
            if (idle < STREAM_IDLE_TIMEOUT_MS) {
                timeoutHandler.postDelayed(timeoutTaskRef[0], STREAM_WATCHDOG_TICK_MS);
                return;
            }
            // 后台期间不判 idle 超时，继续等待
            if (!isAppInForeground()) {
                Logger.log(Log.WARN, "##############", "ChatReqMgr watchdog idle=" + idle + "ms in BACKGROUND, keep waiting");
                timeoutHandler.postDelayed(timeoutTaskRef[0], STREAM_WATCHDOG_TICK_MS);
                return;
            }
            Logger.log(Log.WARN, "##############", "ChatReqMgr STREAM_IDLE_TIMEOUT cancel event source, listener=" + (listener != null) + " idle=" + idle + "ms");
            // 终态只通知一次
            if (!terminalNotified.compareAndSet(false, true)) {
                return;
            }
            EventSource es = eventSourceRef.get();
            if (es != null) {
                try {
                    // Errors from cancel are ignored, so the timeout onFailed below is posted in
                    // any case.
                    es.cancel();
                } catch (Exception ignore) {
                }
            }
            if (listener != null) {
                mMainHandler.post(() -> listener.onFailed("生成超时，请稍后重试"));
            }
        };

        EventSourceListener platformListener = new EventSourceListener() {
            @Override
            public void onOpen(EventSource transport, Response response) {
                // Set before any event arrives; onFailure reads it to tell a failure before the
                // connection opened from a drop mid-stream.
                streamStarted.set(true);
                Logger.log(Log.WARN, "##############", "ChatReqMgr onOpen code=" + (response == null ? 0 : response.code()));
            }

            @Override
            public void onEvent(EventSource transport, String id, String type, String data) {
                Logger.log(Log.VERBOSE, TAG, "event id=" + id + " type=" + type + " raw=" + data);
                Logger.log(Log.WARN, "##############", "ChatReqMgr onEvent id=" + id + " type=" + type + " dataLen=" + (data == null ? 0 : data.length()));
                // 提取 data 中的 JSON
                String payload = extractPayload(data);
                if (payload != null) {
                    Logger.log(Log.WARN, "##############", "ChatReqMgr onEvent extractPayload OK payloadLen=" + payload.length());
                } else {
                    Logger.log(Log.WARN, "##############", "ChatReqMgr onEvent extractPayload NULL, data=" + (data == null ? "null" : data.substring(0, Math.min(200, data.length()))));
                }
                // Only events with a non-empty JSON payload refresh the idle clock and reach the
                // listener. Events whose data has no braces are logged only and do not hold off
                // the watchdog.
                if (listener != null && !TextUtils.isEmpty(payload)) {
                    // 收到有效事件时刷新时间戳
                    lastEventRealtime.set(SystemClock.elapsedRealtime());
                    EventSource finalTransport = transport;
                    String finalId = id;
                    String finalPayload = payload;
                    // The transport is passed through so the listener can cancel the stream from
                    // the main thread.
                    mMainHandler.post(() -> listener.onSuccess(finalTransport, finalId, finalPayload));
                }
            }

            @Override
            public void onFailure(EventSource transport, Throwable t, Response response) {
                // The watchdog is stopped first, so it cannot report a timeout while this failure
                // is being routed.
                timeoutHandler.removeCallbacks(timeoutTaskRef[0]);
                String errMessage = NetworkErrorHelper.getErrorMessage(t);
                int code = response == null ? 0 : response.code();
                boolean started = streamStarted.get();
                Logger.log(Log.WARN, "##############", "ChatReqMgr onFailure t=" + (t == null ? "null" : t.getClass().getSimpleName() + ":" + errMessage) + " respCode=" + code + " respMsg=" + (response != null ? response.message() : "null") + " streamStarted=" + started);
                int scenario = NetworkErrorHelper.classifyError(t, code, started);
                // scenario 0：主动取消，不触发任何回调
                if (scenario == 0) {
                    terminalNotified.set(true);
                    Logger.log(Log.WARN, "##############", "ChatReqMgr onFailure CANCELED -> 忽略回调");
                    return;
                }
                // A "Socket closed" message is treated as a normal end and reported through
                // onClose, not as an error; this check does not consult terminalNotified.
                if ("Socket closed".equals(errMessage)) {
                    Logger.log(Log.VERBOSE, "AiCreateStream", "event source socket closed normally");
                    Logger.log(Log.WARN, "##############", "ChatReqMgr onFailure SOCKET_CLOSED -> treat as onClose");
                    terminalNotified.set(true);
                    if (listener != null) {
                        mMainHandler.post(listener::onClose);
                    }
                    return;
                }
                Logger.log(Log.WARN, "AiCreateStream", "event source failure throwable=" + (t == null ? "" : t.getMessage()) + " responseCode=" + (response == null ? 0 : response.code()) + " responseMessage=" + (response == null ? "" : response.message()));
                if (listener == null) {
                    terminalNotified.set(true);
                    return;
                }
                // 首帧前失败时解析响应体中的错误信息
                String bodyMessage = "";
                // The body is read only when the failure happened before onOpen. string() consumes
                // it, and any read error leaves bodyMessage empty.
                if (response != null && !started && response.body() != null) {
                    try {
                        String rawBody = response.body().string();
                        bodyMessage = extractServerMessage(rawBody);
                    } catch (Exception ignore) {
                    }
                }
                // scenario 1~3 为传输层中断，走 onInterrupted
                StreamFailureInfo failure = new StreamFailureInfo(
                        NetworkErrorHelper.getGenerateErrorMessage(scenario, code, bodyMessage, errMessage),
                        "http=" + code + " started=" + started + " raw=" + errMessage,
                        code,
                        started,
                        scenario == 1 || scenario == 2 || scenario == 3,
                        false
                );
                Logger.log(Log.WARN, "##############", "ChatReqMgr onFailure kind=" + scenario + " -> " + (failure.transport ? "onInterrupted" : "onFailed") + " " + failure.toLogString());
                // If a timeout was already reported, compareAndSet fails and this failure is
                // dropped. Otherwise a non-transport failure shows the server's body message only
                // when it contains Chinese text, and the generated message when it does not.
                if (listener != null && terminalNotified.compareAndSet(false, true)) {
                    if (failure.transport) {
                        mMainHandler.post(() -> listener.onInterrupted(failure));
                    } else if (!TextUtils.isEmpty(bodyMessage) && NetworkErrorHelper.containsChinese(bodyMessage)) {
                        // 服务端给出的中文错误直接展示
                        String finalBodyMessage = bodyMessage;
                        mMainHandler.post(() -> listener.onFailed(finalBodyMessage));
                    } else {
                        mMainHandler.post(() -> listener.onFailed(failure.userMessage));
                    }
                }
            }

            @Override
            public void onClosed(EventSource transport) {
                timeoutHandler.removeCallbacks(timeoutTaskRef[0]);
                // Marking the stream terminal here also stops a watchdog tick that is already
                // running from posting a timeout after the normal close.
                terminalNotified.set(true); // 正常关闭也算终态，防止看门狗后续再触发
                Logger.log(Log.VERBOSE, TAG, "event source closed");
                Logger.log(Log.WARN, "##############", "ChatReqMgr onClosed NORMAL_CLOSE");
                if (listener != null) {
                    mMainHandler.post(listener::onClose);
                }
            }
        };
        OkHttpClient client = getClient();
        // 基于 client 派生一个不带 EventListener 的 client 发起流式请求
        OkHttpClient streamClient = client.newBuilder().eventListener(EventListener.NONE).build();
        EventSource eventSource = EventSources.createFactory(streamClient).newEventSource(request, platformListener);
        eventSourceRef.set(eventSource);
        // 启动流式看门狗
        timeoutHandler.postDelayed(timeoutTaskRef[0], STREAM_WATCHDOG_TICK_MS);
        return eventSource;
    }

    /**
     * DeviceInfo is initialised only when deviceId or versionName is empty. Empty device fields go
     * out as "0" through safeString, an empty model also becomes "0", and userid and sid fall back
     * to "0" and "" respectively.
     */
    private JSONObject buildStreamBase() throws Exception {
        DeviceInfo info = DeviceInfo.getInstance();
        if (TextUtils.isEmpty(info.deviceId) || TextUtils.isEmpty(info.versionName)) {
            info.init();
        }
        JSONObject base = new JSONObject();
        base.put("df", safeString(info.channel));
        base.put("osid", "and");
        base.put("appid", "YOUR_APP_ID");
        base.put("userid", resolveUserId());
        base.put("sid", resolveSid());
        base.put("lg", "zh_hans");
        base.put("version", safeString(info.versionName));
        // model 为空时用 "0"
        String model = Build.MODEL;
        base.put("model", TextUtils.isEmpty(model) ? "0" : model);
        base.put("deviceid", safeString(info.deviceId));
        base.put("ua", safeString(info.deviceInfo));
        base.put("adtrackerid", "0");
        base.put("oaid", TextUtils.isEmpty(SpeechSocketUrl.speechUrl) ? "" : SpeechSocketUrl.speechUrl);
        base.put("unionid", "0");
        base.put("pid", STREAM_PID);
        base.put("ap", "wifi");
        return base;
    }

    /**
     * With no user, or a user whose id is empty, the id sent is "0".
     */
    private String resolveUserId() {
        if (SessionManager.getCurrentUser() != null && !StringUtils.isEmpty(SessionManager.getCurrentUser().getUserid())) {
            return SessionManager.getCurrentUser().getUserid();
        }
        return "0";
    }

    /**
     * With no user, or no sid, an empty string is sent, unlike resolveUserId, which falls back to
     * "0".
     */
    private String resolveSid() {
        if (SessionManager.getCurrentUser() != null && !TextUtils.isEmpty(SessionManager.getCurrentUser().getSid())) {
            return SessionManager.getCurrentUser().getSid();
        }
        return "";
    }

    /**
     * null and empty both map to "0", so no base field built with this is ever empty.
     */
    private String safeString(String value) {
        return TextUtils.isEmpty(value) ? "0" : value;
    }

    /**
     * Defaults to foreground and returns false only when the application instance exists and
     * reports no started activities. Any Throwable keeps the default, so the watchdog still times
     * out.
     */
    final boolean isAppInForeground() {
        boolean foreground = true;
        try {
            MyApplication application = MyApplication.instance;
            if (application != null && application.startedActivityCount <= 0) {
                foreground = false;
            }
        } catch (Throwable ignore) {
        }
        return foreground;
    }

    /**
     * Classifies the error with started=false, because it is used only before a stream exists. A
     * null response yields code 0 and an empty server message for NetworkErrorHelper.
     */
    private String buildErrorMessage(Throwable e, Response response) {
        int code = response == null ? 0 : response.code();
        String serverMessage;
        if (response != null) {
            try {
                ResponseBody body = response.body();
                serverMessage = body != null ? extractServerMessage(body.string()) : "";
            } catch (Exception ignore) {
                serverMessage = "";
            }
        } else {
            serverMessage = "";
        }
        return NetworkErrorHelper.getGenerateErrorMessage(NetworkErrorHelper.classifyError(e, code, false),
                code, serverMessage, NetworkErrorHelper.getErrorMessage(e));
    }


    /**
     * 流式事件 data 提取：去掉 "data:" 前缀，
     * 不是完整 JSON 时回退取第一个 '{' 到最后一个 '}' 的区间。
     */
    final String extractPayload(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        String text = data.trim();
        if (text.startsWith("data:")) {
            text = text.substring("data:".length()).trim();
        }
        if (text.startsWith("{") && text.endsWith("}")) {
            return text;
        }
        int start = text.indexOf('{');
        int end = text.lastIndexOf('}');
        if (start >= 0 && end > start) {
            return text.substring(start, end + 1);
        }
        return null;
    }

    /**
     * 从后端错误响应体提取用户可读的错误信息。
     *
     * @param bodyRaw 原始响应体字符串；为 null 或空串直接返回 null
     * @return 解析到的错误信息；解析不到时返回截断到 120 字符的原始内容
     */
    final String extractServerMessage(String bodyRaw) {
        if (TextUtils.isEmpty(bodyRaw)) {
            return null;
        }
        try {
            String parsed = resolveStreamErrorMessage(bodyRaw, null);
            if (!TextUtils.isEmpty(parsed)) {
                return parsed;
            }
        } catch (Exception ignore) {
            // body 非 JSON 或解析异常：按原始内容截断展示
        }
        return bodyRaw.length() > 120 ? bodyRaw.substring(0, 120) : bodyRaw;
    }

    /**
     * 从流式返回内容中解析错误信息（兼容 "data:" 前缀与嵌套 JSON）。
     *
     * @param payload  原始内容
     * @param fallback 解析不到时返回的值
     * @return 解析到的错误信息，否则 fallback
     */
    public static String resolveStreamErrorMessage(String payload, String fallback) {
        if (TextUtils.isEmpty(payload)) {
            return fallback;
        }
        try {
            String raw = payload.trim();
            if (raw.startsWith("data:")) {
                raw = raw.substring("data:".length()).trim();
            }
            if (!raw.startsWith("{") || !raw.endsWith("}")) {
                int start = raw.indexOf('{');
                int end = raw.lastIndexOf('}');
                if (start >= 0 && end > start) {
                    raw = raw.substring(start, end + 1);
                }
            }
            JSONObject root = new JSONObject(raw);
            String nested = resolveStreamErrorMessage(root, fallback, 0);
            return TextUtils.isEmpty(nested) ? fallback : nested;
        } catch (Exception ignore) {
            return fallback;
        }
    }

    /**
     * Example: ["a","b"] gives 检测到敏感词[a、b]，请修改后重试. With no words, the fallback is used, or a
     * generic sensitive-word message when the fallback is empty.
     */
    private static String buildSensitiveWordsMessage(List<String> sensitiveWords, String fallback) {
        if (sensitiveWords != null && !sensitiveWords.isEmpty()) {
            StringBuilder message = new StringBuilder("检测到敏感词[");
            for (int index = 0; index < sensitiveWords.size(); index++) {
                if (index > 0) {
                    message.append("、");
                }
                message.append(sensitiveWords.get(index));
            }
            message.append("]，请修改后重试");
            return message.toString();
        }
        return TextUtils.isEmpty(fallback) ? "内容包含敏感词，请修改后重试" : fallback;
    }

    /**
     * Values are checked after normalizing, so blank and "null" strings are skipped. The value
     * returned is the original, untrimmed one.
     */
    private static String firstNotEmpty(String... values) {
        if (values == null) {
            return "";
        }
        for (String value : values) {
            if (!TextUtils.isEmpty(normalizeText(value))) {
                return value;
            }
        }
        return "";
    }

    /**
     * Depths 0 to 3 are parsed and anything deeper returns the fallback. The message comes from
     * msg/message at the root, then inside data. Nested JSON in the message, result or
     * outputContent is tried first, in that order, before any audit check.
     */
    private static String resolveStreamErrorMessage(JSONObject root, String fallback, int depth) {
        if (root == null || depth > 3) {
            return fallback;
        }
        // opt returns null for a missing key, and String.valueOf turns that into "null", which
        // normalizeText then clears to an empty string.
        String code = normalizeText(String.valueOf(root.opt("code")));
        String rootMessage = firstNotEmpty(
                normalizeText(root.optString("msg")),
                normalizeText(root.optString("message"))
        );
        List<String> illegalTexts = new ArrayList<>(toStringList(root.optJSONArray("illegalTexts")));
        JSONObject dataObject = root.optJSONObject("data");
        String nestedResult = "";
        String nestedOutputContent = "";
        boolean pass = true;
        if (dataObject != null) {
            illegalTexts.addAll(toStringList(dataObject.optJSONArray("illegalTexts")));
            // pass is false only when data has a pass key that optBoolean reads as false; a
            // missing key counts as passed.
            pass = !dataObject.has("pass") || dataObject.optBoolean("pass", true);
            nestedResult = firstNotEmpty(normalizeText(dataObject.optString("result")), "");
            nestedOutputContent = firstNotEmpty(normalizeText(dataObject.optString("outputContent")), "");
            rootMessage = firstNotEmpty(
                    rootMessage,
                    normalizeText(dataObject.optString("msg")),
                    normalizeText(dataObject.optString("message"))
            );
        }
        String nestedFromMessage = tryResolveNestedMessage(rootMessage, fallback, depth + 1);
        if (!TextUtils.isEmpty(nestedFromMessage)) {
            return nestedFromMessage;
        }
        String nestedFromResult = tryResolveNestedMessage(nestedResult, fallback, depth + 1);
        if (!TextUtils.isEmpty(nestedFromResult)) {
            return nestedFromResult;
        }
        String nestedFromOutput = tryResolveNestedMessage(nestedOutputContent, fallback, depth + 1);
        if (!TextUtils.isEmpty(nestedFromOutput)) {
            return nestedFromOutput;
        }
        // LinkedHashSet removes duplicate words and keeps first-seen order; for example,
        // illegalTexts ["x","x"] under code AW-200100 gives 检测到敏感词[x]，请修改后重试.
        List<String> uniqueSensitiveWords = new ArrayList<>(new LinkedHashSet<>(illegalTexts));
        boolean blockedByAudit = "AW-200100".equals(code) || !uniqueSensitiveWords.isEmpty() || !pass;
        if (!blockedByAudit) {
            return firstNotEmpty(rootMessage, nestedResult, nestedOutputContent, fallback);
        }
        return buildSensitiveWordsMessage(
                uniqueSensitiveWords,
                firstNotEmpty(rootMessage, nestedResult, nestedOutputContent, fallback)
        );
    }

    /**
     * Only text starting with { or [ is parsed. A parse error, such as a top-level array that
     * JSONObject rejects, returns an empty string, so the caller moves on to its next candidate.
     */
    private static String tryResolveNestedMessage(String candidate, String fallback, int depth) {
        String normalized = normalizeText(candidate);
        if (TextUtils.isEmpty(normalized) || !looksLikeJson(normalized)) {
            return "";
        }
        try {
            return resolveStreamErrorMessage(new JSONObject(normalized), fallback, depth);
        } catch (Exception ignore) {
            return "";
        }
    }

    private static boolean looksLikeJson(String value) {
        String text = value == null ? "" : value.trim();
        return text.startsWith("{") || text.startsWith("[");
    }

    /**
     * Returns the original text, untrimmed, when it has content. Blank text, "null", or a quoted
     * "null" (in any case) becomes empty; for example " hi " stays " hi ".
     */
    private static String normalizeText(String text) {
        if (text == null) {
            return "";
        }
        String normalized = text.trim();
        if (TextUtils.isEmpty(normalized) || "null".equalsIgnoreCase(normalized) || "\"null\"".equalsIgnoreCase(normalized)) {
            return "";
        }
        return text;
    }

    /**
     * Missing elements read as empty strings and are dropped along with "null" entries, so the
     * list holds only real words, and a null array gives an empty list.
     */
    private static List<String> toStringList(JSONArray array) {
        List<String> values = new ArrayList<>();
        if (array == null) {
            return values;
        }
        for (int i = 0; i < array.length(); i++) {
            String value = normalizeText(array.optString(i));
            if (!TextUtils.isEmpty(value)) {
                values.add(value);
            }
        }
        return values;
    }

}
