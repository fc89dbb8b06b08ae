/*
 * Predicate that matches a Map.Entry whose value is an empty List; any other input fails a cast.
 */
package app.asr.sync;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class EntrySorter implements Predicate {
    @Override
    public final boolean test(Object o) {
        return ((List) ((Map.Entry) o).getValue()).isEmpty();
    }
}
