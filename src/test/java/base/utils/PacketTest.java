package base.utils;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/** Every outgoing message is built by Packet: command code, then typed big-endian fields. */
public class PacketTest {

    @Test
    public void writesCommandThenTaggedBigEndianFields() throws Exception {
        Packet p = new Packet();
        p.init(1009);
        p.writeByte(7);
        p.writeShort(-2);
        p.writeInt(0x01020304);
        p.writeString("id");
        p.writeMyData(new MyLong(5L));
        byte[] expected = {
            0x03, (byte) 0xF1,             // 1009
            2, 7,
            3, (byte) 0xFF, (byte) 0xFE,
            4, 1, 2, 3, 4,
            6, 0, 2, 'i', 'd',
            4, 0, 0, 0, 5                   // a long travels as an int
        };
        assertArrayEquals(expected, p.toByteArray());
        p.init(1);
        assertArrayEquals(new byte[] {0, 1}, p.toByteArray());
    }
}
