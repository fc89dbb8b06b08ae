package app.token;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** A fixed-size token made from bytes: their MD5 digest (16 bytes). */
public final class TokenUtils {

    public static byte[] debugToken(byte[] source) throws NoSuchAlgorithmException {
        return MessageDigest.getInstance("MD5").digest(source);
    }
}
