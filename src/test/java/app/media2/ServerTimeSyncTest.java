package app.media2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.audio.recognize.TimeSync;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServerTimeSyncTest {

    private static Response answer(String body) {
        return new Response.Builder()
                .request(new Request.Builder().url("http://127.0.0.1/server_time").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.get("text/plain"), body))
                .build();
    }

    @Test
    public void serverClockBecomesTheSigningOffset() throws Exception {
        TimeSync.SyncState state = new TimeSync.SyncState();
        long now = System.currentTimeMillis() / 1000;
        new TaskResultHandler(17, state).onResponse(null, answer(" " + (now + 120) + "\n"));
        assertTrue(Math.abs(state.timeOffset - 120) <= 1);
        assertTrue(Math.abs(state.lastSyncTime - now) <= 1);

        // An answer that is not a time keeps what was measured before.
        long offset = state.timeOffset;
        new TaskResultHandler(17, state).onResponse(null, answer("busy"));
        assertEquals(offset, state.timeOffset);
    }
}
