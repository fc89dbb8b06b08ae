package app.file;

/**
 * A background task queued on the shared executor (executor.TaskExecutor.execute).
 */
public abstract class AudioData implements Runnable {
}
