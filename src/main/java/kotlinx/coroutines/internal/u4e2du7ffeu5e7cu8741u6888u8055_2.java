package kotlinx.coroutines.internal;

import kotlin.coroutines.CoroutineContext;

/**
 * Thread context of resumed coroutines. The app's contexts carry no thread-bound elements, so
 * nothing is installed and {@link #鼾觛项塘灅荩钭蘸烞愯堣} ("no thread elements") is returned.
 */
public final class u4e2du7ffeu5e7cu8741u6888u8055_2 {
    /** Marker: the context has no thread elements. */
    public static final Object 鼾觛项塘灅荩钭蘸烞愯堣 = new Object() {
        @Override
        public String toString() {
            return "NO_THREAD_ELEMENTS";
        }
    };

    private u4e2du7ffeu5e7cu8741u6888u8055_2() {
    }

    /** Installs the context's thread elements and returns what to restore later. */
    public static Object 婡锉窦(CoroutineContext context, Object countOrElement) {
        return 鼾觛项塘灅荩钭蘸烞愯堣;
    }

    /** Restores what {@link #婡锉窦} replaced. */
    public static void 鼾觛项塘灅荩钭蘸烞愯堣(CoroutineContext context, Object oldState) {
    }
}
