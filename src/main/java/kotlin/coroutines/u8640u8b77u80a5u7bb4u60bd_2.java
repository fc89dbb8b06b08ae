package kotlin.coroutines;

import kotlin.jvm.functions.Function2;

/** Folds context elements together: adds each element to the accumulated context. */
public final class u8640u8b77u80a5u7bb4u60bd_2
        implements Function2<CoroutineContext, CoroutineContext.Element, CoroutineContext> {
    public static final u8640u8b77u80a5u7bb4u60bd_2 INSTANCE = new u8640u8b77u80a5u7bb4u60bd_2();

    private u8640u8b77u80a5u7bb4u60bd_2() {
    }

    @Override
    public CoroutineContext invoke(CoroutineContext accumulated, CoroutineContext.Element element) {
        return accumulated.plus(element);
    }
}
