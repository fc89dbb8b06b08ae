/*
 * Marker interface with no members.
 */
package app.ui2;

public interface ProxyMarker {
}
