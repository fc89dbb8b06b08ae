package androidx.core.view;

import java.util.Collection;
import java.util.function.Predicate;

/** Collection helpers. */
public final class u5b4eu9246u885au650fu85fdu8bb6_2 {

    private u5b4eu9246u885au650fu85fdu8bb6_2() {
    }

    /** Removes the elements the filter accepts; true when any was removed. */
    public static <T> boolean 中翾幼蝁梈聕(Collection<T> collection, Predicate<? super T> filter) {
        return collection.removeIf(filter);
    }
}
