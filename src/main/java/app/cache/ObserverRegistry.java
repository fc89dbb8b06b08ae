/*
 * Keeps per-key lists of weak observer wrappers and pushes update maps to the live ones. register
 * wraps an observer, records the wrapper in a weak map keyed by the observer, and appends it to
 * the key's list. unregister and re-registration only disable wrappers, and dispatch removes
 * disabled or collected wrappers from a key's list while it delivers. All three methods lock the
 * class, so the shared map and lists change under one lock.
 */
package app.cache;

import com.snowplowanalytics.core.tracker.u7089u8a87u60aeu728du9e54u97f8u5d32u7508u68d1_2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.WeakHashMap;

public abstract class ObserverRegistry {
    public static final HashMap listenersByKey = new HashMap();
    public static final WeakHashMap observers = new WeakHashMap();

    public static final synchronized void register(String key, CacheObserver observer) {

        ObserverRef observerRef = new ObserverRef(observer);
         // Re-registering the same observer disables the old wrapper, so after register("k", o)
         // twice, o is called once per dispatch to "k".
         ObserverRef existing = (ObserverRef) observers.put(observer, observerRef);

        if (existing != null) {
            existing.disable();
        }

        List list = (List) listenersByKey.get(key);
        if (list == null) {
            list = new LinkedList();
            listenersByKey.put(key, list);
        }

        list.add(observerRef);
    }

    public static final synchronized void unregister(u7089u8a87u60aeu728du9e54u97f8u5d32u7508u68d1_2 observer) {
        ObserverRef existing = (ObserverRef)observers.remove(observer);
        if (existing != null) {
            existing.disable();
        }

    }

    public static final synchronized void dispatch(String key, HashMap data) {

        List list = (List) listenersByKey.get(key);
        if (list != null && !list.isEmpty()) {
            Iterator iterator = list.iterator();

            while (iterator.hasNext()) {
                ObserverRef observerRef = (ObserverRef) iterator.next();
                // Dead wrappers leave the list only here, not in unregister.
                if (!observerRef.isAlive()) {
                    synchronized (ObserverRegistry.class) {
                        iterator.remove();
                    }
                } else {
                    // each observer gets its own copy of the data
                    HashMap newM = new HashMap(data);
                    CacheObserver observer = (CacheObserver) observerRef.get();
                    // The referent can be collected after isAlive, so get may still return null.
                    if (observer != null) {
                        observer.onUpdate(newM);
                    }

                }
            }

            list.isEmpty();

        }
    }
}
