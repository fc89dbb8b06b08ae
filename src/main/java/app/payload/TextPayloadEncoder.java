/*
 * Encodes text as a type 0x01 payload of its UTF-8 bytes. The length keeps only the low eight bits
 * of the byte count, so 300 bytes gives 44.
 */
package app.payload;

import java.io.UnsupportedEncodingException;

public final class TextPayloadEncoder extends PayloadEncoder {
    public final String text;

    public TextPayloadEncoder(String text) {
        this.text = text;
    }

    @Override
    public void encode() throws UnsupportedEncodingException {
        this.type = 0x01;
        this.data = this.text.getBytes("UTF-8");
        this.length = (byte) this.data.length;
    }
}
