/*
 * Builds a magicChatStream request from the session's base parameters, the user id, model, quota
 * and the codes of the chosen platforms, encrypts it, and posts it as a server-sent event stream.
 * Events go to a MagicChatStreamListener built from the session, activity and host. The started
 * event source is stored on the session. Any exception while building or starting the call is
 * logged, and DaoSession2 with code 0 is posted to the host through ThreadUtils.
 */
package app.ai.model;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.velbedor.duck.baseutils.utils.ThreadUtils;
import com.velbedor.duck.ui.main.AiChatContracts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.debug.DebugLog;
import app.login.AlertHelper;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.internal.sse.RealEventSource;

/**
 * 后台任务：组装 magicChatStream 请求体，加密后以流式回调异步发送；出错时通过 host 通知。
 */
public final class ChatStreamTask implements Runnable {

    public final ImportCallbackHolder session;
    public final Activity activity;
    public final String userId;
    public final String model;
    public final int quota;
    public final List platforms;
    public final com.velbedor.duck.ui.main.CallbackHandler host;

    public ChatStreamTask(ImportCallbackHolder session, Activity activity,
                            String userId, String model, int quota, ArrayList platforms,
                            com.velbedor.duck.ui.main.CallbackHandler host) {
        this.session = session;
        this.activity = activity;
        this.userId = userId;
        this.model = model;
        this.quota = quota;
        this.platforms = platforms;
        this.host = host;
    }

    @Override
    public final void run() {
        Activity activity = this.activity;
        String userId = this.userId;
        String model = this.model;
        int quota = this.quota;
        List platforms = this.platforms;
        com.velbedor.duck.ui.main.CallbackHandler host = this.host;
        ImportCallbackHolder session = this.session;
        try {
            // Called first, before a new request is built and before session.source is replaced.
            session.release();
            // Seconds since the epoch, for example 12345678 ms gives "12345". The same string goes
            // into the URL's t parameter and into encryptAes, so the two always match.
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            String url = "https://ser.example/chat/api/c=14038&v=9.1&a=lyduck&t=" + timestamp;
            JSONObject body = new JSONObject();
            body.put("cmd", "magicChatStream");
            body.put("base", session.buildRequestParams());
            JSONObject param = new JSONObject();
            param.put("promptid", "11001");
            param.put("conditionsmap", new HashMap());
            // Fixed positional slots: index 0 is userId, 1 and 2 are empty strings, 3 is model,
            // and 4 is quota as text.
            ArrayList conditions = new ArrayList();
            conditions.add(userId);
            conditions.add("");
            conditions.add("");
            conditions.add(model);
            conditions.add(String.valueOf(quota));
            param.put("conditions", conditions);
            param.put("content", "");
            ArrayList toList = new ArrayList();
            // Every element must be an AiChatContracts.ModelItem. Any other type throws
            // ClassCastException, which falls into the catch below and reports an error instead of
            // sending.
            Iterator iterator = platforms.iterator();
            while (iterator.hasNext()) {
                toList.add(((AiChatContracts.ModelItem) iterator.next()).getCode());
            }
            // For codes "a" and "b" this gives "a,b". An empty platforms list gives an empty
            // string.
            String joined = TextUtils.join(",", toList);
            param.put("platform", joined);
            param.put("deepThinkingMap", new HashMap());
            param.put("onlineSearchMap", new HashMap());
            body.put("param", param);
            String json = body.toJSONString();
            // The plain JSON is only logged. The encrypted text is what becomes the POST body.
            String encrypted = AlertHelper.encryptAes(json, "14038", "lyduck", timestamp);
            DebugLog.Logger.log(5, "AiCreateManager", "magicChatStream url: " + url);
            DebugLog.Logger.log(5, "AiCreateManager", "magicChatStream body: " + json);
            DebugLog.Logger.log(5, "AiCreateManager", "magicChatStream platform param: " + joined + ", count: " + platforms.size());
            RequestBody request = RequestBody.create(MediaType.parse("application/json"), encrypted);
            Request.Builder fromFd = new Request.Builder();
            fromFd.url(url);
            fromFd.post(request);
            fromFd.addHeader("content-type", "application/json");
            Request build = fromFd.build();
            // The session's httpClient must be an OkHttpClient, or the cast throws and the error
            // path runs.
            OkHttpClient client = (OkHttpClient) session.httpClient;
            RealEventSource recorder = new RealEventSource(build, new MagicChatStreamListener(session, activity, host));
            // connect derives a client from the session's client with event listening turned off,
            // so other settings are kept, and attaches the call to the recorder before enqueueing
            // it, so callbacks always find it set.
            recorder.connect(client);
            // This is set only after connect returns. If an earlier step throws, the previous
            // value is left in place.
            session.source = recorder;
        } catch (Exception e) {
            // getMessage may be null, and that value is logged as is.
            DebugLog.Logger.log(5, "AiCreateManager", e.getMessage());
            ThreadUtils.post(new DaoSession2(host, 0));
        }
    }
}
