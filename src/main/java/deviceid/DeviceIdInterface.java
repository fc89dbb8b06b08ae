/*
 * Marker binder interface for the device-ID service; it adds no methods to IInterface.
 */
package deviceid;

import android.os.IInterface;

public interface DeviceIdInterface extends IInterface {
}
