package app.plugin.source;

/**
 * Hears a picker or task: ready, a choice made (its name and index as text), or cancelled.
 */
public interface ExtractListener {
    void onReady();

    void onIndexSelected(String name, String index);

    void onCancel();
}
