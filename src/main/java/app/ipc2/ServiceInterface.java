/*
 * Binder-backed service type that adds nothing to IInterface.
 */
package app.ipc2;

import android.os.IInterface;

public interface ServiceInterface extends IInterface {

}
