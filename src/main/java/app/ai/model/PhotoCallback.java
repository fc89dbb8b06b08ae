package app.ai.model;

/** Told when a picked photo has been handled (uploaded or removed). */
public interface PhotoCallback {
    void onSuccess();
}
