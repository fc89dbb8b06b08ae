package kotlin.sequences;

import java.util.Iterator;

/** A sequence seen as an Iterable. */
public final class u5cbdu7255u7ed9u678du9164_2<T> implements Iterable<T> {
    private final Sequence<T> sequence;

    public u5cbdu7255u7ed9u678du9164_2(Sequence<T> sequence) {
        this.sequence = sequence;
    }

    @Override
    public Iterator<T> iterator() {
        return sequence.iterator();
    }
}
