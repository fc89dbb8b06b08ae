/*
 * Declares two callbacks: one for a supported outcome, one for an error.
 */
package app.oaid;

public interface OaidListener {
    void onSupport();
    void onError();
}
