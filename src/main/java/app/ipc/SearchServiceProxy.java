package app.ipc;

import android.os.IBinder;

/**
 * Talks to a remote open-id service through its binder.
 */
public final class SearchServiceProxy implements ISearchService {
	public final IBinder remote;

	public SearchServiceProxy(IBinder remote) {
		this.remote = remote;
	}

	public final IBinder asBinder() {
		return this.remote;
	}
}
