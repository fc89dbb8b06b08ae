package commandparse;

/**
 * The commands the payment server can send back in a result's "name" field, each written as its
 * prefix followed by arguments in parentheses, e.g. js://update('tid', 'key').
 */
public enum CommandType {
    None("none"),
    WapPay("js://wappay"),
    Update("js://update"),
    OpenWeb("loc:openweb"),
    SetResult("loc:setResult"),
    Exit("loc:exit");

    public final String prefix;

    CommandType(String prefix) {
        this.prefix = prefix;
    }

    /** The command the entry starts with; None for an empty or unknown one. */
    public static CommandType fromString(String entry) {
        if (entry == null || entry.isEmpty()) {
            return None;
        }
        for (CommandType type : values()) {
            if (type != None && entry.startsWith(type.prefix)) {
                return type;
            }
        }
        return None;
    }
}
