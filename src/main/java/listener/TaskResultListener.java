package listener;

/**
 * The steps and outcome of a background task as the screens follow it: started/stopped, a file
 * path or a coded text result, and the closing of its dialog.
 */
public interface TaskResultListener {
    void onDone();

    void onSuccess(String path);

    void onResult(int code, String text);

    void onRecordStart();

    void onRecordStop();

    void onDismiss();

    void onRefresh();

    void onPositiveClick();
}
