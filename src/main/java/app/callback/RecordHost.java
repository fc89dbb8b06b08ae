package app.callback;

import app.task.WorkTask;

/**
 * Told of each finished work task (see app.ui.common.BillsAdapter.onTaskFinished), before the
 * task's own listener.
 */
public interface RecordHost {
    void onData(WorkTask task);
}
