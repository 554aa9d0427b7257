/*
 * Writes records 1 and 2 of one store, rewrites record 1, then reads both back to check that the
 * rewrite replaced only its own record.
 */
package base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.J2meTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import com.allelor.game.MyMidlet;

/** Saved settings (the client id, the auto-battle choices) are read back from their own record. */
@RunWith(J2meTestRunner.class)
public class RMSTest {

	@Test
	public void aSecondSaveOverwritesItsRecord() throws Exception {
		Robolectric.buildActivity(MyMidlet.class).setup();
		RMS.saveRms("PET_OL_AutoAttackSet", 1, "a");
		RMS.saveRms("PET_OL_AutoAttackSet", 2, "skill");
		RMS.saveRms("PET_OL_AutoAttackSet", 1, "b");
		// Only the prefix is checked, so trailing characters after the value still pass.
		assertTrue(RMS.loadRms("PET_OL_AutoAttackSet", 1).startsWith("b"));
		assertEquals("skill", RMS.loadRms("PET_OL_AutoAttackSet", 2));
	}
}
