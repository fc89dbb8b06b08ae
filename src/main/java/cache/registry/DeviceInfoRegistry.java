/*
 * Holds one shared, static, untyped HashMap for the whole process.
 */
package cache.registry;

import java.util.HashMap;

public abstract class DeviceInfoRegistry {
  public static final HashMap registry = new HashMap();
}
