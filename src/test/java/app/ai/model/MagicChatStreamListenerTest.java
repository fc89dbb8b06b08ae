package app.ai.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.velbedor.duck.ui.main.CallbackHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MagicChatStreamListenerTest {

    /** Records what the stream hands to its screen. */
    static final class Host extends CallbackHandler {
        final List<String> calls = new ArrayList<>();

        Host() {
            super(0, null);
        }

        @Override
        public void onSuccess(String str) {
            calls.add("done");
        }

        @Override
        public void onRequestError(String code, String msg) {
            calls.add("error:" + msg);
        }

        @Override
        public void appendStreamText(String key, String thinking, String answer) {
            calls.add(key + ":" + answer);
        }

        @Override
        public void controlPlayback(String str, boolean z) {
        }
    }

    @Test
    public void streamEventsReachTheHostAndAFailureClearsTheSession() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImportCallbackHolder session = new ImportCallbackHolder(null, null, 0, 0);
        session.source = "stream";
        Host host = new Host();
        MagicChatStreamListener listener = new MagicChatStreamListener(session, activity, host);

        listener.onEvent(null, null, null, "not json");
        listener.onEvent(null, null, null, "{\"code\":\"0\",\"plateform\":\"m1\",\"data\":{\"result\":\"hi\"}}");
        listener.onFailure(null, new RuntimeException("boom"), null);
        ShadowLooper.idleMainLooper();

        assertNull(session.source);
        assertEquals(2, host.calls.size());
        assertEquals("m1:hi", host.calls.get(0));
        assertEquals("error:boom", host.calls.get(1));
    }
}
