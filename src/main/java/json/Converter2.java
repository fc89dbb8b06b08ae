/*
 * Marker interface with no methods; Serializer casts its entries through it.
 */
package json;

public interface Converter2 {
}
