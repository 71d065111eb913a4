package jp.eldeza.apli.thehouseofthemeido;

import android.graphics.Point;

import java.util.ArrayList;

/**
 * Class to search for the shortest route<br>
 * Used to search for the route to the tile where the player should go
 */

public class Astar {
	/**
	 * Indexed [y][x]. Each value is a tile number used as an index into syougai, and negative
	 * values count as impassable.
	 */
	private static int[][] land_map;		//Painting data for the entire maze
	private static int[][] char_map;		//Character existence information for the entire maze
	/**
	 * A zero entry means the tile is passable; any other value blocks it.
	 */
	private static int[] syougai; 			//Tables that hold information about whether a tile with a tile number is dangerous or not
	/**
	 * Shared by every chgNUM_XY call, so each call overwrites the Point that the previous call
	 * returned.
	 */
	private static Point output_p = new Point();	//auxiliary use point object
	
	private static int map_max; 			//Side length of the maze
	/**
	 * Blocked tiles are never added as nodes, so this value never enters an accumulated scost.
	 */
	private static final int COST_WALL = 999; 	//Tiles with a cost of 999 do not reach
	private static final int COST_LOAD = 1;	//Costs when going to adjacent tiles
	/**
	 * Shared by all searches until setLimitMax changes it.
	 */
	private static int limit_max = 0;	// 0 means no limit
	
	/**
	 * Store variables in static variables and get the maze information
	 *
	 * @param land_map The scenery image of the maze
	 * @param char_map Character data of the maze
	 * @param syougai Information on whether a tile number is dangerous or not
	 */
	
	public static void init(int[][] land_map,int[][] char_map,int[] syougai){
		// The arrays are kept by reference, not copied, so later edits to them affect the searches
		// that follow.
		Astar.land_map = land_map;
		Astar.char_map = char_map;
		Astar.syougai = syougai;
		// The side length comes from the row count, so the map is taken to be square.
		map_max = land_map.length;
	}
	
	
	/**
	 * Convert the coordinates to a number, register the first place as a SNode, and then look for the shortest path.<br>
	 * This function is where the search actually takes place<br>
	 * Takes the cheapest node out of OPENLIST and expands toward the adjacent tiles<br>
	 * The expanded nodes are checked against OPENLIST and CLOSEDLIST, and nodes with duplicated tile values are removed<br>
	 * Nodes that remain are added to OPENLIST and are retrieved and processed by routines starting with searchCheapNode.<br>
	 * The processed node is moved to the CLOSED list<br>
	 * In this flow, the node that has reached the goal point is eventually returned<br>
	 * If the search runs out of nodes or exceeds the limit, the return value will be null<br>
	 *
	 * @param start_x
	 * @param start_y
	 * @param goal_x
	 * @param goal_y
	 * @return The node that reached the goal point, or null
	 */
	
