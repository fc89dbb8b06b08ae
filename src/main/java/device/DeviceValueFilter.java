package device;

/**
 * Decides whether a freshly loaded value may go into cache.CachedValueLoader's cache. Kind 4
 * takes any value but null and the empty string; other kinds take any value but null.
 */
public class DeviceValueFilter {
    public final int kind;

    public DeviceValueFilter(int kind) {
        this.kind = kind;
    }

    public boolean accept(Object value) {
        if (value == null) {
            return false;
        }
        return kind != 4 || !"".equals(value);
    }
}
