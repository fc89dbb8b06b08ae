package parse;

/**
 * A server answer that could not be read as the expected data.
 */
public class DataParseException extends RuntimeException {
    public DataParseException(String message) {
        super(message);
    }

    public DataParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
