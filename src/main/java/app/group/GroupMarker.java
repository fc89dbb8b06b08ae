/*
 * Empty interface that declares no methods and so adds no behaviour.
 */
package app.group;

public interface GroupMarker {
}
