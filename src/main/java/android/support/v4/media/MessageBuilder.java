package android.support.v4.media;

import java.io.File;

/** Builds log lines, messages and prompts from parts; checks a stored video path. */
public final class MessageBuilder {

    private MessageBuilder() {
    }

    public static String concat(String prefix, Object value) {
        return prefix + value;
    }

    public static String concatInt(String prefix, int value) {
        return prefix + value;
    }

    public static String build(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }

    public static StringBuilder startPrompt(String a, Object b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    /** Appends two parts to the builder and returns its text. */
    public static String buildPrompt(StringBuilder sb, Object a, Object b) {
        return sb.append(a).append(b).toString();
    }

    /** Whether a video file exists at the path. */
    public static boolean isValidVideoPath(String path) {
        return path != null && new File(path).isFile();
    }
}
