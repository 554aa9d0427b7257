package base.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.allelor.game.MyMidlet;

import javax.microedition.J2meTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import work.api.Const;

@RunWith(J2meTestRunner.class)
public class UtilsTest {

    /** Frames and packet bodies are big-endian: what Packet writes, readshort/readInt read back. */
    @Test
    public void readsAndWritesBigEndianLikePackets() {
        Packet p = new Packet();
        p.init(1009);
        p.writeShort(-2);
        p.writeInt(0x01020304);
        byte[] b = p.toByteArray();
        assertEquals(1009, Utils.readshort(b, 0));
        assertEquals(-2, Utils.readshort(b, 3));           // signed
        assertEquals(0x01020304, Utils.readInt(b, 6));

        byte[] w = new byte[6];
        Utils.writeshort(w, 0, (short) 6);                  // TCP/HTTP frame length
        Utils.writeInt(w, 2, 1229472850);                   // PNG chunk type
        assertArrayEquals(new byte[] {0, 6, 'I', 'H', 'D', 'R'}, w);
    }

    /** Separators are literal strings, however many characters, with a field after each. */
    @Test
    public void splitsOnLiteralSeparators() {
        assertArrayEquals(new String[] {"a", "", "b"}, Utils.splitString("a_@_@b_@", "_@"));
        assertArrayEquals(new String[] {"7", "1"}, Utils.splitString("7|1", "|"));
    }

    /** (x, y, left, right, top, bottom), edges included. */
    @Test
    public void isInRectIncludesItsEdges() {
        assertTrue(Utils.IsInRect(0, 320, 0, 120, 260, 320));
        assertTrue(Utils.IsInRect(120, 260, 0, 120, 260, 320));
        assertFalse(Utils.IsInRect(121, 300, 0, 120, 260, 320));
        assertFalse(Utils.IsInRect(50, 259, 0, 120, 260, 320));
    }

    /** A packaged .o file opens by its base name from byte 0; a file not packaged gives no lines. */
    @Test
    public void loadsPackagedFileAndNothingForMissingOne() throws Exception {
        MyMidlet.context = Robolectric.buildActivity(MyMidlet.class).get();
        OFileReader fr = new OFileReader(Const.pathsStr[0] + "fenbaoid.o");
        assertTrue(fr.hasMoreLine());
        assertTrue(fr.readInteger() > 0);

        OFileReader missing = new OFileReader(Const.pathsStr[0] + "keys.o");
        assertTrue(missing.isNullOfile());
        assertFalse(missing.hasMoreLine());
    }
}
