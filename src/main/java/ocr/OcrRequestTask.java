package ocr;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.exception.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2;
import com.velbedor.duck.ui.dialog.OcrRequestParams;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Map;

import app.ocr.OcrListener;
import app.ocr.OcrResult;
import parser.ResultParser;

/**
 * One general text-recognition request: sends the text options and the image (Base64) with the
 * access token, parses the answer and hands it to the listener on the main thread. The compressed
 * image file is deleted once the request is done.
 */
public class OcrRequestTask {
    public final OcrClient client;
    public final OcrRequestParams params;
    public final ResultParser parser;
    public final File tempFile;
    public final OcrListener listener;

    public OcrRequestTask(OcrClient client, OcrRequestParams params, ResultParser parser, File tempFile, OcrListener listener) {
        this.client = client;
        this.params = params;
        this.parser = parser;
        this.tempFile = tempFile;
        this.listener = listener;
    }

    public void execute(final String token) {
        new Thread(() -> {
            try {
                StringBuilder form = new StringBuilder();
                for (Map.Entry<?, ?> e : ((Map<?, ?>) params.stringParams).entrySet()) {
                    form.append(URLEncoder.encode(String.valueOf(e.getKey()), "UTF-8")).append('=')
                            .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8")).append('&');
                }
                for (Map.Entry<?, ?> e : ((Map<?, ?>) params.fileParams).entrySet()) {
                    byte[] bytes = Files.readAllBytes(((File) e.getValue()).toPath());
                    form.append(URLEncoder.encode(String.valueOf(e.getKey()), "UTF-8")).append('=')
                            .append(URLEncoder.encode(Base64.encodeToString(bytes, Base64.NO_WRAP), "UTF-8")).append('&');
                }
                String answer = OcrClient.post(OcrClient.baseUrl() + "rest/2.0/ocr/v1/general_basic?access_token="
                        + URLEncoder.encode(token, "UTF-8"), form.toString());
                final OcrResult result = parser.parse(answer);
                new Handler(Looper.getMainLooper()).post(() -> listener.onResult(result));
            } catch (OCRError e) {
                fail(e);
            } catch (Exception e) {
                fail(new OCRError(283504, "Network error", e));
            } finally {
                tempFile.delete();
            }
        }).start();
    }

    /** Hands the error to the listener on the main thread. */
    public void fail(final OCRError error) {
        final u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2 failure = error instanceof u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2
                ? (u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2) error
                : new u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2(error.getErrorCode(), error.getMessage(), error);
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(failure));
    }
}
