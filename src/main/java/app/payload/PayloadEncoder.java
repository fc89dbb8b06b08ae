/*
 * Base class for payload encoders: encode fills type, length and data, which PacketBuilder then
 * reads.
 */
package app.payload;

import java.io.UnsupportedEncodingException;

public abstract class PayloadEncoder {
    public byte type;
    public byte length;
    public byte[] data;

    public abstract void encode() throws UnsupportedEncodingException;
}
