package license;

import com.baidu.ocr.sdk.exception.OCRError;

import ocr.DaoSession2;
import ocr.OcrClient;
import ocr.OcrRequestTask;

/** Answer of the client's own token request: runs the waiting recognition task with the token, or fails it. */
public class LicenseCallback implements DaoSession2 {
    public final OcrClient client;
    public final OcrRequestTask task;
    public final int kind;
    public final int flags;

    public LicenseCallback(OcrClient client, OcrRequestTask task, int kind, int flags) {
        this.client = client;
        this.task = task;
        this.kind = kind;
        this.flags = flags;
    }

    @Override
    public void onResult(Object result) {
        task.execute((String) result);
    }

    @Override
    public void onError(OCRError error) {
        task.fail(error);
    }
}
