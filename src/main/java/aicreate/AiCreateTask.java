package aicreate;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velbedor.duck.ui.main.AiChatContracts;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ai.model.ImportCallbackHolder;
import app.log.Logger;
import app.login.DefaultWorkRecordSeeder;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Background task of an AI writing request: sends one magicChatStream request for all chosen
 * platforms and reads its "data: {json}" events, handing each platform's answer so far to the
 * callback, then the whole result once the stream ends.
 */
public final class AiCreateTask implements Runnable {
    public final ImportCallbackHolder session;
    public final Activity activity;
    public final String input;
    public final String tone;
    public final int wordCount;
    public final List<AiChatContracts.ModelItem> platforms;
    public final ImportCallbackHolder.ImportCallback callback;

    public AiCreateTask(ImportCallbackHolder session, Activity activity, String input, String tone, int wordCount,
                        List<AiChatContracts.ModelItem> platforms, ImportCallbackHolder.ImportCallback callback) {
        this.session = session;
        this.activity = activity;
        this.input = input;
        this.tone = tone;
        this.wordCount = wordCount;
        this.platforms = platforms;
        this.callback = callback;
    }

    @Override
    public void run() {
        Map<Integer, String> results = new HashMap<>();
        Map<Integer, String> thinking = new HashMap<>();
        try {
            // An earlier stream still running is cancelled first.
            session.release();
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            String url = "https://ser.example/chat/api/c=14038&v=9.1&a=lyduck&t=" + timestamp;
            ArrayList<String> codes = new ArrayList<>();
            for (AiChatContracts.ModelItem item : platforms) {
                codes.add(item.getCode());
            }
            JSONObject param = new JSONObject();
            param.put("promptid", "11001");
            param.put("conditionsmap", new HashMap());
            ArrayList<String> conditions = new ArrayList<>();
            conditions.add(input);
            conditions.add(tone);
            conditions.add(String.valueOf(wordCount));
            param.put("conditions", conditions);
            param.put("content", input);
            param.put("platform", TextUtils.join(",", codes));
            JSONObject body = new JSONObject();
            body.put("cmd", "magicChatStream");
            body.put("base", session.buildRequestParams());
            body.put("param", param);
            String encrypted = DefaultWorkRecordSeeder.encryptAes(body.toJSONString(), "14038", "lyduck", timestamp);
            Request request = new Request.Builder().url(url)
                    .addHeader("content-type", "application/json")
                    .post(RequestBody.create(MediaType.parse("application/json"), encrypted))
                    .build();
            Call call = ((OkHttpClient) session.httpClient).newCall(request);
            session.source = call;
            callback.onStepChange("start");
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) {
                    session.source = null;
                    callback.onError("创作失败，请稍后重试");
                    return;
                }
                BufferedReader reader = new BufferedReader(response.body().charStream());
                String line;
                while ((line = reader.readLine()) != null) {
                    if (!line.startsWith("data:")) {
                        continue;
                    }
                    JSONObject event = JSON.parseObject(line.substring(5).trim());
                    if (!"0".equals(event.getString("code"))) {
                        String msg = event.getString("msg");
                        callback.onError(TextUtils.isEmpty(msg) ? "创作失败，请稍后重试" : msg);
                        return;
                    }
                    int index = codes.indexOf(event.getString("plateform"));
                    JSONObject data = event.getJSONObject("data");
                    if (index < 0 || data == null) {
                        continue;
                    }
                    // Each platform's pieces are joined, and the text so far is handed on whole.
                    String text = (results.containsKey(index) ? results.get(index) : "") + nonNull(data.getString("result"));
                    String reasoning = (thinking.containsKey(index) ? thinking.get(index) : "") + nonNull(data.getString("reasoningResult"));
                    results.put(index, text);
                    thinking.put(index, reasoning);
                    callback.onPartialInput(index, text);
                    if (!reasoning.isEmpty()) {
                        callback.onPartialThinking(index, reasoning);
                    }
                }
            }
            session.source = null;
            callback.onComplete(results.containsKey(0) ? results.get(0) : "", platforms, results, thinking);
        } catch (Exception e) {
            Logger.log(5, "AiCreateManager", "magicChatStream failure: " + e.getMessage());
            session.source = null;
            callback.onError(TextUtils.isEmpty(e.getMessage()) ? "创作失败，请稍后重试" : e.getMessage());
        }
    }

    public static String nonNull(String text) {
        return text == null ? "" : text;
    }
}
