/*
 * Calls MainThread's private map, switch, goal, movement and catch methods by reflection, mostly
 * after the loop is stopped. Each call's effect on the maps and fields is then read with nothing
 * else running. Most tests build on corridor(): every cell is wall except row 10 from x 1 to 19,
 * the player stands at (5,10) facing north, and the pursuer stands at (18,10) facing west.
 */
package jp.eldeza.apli.thehouseofthemeido;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/** The rules the jobs rest on, checked on a hospital game whose loop the test has stopped. */
public class RulesTest extends GameCase {
	Charact pursuer;
	int[][] chars;

	/** A hospital game, stopped, on a map of walls with one corridor along row 10. */
	void corridor() {
		start();
		tapUntil(CX, CY - 95, () -> num("scrn") == 1);
		stopLoop();
		chars = (int[][]) get(game, "char_map_now");
		for (int y = 0; y < 21; y++) {
			Arrays.fill(land()[y], 1);
			Arrays.fill(chars[y], 0);
		}
		Arrays.fill(land()[10], 1, 20, 0);
		pursuer = ((Charact[]) get(game, "characts"))[0];
		placePursuer(18, 10, 3);
		set(game, "pl_x", 5);
		set(game, "pl_y", 10);
		set(game, "pl_d", 0);
	}

	void placePursuer(int x, int y, int dir) {
		// Clearing the old cell before marking the new one keeps a single 1 for the pursuer on the
		// character map.
		chars[pursuer.getY()][pursuer.getX()] = 0;
		pursuer.setX(x);
		pursuer.setY(y);
		pursuer.setDir(dir);
		pursuer.setPos(0);
		chars[y][x] = 1;
	}

	int[][] maze() {
		return (int[][]) call(game, "makeMaze");
	}

	@Test
	public void mazesAreClosedAndEveryFloorCellIsReachable() {
		start();
		for (int n = 0; n < 30; n++) {
			int[][] map = maze();
			assertEquals(21, map.length);
			int floor = 0;
			for (int i = 0; i < 21; i++) {
				// For tiles of 0 or 1, the AND is 1 only when all four edge cells at index i are
				// wall.
				assertEquals(1, map[0][i] & map[20][i] & map[i][0] & map[i][20]);
				for (int tile : map[i]) {
					floor += tile == 0 ? 1 : 0;
				}
			}
			Set<Integer> seen = new HashSet<>();
			// Flood fill from (1,1), with cells numbered y*21+x. The wall ring stops the fill
			// before a neighbour number can leave the map, and seen.add refuses cells already
			// counted.
			ArrayDeque<Integer> todo = new ArrayDeque<>(Arrays.asList(1 * 21 + 1));
			while (!todo.isEmpty()) {
				int c = todo.pop();
				if (map[c / 21][c % 21] == 0 && seen.add(c)) {
					todo.addAll(Arrays.asList(c - 21, c + 21, c - 1, c + 1));
				}
			}
			// Every floor cell must be reached.
			assertEquals(floor, seen.size());
		}
	}

	@Test
	public void switchesLieInThreeQuartersEachBetweenTwoFloorCells() {
		start();
		for (int n = 0; n < 30; n++) {
			int[][] map = maze();
			call(game, "setSwitchs", (Object) map);
			Set<Integer> quarters = new HashSet<>();
			for (int y = 1; y < 20; y++) {
				for (int x = 1; x < 20; x++) {
					int tile = map[y][x];
					if (tile == 7 || tile == 11) {
						// A switch lies in a passage: 7 and 11 need floor above and below, and 9
						// and 13 need floor left and right. An OR of two ints is 0 only when both
						// are 0.
						assertEquals(0, map[y - 1][x] | map[y + 1][x]);
					} else if (tile == 9 || tile == 13) {
						assertEquals(0, map[y][x - 1] | map[y][x + 1]);
					} else {
						continue;
					}
					// The quarter index comes from the two halves: (12,4) gives 1 and (3,15) gives
					// 2. A repeated quarter fails the add.
					assertTrue(quarters.add((x >= 10 ? 1 : 0) + (y >= 10 ? 2 : 0)));
				}
			}
			// Three switches sit in three distinct quarters, so one quarter has none.
			assertEquals(3, quarters.size());
		}
	}

