package kotlin.collections;

import java.util.Collection;

/** Collection size helpers. */
public final class u5b4eu9246u885au650fu85fdu8bb6_2 {

    private u5b4eu9246u885au650fu85fdu8bb6_2() {
    }

    /** The size of a collection, or the default for other iterables. */
    public static int 岍裏貪曹敹琵晛棼欆镀镔旍(Iterable<?> iterable, int defaultSize) {
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : defaultSize;
    }
}
