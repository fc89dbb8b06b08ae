/*
 * Holds one process-wide concurrent map shared through a static field.
 */
package app.device;

import java.util.concurrent.ConcurrentHashMap;

public abstract class SharedCache {
  public static final ConcurrentHashMap cache = new ConcurrentHashMap<>();
}
