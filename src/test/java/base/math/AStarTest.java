/*
 * Tests path finding on a MapEx grid built with chosen blocked cells, reusing the map singleton
 * for each layout. The path must start and end at the given cells, stand only on open cells and
 * never cut a wall corner diagonally, and a fully closed wall yields null.
 */
package base.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.J2meTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import com.allelor.game.MyMidlet;

import work.gameobj.MapEx;
import work.gameobj.MapTile;

/** Walking to a tapped cell follows this search over the map's block bits. */
@RunWith(J2meTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class AStarTest {

	static MapEx map(int cols, int rows, int[][] blocked) {
		if (MyMidlet.context == null)
			Robolectric.buildActivity(MyMidlet.class).setup();
		MapEx m = MapEx.getInstance();
		m.cols = (byte) cols;
		m.rows = (byte) rows;
		// One bit per cell, eight per byte: a 5x5 map takes 25/8+1 = 4 bytes.
		m.m_pszBlockCell = new byte[cols * rows / 8 + 1];
		for (int i = 0; i < blocked.length; i++) {
			// Row-major index: cell (2,3) in 5 columns is 17, set in byte 2 at slot 1.
			int n = blocked[i][0] + cols * blocked[i][1];
			m.m_pszBlockCell[n >> 3] |= MapTile.s_sBinDataIndex[n % 8];
		}
		return m;
	}

	@Test
	public void goesAroundAWallWithoutCuttingItsCornerAndFailsWhenWalledIn() {
		MapEx m = map(5, 5, new int[][] {{2, 0}, {2, 1}, {2, 2}, {2, 3}});
		Vector path = AStar.getInstance().find(new Node(0, 0), new Node(4, 0), 4096);
		Node last = (Node) path.lastElement();
		assertEquals(0, ((Node) path.firstElement()).x);
		assertEquals(4, last.x);
		assertEquals(0, last.y);
		for (int i = 0; i < path.size(); i++) {
			Node n = (Node) path.elementAt(i);
			assertTrue(!m.isBlock(n.x, n.y));
			if (i > 0) {
				Node p = (Node) path.elementAt(i - 1);
				// a diagonal step needs both cells beside it open
				assertTrue(!m.isBlock(n.x, p.y) && !m.isBlock(p.x, n.y));
			}
		}

		// Blocking (2,4) closes column 2 end to end.
		map(5, 5, new int[][] {{2, 0}, {2, 1}, {2, 2}, {2, 3}, {2, 4}});
		assertNull(AStar.getInstance().find(new Node(0, 0), new Node(4, 0), 4096));
	}
}
