/*
 * Holds one shared DaoSession2 built with the no-argument, service-binding constructor.
 */
package app.ouid;

public abstract class BillsAdapter {
    public static final DaoSession2 INSTANCE = new DaoSession2();
}
