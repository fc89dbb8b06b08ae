package kotlin.text;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ranges.IntRange;
import kotlin.sequences.Sequence;

/** The ranges of a text lying between delimiters, in order. */
public final class u6e8cu930cu5a73u5137u85d4u582bu6ef7u9bfau94a0u7e70u9710u5194_2 implements Sequence<IntRange> {
    private final CharSequence text;
    private final List<String> delimiters;
    private final boolean ignoreCase;
    private final int limit;

    public u6e8cu930cu5a73u5137u85d4u582bu6ef7u9bfau94a0u7e70u9710u5194_2(CharSequence text, List<String> delimiters,
            boolean ignoreCase, int limit) {
        this.text = text;
        this.delimiters = delimiters;
        this.ignoreCase = ignoreCase;
        this.limit = limit;
    }

    @Override
    public Iterator<IntRange> iterator() {
        List<IntRange> ranges = new ArrayList<>();
        int start = 0;
        int searchFrom = 0;
        while (limit <= 0 || ranges.size() < limit - 1) {
            int found = -1;
            int length = 0;
            for (String delimiter : delimiters) {
                int index = StringsKt.indexOf(text, delimiter, searchFrom, ignoreCase);
                if (index >= 0 && (found < 0 || index < found)) {
                    found = index;
                    length = delimiter.length();
                }
            }
            if (found < 0) {
                break;
            }
            ranges.add(new IntRange(start, found - 1));
            start = found + length;
            searchFrom = start + (length == 0 ? 1 : 0);
            if (searchFrom > text.length()) {
                break;
            }
        }
        ranges.add(new IntRange(start, text.length() - 1));
        return ranges.iterator();
    }
}
