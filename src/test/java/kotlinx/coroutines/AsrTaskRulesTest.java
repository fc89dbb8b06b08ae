package kotlinx.coroutines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.asr.sync.AsrTask;
import app.asr.sync.TaskStatus;

/** The file-transcription sync rules (CommonUtils.kt) as FileAsrSyncManager calls them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AsrTaskRulesTest {

    @Test
    public void resultWithOnlyUrlWaitsForSyncAndFailedSubmitGoesBackToPending() {
        AsrTask task = new AsrTask(7L, "k", "/a.wav");
        u5538u4e23u6a5eu5dafu5babu7a5bu7358u7112u5762_2.弼虗漷(task, "  ", "https://r/1.txt");
        assertEquals(TaskStatus.SUCCESS.name(), task.status);
        assertEquals("", task.resultText);
        assertEquals("WAITING_SYNC", task.syncState);

        u5538u4e23u6a5eu5dafu5babu7a5bu7358u7112u5762_2.嬟鐦揬旻膐鍘穣村饣山忍(task, "NETWORK", "E1", "down");
        assertEquals(TaskStatus.PENDING.name(), task.status);
        assertEquals("SUBMIT_UNKNOWN", task.syncState);
        assertEquals(0L, task.nextQueryAt);
    }

    @Test
    public void timeoutAnywhereInTheChainWinsOverNetwork() {
        assertEquals("TIMEOUT", u5538u4e23u6a5eu5dafu5babu7a5bu7358u7112u5762_2.篙窧栃蓟资(new IOException("x", new SocketTimeoutException())));
        assertEquals("NETWORK", u5538u4e23u6a5eu5dafu5babu7a5bu7358u7112u5762_2.篙窧栃蓟资(new RuntimeException(new IOException())));
        assertEquals("CLIENT", u5538u4e23u6a5eu5dafu5babu7a5bu7358u7112u5762_2.篙窧栃蓟资(new IllegalStateException()));
    }

    @Test
    public void quotaCodeComesFromTheCodeFirstThenFromTheMessage() {
        assertEquals("200302", u5538u4e23u6a5eu5dafu5babu7a5bu7358u7112u5762_2.中翾幼蝁梈聕(" x200302y ", "积分不足"));
        // A message naming both kinds of limit gives the points code.
        assertEquals("200305", u5538u4e23u6a5eu5dafu5babu7a5bu7358u7112u5762_2.中翾幼蝁梈聕("500", "今日次数已用完，请先充值"));
        assertEquals("200303", u5538u4e23u6a5eu5dafu5babu7a5bu7358u7112u5762_2.中翾幼蝁梈聕(null, "试用次数不足"));
        assertEquals("", u5538u4e23u6a5eu5dafu5babu7a5bu7358u7112u5762_2.中翾幼蝁梈聕("404", " "));
        assertTrue(u5538u4e23u6a5eu5dafu5babu7a5bu7358u7112u5762_2.銭馉怳葼墌扦("code 200306"));
        assertFalse(u5538u4e23u6a5eu5dafu5babu7a5bu7358u7112u5762_2.銭馉怳葼墌扦("200300"));
    }
}
