/*
 * A grid cell with its A* costs and the parent link that solve follows.
 */
package base.math;

public class Node { // 路线上每一点
	
	public int x;
	public int y;
	
	public int costFromStart; // 从起始点到当前点的实际开销
	public int costToGoal;    // 从当前点到目标的估算开销
	public int totalCost;     // 总体评估开销 costFromStart+costToGoal
	public Node parent;

	public Node(int nx, int ny) {
		x = nx;
		y = ny;
		parent = null;
	}
}
