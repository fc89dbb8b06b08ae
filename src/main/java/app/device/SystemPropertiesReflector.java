/*
 * Reads the build incremental version through the SystemProperties API first and, if that throws,
 * through a reflectively created instance whose get method is looked up by name. That instance is
 * created lazily under a class lock and shared in a volatile field.
 */
package app.device;

import android.os.SystemProperties;

import java.lang.reflect.Method;

public abstract class SystemPropertiesReflector {
  public static String getBuildIncremental() {
    try {
      return SystemProperties.get("ro.build.version.incremental");
    } catch (final Throwable e) {
      e.printStackTrace();
    }
    // Stays empty if the reflective path fails.
    String prop = "";
    try {
      // A null instance makes getClass throw, which the last catch turns into an empty result.
      final Object systemProperties = getInstance();
      // Invoking the method by name
      final Class<?> clazz = systemProperties.getClass();
      final Method get = clazz.getMethod("get", String.class);
      prop = (String) get.invoke(systemProperties, "ro.build.version.incremental");
    } catch (final IllegalArgumentException ignore) {
      // Argument errors from the reflective call are rethrown rather than swallowed.
      throw ignore;
    } catch (final Throwable ignore) {
      // Do nothing
    }
    return prop;
  }

  public static volatile Object INSTANCE;

  public static Object getInstance() {
    if (INSTANCE == null) {
      synchronized (SystemPropertiesReflector.class) {
        if (INSTANCE == null) {
          try {
            // Get the class
            final Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            // Instantiate with default constructor, create only once
            INSTANCE = systemProperties.newInstance();
          } catch (Throwable throwable) {
            // INSTANCE stays null here, so the next call retries creation.
            throwable.printStackTrace();
          }
        }
      }
    }
    return INSTANCE;
  }
}
