/*
 * Builds a packed login window in the server's control format, loads it through
 * CtrlManager.openCtrl and drives it with key events. Down moves focus from button 2006 to edit
 * 2015, confirm on that edit opens the input form, and the right soft key closes the window.
 * m_DataUi must be set before openCtrl, since the window is read from it.
 */
package work.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.allelor.game.MyMidlet;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.zip.Deflater;

import javax.microedition.J2meTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import work.api.Const;
import work.highwnd.InputForm;

/** A window as the server sends it: loaded through CtrlManager and driven by its keys. */
@RunWith(J2meTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class CustomScreenTest {

    /** 23-byte control header; neighbours are offsets in the window's block (-1 none). */
    static void header(DataOutputStream d, int up, int down, int y) throws Exception {
        // The first two neighbour slots are none, and the next two are up and down, given as
        // offsets from the window's 2000: 6 is 2006, 15 is 2015 and 16 is 2016.
        d.writeByte(-1);
        d.writeByte(-1);
        d.writeByte(up);
        d.writeByte(down);
        d.writeShort(100);
        d.writeShort(y);
        d.writeShort(200);
        d.writeShort(40);
        d.writeInt(0);
        d.writeInt(0);
        d.writeShort(0);
        d.writeByte(8 | 4); // visible, focusable
    }

    /** Login window 2: button 2006 above edits 2015 and 2016. */
    static byte[] loginWindow() throws Exception {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(bo);
        d.writeInt(2000);
        d.writeByte(0);
        header(d, -1, -1, 0);
        d.writeShort(0); // offset_x
        d.writeShort(0); // offset_y
        // Three child controls follow: the button and the two edits.
        d.writeByte(3);
        d.writeInt(2006);
        d.writeByte(2);
        // The button's down neighbour, 15, is what the down key follows to 2015.
        header(d, -1, 15, 100);
        d.writeUTF("登录");
        int[] edits = { 2015, 2016 };
        for (int i = 0; i < edits.length; i++) {
            d.writeInt(edits[i]);
            d.writeByte(7);
            header(d, i == 0 ? 6 : 15, i == 0 ? 16 : -1, 160 + i * 60);
            d.writeByte(13);
            d.writeUTF("");
            d.writeByte(4);
        }
        Deflater z = new Deflater();
        z.setInput(bo.toByteArray());
        z.finish();
        byte[] buf = new byte[4096];
        // The 4096-byte buffer holds the whole deflated window in one call.
        byte[] packed = new byte[z.deflate(buf)];
        System.arraycopy(buf, 0, packed, 0, packed.length);
        return packed;
    }

    @Test
    public void keysMoveFocusConfirmReachesTheLoginHandlerAndRightSoftCloses() throws Exception {
        Robolectric.buildActivity(MyMidlet.class).setup();
        CtrlManager cm = CtrlManager.getInstance();
        CtrlManager.m_DataUi = loginWindow();
        CustomScreen cs = cm.openCtrl(CtrlManager.CTRL_LOGIN_WND);
        assertEquals("登录", ((Button) cs.getCtrl(2006)).getText());
        // The first focusable control holds the focus when the window opens.
        assertEquals(2006, cs.getfocusedID());

        cm.updatefocused(Const.KEY_VALUE[5], Const.KEY_VALUE[5], -1, -1); // down
        assertEquals(2015, cs.getfocusedID());

        cm.updatefocused(Const.KEY_VALUE[6], Const.KEY_VALUE[6], -1, -1); // confirm on the account edit
        assertNotNull(InputForm.inputForm); // longLeftCtrl opened the input form for it
        // commandOK(false) closes the form and clears the static before the soft key is tried.
        InputForm.inputForm.commandOK(false);
        assertNull(InputForm.inputForm);

        cm.updatefocused(0, Const.KEY_VALUE[0], -1, -1); // right soft key
        // Once closed, the window is no longer known to CtrlManager, so the query returns null.
        assertNull(cm.QueryCustomScreen(CtrlManager.CTRL_LOGIN_WND));
    }
}
