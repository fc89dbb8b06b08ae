/*
 * Callback interface with a single success notification that carries no result.
 */
package app.ai.model;

public interface ExtractListener {
    void onSuccess();
}
