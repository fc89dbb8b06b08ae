package request;

import com.alibaba.fastjson.JSONObject;
import com.velbedor.duck.baseutils.utils.AppHandler;

import java.util.HashMap;

import api.ResultCallback;
import app.ai.model.ExtractTask;
import app.log.Logger;
import app.login.DefaultWorkRecordSeeder;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runnable that asks the separation service for the user's processing history (scene 1078) and
 * hands the answer text, or the failure, to the callbacks on the main thread.
 */
public final class HistoryRequest implements Runnable {
    public final ExtractTask client;
    public final String command;
    public final ResultCallback responseCallback;
    public final ResultCallback errorCallback;

    public HistoryRequest(ExtractTask client, String command, ResultCallback responseCallback, ResultCallback errorCallback) {
        this.client = client;
        this.command = command;
        this.responseCallback = responseCallback;
        this.errorCallback = errorCallback;
    }

    @Override
    public void run() {
        try {
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            String url = "https://ser.example/tuiwen/tts/api/c=1078&v=9.1&a=your-app-id&t=" + timestamp;
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("cmd", command);
            jsonBody.put("base", client.buildCommonParams());
            jsonBody.put("param", new HashMap());
            String encryptedBody = DefaultWorkRecordSeeder.encryptAes(jsonBody.toJSONString(), "1078", "your-app-id", timestamp);
            Request request = new Request.Builder()
                    .url(url)
                    .addHeader("Content-Type", "application/json; charset=utf-8")
                    .post(RequestBody.create(MediaType.parse("application/json"), encryptedBody))
                    .build();
            try (Response response = client.httpClient.newCall(request).execute()) {
                ResponseBody body = response.body();
                String text = body == null ? "" : body.string();
                Logger.log(2, "VocalSplit_History", text);
                AppHandler.post(() -> responseCallback.onSuccess(text));
            }
        } catch (Exception e) {
            Logger.log(5, "VocalSplit_History_Error", e.getMessage());
            AppHandler.post(() -> errorCallback.onError("请求失败，请稍后重试"));
        }
    }
}
