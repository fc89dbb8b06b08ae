package kotlin.text;

import java.util.Locale;

/** Text case helpers. */
public final class u52b2u7801u9fa2u5bf7u589cu55cb_2 {

    private u52b2u7801u9fa2u5bf7u589cu55cb_2() {
    }

    /** The text in lower case (locale independent); mask is the default-arguments mask. */
    public static String 柮輏鎐爄跥(int mask, String text) {
        return text.toLowerCase(Locale.ROOT);
    }
}
