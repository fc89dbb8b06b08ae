package kotlin.collections;

import java.util.AbstractList;
import java.util.RandomAccess;

/** The shared empty read-only list. */
public final class u92d2u65eeu528bu81ebu766du5664u5649u4f9bu7170_2 extends AbstractList<Object> implements RandomAccess {
    public static final u92d2u65eeu528bu81ebu766du5664u5649u4f9bu7170_2 INSTANCE = new u92d2u65eeu528bu81ebu766du5664u5649u4f9bu7170_2();

    private u92d2u65eeu528bu81ebu766du5664u5649u4f9bu7170_2() {
    }

    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException("Empty list doesn't contain element at index " + index + ".");
    }

    @Override
    public int size() {
        return 0;
    }
}
