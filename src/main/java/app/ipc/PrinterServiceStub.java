/*
 * Abstract Binder base for IPrinterService, exposing a TRANSACTION_BASE constant of zero.
 */
package app.ipc;

import android.os.Binder;

public abstract class PrinterServiceStub extends Binder implements IPrinterService {

	public static final int TRANSACTION_BASE = 0;

}
