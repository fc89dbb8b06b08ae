/*
 * Binder interface that takes events as an action id with Bundle arguments, plus a reset.
 */
package app.ipc;

import android.os.Bundle;
import android.os.IInterface;

/**
 * Interface for ipc
 */
public interface IEventListener extends IInterface {


	void dispatchEvent(int actionId, Bundle args);
	void reset();
}
