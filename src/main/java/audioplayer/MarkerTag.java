/*
 * Declares no members, so it serves only as a type tag.
 */
package audioplayer;

public interface MarkerTag {
}
