package core.util.text.format;

import android.widget.TextView;

/**
 * String building steps of the list adapters' text: a prefix, a value and a suffix joined in order.
 */
public class MediaType {

    public static String zeroPad(String prefix, long value, String suffix) {
        return prefix + value + suffix;
    }

    public static String toText(long value, String suffix) {
        return value + suffix;
    }

    public static StringBuilder join(String text, String separator) {
        return new StringBuilder(text).append(separator);
    }

    public static StringBuilder builderOf(String text) {
        return new StringBuilder(text);
    }

    public static void appendAndSetText(StringBuilder builder, String text, TextView view) {
        builder.append(text);
        view.setText(builder.toString());
    }
}
