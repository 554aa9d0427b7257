/*
 * Exercises RecordStore persistence. Records written, closed and reopened read back. setRecord on
 * an unused id creates that record, and new ids continue past the highest one. Deleting the only
 * store empties the store list, and a later open without create fails with IOException.
 */
package javax.microedition.rms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.allelor.game.MyMidlet;

import java.io.IOException;

import javax.microedition.J2meTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Records live in the app's files dir, one file per store. */
@RunWith(J2meTestRunner.class)
public class RecordStoreTest {

    @Test
    public void recordsSurviveCloseAndReopen() throws Exception {
        MyMidlet.context = Robolectric.buildActivity(MyMidlet.class).get();
        RecordStore rs = RecordStore.openRecordStore("PET_OL_Login", true);
        rs.addRecord(new byte[] {1, 2}, 0, 2);                 // the first record is 1
        // This copies 2 bytes from offset 1, so record 3 holds {9, 7}, and record 2 is never
        // written.
        rs.setRecord(3, new byte[] {9, 9, 7}, 1, 2);           // setRecord also creates a record
        rs.closeRecordStore();

        rs = RecordStore.openRecordStore("PET_OL_Login", false);
        assertArrayEquals(new byte[] {1, 2}, rs.getRecord(1));
        assertArrayEquals(new byte[] {9, 7}, rs.getRecord(3));
        assertFalse(rs.isData(2));
        // The next id follows the highest existing one, 3, rather than filling the gap at 2.
        assertEquals(4, rs.addRecord(new byte[] {5}, 0, 1));
        assertArrayEquals(new String[] {"PET_OL_Login"}, RecordStore.listRecordStores());

        RecordStore.deleteRecordStore("PET_OL_Login");
        // With no stores left, listRecordStores returns null rather than an empty array.
        assertNull(RecordStore.listRecordStores());
        try {
            RecordStore.openRecordStore("PET_OL_Login", false);
            fail("a missing store opens only with create");
        } catch (IOException e) {
        }
    }
}
