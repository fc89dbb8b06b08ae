/*
 * Immutable record of an integer code and a label; its only constructor leaves detail null.
 */
package model;

public final class Credential {
    public final int code;
    public final String detail;
    public final String label;

    public Credential(int code, String label) {
        this.code = code;
        this.label = label;
        this.detail = null;
    }
}
