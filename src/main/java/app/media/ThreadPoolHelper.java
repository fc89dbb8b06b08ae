/*
 * Shared fixed pool with one thread per available processor; tasks submitted while all threads are
 * busy wait in its queue.
 */
package app.media;

import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ThreadPoolHelper {
    public static final ExecutorService executor =
            Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());

    public static Timer timer;

    public static void execute(Runnable command) {
        executor.execute(command);
    }

}
