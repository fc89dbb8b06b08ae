/*
 * Encrypts a string with AES/CBC, deriving both the key and the IV from timestamp, sign and path.
 * The key is timestamp+sign+path, cut or padded to 32 characters. The IV is the first 16 hex
 * digits of SHA-256 over path+timestamp+sign, in that order. The output is Base64 with no line
 * breaks, and any failure is rethrown unchecked.
 */
package com.velbedor.duck.ui.home.creater;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CatEncryptionUtil {
    private static final String ALGORITHM = "AES";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private CatEncryptionUtil() {
    }

    /**
     * Each byte becomes two lowercase hex digits, so a 32-byte digest yields 64 characters.
     */
    private static String bytesToHex(byte[] bArr) {
        StringBuilder builder = new StringBuilder();
        int length = bArr.length;
        int i = 0;
        while (i < length) {
            builder.append(String.format("%02x", Byte.valueOf(bArr[i])));
            i++;
        }
        return builder.toString();
    }

    public static String encrypt(String dataToEncrypt, String timestamp, String sign, String path) {
        try {
            String generateKey = generateKey(timestamp, sign, path);
            String generateIV = generateIV(timestamp, sign, path);

            Cipher instance = Cipher.getInstance(TRANSFORMATION);
            // Mode 1 is Cipher.ENCRYPT_MODE. With ASCII inputs the 32-character key is 32 bytes,
            // which selects AES-256, and the 16-character IV matches the AES block size.
            instance.init(1, new SecretKeySpec(generateKey.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(generateIV.getBytes(StandardCharsets.UTF_8)));
            return Base64.encodeToString(instance.doFinal(dataToEncrypt.getBytes(StandardCharsets.UTF_8)), 2);
        } catch (Exception e) {
            throw new RuntimeException("CAT encrypt failed", e);
        }
    }

    private static String generateIV(String str, String str2, String str3) {
        byte[] digest;
        try {
            String str4 = str3 + str + str2;
            MessageDigest instance = MessageDigest.getInstance("SHA-256");
            digest = instance.digest(str4.getBytes(StandardCharsets.UTF_8));
            return bytesToHex(digest).substring(0, 16);
        } catch (Exception e) {
            throw new RuntimeException("CAT iv failed", e);
        }
    }

    private static String generateKey(String str, String str2, String str3) {
        String mix = android.support.v4.media.StringHelpers.concat(str, str2, str3);
        if (mix.length() >= 32) {
            return mix.substring(0, 32);
        }
        // Pads on the right with spaces, then turns every space into '0', including spaces inside
        // mix. For example, "ab c" becomes "ab0c" followed by 28 zeros.
        return String.format("%-32s", mix).replace(' ', '0');
    }
}
