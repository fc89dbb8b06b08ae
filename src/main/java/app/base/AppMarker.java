/*
 * Empty marker interface; it declares no members or behavior.
 */
package app.base;

public interface AppMarker {
}