	public static Node algorithm(int start_x,int start_y,int goal_x,int goal_y){
		// Both lists are scanned linearly, so each expansion costs time in proportion to their
		// sizes.
		ArrayList<Node> open_list = new ArrayList<Node>();		//List of nodes waiting to be examined
		ArrayList<Node> closed_list = new ArrayList<Node>();	//List of nodes already examined
		//Convert the passed coordinates to number, start_x , start_y,Set as snode
		Node snode;
		System.gc();
		// The start scost is the landform cost of the goal tile, so it is 1 or 999, and it is
		// carried into every child's scost.
		snode = new Node(changeXY_NUM(start_x,start_y));
		//Stores the landform cost of the goal point as the scost
		snode.setScost(evaluateLandformCost(goal_x,goal_y));
		//Set the estimated distance to the goal
		snode.setGcost(approachHeuristic(start_x, start_y, goal_x, goal_y));
		//Set the total costs (scost,gcost)
		snode.setTcost(snode.getScost()+snode.getGcost());
		//The previous node is null because it is a foothold.
		snode.setSnode(null);
		//Add your own node to open_list because it doesn't know if it's been searched or not.
		open_list.add(snode);
		int limit_count = 0;
		
		//Continue processing until nodes are available in open_list
		while(open_list.size() > 0){
			//Extract one node from OPEN_LIST and make it ENode
			Node enode;
			// This is never null here because the loop only runs while open_list is non-empty.
			enode = searchCheapNode(open_list);
			
			//Check if the node's internal value (tile number) matches the goal point and return the node.
			if(enode.getNum()==changeXY_NUM(goal_x,goal_y)){
				return enode;
			}
			
			// Stop processing if there is a limit and no nodes are reached within that number of iterations
			// limit_max 0 represents avoidance of the restriction
			if (limit_max != 0) {
				// With a limit of 3, counts 0 to 3 pass, so four non-goal nodes are expanded and
				// the fifth pop returns null unless it is the goal.
				if (limit_count > limit_max) return null;
				limit_count++;
			}
			//Remove enode from the open_list
			open_list.remove(enode);
			//Put enode in closedlist
			closed_list.add(enode);
			
			//Add the surrounding cells to ENODES
			ArrayList<Node> new_node = getNewNodes(enode,goal_x,goal_y);
			
			//Check if new_nodes are registered in open_list and closedlist
			new_node = checkNodes(new_node,open_list,closed_list);
			if(new_node == null){
				continue;
			}
			for(int i=0;i<new_node.size();i++){
				//Add all ENODES to OPEN_LIST
				open_list.add(new_node.get(i));
			}
			
		}//While end
		//Come here when there are no nodes available in open_list;
		return null;
	}
	/**
	 * Evaluates the cost of reaching the specified point<br>
	 * Used to check whether the node to be added to OPEN_LIST can be moved to.<br>
	 * If the tile is dangerous or occupied by a character, COST_WALL is returned.
	 *
	 * @param goal_x
	 * @param goal_y
	 * @return cost
	 */
	
	private static int evaluateLandformCost(int goal_x,int goal_y){
		// Starts blocked. Only a nonnegative tile whose syougai entry is 0 lowers the cost, and a
		// character on the cell raises it back.
		int cost = COST_WALL;
		//Check if the specified tile number is passable
		if(land_map[goal_y][goal_x] >= 0){
			// Every nonnegative land value must be below syougai.length.
			if(syougai[land_map[goal_y][goal_x]]==0){
				cost = COST_LOAD;
			}
		}
		//A character on the cell blocks it
		if(char_map[goal_y][goal_x]>0){
			cost = COST_WALL;
		}
		
		return cost;
	}
	
	/**
	 * Look at the open_list and return the node with the lowest tcost.
	 *
	 * @param open_list
	 * @return Node with the lowest tcost
	 */
	
	public static Node searchCheapNode(ArrayList<Node> open_list){
		// Zero marks that no candidate is chosen yet. On equal tcost the earlier node stays
		// chosen, and an empty list gives null.
		int cost = 0;
		Node low_cost = null;
		for(int i = 0;i<open_list.size();i++){
			Node node = open_list.get(i);
			if(cost == 0 || node.getTcost() < cost){
				cost = node.getTcost();
				low_cost = node;
			}
		}
		return low_cost;
	}
	
	/**
	 * Look at the four adjacent tiles of the enode, create a node for each tile that can be moved to, and set the cost and previous node.<br>
	 * then returns a list of the set nodes to the parent function.
	 *
	 * @param enode
	 * @param goal_x
	 * @param goal_y
	 * @return Returns a list of nodes that describe the attached tiles.
	 */
	
	public static ArrayList<Node> getNewNodes(Node enode,int goal_x,int goal_y){
		//Store the expanded enodes
		ArrayList<Node> new_node = new ArrayList<Node>();
		//Top, bottom, left, and right nodes
		int[] root = {
				enode.getNum()-map_max,
				enode.getNum()+map_max,
				enode.getNum()-1,
				enode.getNum()+1
		};
		
		int x;
		int y;
		for(int i=0;i<4;i++){
			// Neighbours whose number falls outside 0 to map_max*map_max - 1 are dropped, and so
			// are left and right ones that would wrap into another row.
			if(root[i] >= 0 && root[i] < map_max * map_max && (i < 2 || root[i] / map_max == enode.getNum() / map_max)){
				//Convert the tile number to coordinates (the result is output_p)
				output_p = chgNUM_XY(root[i]);
				//Obtain character coordinates from tile number
				x = output_p.x;
				y = output_p.y;
				//Check if the specified tile can be moved
				if(evaluateLandformCost(x, y) != COST_WALL){
					Node adaptive_node = new Node(root[i]);
					//Calculate each cost
						//a.Cost of tiles specified by this function
					adaptive_node.setScost(enode.getScost() + evaluateLandformCost(x, y));
						//b.Cost from specified tile to goal point
					adaptive_node.setGcost(approachHeuristic(x,y,goal_x,goal_y));
						//a+b=total cost
					adaptive_node.setTcost(adaptive_node.getScost() + adaptive_node.getGcost());
					// The parent link lets the caller walk back from the goal node to the start,
					// whose snode is null.
					adaptive_node.setSnode(enode);
					//Add a node with the calculated cost to the list to return
					new_node.add(adaptive_node);
				}
			}
		}

		return new_node;
	}
	
