package kotlinx.coroutines;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/** The state holder of a job: its state object changes by compare-and-set. */
public abstract class u4f36u6168u8452u6aa5u6cd1u6fdbu767fu8331u781eu5565_2 {
    /** Updates a job's {@code _state}: kotlinx's own updater of JobSupport (a private field there). */
    public static final AtomicReferenceFieldUpdater<JobSupport, Object> 篙窧栃蓟资 = jobStateUpdater();

    @SuppressWarnings("unchecked")
    private static AtomicReferenceFieldUpdater<JobSupport, Object> jobStateUpdater() {
        try {
            java.lang.reflect.Field field = JobSupport.class.getDeclaredField("_state$FU");
            field.setAccessible(true);
            return (AtomicReferenceFieldUpdater<JobSupport, Object>) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    volatile Object _state;

    /** The current state. */
    public final Object 劲码龢寷墜嗋() {
        return _state;
    }
}
