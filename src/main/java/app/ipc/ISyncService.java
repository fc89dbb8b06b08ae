package app.ipc;

import android.os.IInterface;

/**
 * Interface for ipc
 */
public interface ISyncService extends IInterface {

}
