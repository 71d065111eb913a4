/*
 * Checks Astar's grid search. init gives it a land map, a character map and MainThread.syougai,
 * and setLimitMax bounds the search. algorithm(fromX, fromY, toX, toY) returns the goal Node or
 * null, and getSnode links lead from that node back to the start, with chgNUM_XY giving each
 * node's Point. Astar holds this setup statically, so init runs before every test, and tests on
 * other grids call it again.
 */
package jp.eldeza.apli.thehouseofthemeido;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

public class AstarTest {
	/** 7x7, walled round: a corridor from (1, 1) down, across row 4 and up to (3, 1). */
	final int[][] land = {
			{1, 1, 1, 1, 1, 1, 1},
			{1, 0, 1, 0, 0, 0, 1},
			{1, 0, 1, 0, 1, 1, 1},
			{1, 0, 1, 0, 1, 1, 1},
			{1, 0, 0, 0, 1, 1, 1},
			{1, 1, 1, 1, 1, 1, 1},
			{1, 1, 1, 1, 1, 1, 1}};
	final int[][] chars = new int[7][7];

	@Before
	public void init() {
		Astar.init(land, chars, MainThread.syougai);
		// The searches here reach their goals with 0, and the limit tests set their own value.
		Astar.setLimitMax(0);
	}

	@Test
	public void findsTheShortestPathAroundWallsStepByStep() {
		Node node = Astar.algorithm(1, 1, 3, 1);
		Point goal = Astar.chgNUM_XY(node.getNum());
		assertEquals(new Point(3, 1), new Point(goal.x, goal.y));
		int links = 0;
		// Each link must be one orthogonal step onto a floor cell, so the chain is a walkable path
		// of the eight traced steps.
		for (Point at = new Point(3, 1); node.getSnode() != null; links++) {
			node = node.getSnode();
			Point p = Astar.chgNUM_XY(node.getNum());
			assertEquals(1, Math.abs(p.x - at.x) + Math.abs(p.y - at.y));
			assertEquals(0, land[p.y][p.x]);
			at = new Point(p.x, p.y);
		}
		Point start = Astar.chgNUM_XY(node.getNum());
		assertEquals(new Point(1, 1), new Point(start.x, start.y));
		assertEquals(8, links);
	}

	@Test
	public void blockedAndOccupiedTilesAreNotEntered() {
		// (2,4) is the only link between the two columns, so that cell alone decides the search:
		// tile 2 stops it, tile 3 lets it through, and a character on the cell stops it again.
		land[4][2] = 2;
		assertNull(Astar.algorithm(1, 1, 3, 1));
		land[4][2] = 3;
		assertTrue(Astar.algorithm(1, 1, 3, 1) != null);
		chars[4][2] = 1;
		assertNull(Astar.algorithm(1, 1, 3, 1));
	}

	@Test
	public void edgeColumnsAndTheBottomRowAreOwnTilesAndNeighboursDoNotWrap() {
		int[][] open = new int[4][4];
		Astar.init(open, new int[4][4], MainThread.syougai);
		Point goal = Astar.chgNUM_XY(Astar.algorithm(0, 3, 3, 3).getNum());
		assertEquals(new Point(3, 3), new Point(goal.x, goal.y));
		goal = Astar.chgNUM_XY(Astar.algorithm(0, 0, 3, 0).getNum());
		assertEquals(new Point(3, 0), new Point(goal.x, goal.y));
		for (int[] row : open) {
			Arrays.fill(row, 1);
		}
		// The two open cells lie at opposite ends of adjacent rows, so a neighbour rule that ran
		// past a row's end would join them.
		open[0][3] = open[1][0] = 0;
		assertNull(Astar.algorithm(0, 1, 3, 0));
	}

	@Test
	public void eachTileIsExpandedOnce() {
		int[][] room = new int[7][7];
		for (int[] row : room) {
			Arrays.fill(row, 1);
			Arrays.fill(row, 1, 6, 0);
		}
		Arrays.fill(room[0], 1);
		Arrays.fill(room[6], 1);
		Astar.init(room, new int[7][7], MainThread.syougai);
		// 25 is the number of floor cells in the 5x5 room, so reaching the far corner within it
		// requires that no tile is expanded twice.
		Astar.setLimitMax(25);
		assertTrue(Astar.algorithm(1, 1, 5, 5) != null);
	}

	@Test
	public void iterationLimitGivesNull() {
		Astar.setLimitMax(3);
		// With three iterations the eight-step route fails, while the two steps straight down to
		// (1,3) succeed.
		assertNull(Astar.algorithm(1, 1, 3, 1));
		assertTrue(Astar.algorithm(1, 1, 1, 3) != null);
	}
}
