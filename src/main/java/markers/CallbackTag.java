/*
 * Empty interface with no methods, so implementing it adds no behaviour.
 */
package markers;

public interface CallbackTag {
}
