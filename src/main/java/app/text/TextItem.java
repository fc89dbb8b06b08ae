/*
 * Holds one public mutable name string, null until assigned.
 */
package app.text;

public final class TextItem {

    public String name;

}