	@Test
	public void goalGoesOnACentralFloorCellAndOpensEveryDoor() {
		start();
		stopLoop();
		for (int n = 0; n < 30; n++) {
			int[][] map = maze();
			// Tiles 2 and 4 in the corners show that setGoal turns them into 3 and 5.
			map[1][1] = 2;
			map[19][19] = 4;
			int[][] before = new int[21][];
			for (int y = 0; y < 21; y++) {
				before[y] = map[y].clone();
			}
			set(game, "land_map_now", map);
			set(game, "char_map_now", new int[21][21]);
			call(game, "setGoal", (Object) map);
			int gx = num("goal_x"), gy = num("goal_y");
			// The goal lands on a cell that was floor, from 6 to 14 on both axes.
			assertTrue(gx >= 6 && gx <= 14 && gy >= 6 && gy <= 14);
			assertEquals(0, before[gy][gx]);
			assertEquals(6, map[gy][gx]);
			assertEquals(3, map[1][1]);
			assertEquals(5, map[19][19]);
			assertEquals(1, num("msg_num"));
			assertTrue(num("limit_cnt") == 60 || num("limit_cnt") == 180);
		}
	}

	@Test
	public void timeLimitIsShortOnlyWhenTheGoalIsNear() {
		corridor();
		set(game, "goal_x", 8);
		set(game, "goal_y", 10);
		// With the goal three cells along the corridor from the player, the limit is 60. With
		// (7,10) walled off, the goal cannot be reached and the limit becomes 180.
		call(game, "setLimitCnt");
		assertEquals(60, num("limit_cnt"));
		land()[10][7] = 1;
		call(game, "setLimitCnt");
		assertEquals(180, num("limit_cnt"));
	}

	@Test
	public void actionTogglesDoorsAndPressesOnlyFacedSwitches() {
		corridor();
		int[][] map = land();
		// The action swaps 2 with 3 and 4 with 5 at the target cell.
		int[] from = {2, 3, 4, 5}, to = {3, 2, 5, 4};
		for (int i = 0; i < 4; i++) {
			map[9][5] = from[i];
			call(game, "isActionMapObj", map, chars, 5, 9);
			assertEquals(to[i], map[9][5]);
		}
		chars[9][5] = 1;
		// A character on the cell blocks the swap, so the tile stays 4.
		call(game, "isActionMapObj", map, chars, 5, 9);
		assertEquals(4, map[9][5]);
		chars[9][5] = 0;
		map[9][5] = 7;
		// The player still faces 0, which presses only 11, so 7 stays unpressed and switch_cnt
		// stays 0.
		call(game, "isActionMapObj", map, chars, 5, 9);
		assertEquals(7, map[9][5]);
		assertEquals(0, num("switch_cnt"));
		int[] switches = {11, 13, 7, 9};
		// Facing d presses switches[d] to one higher. The third press, made from a count of 2,
		// places the goal and sets pl_indication_lvl to 50.
		for (int d = 0; d < 4; d++) {
			set(game, "pl_d", d);
			set(game, "switch_cnt", d == 3 ? 2 : 0);
			map[9][5] = switches[d];
			call(game, "isActionMapObj", map, chars, 5, 9);
			assertEquals(switches[d] + 1, map[9][5]);
			assertEquals(d == 3 ? 3 : 1, num("switch_cnt"));
			assertEquals(d == 3, num("goal_x") != 0);
		}
		assertEquals(6, map[num("goal_y")][num("goal_x")]);
		assertEquals(50, num("pl_indication_lvl"));
	}

	@Test
	public void pursuerTurnsBeforeItStepsAndTurnsAtWalls() {
		corridor();
		placePursuer(10, 10, 1);
		Point north = new Point(10, 8);
		// The first homing call only turns the pursuer north, with pos 0. The second sets pos 1, a
		// step in direction 0. homing returns true once the target is the pursuer's own cell.
		assertFalse((Boolean) call(game, "homing", pursuer, north));
		assertEquals(0, pursuer.getDir());
		assertEquals(0, pursuer.getPos());
		assertFalse((Boolean) call(game, "homing", pursuer, north));
		assertEquals(1, pursuer.getPos());
		assertTrue((Boolean) call(game, "homing", pursuer, new Point(10, 10)));

		placePursuer(10, 10, 0);
		// Facing the wall north of row 10, moveLine turns the pursuer east or west without a step
		// and sets enemy_stop_flg. The next call steps with pos = dir+1 and clears the flag.
		call(game, "moveLine", pursuer);
		assertEquals(0, pursuer.getPos());
		assertTrue(pursuer.getDir() == 1 || pursuer.getDir() == 3);
		assertTrue((Boolean) get(game, "enemy_stop_flg"));
		call(game, "moveLine", pursuer);
		assertEquals(pursuer.getDir() + 1, pursuer.getPos());
		assertFalse((Boolean) get(game, "enemy_stop_flg"));
	}

