/*
 * Finds a path between two grid cells with A* search over the shared MapEx grid, allowing
 * eight-way moves. find seeds a cost-sorted NodeList with the start node and repeatedly pops the
 * cheapest node. It expands each node through getNeighbors, which drops blocked cells and any
 * diagonal that would cut a blocked corner. Visited cells are tracked in a packed state array, and
 * solve builds the result from parent links, leading either to the goal or, once the step budget
 * runs out, to the cheapest open node.
 */
package base.math;

import java.util.Vector;

import work.gameobj.MapEx;

/**
 * 
 * @funcDesc 寻路地图类
 *
 */
public class AStar {
	private static AStar aStar = null;
	/**
	 * Open and Close give the two bits each cell uses inside one state byte, four cells per byte:
	 * cell index 6 lives in byte 1 with open mask Open[2]=16 and closed mask Close[2]=32.
	 */
	private final short Open[] = {1, 4, 16, 64};
	private final short Close[] = {2, 8, 32, 128};
	/**
	 * linealCost, diagonalCost 邻接和斜向路线的开销
	 */
	private final byte linealCost = 14, diagonalCost = 10;
	/**
	 * LEFT_TOP 左上, LEFT_BOTTOM 左下 RIGHT_TOP 右上, RIGHT_BOTTOM右下
	 */
	private final byte LEFT_TOP = 1, LEFT_BOTTOM = 4, RIGHT_TOP = 6, RIGHT_BOTTOM = 8;
	
	private AStar() {
	}
	
    /**
     * Lazily creates one shared instance on the first call.
     */
    public static AStar getInstance() {
    	if (aStar == null) {
    		aStar = new AStar();
    	}
        return aStar;
    }
	
	public Vector find(Node startNode, Node endNode, int m_nMaxStep) {
		int col = MapEx.getInstance().cols;
		int row = MapEx.getInstance().rows;
		NodeList open = new NodeList();
		// Two bits per cell means col*row/4 bytes, plus one for a remainder; Java zero-fills the
		// array, so every cell starts neither open nor closed.
		byte[] StateData = new byte[col * row / 4 + 1];
		
		startNode.costFromStart = 0;
		startNode.costToGoal = currnetToGoalCostEstimate(startNode, endNode);
		startNode.totalCost = startNode.costToGoal + startNode.costFromStart;
		startNode.parent = null;
		open.addNode(startNode);
		setState(StateData, col, startNode.x, startNode.y, true);
		int nStep = 0;
		Vector vector;
		
		while (open.size() > 0) {
			// Once the budget is exceeded the search stops early and returns the path to the
			// cheapest open node, which need not reach endNode.
			if (++nStep > m_nMaxStep) {
				vector = solve(open.pop());
				return vector;
			}
			
			Node currentNode = open.pop();
			
			if (isSame(currentNode, endNode)) {
				vector = solve(currentNode);
				return vector;
			}
			
			// This sets the closed bit but leaves the open bit, because setState only ORs bits in
			// and never clears them.
			setState(StateData, col, currentNode.x, currentNode.y, false);
			
			Vector neighborList = getNeighbors(currentNode);
			
			for (int i = 0; i < neighborList.size(); i++) {
				Node neighborNode = (Node) neighborList.elementAt(i);
				int index = neighborNode.x + neighborNode.y * col;
				int state = StateData[index / 4];
				
				// Only cells never seen before get costs and a parent; a neighbor already open or
				// closed is skipped, so the first cost assigned to a cell is kept.
				if (((Close[index % 4] & state) == 0) && ((Open[index % 4] & state) == 0)) {
					neighborNode.costFromStart = currentNode.costFromStart + neighborToCurrentCostEstimate(currentNode, neighborNode);
					neighborNode.costToGoal = currnetToGoalCostEstimate(neighborNode, endNode);
					neighborNode.totalCost = neighborNode.costFromStart + neighborNode.costToGoal;
					neighborNode.parent = currentNode;
					open.addNode(neighborNode);
					setState(StateData, col, neighborNode.x, neighborNode.y, true);
				}
			}
		}
		// The open list was exhausted without reaching the goal.
		vector = null;
		return vector;
	}
	
	private void setState(byte[] date, int col, int x, int y, boolean state) {
		int index = x + y * col;
		if (state) {
			date[index / 4] |= Open[index % 4];
		} else {
			date[index / 4] |= Close[index % 4];
		}
	}
	
	private boolean isSame(Node node1, Node node2) {
		return node1.x == node2.x && node1.y == node2.y;
	}
	
	/**
	 * @param x
	 * @param y
	 * @return 判断当前点是否允许走动
	 */
	private boolean isBlock(int x, int y) {
		return MapEx.getInstance().isBlock(x, y);
	}
	
