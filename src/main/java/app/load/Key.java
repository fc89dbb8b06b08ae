package app.load;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * A cache key that can write itself into a digest, so equal keys give equal cache entries.
 */
public interface Key {
    Charset CHARSET = Charset.forName("UTF-8");

    void updateDigest(MessageDigest messageDigest);
}
