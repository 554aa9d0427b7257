/*
 * Feeds hand-built messages to CmdProcessor.processHttpResponse and checks the state they leave in
 * the UI, the map and the user. Window and map data are deflated before use, since
 * CtrlManager.m_DataUi and the map message carry them packed. The server list test needs window 10
 * in m_DataUi before the list arrives. The map test sends map info, the packed map data, an empty
 * step 9, the user record and step 10, in that order.
 */
package work.twmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import base.utils.Packet;

import com.allelor.game.MyMidlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Arrays;
import java.util.zip.Deflater;

import javax.microedition.J2meTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import work.api.Const;
import work.gameobj.EntityManager;
import work.gameobj.MapEx;
import work.ui.Button;
import work.ui.CtrlManager;
import work.ui.Grid;

/** Messages built from the layouts in CmdProcessor's table reach the code that handles them. */
@RunWith(J2meTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class CmdProcessorTest {

    @Before
    public void start() {
        Robolectric.buildActivity(MyMidlet.class).setup();
        new CmdProcessor(Engine.getInstance());
    }

    private static void feed(byte[] msg) throws Exception {
        CmdProcessor.processHttpResponse(new DataInputStream(new ByteArrayInputStream(msg)));
    }

    /**
     * Deflates into a buffer 64 bytes longer than the input, which is enough for the small inputs
     * here, then trims it to the length written.
     */
    private static byte[] zip(byte[] data) {
        Deflater d = new Deflater();
        d.setInput(data);
        d.finish();
        byte[] out = new byte[data.length + 64];
        return Arrays.copyOf(out, d.deflate(out));
    }

    /** The 23-byte control header: no neighbours, at 0,0, w x h, shown and focusable. */
    private static void header(DataOutputStream o, int w, int h) throws Exception {
        // -1 fills all four one-byte neighbour slots at once, followed by the x, y, w and h
        // shorts, two ints, a short and the flags 12 = 8|4, for 4+8+8+2+1 = 23 bytes.
        o.writeInt(-1);
        o.writeShort(0); o.writeShort(0); o.writeShort(w); o.writeShort(h);
        o.writeInt(0); o.writeInt(0); o.writeShort(0); o.writeByte(12);
    }

    @Test
    public void serverListFillsTheServerGrid() throws Exception {
        // window 10 as the server may send it (CtrlManager.m_DataUi): the window, then grid 10016
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(b);
        // Window 10000 of type 1 covers the screen with offsets 0,0, and the byte that follows is
        // the count of its child controls.
        o.writeInt(10000); o.writeByte(1); header(o, 480, 800); o.writeShort(0); o.writeShort(0);
        o.writeByte(1);
        o.writeInt(10016); o.writeByte(12); header(o, 400, 25);
        o.writeByte(2); o.writeShort(200); o.writeShort(200); o.writeByte(1); o.writeByte(25); o.writeByte(0);
        CtrlManager.m_DataUi = zip(b.toByteArray());

        Packet p = new Packet();
        p.init(Const._MSG_LOGIN_SERVERLIST);
        // Two servers are sent, each with a name, a second string and two bytes.
        p.writeByte(2);
        p.writeString("一区"); p.writeString("s1"); p.writeByte(1); p.writeByte(1);
        p.writeString("二区"); p.writeString("s2"); p.writeByte(3); p.writeByte(2);
        feed(p.toByteArray());

        Grid grid = (Grid) CtrlManager.getInstance().QueryCustomScreen(10).getCtrl(10016);
        // Two servers give 4 grid cells, with the second server's name at cell 2.
        assertEquals(4, grid.getGridZize());
        assertEquals("二区", ((Button) grid.getGridObj(2)).getText());
    }

    @Test
    public void mapEntryPutsTheUserOnTheLoadedMap() throws Exception {
        EntityManager.s_pUser = null;
        // The map messages are handled while switching maps, and the last assert checks that this
        // state has been left.
        Engine.getInstance().enterState(Engine.GAME_STATE_IS_SWITCHMAPING, false);
        Packet p = new Packet();
        p.init(Const._MSG_MAPINFO);
        p.writeInt(0); p.writeInt(1001); p.writeInt(0); p.writeString("城");
        feed(p.toByteArray());

        // unpacked map: no tile table, header (-, 10 cols, 8 rows, 64, 32), 80 tiles, block bits, turn bits
        byte[] map = new byte[1 + 5 + 80 + 10 + 10];
        map[2] = 10; map[3] = 8; map[4] = 64; map[5] = 32;
        // The block bits start at 1 + 5 + 80 = 86, and 0xFF sets the first 8 cells. (0,0) is
        // blocked, while (3,4) lies past cell 7 in either row or column order.
        map[86] = (byte) 0xFF;                              // cells 0..7 blocked
        byte[] zip = zip(map);
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(b);
        o.writeShort(Const._MSG_MAPDATA);
        o.writeByte(2); o.writeByte(4);
        // The map data is written raw rather than through Packet, with its length as a short
        // before the deflated bytes.
        o.writeByte(7); o.writeShort(zip.length); o.write(zip);
        feed(b.toByteArray());
        p.init(Const._MSG_MAPDATA);
        p.writeByte(9);
        feed(p.toByteArray());

        // user record 0..48: b action, s hair, i id, i look, str name, ..., i x [35], i y [36], ...
        String types = "bsiitbbbssiiiisiiiiitbbiiiiiiiiiiiiiiitbibtsbbbbi";
        p.init(Const._MSG_USERINFO);
        for (int i = 0; i < types.length(); i++) {
            char t = types.charAt(i);
            // Every field is 1 except the id, 7, the look, 110001, and the position 3,4 at indexes
            // 35 and 36.
            int v = i == 2 ? 7 : i == 3 ? 110001 : i == 35 ? 3 : i == 36 ? 4 : 1;
            if (t == 'b') p.writeByte(v);
            else if (t == 's') p.writeShort(v);
            else if (t == 'i') p.writeInt(v);
            else p.writeString(i == 4 ? "甲" : "");
        }
        feed(p.toByteArray());
        // Step 10, sent after the user record, is expected to place the user at 3,4 and end the
        // switching state.
        p.init(Const._MSG_MAPDATA);
        p.writeByte(10);
        feed(p.toByteArray());

        MapEx m = MapEx.getInstance();
        assertEquals(1001, m.getMapID());
        assertEquals(10, m.cols);
        assertEquals(8, m.rows);
        assertTrue(m.isBlock(0, 0));
        assertFalse(m.isBlock(3, 4));
        assertEquals("甲", EntityManager.s_pUser.getName());
        assertEquals(3, EntityManager.s_pUser.m_ucmapX);
        assertEquals(4, EntityManager.s_pUser.m_ucmapY);
        assertFalse(Engine.getInstance().isCurrentState(Engine.GAME_STATE_IS_SWITCHMAPING));
    }

    @Test
    public void gmChatReachesTheChatLog() throws Exception {
        // The chat lines are counted first, because the static log may already hold lines from
        // earlier tests.
        int lines = GameScreen.m_msgText == null ? 0 : GameScreen.m_msgText.getVectorSize();
        Packet p = new Packet();
        p.init(Const._MSG_TALK);
        p.writeShort(2011);
        p.writeInt(9); p.writeString("开服了"); p.writeString("GM"); p.writeString("");
        p.writeInt(0); p.writeInt(0); p.writeInt(1);
        feed(p.toByteArray());
        // The GM line is stored with its sender in brackets, and it also adds exactly one line to
        // the shared chat text.
        assertEquals("[GM]：开服了", EntityManager.Message_GM.lastElement());
        assertEquals(lines + 1, GameScreen.m_msgText.getVectorSize());
    }
}
