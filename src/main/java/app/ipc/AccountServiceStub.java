/*
 * Abstract Binder base for IAccountService, exposing a TRANSACTION_BASE constant of zero.
 */
package app.ipc;

import android.os.Binder;

public abstract class AccountServiceStub extends Binder implements IAccountService {
	public static final int TRANSACTION_BASE = 0;

}
