/*
 * Wraps a given binder as an IStorageService, returning that same binder from asBinder.
 */
package app.ipc;

import android.os.IBinder;

public final class StorageServiceProxy implements IStorageService {
	public final IBinder remote;

	public StorageServiceProxy(IBinder remote) {
		this.remote = remote;
	}

	public final IBinder asBinder() {
		return this.remote;
	}

}
