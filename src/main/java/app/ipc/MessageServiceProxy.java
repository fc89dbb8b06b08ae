/*
 * Wraps a given binder as an IMessageService, returning that same binder from asBinder.
 */
package app.ipc;

import android.os.IBinder;

public final class MessageServiceProxy implements IMessageService {
	public final IBinder remote;

	public MessageServiceProxy(IBinder remote) {
		this.remote = remote;
	}

	public final IBinder asBinder() {
		return this.remote;
	}

}
