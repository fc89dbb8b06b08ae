/*
 * Mutable holder for one key/value pair of public strings, without behaviour.
 */
package app.compat.intent;

public final class DaoSession2 {
    public String key;
    public String value;
}
