package kotlinx.coroutines.internal;

/** System facts used by the coroutine code. */
public final class u71dcu74cdu6461u9d07u851bu9e6fu6e05u5f33u578eu8819u7331_2 {
    /** Number of processors available to the process. */
    public static final int 鼾觛项塘灅荩钭蘸烞愯堣 = Runtime.getRuntime().availableProcessors();

    private u71dcu74cdu6461u9d07u851bu9e6fu6e05u5f33u578eu8819u7331_2() {
    }
}
