package visitor;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.exception.u5a61u9509u7aa6;

import org.json.JSONObject;

import ocr.DaoSession2;
import ocr.OcrClient;
import ocr.OcrRequestTask;

/**
 * Answer of the api key / secret key token request: keeps the token on the client, then runs the
 * waiting recognition task with it; an error goes to the task's listener.
 */
public class TokenCallback implements DaoSession2 {
    public final OcrClient client;
    public final OcrRequestTask task;
    public final int kind;
    public final int flags;

    public TokenCallback(OcrClient client, OcrRequestTask task, int kind, int flags) {
        this.client = client;
        this.task = task;
        this.kind = kind;
        this.flags = flags;
    }

    @Override
    public void onResult(Object result) {
        String token;
        try {
            JSONObject json = new JSONObject(String.valueOf(result));
            token = json.optString("access_token", null);
            if (token == null) {
                onError(new u5a61u9509u7aa6(json.optInt("error_code", 110), json.optString("error_description", "no access token")));
                return;
            }
            synchronized (client) {
                client.token = token;
                client.expiresAt = System.currentTimeMillis() + json.optLong("expires_in", 0) * 1000L;
            }
        } catch (Exception e) {
            onError(new u5a61u9509u7aa6(283505, "Server illegal response " + result, e));
            return;
        }
        task.execute(token);
    }

    @Override
    public void onError(OCRError error) {
        task.fail(error);
    }
}
