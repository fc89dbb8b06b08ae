/*
 * Builds threads that all carry the one name and daemon flag given to the constructor.
 */
package util.concurrent;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final boolean daemon;
    public final String name;

    public NamedThreadFactory(String str, boolean z) {
        this.name = str;
        this.daemon = z;
    }

    public final Thread newThread(Runnable runnable) {
        // Every thread from one factory gets the same name, so names cannot tell them apart.
        Thread thread = new Thread(runnable, this.name);
        // A daemon thread does not keep the JVM running once all non-daemon threads end.
        thread.setDaemon(this.daemon);
        return thread;
    }
}
