/*
 * Detects Honor and EMUI devices from build fields and a system property, reading the platform
 * again on every call.
 */
package app.device;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class DeviceBrand {
  public static boolean isHonor() {
    final String value = Build.BRAND;
    // Falls back to the manufacturer when the brand is empty or lacks the prefix; lower-casing
    // lets a brand such as "HONOR-X" match.
    return (!TextUtils.isEmpty(value) && value.toLowerCase().startsWith("honor")) || isHonor2();
  }

  private static boolean isHonor2() {
    final String value = Build.MANUFACTURER;
    return (!TextUtils.isEmpty(value) && value.toLowerCase().startsWith("honor")) || "HONOR".equalsIgnoreCase(value);
  }

  public static final int MODE_DEFAULT = 0;

  static {
    new AtomicBoolean(false);
  }

  public static boolean isEmui() {
    try {
      final Class<?> cls = Class.forName("android.os.SystemProperties");
      final Method method = cls.getDeclaredMethod("get", String.class);
      // SystemProperties is reached by reflection; the class passed as receiver is ignored for a
      // static method.
      final String name = (String) method.invoke(cls, "ro.build.version.emui");
      return !TextUtils.isEmpty(name);
    } catch (final Exception e) {
      final String message = e.getMessage();
    }
    // A reflection failure, like an empty property, yields false.
    return false;
  }
}