	/**
	 * A process that performs a double-entry check to prevent the same tile number from being added repeatedly during node expansion<br>
	 * From the parent function, you get a list of OPENLIST and CLOSEDLIST<br>
	 * If a node with the same tile number exists in a list, the node is removed from the new list and the list is returned<br>
	 * Use each list to check if the same tile number exists.
	 * 
	 * @param new_node The list of nodes obtained by this expansion
	 * @param open_list
	 * @param closed_list
	 * @return Processed node list
	 */
	
	public static ArrayList<Node> checkNodes(ArrayList<Node> new_node,ArrayList<Node> open_list,ArrayList<Node> closed_list){
		// Nodes are removed from new_node in place, and that same list is returned.
		nodes: for(int n = 0;n<new_node.size();n++){
			Node check_node = new_node.get(n);
			//Check for duplication of tile values using the information in OPENLIST
			for(int o = 0;o < open_list.size();o++){
				//Used to determine if the tile number is a duplicate
				Node open_node = open_list.get(o);
				//Remove the node to try if the tile number is duplicated.
				if(open_node.getNum()==check_node.getNum()){
					new_node.remove(check_node);
					n--;
					continue nodes;
				}
			}
			
			//Check for duplication of tile values using the information in closed_list
			//Write the same processing as OPENLIST
			for (int c = 0; c < closed_list.size(); c++) {
				Node close_node = closed_list.get(c);
				if (close_node.getNum() == check_node.getNum()) {
					new_node.remove(check_node);
					n--;
					continue nodes;
				}
			}
		}
		
		return new_node;
	}
	
	/**
	 * Calculate character coordinates from tile numbers and store them in Point
	 * 
	 * @param n Tile Number
	 * @return The character coordinates of the tile specified by the number
	 */
	
	public static Point chgNUM_XY(int n){
		// The width is map_max, matching changeXY_NUM. With map_max 10, tile 23 gives x 3, y 2.
		int x = n%map_max;
		int y = n/map_max;
		
		output_p.set(x, y);
		return output_p;
	}
	
	/**
	 * Geometric cost calculation function <br>
	 * Calculate the approximate distance between the two specified points using the Pythagorean theorem
	 * 
	 * @param start_x start position
	 * @param start_y start position
	 * @param goal_x goal position
	 * @param goal_y goal position
	 * @return distance between the two points
	 */
	
	private static int approachHeuristic(int start_x,int start_y,int goal_x,int goal_y){
		// This is Euclidean distance truncated toward zero: (0,0) to (3,4) gives 5, and (1,1) to
		// (0,0) gives 1.
		return (int) Math.sqrt((start_x - goal_x)*(start_x - goal_x) + (start_y - goal_y)*(start_y - goal_y));
		
	}

	/**
	 * Converts the data corresponding to the coordinate system into a tile number.
	 *
	 * @param x Coordinate system corresponding to 2D arrays.
	 * @param y
	 * @return tile number
	 */
	
	private static int changeXY_NUM(int x,int y){
		// With map_max 10, (3,2) gives 10*2+3 = 23, and chgNUM_XY reverses it.
		return map_max*y+x;
	}

	/**
	 * changes limit of iterations.
	 * @param limit max times for iterations within algorithm()
	 */
	public static void setLimitMax(int limit) {
		// Zero removes the limit. The value applies to every later call to algorithm.
		limit_max = limit;
	}
}
