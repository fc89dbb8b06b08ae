package ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2;
import com.velbedor.duck.ui.dialog.OcrRequestParams;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.ocr.OcrListener;
import app.ocr.OcrResult;
import app.ocr.OcrWord;
import duckserver.LocalBackend;
import http.HttpHelper;
import parser.ResultParser;
import visitor.TokenCallback;

/** Image-to-text: the recognition request Image2TxtActivity builds, against the local backend. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OcrRequestTaskTest {

    private final CompletableFuture<Object> answer = new CompletableFuture<>();
    private final OcrListener listener = new OcrListener() {
        @Override
        public void onResult(Object result) {
            answer.complete(result);
        }

        @Override
        public void onError(u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2 error) {
            answer.complete(error);
        }
    };

    @Before
    public void backend() {
        LocalBackend.start();
        System.setProperty("duck.api.base", "http://127.0.0.1");
    }

    @After
    public void clearBase() {
        System.clearProperty("duck.api.base");
    }

    /** The listener is called on the main thread, so the main looper is run until it answers. */
    private Object await() throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (!answer.isDone() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return answer.getNow(null);
    }

    /** A picture of the text, black on white, as a photo of a note gives it. */
    public static File image(String text) throws Exception {
        BufferedImage img = new BufferedImage(420, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 420, 120);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 56));
        g.drawString(text, 20, 85);
        g.dispose();
        File f = File.createTempFile("ocr", ".png");
        ImageIO.write(img, "png", f);
        return f;
    }

    private OcrRequestTask task(File image) {
        OcrClient client = OcrClient.getInstance(RuntimeEnvironment.getApplication());
        OcrRequestParams params = new OcrRequestParams(4);
        ((Map) params.stringParams).put("detect_direction", "true");
        if (image != null) {
            ((Map) params.fileParams).put("image", image);
        }
        File temp = image != null ? image : new File(RuntimeEnvironment.getApplication().getCacheDir(), "none");
        return new OcrRequestTask(client, params, new ResultParser(8), temp, listener);
    }

    @Test
    public void tokenFromSecretKeyRequestRunsTheRecognition() throws Exception {
        File image = image("HELLO 42");
        OcrRequestTask task = task(image);
        HttpHelper.getInstance().post(new TokenCallback(task.client, task, 4, 0),
                "http://127.0.0.1/verify/1.0/token/sk?sdkVersion=2_0_1", "key;hash");
        Object result = await();
        assertTrue(String.valueOf(result), result instanceof OcrResult);
        StringBuilder words = new StringBuilder();
        for (Object w : ((OcrResult) result).wordList) {
            words.append(((OcrWord) w).words);
        }
        assertTrue(words.toString(), words.toString().contains("HELLO"));
        assertTrue(((OcrResult) result).jsonResult.contains("words_result"));
        assertTrue(task.client.hasToken());
        // the compressed copy is removed once the request is done
        assertFalse(image.exists());
    }

    @Test
    public void serviceErrorReachesTheListenerWithItsCode() throws Exception {
        task(null).execute("duck.1");
        Object result = await();
        assertTrue(String.valueOf(result), result instanceof u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2);
        assertEquals(216101, ((u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2) result).getErrorCode());
    }
}
