/*
 * Abstract binder base for serving the device-ID interface; it handles no transactions itself.
 */
package deviceid;

import android.os.Binder;

public abstract class DeviceIdStub extends Binder implements DeviceIdInterface {
   public static final int defaultCode = 0;

   public DeviceIdStub() {
   }
}
