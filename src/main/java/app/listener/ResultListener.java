package app.listener;

/** Result of an import: the imported audio's path, or an error message. */
public interface ResultListener {
    void onSuccess(String audioPath);

    void onFailure(String error);
}
