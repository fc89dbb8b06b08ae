/*
 * Encodes an empty payload as type 0x02 with no data bytes.
 */
package app.payload;

public final class EmptyPayloadEncoder extends PayloadEncoder {
    @Override
    public void encode() {
        this.type = 0x02;
        this.data = new byte[0];
        this.length = 0x00;
    }
}
