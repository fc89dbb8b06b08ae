/*
 * Caches the first result of create for later get calls, using double-checked locking so
 * concurrent callers create it only once.
 */
package app.device;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class LazyValue {
  public final AtomicBoolean initialized = new AtomicBoolean(false);
  public volatile Object value;

  public final Object get(final Object... args) {
    if (!initialized.get() && value == null) {
      synchronized (this) {
        if (!initialized.get() && value == null) {
          // Arguments passed to later calls are ignored once this has run.
          value = create(args);
          initialized.set(true);
        }
      }
    }
    return value;
  }

  public abstract Object create(final Object... args);
}
