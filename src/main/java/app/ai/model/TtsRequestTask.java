/*
 * Sends one encrypted JSON command to a speech service with a blocking HTTP call, so it must run
 * off the main thread. The body holds the command, the ExtractTask client's common params and the
 * caller's params. It is AES-encrypted with the same scene and timestamp that go into the URL. In
 * a reply with top-level code "0", certain codes inside data go to the FailureListener's activity
 * or, without one, to listener. Every other reply reaches responseCallback as raw text, and
 * request or parse errors become a toast through listener.
 */
package app.ai.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velbedor.duck.baseutils.utils.AppHandler;
import com.velbedor.duck.ui.main.FailureListener;
import com.velbedor.duck.ui.main.SeparationCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.regex.Pattern;

import app.login.DefaultWorkRecordSeeder;
import app.debuglog.Logger;
import app.export.DispatchTask;
import app.session.SpeechSocketUrl;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class TtsRequestTask implements Runnable {
    public final ExtractTask client;
    public final HashMap params;
    public final TextCallback listener;
    /**
     * Fixed scene value, used both as the URL's c parameter and as an input to the encryption.
     */
    public final String scene = "13013";
    public final String command;
    public final FailureListener handler;
    public final TextCallback responseCallback;

    public TtsRequestTask(ExtractTask client, String command, HashMap params, TextCallback callback, FailureListener handler, TextCallback responseCallback) {
        this.client = client;
        this.command = command;
        this.params = params;
        this.listener = callback;
        this.handler = handler;
        this.responseCallback = responseCallback;
    }

    @Override
    public void run() {
        try {
            // Seconds since the epoch, computed once so the URL's t and the encryption input
            // agree; for example, 1234567 ms becomes "1234".
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            String baseUrl = SpeechSocketUrl.speechUrl;
            String url = "https://ser.example/tuiwen/tts/api/c=" + this.scene + "&v=9.1&a=your-app-id&t=" + timestamp;
            Logger.log(2, "VocalSplit_Twd_URL", url);
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("cmd", this.command);
            jsonBody.put("base", this.client.buildCommonParams());
            jsonBody.put("param", this.params);
            String jsonString = jsonBody.toJSONString();
            Logger.log(2, "VocalSplit_Twd_Body", jsonString);
            // The encrypted string is the whole request body; the plain JSON is only logged.
            String encryptedBody = DefaultWorkRecordSeeder.encryptAes(jsonString, this.scene, "your-app-id", timestamp);
            Logger.log(2, "VocalSplit_Twd_Encrypted", encryptedBody);
            Pattern contentType = okhttp3.u5f3cu8657u6f37_2.噗趱敼損哳;
            RequestBody requestBodyCreate = RequestBody.create(okhttp3.MediaType.parse("application/json"), encryptedBody);
            Request.Builder builderPost = new Request.Builder();
            builderPost.url(url);
            builderPost.addHeader("Content-Type", "application/json; charset=utf-8");
            builderPost.post(requestBodyCreate);
            Request request = builderPost.build();
            // execute() blocks the thread, and try-with-resources closes the response on every
            // path, including the early return.
            try (Response response = this.client.httpClient.newCall(request).execute()) {
                ResponseBody body = response.body();
                // A missing body toasts through listener, and responseCallback is not called.
                if (body == null) {
                    SeparationApi.postToast(this.listener, "服务返回为空");
                    return;
                }
                String responseBody = body.string();
                Logger.log(2, "VocalSplit_Twd_Response", responseBody);
                // A malformed body throws here, and the outer catch logs it and shows the generic
                // toast.
                JSONObject rootObj = JSON.parseObject(responseBody);
                String code1 = "0";
                // Only a top-level code of exactly "0" goes on to inspect data. Any other code, or
                // a missing one, sends the raw body to responseCallback, the same as every path
                // where no matching data code is found.
                boolean isSuccess1 = code1.equals(rootObj.getString("code"));
                if (isSuccess1) {
                    boolean containsKey1 = rootObj.containsKey("data");
                    if (containsKey1) {
                        JSONObject dataObj = rootObj.getJSONObject("data");
                        if (dataObj != null) {
                            boolean containsKeyCode = dataObj.containsKey("code");
                            if (containsKeyCode) {
                                String owner = dataObj.getString("code");
                                // Uses contains rather than equals, so "E200305" also matches. A
                                // null code falls through to raw forwarding.
                                if (owner != null && (owner.contains("200306") || owner.contains("200305") || owner.contains("200302") || owner.contains("200303"))) {
                                    // Takes the text from msg, falling back to the message key
                                    // when msg is empty; a null result is sent as "".
                                    String forward = dataObj.getString("msg");
                                    if (TextUtils.isEmpty(forward)) {
                                        forward = dataObj.getString("message");
                                    }
                                    FailureListener handler = this.handler;
                                    // The FailureListener is preferred, with its activity wrapped
                                    // in a SeparationCallback. Without one, listener gets the
                                    // message and the code instead.
                                    if (handler != null) {
                                        String message = "";
                                        if (forward != null) {
                                            message = forward;
                                        }
                                        AppHandler.post(new DispatchTask(2, new SeparationCallback(handler.activity), message, owner));
                                    } else {
                                        String message2 = "";
                                        if (forward != null) {
                                            message2 = forward;
                                        }
                                        AppHandler.post(new DispatchTask(3, this.listener, message2, owner));
                                    }
                                } else {
                                    // Non-matching data codes pass the unparsed response text to
                                    // responseCallback on the AppHandler thread.
                                    AppHandler.post(new androidx.core.content.res.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2(this.responseCallback, responseBody, 9));
                                }
                            } else {
                                AppHandler.post(new androidx.core.content.res.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2(this.responseCallback, responseBody, 9));
                            }
                        } else {
                            AppHandler.post(new androidx.core.content.res.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2(this.responseCallback, responseBody, 9));
                        }
                    } else {
                        AppHandler.post(new androidx.core.content.res.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2(this.responseCallback, responseBody, 9));
                    }
                } else {
                    AppHandler.post(new androidx.core.content.res.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2(this.responseCallback, responseBody, 9));
                }
            } catch (IOException ioException) {
                // Covers IOException from execute() or body.string(); the toast goes through
                // listener.
                SeparationApi.postToast(this.listener, "请求失败，请稍后重试");
            }
        } catch (Exception e) {
            // Any other failure, such as building the JSON, encryption or parsing, is logged at
            // level 5 and then gives the same toast.
            Logger.log(5, "VocalSplit_Twd_Error", e.getMessage());
            SeparationApi.postToast(this.listener, "请求失败，请稍后重试");
        }
    }
}
