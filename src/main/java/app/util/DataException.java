/*
 * Checked exception that carries only a message, with no cause attached.
 */
package app.util;

public final class DataException extends Exception {

    public DataException(String message) {
        super(message);
    }
}
