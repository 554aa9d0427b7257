/*
 * Checks the input form opened for a focused Edit. The form shows the edit's current text in
 * EditText01. OK (Button01) writes the typed text back into the edit, closes the form and brings
 * back the game canvas, while Cancel (Button02) leaves the edit unchanged. Each test sets up the
 * activity before opening the form so its views can be found.
 */
package work.highwnd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.EditText;

import com.allelor.game.MyMidlet;
import com.allelor.game.R;

import javax.microedition.J2meTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import work.ui.CustomScreen;
import work.ui.Edit;

/** The input form types into the edit of the window that opened it. */
@RunWith(J2meTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class InputFormTest {

    private static Edit focusedEdit(CustomScreen cs) {
        // Builds an Edit holding "old", gives it id 15002 and makes it the screen's focused
        // control, which is the edit the form is expected to write into.
        Edit e = new Edit("old", 10, 1, 100, 30, 0);
        e.id = 15002;
        cs.addCtrl(e);
        cs.setFocusedId(15002);
        return e;
    }

    @Test
    public void okHandsTheTextToTheFocusedEditAndReturnsToTheGame() {
        Activity a = Robolectric.buildActivity(MyMidlet.class).setup().get();
        CustomScreen cs = new CustomScreen(0, 0, 0, -1);
        Edit e = focusedEdit(cs);
        InputForm.displayable("名字", 10, 1, e.getString().toString(), cs);
        EditText text = (EditText) a.findViewById(R.id.EditText01);
        assertEquals("old", text.getText().toString());
        text.setText("abc");
        a.findViewById(R.id.Button01).performClick();
        assertEquals("abc", e.getString().toString());
        // The static inputForm is cleared once the form closes, on OK and on Cancel alike.
        assertNull(InputForm.inputForm);
        // Finding the MyGameCanvas view shows that the game screen is back in the activity.
        assertNotNull(a.findViewById(R.id.MyGameCanvas));
    }

    @Test
    public void cancelLeavesTheEdit() {
        Activity a = Robolectric.buildActivity(MyMidlet.class).setup().get();
        CustomScreen cs = new CustomScreen(0, 0, 0, -1);
        Edit e = focusedEdit(cs);
        InputForm.displayable("名字", 10, 1, "old", cs);
        ((EditText) a.findViewById(R.id.EditText01)).setText("abc");
        a.findViewById(R.id.Button02).performClick();
        assertEquals("old", e.getString().toString());
        assertNull(InputForm.inputForm);
    }
}
