package app.ai.model;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The background executor of the AI and audio-processing requests.
 */
public final class ExecUtils {
    public static final ExecutorService executor = Executors.newCachedThreadPool();
}
