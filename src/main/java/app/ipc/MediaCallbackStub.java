/*
 * Abstract Binder base for IMediaCallback, exposing a TRANSACTION_BASE constant of zero.
 */
package app.ipc;

import android.os.Binder;

/**
 * Class for ipc
 */
public abstract class MediaCallbackStub extends Binder implements IMediaCallback {
	public static final int TRANSACTION_BASE = 0;

}
