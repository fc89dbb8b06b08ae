/*
 * Listener for the life of a named task: start, pause, cancel and rename, then progress and update
 * reports with a total and a current count, then finish, and finally a result that carries a code,
 * a message, a success flag and extra text.
 */
package app.callback;

public interface TaskEventListener {

    void onStart2(String item);
    void onCancel(String item);
    void onPause2(String item);
    void onRename(String item, String newFileName);

    void onProgress(String item, String newFileName, long total, long progress);
    void onUpdate(String item, String newFileName, long total, long progress);
    void onFinish(String item, String newFileName);

    void onResultReady(int code, String msg, boolean success, String extra);
}
