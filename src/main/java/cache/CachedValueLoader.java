package cache;

import device.DeviceValueFilter;
import stats.BillsAdapter;

import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Values that are slow to read (Android id, network state, remote config), cached per key for a
 * lifetime. A load runs its task on a background thread and waits at most the timeout; a value
 * the filter refuses is returned but not cached.
 */
public final class CachedValueLoader {
    /** key -> Object[]{value, expiry time in ms}. */
    public static final ConcurrentHashMap cache = new ConcurrentHashMap();

    private CachedValueLoader() {
    }

    /**
     * @param keepStale when the load fails or times out, return the expired value still cached
     * @param record    record failures and timeouts in stats (when stats is given)
     */
    public static Object load(int key, long lifetime, TimeUnit lifetimeUnit, DeviceValueFilter filter, Callable task,
                              boolean keepStale, long timeout, TimeUnit timeoutUnit, BillsAdapter stats, boolean record) {
        Object[] entry = (Object[]) cache.get(key);
        long now = System.currentTimeMillis();
        if (entry != null && (Long) entry[1] > now) {
            return entry[0];
        }
        Object value;
        try {
            FutureTask<Object> future = new FutureTask<Object>(task);
            new Thread(future, "cached-value-" + key).start();
            value = waitFor(future, timeout, timeoutUnit);
        } catch (Exception e) {
            if (record && stats != null) {
                stats.errorType.record("cache", String.valueOf(key), String.valueOf(e));
            }
            return keepStale && entry != null ? entry[0] : null;
        }
        if (filter == null || filter.accept(value)) {
            cache.put(key, new Object[]{value, now + lifetimeUnit.toMillis(lifetime)});
        }
        return value;
    }

    private static Object waitFor(Future<Object> future, long timeout, TimeUnit unit) throws Exception {
        try {
            return future.get(timeout, unit);
        } catch (Exception e) {
            future.cancel(true);
            throw e;
        }
    }
}
