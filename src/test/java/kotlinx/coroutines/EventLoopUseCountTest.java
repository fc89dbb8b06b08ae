package kotlinx.coroutines;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The per-thread loop's count of its plain and unconfined users. */
public class EventLoopUseCountTest {

    @Test
    public void plainUserReleasingKeepsTheRunningUnconfinedUser() {
        u914bu99f7u89e3u9506u4e66u70fbu97e0u5e68u7eceu64ceu8ab2u820c_2 loop = new u914bu99f7u89e3u9506u4e66u70fbu97e0u5e68u7eceu64ceu8ab2u820c_2();
        loop.祏奀脎剰(true);
        loop.祏奀脎剰(false);
        loop.虀護肥箴悽(false);
        assertEquals(4294967296L, loop.篙窧栃蓟资);
        loop.虀護肥箴悽(true);
        assertEquals(0L, loop.篙窧栃蓟资);
    }
}
