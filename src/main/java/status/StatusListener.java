package status;

/**
 * Status changes a screen's shared callback is told about: a dialog dismissed or hidden, a step
 * of work complete, a close asked for, a recording stopped, a list reset or cleared, and a screen
 * that should finish and have the lists refreshed.
 */
public interface StatusListener {
    void onDismissed();

    void onStepComplete();

    void onCloseRequested();

    void onHidden();

    void onRecordStopped();

    void finishWithRefresh();

    void onReset();

    void onCleared();
}
