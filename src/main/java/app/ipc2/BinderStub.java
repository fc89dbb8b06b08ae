/*
 * Abstract service-side base: an Android Binder that also implements ServiceInterface.
 */
package app.ipc2;

import android.os.Binder;

public abstract class BinderStub extends Binder implements ServiceInterface {

    public static final int defaultTransaction = 0;

}
