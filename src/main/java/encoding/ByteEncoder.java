package encoding;

import android.util.Base64;

/**
 * Turns raw id bytes into text (Base64, one line).
 */
public final class ByteEncoder {

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