	@Test
	public void catchEndsTheGameWithThePictureOfTheCourse() {
		corridor();
		// A position one cell from the player gives false. The player's own cell gives true, sets
		// scrn to 2 and copies land_kind into gameover_swt.
		assertFalse((Boolean) call(game, "isEnemyTouch", 6, 10));
		assertEquals(1, num("scrn"));
		for (int kind = 0; kind < 2; kind++) {
			set(game, "land_kind", kind);
			set(game, "scrn", 1);
			assertTrue((Boolean) call(game, "isEnemyTouch", 5, 10));
			assertEquals(2, num("scrn"));
			assertEquals(kind, num("gameover_swt"));
		}
	}

	@Test
	public void onlyTheMansionPursuerOpensTheDoorAhead() {
		corridor();
		for (int kind = 1; kind >= 0; kind--) {
			set(game, "land_kind", kind);
			placePursuer(10, 10, 1);
			// A door (2) sits just east of the pursuer, which faces east. One game step opens it
			// to 3 in the mansion (kind 0) and leaves it at 2 in the hospital (kind 1).
			land()[10][11] = 2;
			call(game, "scrnGame001", null, null);
			assertEquals(kind == 0 ? 3 : 2, land()[10][11]);
		}
	}

	@Test
	public void timeRunsOutOrTheGoalClearsOnlyOnceTheGoalIsOpen() {
		corridor();
		set(game, "goal_x", 5);
		set(game, "goal_y", 10);
		// Standing on the goal cell does nothing before limit_cnt is set. With 60 the hospital
		// clears: scrn 3 and clear_flg 1. With the goal elsewhere and limit_cnt 0, the game ends
		// with gameover_swt 2.
		call(game, "scrnGame001", null, null);
		assertEquals(1, num("scrn"));
		set(game, "limit_cnt", 60);
		call(game, "scrnGame001", null, null);
		assertEquals(3, num("scrn"));
		assertEquals(1, num("clear_flg"));
		set(game, "scrn", 1);
		set(game, "goal_x", 6);
		set(game, "limit_cnt", 0);
		call(game, "scrnGame001", null, null);
		assertEquals(2, num("scrn"));
		assertEquals(2, num("gameover_swt"));
	}

	@Test
	public void wallsStopThePlayerDashNeedsStaminaAndTouchesWait() {
		corridor();
		set(game, "inputPermissionCnt", 0);
		set(game, "pl_indication_lvl", 0);
		// Facing north into a wall, the step fails, yet pl_indication_lvl becomes 20 and
		// inputPermissionCnt becomes 3. The next touch is ignored until frames count that down,
		// and four frames are enough here.
		touch(CX, CY + 100);
		assertEquals(5, num("pl_x"));
		assertEquals(20, num("pl_indication_lvl"));
		assertEquals(3, num("inputPermissionCnt"));
		set(game, "pl_d", 1);
		touch(CX, CY + 100);
		assertEquals(5, num("pl_x"));
		for (int i = 0; i < 4; i++) {
			frame();
		}
		touch(CX, CY + 100);
		assertEquals(6, num("pl_x"));
		for (int i = 0; i < 4; i++) {
			frame();
		}
		set(game, "stt_stamina", 29);
		// A dash with 29 stamina does nothing. With 30, the player ends at x 7 and stamina drops
		// by 10.
		touch(CX, CY);
		assertEquals(6, num("pl_x"));
		for (int i = 0; i < 3; i++) {
			frame();
		}
		set(game, "stt_stamina", 30);
		touch(CX, CY);
		assertEquals(7, num("pl_x"));
		assertEquals(20, num("stt_stamina"));
		// Opening (7,9) lets a north dash reach only y 9, since (7,8) is wall, at the same cost.
		land()[9][7] = 0;
		set(game, "pl_d", 0);
		for (int i = 0; i < 4; i++) {
			frame();
		}
		set(game, "stt_stamina", 30);
		touch(CX, CY);
		assertEquals(9, num("pl_y"));
		assertEquals(20, num("stt_stamina"));
	}
}
