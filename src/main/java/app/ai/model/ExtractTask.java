/*
 * Holds one shared HTTP client and the helpers for the vocal separation flow. It builds the common
 * request parameters and DES-encrypts request bodies; it decrypts the data field of responses with
 * a key built from the user id. uploadVoice checks the local file, uploads it through OssUploader
 * under a random id and passes an AudioWorker chain as the callback. submitVoice queues a
 * TtsRequestTask with the separationV2 request type on ExecUtils.executor.
 */
package app.ai.model;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.velbedor.duck.baseutils.utils.AppHandler;
import com.velbedor.duck.ui.main.FailureListener;

import java.util.HashMap;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.json.JSONArray;
import org.json.JSONObject;

import app.upload.AudioWorker;
import app.session.DeviceInfo;
import app.session.SessionManager;
import app.log.Logger;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import app.asr.sync.OssUploader;
import app.file.AppUtils;

public class ExtractTask {
    /**
     * Maps numeric request codes to request type names; submitVoice reads code 13013 and gets
     * separationV2.
     */
    public static final HashMap typeCodes;
    public static ExtractTask instance;
    public final OkHttpClient httpClient;
    public String sha1;
    public String signature;
    public String deviceFingerprint;
    public String version;

    /**
     * Connect, read and write timeouts are each 300 seconds, and the pool keeps at most 5 idle
     * connections alive for 10 minutes each.
     */
    public ExtractTask() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        builder.connectTimeout(300L, unit);
        builder.readTimeout(300L, unit);
        builder.writeTimeout(300L, unit);
        TimeUnit lifeUnit = TimeUnit.MINUTES;
        builder.connectionPool(new ConnectionPool(5, 10, lifeUnit));
        OkHttpClient client = builder.build();
        this.httpClient = client;
    }

    static {
        typeCodes = new HashMap<>();
        typeCodes.put("1072", "separation");
        typeCodes.put("13013", "separationV2");
        typeCodes.put("1078", "getSeparationList");
    }

    public final void reset() {
        this.sha1 = null;
        this.signature = null;
        this.deviceFingerprint = null;
        this.version = null;
    }

    /**
     * The second null check inside the lock means two threads racing on the first call create only
     * one instance.
     */
    public static ExtractTask getInstance() {
        if (instance == null) {
            synchronized (ExtractTask.class) {
                if (instance == null) {
                    instance = new ExtractTask();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the response unchanged when it has no data field, or when data is not a string or
     * starts with '{'. Otherwise the Base64 data is decrypted and stored back as a JSONObject,
     * JSONArray or plain string, so {"data":"<base64>"} whose plaintext is [1,2] becomes
     * {"data":[1,2]}. Any exception, including invalid JSON input, returns null.
     */
    public static String decryptResponse(String response, String userId) {
        try {
            JSONObject json = new JSONObject(response);

            if (json.has("data")) {
                Object dataObj = json.get("data");

                // an encrypted payload is a Base64 string rather than a JSON object
                if (dataObj instanceof String && !((String) dataObj).startsWith("{")) {
                    String keyHalf1 = "YOUR_KEY_PREFIX" + userId;
                    String keyHalf2 = "YOUR_KEY_SUFFIX";
                    String key = keyHalf1 + keyHalf2;

                    Cipher cipher = Cipher.getInstance("DES");
                    // DESKeySpec uses only the first 8 bytes of the key and throws if there are
                    // fewer; getBytes uses the platform default charset.
                    DESKeySpec keySpec = new DESKeySpec(key.getBytes());
                    SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
                    SecretKey secretKey = keyFactory.generateSecret(keySpec);

                    cipher.init(Cipher.DECRYPT_MODE, secretKey);

                    byte[] encrypted = Base64.decode((String) dataObj, Base64.NO_WRAP);

                    byte[] decrypted = cipher.doFinal(encrypted);

                    String decryptedStr = new String(decrypted, "UTF-8");

                    Logger.log(2, "TwdDecrypt_Data", decryptedStr);

                    // Plaintext that looks like JSON but fails to parse is kept as the raw string
                    // instead of failing the whole response.
                    try {
                        if (decryptedStr.startsWith("{")) {
                            JSONObject dataJson = new JSONObject(decryptedStr);
                            json.put("data", dataJson);
                        } else if (decryptedStr.startsWith("[")) {
                            JSONArray dataArray = new JSONArray(decryptedStr);
                            json.put("data", dataArray);
                        } else {
                            json.put("data", decryptedStr);
                        }
                    } catch (Exception ignored) {
                        json.put("data", decryptedStr);
                    }

                    return json.toString();
                }
            }

            return response;

        } catch (Exception ex) {
            Logger.log(5, "TwdDecrypt_Error", ex.getMessage());
            ex.printStackTrace();
            return null;
        }
    }

    public static void postToast(TextCallback act, String msg) {
        AppHandler.post(new androidx.core.content.res.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2(act, msg, 10));
    }

    /**
     * Encrypts the UTF-8 bytes of plainText with a key built as in decryptResponse and returns
     * single-line Base64 (NO_WRAP); any exception is logged and returns null, so callers must
     * check for null.
     */
    public static String encryptRequest(String plainText, String userId) {
        try {
            String keyHalf1 = "YOUR_KEY_PREFIX" + userId;
            String keyHalf2 = "YOUR_KEY_SUFFIX";
            String key = keyHalf1 + keyHalf2;

            Cipher cipher = Cipher.getInstance("DES");
            DESKeySpec keySpec = new DESKeySpec(key.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(keySpec);

            String ivString = "12345678";
            IvParameterSpec iv = new IvParameterSpec(ivString.getBytes());

            cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);

            byte[] encrypted = cipher.doFinal(plainText.getBytes("UTF-8"));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);

        } catch (Exception ex) {
            Logger.log(5, "TwdEncrypt_Error", ex.getMessage());
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * A path that is not a file is reported through the listener and nothing is uploaded.
     * Otherwise the listener goes into the inner AudioWorker, which is wrapped with audioManager
     * as the upload callback.
     */
    public final void uploadVoice(Activity activity, String filePath, FailureListener listener) {
        if (!AppUtils.isFile2(filePath)) {
            listener.onFailure("文件不存在或已失效");
            return;
        }

        // The check ignores case, so a.WAV gives wav, while any other extension, such as .m4a, is
        // labelled mp3.
        String fileExt = filePath.toLowerCase().endsWith(".wav") ? "wav" : "mp3";

        AudioSessionManager audioManager = AudioSessionManager.getInstance(activity);
        long timestamp = System.currentTimeMillis() / 1000L;

        AudioWorker worker = new AudioWorker(this, activity, listener, 10);

        // Throws NullPointerException here if getInstance returned null, before the upload starts.
        audioManager.getClass();

        // A new random UUID per call gives every upload its own id, even for the same file.
        UUID uuid = UUID.randomUUID();
        String uploadId = uuid.toString();

        OssUploader.getInstance(activity).uploadFile(filePath, uploadId, fileExt, null,
            new AudioWorker(audioManager, worker, activity, 9));
    }

    /**
     * Fills the parameters sent with every request, initialising DeviceInfo first when its
     * deviceInfo string is empty. Any exception stops the filling and returns the map built so
     * far; with no current user, only sha1 and df are present.
     */
    public final HashMap buildCommonParams() {
        HashMap params = new HashMap();

        try {
            DeviceInfo info = DeviceInfo.getInstance();
            if (TextUtils.isEmpty(info.deviceInfo)) {
                DeviceInfo.getInstance().init();
            }
            params.put("sha1", DeviceInfo.getInstance().signatureHash);
            params.put("df", DeviceInfo.getInstance().channel);

            String userId = SessionManager.getCurrentUser().getUserid();
            // A null user id or session id is sent as an empty string.
            params.put("userid", userId != null ? userId : "");

            String sessionId = SessionManager.getCurrentUser().getSid();
            params.put("sid", sessionId != null ? sessionId : "");

            params.put("deviceid", DeviceInfo.getInstance().deviceId);
            params.put("osid", "and");
            params.put("lg", "zh_hans");
            params.put("version", DeviceInfo.getInstance().versionName);
            params.put("ua", DeviceInfo.getInstance().deviceInfo);
            params.put("ap", "wifi");
            params.put("appid", "YOUR_APP_ID");
            params.put("pid", "rtt");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return params;
    }

    /**
     * Throws NullPointerException before anything is queued if task or listener is null. Both
     * VocalSplitCallback instances wrap the same listener.
     */
    public static void submitVoice(ExtractTask task, String filePath, FailureListener listener) {
        task.getClass();
        HashMap params = new HashMap();
        params.put("voiceUrl", filePath);

        String postType = (String) typeCodes.get("13013");
        HashMap requestParams = params;
        Objects.requireNonNull(listener);
        VocalSplitCallback execUi = new VocalSplitCallback(listener);
        VocalSplitCallback okCb = new VocalSplitCallback(listener);
        TtsRequestTask onOk = new TtsRequestTask(task, postType, requestParams, okCb, listener, execUi);

        Handler appHandler = AppHandler.mainHandler;
        // execute returns at once and the request runs on the executor's thread.
        ExecUtils.executor.execute(onOk);
    }
}
