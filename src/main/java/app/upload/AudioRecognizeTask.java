package app.upload;

/**
 * A task that, once the user has agreed, goes on with its work (here: the clipboard copy).
 */
public interface AudioRecognizeTask {
    void syncServerTime();
}
