/*
 * Wraps a given binder as an ISyncService; asBinder returns exactly the binder the constructor
 * stored.
 */
package app.ipc;

import android.os.IBinder;

/**
 * Class for ipc
 * 
 */
public final class SyncServiceProxy implements ISyncService {
	public final IBinder remote;

	public SyncServiceProxy(IBinder remote) {
		this.remote = remote;
	}

	public final IBinder asBinder() {
		return this.remote;
	}

}
