/*
 * Runs AudioData jobs on a shared thread pool that is created on first use.
 */
package executor;

import cn.belnoro.android.utils.GELog;
import app.file.AudioData;

abstract public class TaskExecutor {
    static public java.util.concurrent.ThreadPoolExecutor executor;

    static {
        try {
            java.util.concurrent.ThreadPoolExecutor executor_;
            if ((executor_ = executor) != null) {
                executor_.allowCoreThreadTimeOut(true);
            }
        } catch (Throwable e) {
            GELog.w("TaskExecutor", String.valueOf(e));
        }
    }

    public static void execute(AudioData audioData) {
        // The first check skips the lock once the pool exists, and the second stops two threads
        // from both creating one.
        if (executor == null) {
            synchronized (TaskExecutor.class) {
                if (executor == null) {
                    //核心线程4个，空闲2秒后回收，队列无界
                    (executor = new java.util.concurrent.ThreadPoolExecutor(4, 32, 2L, java.util.concurrent.TimeUnit.SECONDS,
                            new java.util.concurrent.LinkedBlockingDeque<>(), new TaskThreadFactory()))
                            .allowCoreThreadTimeOut(true);
                }
            }
        }
        executor.execute(audioData);
    }
}
