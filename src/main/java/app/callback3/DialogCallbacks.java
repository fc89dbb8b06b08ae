/*
 * Declares a final class with no members, which outside code cannot instantiate because its only
 * constructor is private.
 */
package app.callback3;

public final class DialogCallbacks {
    private DialogCallbacks() {
    }

}
