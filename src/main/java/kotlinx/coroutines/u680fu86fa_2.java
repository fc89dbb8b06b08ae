package kotlinx.coroutines;

/** Hands out each thread's own event loop. */
public final class u680fu86fa_2 {
    private static final ThreadLocal<u914bu99f7u89e3u9506u4e66u70fbu97e0u5e68u7eceu64ceu8ab2u820c_2> LOOP =
            new ThreadLocal<>();

    private u680fu86fa_2() {
    }

    public static u914bu99f7u89e3u9506u4e66u70fbu97e0u5e68u7eceu64ceu8ab2u820c_2 鼾觛项塘灅荩钭蘸烞愯堣() {
        u914bu99f7u89e3u9506u4e66u70fbu97e0u5e68u7eceu64ceu8ab2u820c_2 loop = LOOP.get();
        if (loop == null) {
            loop = new u914bu99f7u89e3u9506u4e66u70fbu97e0u5e68u7eceu64ceu8ab2u820c_2();
            LOOP.set(loop);
        }
        return loop;
    }
}
