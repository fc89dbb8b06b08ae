/*
 * Wraps a given binder as an IDownloadCallback, returning that same binder from asBinder.
 */
package app.ipc;

import android.os.IBinder;

public final class DownloadCallbackProxy implements IDownloadCallback {
	public final IBinder remote;

	public DownloadCallbackProxy(IBinder remote) {
		this.remote = remote;
	}

	public final IBinder asBinder() {
		return this.remote;
	}

}