	private int currnetToGoalCostEstimate(Node start, Node goal) {
		int dx = Math.abs(start.x - goal.x);
		int dy = Math.abs(start.y - goal.y);
		// Manhattan distance times 10: from (2,3) to (5,7) this gives (3+4)*10 = 70.
		return (dx + dy) * diagonalCost; // same as (abs(dx) + abs(dy))*10;
	}
	
	private int neighborToCurrentCostEstimate(Node currentNode, Node neighborNode) {
		int dx = Math.abs(currentNode.x - neighborNode.x);
		int dy = Math.abs(currentNode.y - neighborNode.y);
		
		/**
		 * cost =14 for straight paths cost =20 for diagonal paths same as
		 * (dx==1 && dy ==1)? 20:14;
		 */
		return dx == 1 && dy == 1 ? (dx + dy) * diagonalCost : (dx + dy) * linealCost;
	}
	
	public Vector getNeighbors(Node currentNode) {
		Vector neighborList = new Vector();
		
		conditionalAdd(neighborList, currentNode, -1, -1);
		conditionalAdd(neighborList, currentNode, -1, 0);
		conditionalAdd(neighborList, currentNode, -1, 1);
		conditionalAdd(neighborList, currentNode, 0, -1);
		conditionalAdd(neighborList, currentNode, 0, 1);
		conditionalAdd(neighborList, currentNode, 1, -1);
		conditionalAdd(neighborList, currentNode, 1, 0);
		conditionalAdd(neighborList, currentNode, 1, 1);
		
		return neighborList;
	}
	
	private void conditionalAdd(Vector neighborList, Node location, int dx, int dy) {
		int x = location.x;
		int y = location.y;
		int newX = x + dx;
		int newY = y + dy;
		
		// Blocked target cells are never added; a diagonal target must also pass isSkiped, while a
		// straight move needs only this check.
		if (!isBlock(newX, newY)) {
			if (dx == -1 && dy == -1) { // left top
				if (!isSkiped(LEFT_TOP, newX, newY)) { // 判断是否能这一个方向
					Node neighbor = new Node(newX, newY);
					neighborList.addElement(neighbor);
				}
			} else if (dx == -1 && dy == 1) { // left bottom
				if (!isSkiped(LEFT_BOTTOM, newX, newY)) {
					Node neighbor = new Node(newX, newY);
					neighborList.addElement(neighbor);
				}
			} else if (dx == 1 && dy == -1) { // right top
				if (!isSkiped(RIGHT_TOP, newX, newY)) {
					Node neighbor = new Node(newX, newY);
					neighborList.addElement(neighbor);
				}
			} else if (dx == 1 && dy == 1) { // right bottom
				if (!isSkiped(RIGHT_BOTTOM, newX, newY)) {
					Node neighbor = new Node(newX, newY);
					neighborList.addElement(neighbor);
				}
			} else {
				Node neighbor = new Node(newX, newY);
				neighborList.addElement(neighbor);
			}
		}
	}
	
	/**
	 * @param direction
	 * @param x
	 * @param y
	 * @return 判断是否能走这一个方向
	 */
	private boolean isSkiped(int direction, int x, int y) {
		// For each diagonal, (x1,y1) and (x2,y2) are the two orthogonal cells next to both the
		// origin and the target: a LEFT_TOP move from (5,5) to (4,4) checks (4,5) and (5,4).
		int x1 = 0, y1 = 0, x2 = 0, y2 = 0;
		switch (direction) {
		case LEFT_TOP: {
				x1 = x;y1 = y + 1;
				x2 = x + 1;y2 = y;
			}
			break;
		case LEFT_BOTTOM: {
				x1 = x;y1 = y - 1;
				x2 = x + 1;y2 = y;
			}
			break;
		case RIGHT_TOP: {
				x1 = x;y1 = y + 1;
				x2 = x - 1;y2 = y;
			}
			break;
		case RIGHT_BOTTOM: {
				x1 = x;y1 = y - 1;
				x2 = x - 1;y2 = y;
			}
			break;
		}
		// The diagonal is rejected if either of these cells is blocked, so the path never squeezes
		// past a corner.
		return isBlock(x1, y1) || isBlock(x2, y2);
	}
	
	private Vector solve(Node node) {
		Vector solution = new Vector();
		solution.addElement(node);
		// Follows parent links back to the start node, whose parent find sets to null, inserting
		// each node at the front so the list runs from start to the given node.
		while (node.parent != null) {
			solution.insertElementAt(node.parent, 0);
			node = node.parent;
		}
		return solution;
	}
}
