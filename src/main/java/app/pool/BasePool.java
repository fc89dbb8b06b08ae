package app.pool;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Keeps up to 20 spare objects for reuse; getOptions hands one out, making a new one when none is
 * spare.
 */
public abstract class BasePool {
    private static final int MAX_SIZE = 20;
    private final Queue<Object> pool = new ArrayDeque<>(MAX_SIZE);

    public Object getOptions() {
        Object result = pool.poll();
        return result != null ? result : create();
    }

    public void offer(Object options) {
        if (pool.size() < MAX_SIZE) {
            pool.offer(options);
        }
    }

    protected abstract Object create();
}
