/*
 * Turns a local audio file into text by one of two routes, reporting the outcome only through
 * AsrCallback. recognizeFile reads the whole file into memory and builds a sorted, URL-encoded
 * parameter map. generateSignature signs that map with HMAC-SHA1, and the raw bytes are posted to
 * the speech endpoint through OkHttp; the JSON reply is reduced to the text of its first
 * flash_result entry. recognizeFileViaServer uploads the file with OssUploader and only then has
 * callFileAsr send the returned URL to the app server through PowerServices. Calls share no state
 * beyond the constants, and both routes return before the result arrives.
 */
package com.velbedor.duck.ui.bean;

import android.content.Context;
import android.util.Base64;

import com.my.mylib.bizinterface.http.PowerServices;
import com.my.mylib.bizinterface.model.FileAsrResult;

import media.ApiConfig;
import app.session.AdConfigStore;
import app.session.SpeechSocketUrl;
import logging.Logger;
import app.file.AppUtils;
import app.util2.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.asr.sync.OssUploader;
import app.asr.sync.UploadCallback;

/**
 * 腾讯云录音文件极速版语音识别工具类
 * 
 * 功能：
 * 1. 将本地音频文件转换为文字（最大 100 MB）
 * 2. 也可先上传音频文件，再通过服务器接口识别
 * 3. 通过回调返回识别出的文字内容
 */
public class TencentAsrFlashUtil {
    
    /**
     * Tag for every log line here except the two written under the "##############" tag in
     * recognizeFileViaServer.
     */
    private static final String TAG = "TencentAsrFlash";

    /**
     * 识别结果回调接口
     */
    public interface AsrCallback {
        /**
         * 识别成功回调
         * @param text 识别出的文字内容
         */
        void onSuccess(String text);
        
        /**
         * 识别失败回调
         * @param code 错误码
         * @param message 错误信息
         */
        void onError(int code, String message);
    }

    // API 相关常量
    private static final String HOST = "asr.cloud.tencent.com";
    /**
     * These four constants feed both the request URL and the signed text, so a change to any of
     * them must still leave the URL and the signature agreeing.
     */
    private static final String SCHEME = "https";
    private static final String PATH = "/asr/flash/v1/";
    private static final String HTTP_METHOD = "POST";

