package app.ipc;

import android.os.IBinder;

/**
 * Class for ipc
 * 
 */
public final class SearchServiceProxy implements ISearchService {
	public final IBinder remote;

	public SearchServiceProxy(IBinder remote) {
		this.remote = remote;
	}

	/**
	 * Returns the wrapped remote binder, which may be null if constructed so.
	 */
	public final IBinder asBinder() {
		return this.remote;
	}

}
