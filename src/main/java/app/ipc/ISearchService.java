package app.ipc;

import android.os.IInterface;

/**
 * The remote open-id service, as seen over its binder.
 */
public interface ISearchService extends IInterface {
}