    /**
     * 执行语音识别
     * 
     * @param audioFilePath 本地音频文件路径
     * @param engineType 引擎类型
     * @param callback 识别结果回调
     */
    public static void recognizeFile(String audioFilePath, String engineType, AsrCallback callback) {
        // 检查文件是否存在
        if (!AppUtils.isFile2(audioFilePath)) {
            // Each early exit reports a local negative code (-1 to -8 across the class) and
            // returns; with a null callback the failure is dropped silently.
            if (callback != null) {
                callback.onError(-1, "音频文件不存在");
            }
            return;
        }
        
        File audioFile = new File(audioFilePath);
        
        // 检查文件大小（最大 100 MB）
        long fileSize = audioFile.length();
        // The limit is 104857600 bytes, which still fits in int arithmetic; a file of exactly that
        // size passes. The message rounds down, so a 150.7 MB file reports 150MB.
        if (fileSize > 100 * 1024 * 1024) {
            if (callback != null) {
                callback.onError(-2, "文件大小超过100MB限制，当前大小: " + (fileSize / 1024 / 1024) + "MB");
            }
            return;
        }
        
        // 读取音频文件
        byte[] audioData;
        try {
            FileInputStream fis = new FileInputStream(audioFile);
            // The cast cannot overflow because the size check above caps fileSize at 104857600.
            // The file is read with one read call, and a short read is reported as -3 rather than
            // retried.
            audioData = new byte[(int) fileSize];
            int bytesRead = fis.read(audioData);
            fis.close();
            
            if (bytesRead != fileSize) {
                if (callback != null) {
                    callback.onError(-3, "读取音频文件不完整");
                }
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(-3, "读取音频文件失败: " + e.getMessage());
            }
            return;
        }

        // 从配置中获取密钥，为空时使用占位值
        String secretId = (String) AdConfigStore.getConfig().configMap.get("getRecognizerSecretId");
        // Each of the three recognizer settings comes from the AdConfigStore map under its own key
        // and falls back to a fixed literal when missing or empty.
        if(StringUtils.isEmpty(secretId) == true) {
        	secretId = "YOUR_SECRET_ID";
        }
        String accessKeySecret = (String) AdConfigStore.getConfig().configMap.get("getRecognizerSecretKey");
        if(StringUtils.isEmpty(accessKeySecret) == true) {
        	accessKeySecret = "YOUR_SECRET_KEY";
        }
        String appId = (String) AdConfigStore.getConfig().configMap.get("getRecognizerAppId");
        if(StringUtils.isEmpty(appId) == true) {
        	appId = "YOUR_APP_ID";
        }
        // 生成时间戳和随机数
        long timestamp = System.currentTimeMillis() / 1000;
        // A UUID string has 36 characters including 4 hyphens, so the nonce is 32 hex characters;
        // the timestamp is in whole seconds.
        String nonce = UUID.randomUUID().toString().replace("-", "");

        // 构建请求参数
        Map<String, String> params = new HashMap<>();
        // voice_format is always wav, whatever the file holds, and engineType is passed through
        // unchecked. After sorting, the keys come out as engine_type, nonce, secretid, timestamp,
        // voice_format.
        params.put("engine_type", engineType);
        params.put("voice_format", "wav");
        params.put("secretid", secretId);
        params.put("timestamp", String.valueOf(timestamp));
        params.put("nonce", nonce);

        // 生成签名
        String signature = generateSignature(
                accessKeySecret,
                appId,
                params
        );

        // 构建完整的 URL
        String queryString = buildQueryString(params);
        String url = String.format("%s://%s%s%s?%s", SCHEME, HOST, PATH, appId, queryString);

        Logger.log(2, TAG, "开始识别，文件大小: " + fileSize + " bytes");
        Logger.log(2, TAG, "appid: " + appId+", engineType: "+engineType);
        Logger.log(2, TAG, "URL: " + url);

        // 创建请求
        OkHttpClient client = new OkHttpClient();
        MediaType audioType = MediaType.parse("application/octet-stream");
        RequestBody requestBody = RequestBody.create(audioType, audioData);

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.post(requestBody);
        requestBuilder.addHeader("Authorization", signature);
        requestBuilder.addHeader("Content-Type", "application/octet-stream");

        client.newCall(requestBuilder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                Logger.log(5, TAG, "请求失败: " + e.getMessage());
                if (callback != null) {
                    // Transport failures such as a timeout or DNS error arrive here and are
                    // reported as -4.
                    callback.onError(-4, "网络请求失败: " + e.getMessage());
                }
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                if (!response.isSuccessful()) {
                    Logger.log(5, TAG, "响应失败: " + response.code() + ", message: " + response.message());
                    if (callback != null) {
                        // A non-2xx status is passed on as the error code itself, so a 403 reply
                        // reaches onError with code 403.
                        callback.onError(response.code(), "服务器响应失败: " + response.code());
                    }
                    return;
                }

                String responseBody = response.body().string();
                Logger.log(2, TAG, "识别结果: " + responseBody);

                try {
                    // 解析响应JSON
                    JSONObject resultJson = new JSONObject(responseBody);
                    // A reply without a code field counts as -1 and takes the error branch. Only
                    // code 0 is treated as success.
                    int code = resultJson.optInt("code", -1);
                    
                    if (code == 0) {
                        // 成功，提取文本
                        JSONArray flashResult = resultJson.optJSONArray("flash_result");
                        String text = "";
                        // Only the first element of flash_result is read, and any later ones are
                        // ignored. A missing or empty array still ends in onSuccess with an empty
                        // string.
                        if (flashResult != null && flashResult.length() > 0) {
                            JSONObject firstResult = flashResult.optJSONObject(0);
                            if (firstResult != null) {
                                text = firstResult.optString("text", "");
                            }
                        }
                        Logger.log(2, TAG, "识别成功，文本长度: " + (text != null ? text.length() : 0));
                        if (callback != null) {
                            callback.onSuccess(text);
                        }
                    } else {
                        // The service's own code and message are forwarded unchanged, with a
                        // default message when none is present.
                        String message = resultJson.optString("message", "未知错误");
                        Logger.log(5, TAG, "识别失败，code: " + code + ", message: " + message);
                        if (callback != null) {
                            callback.onError(code, message);
                        }
                    }
                } catch (Exception e) {
                    // Malformed JSON lands here and is reported as -5.
                    e.printStackTrace();
                    Logger.log(5, TAG, "解析响应异常: " + e.getMessage());
                    if (callback != null) {
                        callback.onError(-5, "解析响应失败: " + e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 通过服务器中转识别
     * 流程：先上传音频到OSS获取URL，然后调用服务器接口识别
     * 
     * @param context 上下文
     * @param audioFilePath 本地音频文件路径
     * @param callback 识别结果回调
     */
    public static void recognizeFileViaServer(Context context, String audioFilePath, AsrCallback callback) {
        // 检查文件是否存在
        if (!AppUtils.isFile2(audioFilePath)) {
            if (callback != null) {
                callback.onError(-1, "音频文件不存在");
            }
            return;
        }
        
        Logger.log(5, "##############", "audioFilePath==" + audioFilePath);
        
        // 获取文件名和扩展名
        File audioFile = new File(audioFilePath);
        String fileName = audioFile.getName();
        // The extension is passed to the uploader rather than used to pick a recognition format.
        String extension = getFileExtension(fileName);
        
        Logger.log(5, "##############", "extension==" + extension);
        
        // 步骤1: 先上传音频到OSS
        String random = UUID.randomUUID().toString();
        // A fresh UUID is generated for every call and passed to uploadFile. The upload is
        // asynchronous, and recognition starts only from onUploadFinish.
        OssUploader.getInstance(context).uploadFile(audioFilePath, random, extension, null, new UploadCallback() {
            @Override
            public void onProgress(float percent) {
                // percent is logged as a fraction scaled by 100, so 0.42 appears as 42.0%.
                Logger.log(2, TAG, "上传进度: " + (percent * 100) + "%");
            }
            
            @Override
            public void onUploadFinish(boolean success, String msg, String url) {
                // A failed upload ends the flow with -6 and the uploader's message. On success the
                // uploaded file's URL is handed to callFileAsr.
                if (!success) {
                    Logger.log(5, TAG, "上传音频失败: " + msg);
                    if (callback != null) {
                        callback.onError(-6, "上传音频文件失败: " + msg);
                    }
                    return;
                }
                
                Logger.log(2, TAG, "上传成功，URL: " + url);
                
                // 步骤2: 上传成功后调用服务器接口识别
                callFileAsr(url, callback);
            }
        });
    }
    
    /**
     * 调用服务器接口识别
     */
    private static void callFileAsr(String fileUrl, AsrCallback callback) {
        // A new PowerServices is built on every call from the current ApiConfig and
        // SpeechSocketUrl.speechUrl.
        PowerServices services = new PowerServices(
            ApiConfig.getConfig(),
            SpeechSocketUrl.speechUrl
        );
        
        services.fileAsr(fileUrl, new Callback<FileAsrResult>() {
            @Override
            public void onResponse(Call<FileAsrResult> call, Response<FileAsrResult> response) {
                // A null response, a non-2xx status or an empty body are all folded into one -7
                // error, whatever the cause.
                if (response == null || !response.isSuccessful() || response.body() == null) {
                    Logger.log(5, TAG, "fileAsr 响应失败");
                    if (callback != null) {
                        callback.onError(-7, "服务器响应失败");
                    }
                    return;
                }
                
                FileAsrResult result = response.body();
                
                // 检查响应
                if (result.isSuccess()) {
                    // 获取识别结果
                    String text = "";
                    // Missing data or missing text both end in onSuccess with an empty string, so
                    // success never delivers null.
                    if (result.getData() != null) {
                        text = result.getData().getText();
                    }

                    Logger.log(2,TAG, "fileAsr 识别成功，文本长度: " + (text != null ? text.length() : 0));

                    if (callback != null) {
                        callback.onSuccess(text != null ? text : "");
                    }
                } else {
                    // 识别失败
                    Logger.log(5, TAG,"fileAsr 识别失败，code: " + result.getCode() + ", msg: " + result.getMsg());
                    if (callback != null) {
                        // 如果是余额不足的错误消息，显示"积分不足，请先充值"
                        String errorMsg = result.getMsg();
                        // One specific balance message from the server is replaced with a shorter
                        // points message. The server's string code is parsed into the int error
                        // code, so "1001" becomes 1001.
                        if (errorMsg.contains("可用金币为零，请先充值")) {
                            errorMsg = "积分不足，请先充值";
                        }
                        callback.onError(Integer.parseInt(result.getCode()), errorMsg);
                    }
                }
            }
            
            @Override
            public void onFailure(Call<FileAsrResult> call, Throwable t) {
                // Transport failures such as no connection are reported as -8 along with the
                // throwable's message.
                Logger.log(5, TAG,"fileAsr 请求失败: " + t.getMessage());
                if (callback != null) {
                    callback.onError(-8, "网络请求失败: " + t.getMessage());
                }
            }
        });
    }
    
    /**
     * 获取文件扩展名
     */
    private static String getFileExtension(String fileName) {
        // The text after the last dot is lowercased, so "Rec.M4A" gives "m4a" and "a.tar.gz" gives
        // "gz". A name with no dot defaults to "mp3".
        if (fileName != null && fileName.contains(".")) {
            return fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();
        }
        return "mp3"; // 默认扩展名
    }

    /**
     * 生成签名
     * 
     * @param secretKey 密钥 SecretKey
     * @param appId 腾讯云账户 APPID
     * @param params 请求参数
     * @return Base64 编码的签名字符串
     */
    private static String generateSignature(String secretKey,
                                           String appId, Map<String, String> params) {
        // Both the key and the signed text are encoded as UTF-8. Any exception is logged, and an
        // empty string is returned instead of being thrown.
        try {
            // 构建签名原文: POST + asr.cloud.tencent.com + path + APPID?参数串
            String path = PATH + appId;
            String queryString = buildQueryString(params);
            // The signed text must match the URL built in recognizeFile byte for byte. Both use
            // buildQueryString on the same map, so key order and encoding agree. Adding a
            // parameter after signing would break this. Example:
            // POSTasr.cloud.tencent.com/asr/flash/v1/<appId>?engine_type=...&nonce=...&secretid=...&timestamp=...&voice_format=wav
            String signText = HTTP_METHOD + HOST + path + "?" + queryString;
            Logger.log(2, TAG, "签名原文: " + signText);

            // 使用 HmacSHA1 算法生成签名
            Mac mac = Mac.getInstance("HmacSHA1");
            SecretKeySpec secretKeySpec = new SecretKeySpec(
                    secretKey.getBytes(StandardCharsets.UTF_8),
                    "HmacSHA1"
            );
            mac.init(secretKeySpec);
            byte[] signBytes = mac.doFinal(signText.getBytes(StandardCharsets.UTF_8));

            // Base64 编码
            return Base64.encodeToString(signBytes, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log(5, TAG, "生成签名失败: " + e.getMessage());
            return "";
        }
    }

    /**
     * 构建查询字符串
     */
    private static String buildQueryString(Map<String, String> params) {
        List<String> keys = new ArrayList<>(params.keySet());
        // Sorting by String natural order makes the output independent of HashMap iteration order.
        // This is what lets recognizeFile and generateSignature build identical strings from the
        // same map.
        Collections.sort(keys);

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = params.get(key);
            try {
                // URLEncoder encodes keys and values as form data, so a space becomes "+" and "/"
                // becomes "%2F". The raw fallback below only runs if UTF-8 is unavailable.
                sb.append(URLEncoder.encode(key, "UTF-8")).append("=").append(URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                sb.append(key).append("=").append(value);
            }
            // "&" goes only between pairs, so there is no trailing separator; an empty map yields
            // an empty string.
            if (i < keys.size() - 1) {
                sb.append("&");
            }
        }
        return sb.toString();
    }
}
