package kotlin.coroutines;

import kotlin.jvm.functions.Function2;

/** The empty coroutine context. */
public final class u5222u7354u7812u4f67u9c11u5a6bu9bf5_2 implements u92d2u65eeu528bu81ebu766du5664u5649u4f9bu7170_2 {
    public static final u5222u7354u7812u4f67u9c11u5a6bu9bf5_2 INSTANCE = new u5222u7354u7812u4f67u9c11u5a6bu9bf5_2();

    private u5222u7354u7812u4f67u9c11u5a6bu9bf5_2() {
    }

    @Override
    public <E extends Element> E get(Key<E> key) {
        return null;
    }

    @Override
    public <R> R fold(R initial, Function2<? super R, ? super Element, ? extends R> operation) {
        return initial;
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return context;
    }

    @Override
    public CoroutineContext minusKey(Key<?> key) {
        return this;
    }

    @Override
    public String toString() {
        return "EmptyCoroutineContext";
    }
}
