package app.media;

/**
 * Runs camera work off the preview thread.
 */
public final class ExtractListener {
    public static void process(Runnable task) {
        ThreadPoolHelper.execute(task);
    }
}
