/*
 * Declares an empty abstract class that exists only to be subclassed.
 */
package app.export;

public abstract class ExportTypeMapHelper {
}
