package ocr;

import android.content.Context;

import com.baidu.ocr.sdk.exception.u5a61u9509u7aa6;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The app's OCR client: gets the access token from the OCR service's token endpoint and keeps it
 * for the recognition requests. The service address is the "duck.api.base" setting when set.
 */
public class OcrClient {

    private static final String BASE_URL = "https://aip.baidubce.com/";
    private static volatile OcrClient instance;

    public Context context;
    public String apiKey;
    public String secretKey;
    // 0 = none, 1 = licence, 2 = api key / secret key
    public int authStatus;
    public String token;
    public long expiresAt;

    private OcrClient(Context context) {
        this.context = context;
    }

    public static OcrClient getInstance(Context context) {
        if (instance == null) {
            synchronized (OcrClient.class) {
                if (instance == null) {
                    instance = new OcrClient(context != null ? context.getApplicationContext() : null);
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    public static String baseUrl() {
        String base = System.getProperty("duck.api.base", BASE_URL);
        return base.endsWith("/") ? base : base + "/";
    }

    public synchronized boolean hasToken() {
        return token != null && System.currentTimeMillis() < expiresAt;
    }

    /** Fetches the access token in the background and hands it (or the error) to the callback. */
    public void start(DaoSession2 callback, Context context) {
        init(context);
        new Thread(() -> {
            try {
                String form = "grant_type=client_credentials&client_id=" + URLEncoder.encode(apiKey == null ? "" : apiKey, "UTF-8")
                        + "&client_secret=" + URLEncoder.encode(secretKey == null ? "" : secretKey, "UTF-8");
                JSONObject json = new JSONObject(post(baseUrl() + "oauth/2.0/token", form));
                String accessToken = json.optString("access_token", null);
                if (accessToken == null) {
                    callback.onError(new u5a61u9509u7aa6(json.optInt("error_code", 110), json.optString("error_description", "no access token")));
                    return;
                }
                synchronized (OcrClient.this) {
                    token = accessToken;
                    expiresAt = System.currentTimeMillis() + json.optLong("expires_in", 0) * 1000L;
                }
                callback.onResult(accessToken);
            } catch (Exception e) {
                callback.onError(new u5a61u9509u7aa6(283504, "Network error", e));
            }
        }).start();
    }

    static String post(String url, String form) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.getBytes("UTF-8"));
            }
            InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; in != null && (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
            return buf.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
