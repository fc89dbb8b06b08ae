/*
 * Wraps a given binder as an IMediaCallback; asBinder returns exactly the binder the constructor
 * stored.
 */
package app.ipc;

import android.os.IBinder;

/**
 * Class for ipc
 * 
 */
public final class MediaCallbackProxy implements IMediaCallback {
	public final IBinder remote;

	public MediaCallbackProxy(IBinder remote) {
		this.remote = remote;
	}

	public final IBinder asBinder() {
		return this.remote;
	}

}
