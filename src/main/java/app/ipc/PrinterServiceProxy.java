/*
 * Wraps a given binder as an IPrinterService, returning that same binder from asBinder.
 */
package app.ipc;

import android.os.IBinder;

public final class PrinterServiceProxy implements IPrinterService {
	public final IBinder remote;

	public PrinterServiceProxy(IBinder remote) {
		this.remote = remote;
	}

	public final IBinder asBinder() {
		return this.remote;
	}

}
