package app.callback;

/**
 * Result of an upload (onSuccess with the URL, onFailed with a message), and, nested, the other
 * callback shapes of this package under the names some callers reach them by.
 */
public interface RecordBridge extends ResultCallback {

    interface ItemClickListener extends app.callback.ItemClickListener {
    }

    interface ResultCallback extends app.callback.ResultCallback {
    }

    interface TaskEventListener extends app.callback.TaskEventListener {
    }
}
