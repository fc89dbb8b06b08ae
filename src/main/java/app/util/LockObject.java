package app.util;

/**
 * A plain monitor object that code synchronizes on.
 */
public final class LockObject {
}
