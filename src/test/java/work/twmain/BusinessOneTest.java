/*
 * Drives BusinessOne and Business through the game's static singletons after setting up the
 * activity and a CmdProcessor for the Engine. One test receives chat messages and counts the lines
 * of text control 21002 per chat tab, then checks that a private message switches window 21 to tab
 * 1 and names its sender. One feeds an item message through CmdProcessor and reads the bag grid
 * and item label. One saves settings and checks the statics they load into.
 */
package work.twmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import base.utils.MyInteger;
import base.utils.MyShort;
import base.utils.Packet;
import base.utils.Utils;

import com.allelor.game.MyMidlet;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.J2meTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import work.api.Const;
import work.gameobj.BattlePlayer;
import work.gameobj.EntityManager;
import work.gameobj.User;
import work.ui.Button;
import work.ui.CtrlManager;
import work.ui.CustomScreen;
import work.ui.Grid;
import work.ui.TextEx;

/** The chat log, the bag view and the saved settings that BusinessOne keeps. */
@RunWith(J2meTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class BusinessOneTest {

    @Before
    public void start() {
        // This runs before each test, so the activity exists and a CmdProcessor is bound to the
        // Engine singleton.
        Robolectric.buildActivity(MyMidlet.class).setup();
        new CmdProcessor(Engine.getInstance());
    }

    /**
     * Switches the chat tab and reruns window 21's init so control 21002 is refilled for that tab,
     * then returns its line count.
     */
    private static int lines(CustomScreen cs, int tab) {
        BusinessOne.getBusiness().m_ChatType = tab;
        BusinessOne.getBusiness().businessOneOnInit(21, cs);
        return ((TextEx) cs.getCtrl(21002)).getVectorSize();
    }

    @Test
    public void chatLinesLandInTheirTabsAndAPrivateLineOpensThePrivateChat() {
        // The counts below assume only the two messages received here are in the chat logs.
        BusinessOne.getBusiness().onInitChat();
        Engine.receiveChatMsg((short) 2010, 5, "世界你好", "乙", "", 0, 0, 1);
        Engine.receiveChatMsg((short) 2004, 6, "帮会集合", "丙", "", 0, 0, 1);
        CustomScreen cs = CtrlManager.getInstance().openCtrl(21);
        assertEquals(1, lines(cs, 0));                          // world
        assertEquals(1, lines(cs, 3));                          // guild
        assertEquals(0, lines(cs, 4));                          // team
        // Tab 2 gathers both the world line and the guild line.
        assertEquals(2, lines(cs, 2));                          // general shows both
        CtrlManager.getInstance().closeCtrl(21);

        // A message carrying a receiver name is expected to switch window 21 to tab 1 with one
        // line and to end title string 2 with the sender's name.
        Engine.receiveChatMsg((short) 2001, 7, "悄悄话", "丁", "甲", 0, 0, 1);
        cs = CtrlManager.getInstance().QueryCustomScreen(21);
        assertEquals(1, BusinessOne.getBusiness().m_ChatType);
        assertEquals(1, ((TextEx) cs.getCtrl(21002)).getVectorSize());
        assertTrue(cs.m_ScreenStr[2].endsWith("丁"));
    }

    private static void feed(Packet p) throws Exception {
        CmdProcessor.processHttpResponse(new DataInputStream(new ByteArrayInputStream(p.toByteArray())));
    }

    @Test
    public void theBagShowsAnItemsNameWithItsCount() throws Exception {
        User user = new User(3, 4, (byte) 0, 110001, 1, 1, 7, "甲");
        user.m_InfoData = new Vector();
        for (int i = 0; i < 41; i++) {                          // [9]: no bag upgrades, 27 cells;
            user.m_InfoData.addElement(i == 15 || i == 17 || i == 40 ? new MyInteger(0) : new MyShort((short) 0));
        }                                                       // [15], [17], [40]: the money text
        EntityManager.s_pUser = user;
        Packet p = new Packet();
        // item 31, 5 of them (stackable, monopoly 0x80) at place 2 of bag 1
        p.init(Const._MSG_ITEMINFO);
        p.writeInt(31); p.writeInt(1000001); p.writeShort(5); p.writeShort(2); p.writeByte(0); p.writeByte(1);
        p.writeString("回春丹"); p.writeShort(0); p.writeInt(0); p.writeShort(0x80); p.writeInt(0);
        p.writeInt(0); p.writeInt(0); p.writeShort(0);
        feed(p);

        // Opening bag 1 builds window 5, whose grid 5008 shows at cell 2 the count 5 read from the
        // message.
        Business.getBusiness().openItemCtrl((byte) 1);
        CustomScreen cs = CtrlManager.getInstance().QueryCustomScreen(5);
        Grid grid = (Grid) cs.getCtrl(5008);
        assertEquals(5, grid.getAmount(2));
        grid.setCurSel(2);
        cs.setFocusedId(5008);
        // setitemname reads the focused grid's current selection, so both are set first. The label
        // joins the name and the count with ×.
        Business.getBusiness().setitemname(cs);
        assertEquals("回春丹×5", ((Button) cs.getCtrl(5012)).getText());
    }

    @Test
    public void savedSystemSettingsAreReadBack() {
        // The values are written in the order loadSystemSetData reads them, and each assert maps
        // one of them to the static it sets.
        Utils.saveSystemSetRms(7, false, true, false, 3, true, false, 2, 1, false, true, true);
        BusinessOne.getBusiness().loadSystemSetData();
        try {
            assertEquals(7, GameScreen.m_MagAmount);
            assertEquals(false, Business.isaskPkOPpen);
            assertEquals(true, BattlePlayer.ShowBattleName);
            assertEquals(3, GameScreen.m_ShowType);
            assertEquals(true, User.walk_dir_change);
            assertEquals(2, GameScreen.Color_Index);
            assertEquals(1, GameScreen.serverColorIndex);
            assertEquals(true, GameScreen.m_isShowNpcName);
        } finally {
            // This writes a different set of values back and reloads it, so the statics changed
            // here do not carry over unchanged into later tests.
            Utils.saveSystemSetRms(4, true, false, true, 4, false, true, 0, -1, true, false, false);
            BusinessOne.getBusiness().loadSystemSetData();
        }
    }
}
