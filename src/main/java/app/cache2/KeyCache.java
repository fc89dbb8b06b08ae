/*
 * Exposes one static, raw-typed ConcurrentHashMap shared by every class that references it.
 */
package app.cache2;

import java.util.concurrent.ConcurrentHashMap;

public abstract class KeyCache {

    public static final ConcurrentHashMap cache = new ConcurrentHashMap<>();

}
