package kotlinx.coroutines;

import java.util.ArrayDeque;

/**
 * The current thread's loop for continuations resumed without dispatch: it counts its users
 * (unconfined users in the upper 32 bits) and runs queued tasks in order.
 */
public final class u914bu99f7u89e3u9506u4e66u70fbu97e0u5e68u7eceu64ceu8ab2u820c_2 {
    private static final long UNCONFINED = 4294967296L;
    /** Use count; at least 2^32 while an unconfined resume is running on this thread. */
    public long 篙窧栃蓟资;
    private final ArrayDeque<Runnable> queue = new ArrayDeque<>();

    /** Queues a task to run after the current one. */
    public void 篙窧栃蓟资(Runnable task) {
        queue.addLast(task);
    }

    /** Counts one more user. */
    public void 祏奀脎剰(boolean unconfined) {
        篙窧栃蓟资 += unconfined ? UNCONFINED : 1L;
    }

    /** Counts one user less. */
    public void 虀護肥箴悽(boolean unconfined) {
        篙窧栃蓟资 -= unconfined ? UNCONFINED : 1L;
        if (篙窧栃蓟资 < 0) {
            篙窧栃蓟资 = 0;
        }
    }

    /** Runs the next queued task; false once the queue is empty. */
    public boolean 中翾幼蝁梈聕() {
        Runnable task = queue.pollFirst();
        if (task == null) {
            return false;
        }
        task.run();
        return true;
    }
}
