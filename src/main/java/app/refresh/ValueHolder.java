/*
 * Wraps one immutable string that is fixed at construction.
 */
package app.refresh;

public final class ValueHolder {
    public final String value;

    public ValueHolder(int average, String value) {
        this.value = value;
    }
}
