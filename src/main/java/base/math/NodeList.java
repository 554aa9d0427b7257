/*
 * Open list for find, kept sorted by ascending totalCost so that pop removes the cheapest node.
 */
package base.math;

import java.util.Vector;

public class NodeList extends Vector { // 基于Vector的开启列表
	public Node pop() {
		Node node = null;
		if (this != null) {
			node = (Node) elementAt(0);
			removeElement(node);
		}
		return node;
	}
	
	public void addNode(Node node) {
		int nAmount = size();
		Node temp;
		// Inserts after the last node whose cost is <= the new one, so ties stay first-in
		// first-out: costs [10,20] plus 20 puts the new node at index 2.
		for (int i = nAmount - 1; i >= 0; i--) {
			temp = (Node) elementAt(i);
			if (temp.totalCost <= node.totalCost) {
				insertElementAt(node, i + 1);
				return;
			}
		}
		insertElementAt(node, 0);
	}
	
	public Node getNode(int x, int y) {
		int nAmount = size();
		Node temp;
		for (int i = 0; i < nAmount; i++) {
			temp = (Node) elementAt(i);
			if (temp.x == x && temp.y == y) {
				return temp;
			}
		}
		temp = null;
		return temp;
	}
}
