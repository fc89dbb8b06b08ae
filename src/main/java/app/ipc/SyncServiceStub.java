/*
 * Abstract Binder base for ISyncService, exposing a TRANSACTION_BASE constant of zero.
 */
package app.ipc;

import android.os.Binder;

public abstract class SyncServiceStub extends Binder implements ISyncService {

	public static final int TRANSACTION_BASE = 0;

}
