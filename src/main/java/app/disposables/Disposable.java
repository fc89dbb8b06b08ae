/*
 * Declares the single callback that releases whatever resource an implementation holds.
 */
package app.disposables;

public interface Disposable {
    void dispose();
}
