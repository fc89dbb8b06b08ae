package okhttp3;

import java.util.regex.Pattern;

/** Media type text patterns. */
public final class u5f3cu8657u6f37_2 {
    /** "type/subtype" of a media type. */
    public static final Pattern 噗趱敼損哳 =
            Pattern.compile("([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)/([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)");

    private u5f3cu8657u6f37_2() {
    }
}
