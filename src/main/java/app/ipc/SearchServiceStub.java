package app.ipc;

import android.os.Binder;

/**
 * Binder subclass left abstract so a concrete open-id service supplies behaviour.
 */
public abstract class SearchServiceStub extends Binder implements ISearchService {
	/** Connection state of the open-id service (0 until connected). */
	public static int state;
}
