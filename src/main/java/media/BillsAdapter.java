/*
 * Declares an abstract class with no members, usable only as a base type.
 */
package media;

public abstract class BillsAdapter {
}
