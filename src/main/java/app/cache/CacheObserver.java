/*
 * Abstract callback that ObserverRegistry.dispatch hands a copied update map to.
 */
package app.cache;

import java.util.HashMap;

public abstract class CacheObserver {
     public abstract void onUpdate(HashMap data);
}
