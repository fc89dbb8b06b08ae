package app.file;

import com.orhanobut.hawk.u5871u6080u90e9u52f5u58c8u66a0u6855u5234u6cb5u4e1e_2;

import java.nio.charset.StandardCharsets;

/**
 * Small helpers of the file and cache code: the Hawk readiness check, the capacity of a hash set
 * for n elements, and the hex token used by the umid report.
 */
public final class StringUtils {

    /** Hawk must be built (Hawk.init(...).build()) before any read or write. */
    public static void checkHawkReady() {
        if (u5871u6080u90e9u52f5u58c8u66a0u6855u5234u6cb5u4e1e_2.鼾觛项塘灅荩钭蘸烞愯堣 == null) {
            throw new IllegalStateException("Hawk is not built. Please call build() and wait the initialisation finishes.");
        }
    }

    /** Capacity of a hash map or set that holds expectedSize elements without rehashing. */
    public static int hashCapacity(int expectedSize) {
        if (expectedSize < 0) {
            return expectedSize;
        }
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        if (expectedSize < (1 << 30)) {
            return (int) ((expectedSize / 0.75f) + 1.0f);
        }
        return Integer.MAX_VALUE;
    }

    /** The fixed key the umid token is masked with. */
    public static byte[] buildFixedToken() {
        byte[] token = new byte[16];
        for (int i = 0; i < token.length; i++) {
            token[i] = (byte) (0x5a ^ (i * 7));
        }
        return token;
    }

    /** The text's UTF-8 bytes masked with key (repeated), as lower-case hex. */
    public static String bytesToHex(byte[] key, String text) {
        byte[] data = String.valueOf(text).getBytes(StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (int i = 0; i < data.length; i++) {
            int b = (data[i] ^ key[i % key.length]) & 0xff;
            sb.append(Character.forDigit(b >> 4, 16)).append(Character.forDigit(b & 0x0f, 16));
        }
        return sb.toString();
    }
}
