package ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.baidu.ocr.sdk.exception.OCRError;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import duckserver.LocalBackend;

/** The OCR client's start (token request) against the local backend, and its error path. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OcrClientTest {

    @After
    public void clearBase() {
        System.clearProperty("duck.api.base");
    }

    private static Object start() throws Exception {
        CompletableFuture<Object> answer = new CompletableFuture<>();
        Application app = RuntimeEnvironment.getApplication();
        OcrClient.getInstance(app).start(new DaoSession2() {
            @Override
            public void onResult(Object result) {
                answer.complete(result);
            }

            @Override
            public void onError(OCRError error) {
                answer.complete(error);
            }
        }, app);
        return answer.get(20, TimeUnit.SECONDS);
    }

    @Test
    public void startGetsTokenFromBackend() throws Exception {
        LocalBackend.start();
        System.setProperty("duck.api.base", "http://127.0.0.1");
        Object token = start();
        assertTrue(String.valueOf(token), token instanceof String && ((String) token).startsWith("duck."));
        assertTrue(OcrClient.getInstance(null).hasToken());
    }

    @Test
    public void unreachableServiceGivesNetworkError() throws Exception {
        System.setProperty("duck.api.base", "http://127.0.0.1:9/");
        Object error = start();
        assertTrue(String.valueOf(error), error instanceof OCRError);
        assertEquals(283504, ((OCRError) error).getErrorCode());
        assertNotNull(((OCRError) error).getCause());
    }
}
