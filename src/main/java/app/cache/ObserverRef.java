/*
 * Weak reference to a CacheObserver with an enabled flag; it counts as alive only while enabled
 * and while its referent has not been cleared or collected.
 */
package app.cache;

import java.lang.ref.WeakReference;

public final class ObserverRef extends WeakReference {
    public boolean enabled = true;

    public ObserverRef(CacheObserver observer) {
        super(observer);
    }

    public final synchronized boolean isAlive() {
        return this.enabled && this.get() != null;
    }

    /**
     * Clearing as well as flagging drops the observer reference right away.
     */
    public final synchronized void disable() {
        this.enabled = false;
        this.clear();
    }
}
