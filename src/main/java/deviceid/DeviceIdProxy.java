/*
 * Client-side binder proxy that asks a remote device-ID service for its identifier string in one
 * blocking transaction.
 */
package deviceid;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class DeviceIdProxy implements DeviceIdInterface {
   public final IBinder remote;

   public DeviceIdProxy(IBinder remote) {
      this.remote = remote;
   }

   @Override
   public final IBinder asBinder() {
      return this.remote;
   }

   public final String getDeviceId() throws RemoteException {
      Parcel parcel = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      String deviceId;
      try {
         parcel.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
         // Code 1 with flags 0 is a synchronous call, and readException rethrows any exception the
         // service wrote before the string is read.
         this.remote.transact(1, parcel, reply, 0);
         reply.readException();
         deviceId = reply.readString();
      } finally {
         // Both parcels are recycled even when transact or readException throws.
         reply.recycle();
         parcel.recycle();
      }
      return deviceId;
   }
}
