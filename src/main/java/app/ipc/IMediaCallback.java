package app.ipc;

import android.os.IInterface;

/**
 * Interface for ipc
 */
public interface IMediaCallback extends IInterface {

}
