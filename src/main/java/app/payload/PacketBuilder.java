/*
 * Builds a byte packet by joining twelve sections in a fixed order: a version byte, two code
 * bytes, a little-endian id, random filler, the encoder's type, length and data, little-endian
 * flags, more random bytes and a zero byte. buildPacket runs the encoder itself, so the encoder's
 * fields are filled before they are copied. The joined bytes are then wrapped in a PacketBuilder.
 */
package app.payload;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import app.random.RandomUtils;
import app.security.tls.DownloadJob;

public final class PacketBuilder {
    /** The assembled packet bytes. */
    public final Object kind;

    public PacketBuilder(byte[] bytes) {
        this.kind = bytes;
    }
    /**
     * The code string must have at least two characters. Each char is cast to a byte, which keeps
     * only its low eight bits. For id 0x0102, the id section is 02 01 00 00 00 00 00 00.
     */
    public static PacketBuilder buildPacket(
            String code,
            long id,
            PayloadEncoder encoder,
            short flags,
            DownloadJob ignored
    ) throws UnsupportedEncodingException {
        // Section 0: Version (1 byte): 0x01
        byte[] section0 = new byte[]{0x01};

        // Section 1: Code (2 bytes)
        byte[] section1 = new byte[]{
                (byte) code.charAt(0),
                (byte) code.charAt(1)
        };

        // Section 2: ID (8 bytes, little-endian)
        byte[] section2 = new byte[]{
                (byte) id,
                (byte) (id >> 8),
                (byte) (id >> 16),
                (byte) (id >> 24),
                (byte) (id >> 32),
                (byte) (id >> 40),
                (byte) (id >> 48),
                (byte) (id >> 56)
        };

        // Section 3: Random (2 bytes)
        byte[] section3 = new byte[2];
        RandomUtils.getSharedRandom().nextBytes(section3);
        // encode must run before type, length and data are read below. If it throws an
        // UnsupportedEncodingException, buildPacket ends without building a packet.
        encoder.encode();

        // Section 4: Type (1 byte)
        byte[] section4 = new byte[]{encoder.type};

        // Section 5: Length (1 byte)
        byte[] section5 = new byte[]{encoder.length};

        // Section 6: Data payload
        byte[] section6 = encoder.data.clone();

        // Section 7: Flags (2 bytes, little-endian)
        byte[] section7 = new byte[]{
                (byte) flags,
                (byte) (flags >> 8)
        };

        // Section 8: Random bytes
        byte[] section8 = RandomUtils.nextRandomBytes();

        // Section 9: Single zero byte
        byte[] section9 = new byte[]{0x00};

        // Section 10: Empty
        byte[] section10 = new byte[0].clone();

        // Section 11: Random (4 bytes)
        byte[] section11 = new byte[4];
        RandomUtils.getSharedRandom().nextBytes(section11);

        byte[][] sections = {
                section0,
                section1,
                section2,
                section3,
                section4,
                section5,
                section6,
                section7,
                section8,
                section9,
                section10,
                section11
        };

        // 전체 길이 계산
        int totalLength = 0;
        for (byte[] section : sections) {
            totalLength += section.length;
        }

        byte[] packet = null;
        int position = 0;

        // Section 0 is never null, so the first pass creates the packet at its full total length
        // through copyOf. Each later pass copies its section in at the running position.
        for (byte[] section : sections) {
            if (packet == null) {
                packet = Arrays.copyOf(section, totalLength);
                position = section.length;
            } else {
                System.arraycopy(section, 0, packet, position, section.length);
                position += section.length;
            }
        }

        return new PacketBuilder(packet);
    }
}
