package app.file;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;

/**
 * Cipher and collection sizing helpers.
 */
public final class CommonUtils {

    /** The iv text's bytes cut or zero-padded to the cipher's block size. */
    public static byte[] generateIv(Cipher cipher, String iv) {
        int size = cipher.getBlockSize();
        byte[] bytes = iv == null ? new byte[0] : iv.getBytes(StandardCharsets.UTF_8);
        return Arrays.copyOf(bytes, size);
    }

    /** Capacity of a hash map that holds expectedSize entries without rehashing. */
    public static int mapCapacity(int expectedSize) {
        return StringUtils.hashCapacity(expectedSize);
    }
}
