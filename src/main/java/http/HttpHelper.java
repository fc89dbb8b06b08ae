package http;

import com.baidu.ocr.sdk.exception.u5a61u9509u7aa6;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import ocr.DaoSession2;

/** Posts a text body to a URL on a background thread and hands the answer (or the error) to the callback. */
public class HttpHelper {

    private static final HttpHelper INSTANCE = new HttpHelper();

    public static HttpHelper getInstance() {
        return INSTANCE;
    }

    public void post(final DaoSession2 callback, final String url, final String body) {
        new Thread(() -> {
            String answer;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                try {
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(30000);
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(body.getBytes("UTF-8"));
                    }
                    InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    byte[] b = new byte[4096];
                    for (int n; in != null && (n = in.read(b)) > 0; ) {
                        buf.write(b, 0, n);
                    }
                    answer = buf.toString("UTF-8");
                } finally {
                    conn.disconnect();
                }
            } catch (Exception e) {
                callback.onError(new u5a61u9509u7aa6(283504, "Network error", e));
                return;
            }
            callback.onResult(answer);
        }).start();
    }
}
