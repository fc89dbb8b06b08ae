/*
 * Lazily creates one SecureRandom shared across the process, and offers it directly or as two
 * fresh random bytes per call.
 */
package app.random;

import java.security.SecureRandom;

public abstract class RandomUtils {

    /**
     * Volatile so the double-checked creation below publishes a fully built instance, and the
     * class lock lets these methods create at most one instance even when threads race.
     */
    public static volatile SecureRandom sharedRandom;

    static {
        "0123456789ABCDEF".toCharArray();
    }

    public static byte[] nextRandomBytes() {

        final byte[] bs = new byte[2];
        SecureRandom random;
        if (sharedRandom != null) {
            random = sharedRandom;
        } else {
            synchronized (RandomUtils.class) {
                if (sharedRandom == null) {
                    sharedRandom = new SecureRandom();
                }
            }
            random = sharedRandom;
        }
        random.nextBytes(bs);
        return bs;
    }

    public static SecureRandom getSharedRandom() {
        if (sharedRandom != null) {
            return sharedRandom;
        } else {
            synchronized (RandomUtils.class) {
                if (sharedRandom == null) {
                    sharedRandom = new SecureRandom();
                }
            }
            return sharedRandom;
        }
    }
}
