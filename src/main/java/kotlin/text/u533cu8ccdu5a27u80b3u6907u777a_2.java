package kotlin.text;

import java.util.Arrays;

/** The ranges of a text between delimiters (the stdlib's rangesDelimitedBy is private). */
public final class u533cu8ccdu5a27u80b3u6907u777a_2 {

    private u533cu8ccdu5a27u80b3u6907u777a_2() {
    }

    /** The ranges of the text between any of the delimiters. */
    public static u6e8cu930cu5a73u5137u85d4u582bu6ef7u9bfau94a0u7e70u9710u5194_2 酋駷解锆书烻韠幨绎擎課舌(
            CharSequence text, String[] delimiters, boolean ignoreCase, int limit) {
        return new u6e8cu930cu5a73u5137u85d4u582bu6ef7u9bfau94a0u7e70u9710u5194_2(text, Arrays.asList(delimiters), ignoreCase, limit);
    }
}
