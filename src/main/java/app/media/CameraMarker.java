/*
 * Marker interface with no members.
 */
package app.media;

public interface CameraMarker {
}
