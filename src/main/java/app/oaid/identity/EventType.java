/*
 * Event kinds for upload, each carrying the string code sent as its type.
 */
package app.oaid.identity;

public enum EventType {
    ACTIVE("0"), REGISTER("1"), PAY("2"), KEEP("3"), PAY_ORDER("4");

    private String type;

    private EventType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
