package app.tracker;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.callback.IndexedCallback;

import com.velbedor.duck.baseutils.MyApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LinkExtractTest {

    @Test
    public void emptyShareLinkIsRefusedWithCodeThree() {
        // The remote settings the helper reads live in the application's preferences.
        new MyApplication().attachBaseContext(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).create().get();
        List<String> heard = new ArrayList<>();
        AudioData helper = new AudioData(activity, new IndexedCallback() {
            @Override
            public void onResult(int code, String message) {
                heard.add(code + ":" + message);
            }
        });

        helper.handleSource("", false);
        ShadowLooper.idleMainLooper();

        // No task is queued: the listener only hears the refusal, on the main thread.
        assertEquals(1, heard.size());
        assertEquals("3:不支持此链接", heard.get(0));
    }
}
