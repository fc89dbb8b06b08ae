package app.net;

/**
 * Hexadecimal digits: the lowercase digit bytes and the value of a digit character.
 */
public final class HexUtil {

    public static final byte[] byteTable = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /** The value 0..15 of a hex digit (either case), or -1 when c is no hex digit. */
    public static int parseHexDigit(char c) {
        if (c >= '0' && c <= '9') {
            return c - '0';
        }
        if (c >= 'a' && c <= 'f') {
            return c - 'a' + 10;
        }
        if (c >= 'A' && c <= 'F') {
            return c - 'A' + 10;
        }
        return -1;
    }
}
