package jp.eldeza.apli.thehouseofthemeido;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import java.util.Hashtable;

/**
 * Holds the player position, facing and view mode that decide how each map tile is shown. A tile
 * is either a flat 30-pixel map icon or entries in the ground, wall and wall_op grids for the
 * first-person view.
 */
public class MainThread extends Thread {

	/** 背景画像用Paint */
	private Paint pIMG = null;

	/** ゲーム内で使う画像 */
	private Hashtable<String, Bitmap> imgs = null;

	/** プレイヤーの位置(X) */
	private int pl_x = 0;
	/** プレイヤーの位置(Y) */
	private int pl_y = 0;
	/** プレイヤーの向き */
	private int pl_d = 0;

	/** 視界表示フラグ (false:マップ表示) */
	private boolean view_flg = false;

	/** 地形 */
	private Landform[] landforms;
	/** 現在の地形 */
	private int land_kind;

	/** 背景 */
	private Bitmap ground[][];
	/** 壁 */private Bitmap[][] wall;
	/** 壁上の扉・スイッチ */private Bitmap[][] wall_op;

	/**
	 * Description :
	 *  タイルのオブジェクト描画処理
	 * Return :
	 *  なし
	 * @param map マップデータ
	 * @param x タイルのx
	 * @param y タイルのy
	 * @param px タイルのピクセルx
	 * @param py タイルのピクセルy
	 * @param canvas 描画キャンバス
	 */
	public void dspLandMapObj(int[][] map, int x, int y, int px, int py, Canvas canvas) {
	 // Handles one map tile. With view_flg false it draws a 30 by 30 map icon at (px, py). With
	 // view_flg true it only fills the ground, wall and wall_op slot grids for the first-person
	 // view; it draws nothing and ignores px and py. The map is indexed [y][x], so x and y must
	 // lie inside it or the lookup throws. A tile code outside 0 to 14, or a pl_d outside 0 to 3,
	 // writes nothing. Slots are only ever assigned here, never cleared. A slot that no tile in
	 // range writes keeps whatever it held before this call.
	 switch (map[y][x]) {
	  case 0: /* 地形 */
		  // Plain terrain only fills ground slots. In map mode nothing is drawn for it, so
		  // whatever is already on the canvas at (px, py) shows through.
		  if (view_flg) {
			switch (pl_d) {
			case 0: /* over y */
				// The depth slot is 4 minus how many tiles the target lies ahead of the player.
				// Facing 0 counts ahead as decreasing y, so the distance is pl_y - y. The range
				// test keeps distances 1 to 4 only: slot 3 is the nearest tile and slot 0 the
				// farthest. The player's own tile gives 4 and tiles behind give more than 4, so
				// neither is written. Example: pl_y 10 and y 7 give 4 - 3 = 1.
				if ((0 <= (4-(pl_y-y))) && ((4-(pl_y-y)) <= 3)) {
					if (pl_x == x) {
						// The first index is the lane. Lane 0 is the column straight ahead, lane 2
						// takes the _r image and lane 1 the _l image. For facing 0 the _r lane is
						// x + 1 and the _l lane is x - 1. Tiles two or more columns to the side
						// are not written. A getter here must return a non-null key, because
						// Hashtable.get throws on a null key. A key with no image yields null, and
						// that null is stored in the slot.
						ground[0][(4-(pl_y-y))] = imgs.get(landforms[land_kind].getGround_c());
					} else if (pl_x+1 == x) {
						ground[2][(4-(pl_y-y))] = imgs.get(landforms[land_kind].getGround_r());
					} else if (pl_x-1 == x) {
						ground[1][(4-(pl_y-y))] = imgs.get(landforms[land_kind].getGround_l());
					}
				}
				break;
			// Facing 1 counts ahead as increasing x, so the distance is x - pl_x. The _r lane is y
			// + 1 and the _l lane is y - 1. Example: pl_x 3 and x 5 give slot 4 - 2 = 2.
			case 1: /* over x */
				if ((0 <= (4-(x-pl_x))) && ((4-(x-pl_x)) <= 3)) {
					if (pl_y == y) {
						ground[0][(4-(x-pl_x))] = imgs.get(landforms[land_kind].getGround_c());
					} else if (pl_y+1 == y) {
						ground[2][(4-(x-pl_x))] = imgs.get(landforms[land_kind].getGround_r());
					} else if (pl_y-1 == y) {
						ground[1][(4-(x-pl_x))] = imgs.get(landforms[land_kind].getGround_l());
					}
				}
				break;
			// Facing 2 mirrors facing 0. Ahead is increasing y and the side lanes swap, so x - 1
			// takes the _r slot and x + 1 the _l slot.
			case 2: /* over y */
				if ((0 <= (4-(y-pl_y))) && ((4-(y-pl_y)) <= 3)) {
					if (pl_x == x) {
						ground[0][(4-(y-pl_y))] = imgs.get(landforms[land_kind].getGround_c());
					} else if (pl_x-1 == x) {
						ground[2][(4-(y-pl_y))] = imgs.get(landforms[land_kind].getGround_r());
					} else if (pl_x+1 == x) {
						ground[1][(4-(y-pl_y))] = imgs.get(landforms[land_kind].getGround_l());
					}
				}
				break;
			// Facing 3 mirrors facing 1. Ahead is decreasing x, y - 1 takes the _r slot and y + 1
			// the _l slot. Example: pl_x 6 and x 2 give 4 - 4 = 0, the farthest slot.
			case 3: /* over x */
				if ((0 <= (4-(pl_x-x))) && ((4-(pl_x-x)) <= 3)) {
					if (pl_y == y) {
						ground[0][(4-(pl_x-x))] = imgs.get(landforms[land_kind].getGround_c());
					} else if (pl_y-1 == y) {
						ground[2][(4-(pl_x-x))] = imgs.get(landforms[land_kind].getGround_r());
					} else if (pl_y+1 == y) {
						ground[1][(4-(pl_x-x))] = imgs.get(landforms[land_kind].getGround_l());
					}
				}
				break;
			}
		  }
		  break;
	  case 1: /* 壁 */
		  if (view_flg) {
				switch (pl_d) {
				case 0: /* over y */
					if ((0 <= (4-(pl_y-y))) && ((4-(pl_y-y)) <= 3)) {
						if (pl_x == x) {
							// A wall tile writes only the wall slot. The ground and wall_op slots
							// at the same lane and depth keep what they held before.
							wall[0][(4-(pl_y-y))] = imgs.get(landforms[land_kind].getWall());
						} else if (pl_x+1 == x) {
							wall[2][(4-(pl_y-y))] = imgs.get(landforms[land_kind].getWall());
						} else if (pl_x-1 == x) {
							wall[1][(4-(pl_y-y))] = imgs.get(landforms[land_kind].getWall());
						}
					}
					break;
				case 1: /* over x */
					if ((0 <= (4-(x-pl_x))) && ((4-(x-pl_x)) <= 3)) {
						if (pl_y == y) {
							wall[0][(4-(x-pl_x))] = imgs.get(landforms[land_kind].getWall());
						} else if (pl_y+1 == y) {
							wall[2][(4-(x-pl_x))] = imgs.get(landforms[land_kind].getWall());
						} else if (pl_y-1 == y) {
							wall[1][(4-(x-pl_x))] = imgs.get(landforms[land_kind].getWall());
						}
					}
					break;
				case 2: /* over y */
					if ((0 <= (4-(y-pl_y))) && ((4-(y-pl_y)) <= 3)) {
						if (pl_x == x) {
							wall[0][(4-(y-pl_y))] = imgs.get(landforms[land_kind].getWall());
						} else if (pl_x-1 == x) {
							wall[2][(4-(y-pl_y))] = imgs.get(landforms[land_kind].getWall());
						} else if (pl_x+1 == x) {
							wall[1][(4-(y-pl_y))] = imgs.get(landforms[land_kind].getWall());
						}
					}
					break;
				case 3: /* over x */
					if ((0 <= (4-(pl_x-x))) && ((4-(pl_x-x)) <= 3)) {
						if (pl_y == y) {
							wall[0][(4-(pl_x-x))] = imgs.get(landforms[land_kind].getWall());
						} else if (pl_y-1 == y) {
							wall[2][(4-(pl_x-x))] = imgs.get(landforms[land_kind].getWall());
						} else if (pl_y+1 == y) {
							wall[1][(4-(pl_x-x))] = imgs.get(landforms[land_kind].getWall());
						}
					}
					break;
				}
		  } else {
			// The source rect takes the top-left 30 by 30 pixels of the image and draws them
			// unscaled at (px, py). So px and py are the tile's pixel corner, and each map tile is
			// 30 pixels square.
			canvas.drawBitmap(imgs.get("map_kabe"), new Rect(0, 0, 30, 30),
							new Rect(px, py, px + 30, py + 30), pIMG);
		  }
		  break;
	  case 2: /* 扉閉 */
		  if (view_flg) {
				switch (pl_d) {
				case 0: /* over y */
					if ((0 <= (4-(pl_y-y))) && ((4-(pl_y-y)) <= 3)) {
						if (pl_x == x) {
							wall[0][(4-(pl_y-y))] = imgs.get(landforms[land_kind].getWall());
							// Closed door code 2 puts getDoor_c over the wall when facing along y
							// (pl_d 0 and 2) and getDoor_s when facing along x (pl_d 1 and 3).
							// Code 4 uses the opposite pairing. Code 2 writes no ground slot, so
							// the ground at that lane and depth keeps its earlier image.
							wall_op[0][(4-(pl_y-y))] = imgs.get(landforms[land_kind].getDoor_c());
						} else if (pl_x+1 == x) {
							wall[2][(4-(pl_y-y))] = imgs.get(landforms[land_kind].getWall());
							wall_op[2][(4-(pl_y-y))] = imgs.get(landforms[land_kind].getDoor_c());
						} else if (pl_x-1 == x) {
							wall[1][(4-(pl_y-y))] = imgs.get(landforms[land_kind].getWall());
							wall_op[1][(4-(pl_y-y))] = imgs.get(landforms[land_kind].getDoor_c());
						}
					}
					break;
				case 1: /* over x */
					if ((0 <= (4-(x-pl_x))) && ((4-(x-pl_x)) <= 3)) {
						if (pl_y == y) {
							wall[0][(4-(x-pl_x))] = imgs.get(landforms[land_kind].getWall());
							wall_op[0][(4-(x-pl_x))] = imgs.get(landforms[land_kind].getDoor_s());
						} else if (pl_y+1 == y) {
							wall[2][(4-(x-pl_x))] = imgs.get(landforms[land_kind].getWall());
							wall_op[2][(4-(x-pl_x))] = imgs.get(landforms[land_kind].getDoor_s());
						} else if (pl_y-1 == y) {
							wall[1][(4-(x-pl_x))] = imgs.get(landforms[land_kind].getWall());
							wall_op[1][(4-(x-pl_x))] = imgs.get(landforms[land_kind].getDoor_s());
						}
					}
					break;
				case 2: /* over y */
					if ((0 <= (4-(y-pl_y))) && ((4-(y-pl_y)) <= 3)) {
						if (pl_x == x) {
							wall[0][(4-(y-pl_y))] = imgs.get(landforms[land_kind].getWall());
							wall_op[0][(4-(y-pl_y))] = imgs.get(landforms[land_kind].getDoor_c());
						} else if (pl_x-1 == x) {
							wall[2][(4-(y-pl_y))] = imgs.get(landforms[land_kind].getWall());
							wall_op[2][(4-(y-pl_y))] = imgs.get(landforms[land_kind].getDoor_c());
						} else if (pl_x+1 == x) {
							wall[1][(4-(y-pl_y))] = imgs.get(landforms[land_kind].getWall());
							wall_op[1][(4-(y-pl_y))] = imgs.get(landforms[land_kind].getDoor_c());
						}
					}
					break;
				case 3: /* over x */
					if ((0 <= (4-(pl_x-x))) && ((4-(pl_x-x)) <= 3)) {
						if (pl_y == y) {
							wall[0][(4-(pl_x-x))] = imgs.get(landforms[land_kind].getWall());
							wall_op[0][(4-(pl_x-x))] = imgs.get(landforms[land_kind].getDoor_s());
						} else if (pl_y-1 == y) {
							wall[2][(4-(pl_x-x))] = imgs.get(landforms[land_kind].getWall());
							wall_op[2][(4-(pl_x-x))] = imgs.get(landforms[land_kind].getDoor_s());
						} else if (pl_y+1 == y) {
							wall[1][(4-(pl_x-x))] = imgs.get(landforms[land_kind].getWall());
							wall_op[1][(4-(pl_x-x))] = imgs.get(landforms[land_kind].getDoor_s());
						}
					}
					break;
				}
		  } else {
			// The two closed-door codes, 2 and 4, share the map_tobira_c icon. The open codes 3
			// and 5 share map_tobira_o.
			canvas.drawBitmap(imgs.get("map_tobira_c"), new Rect(0, 0, 30, 30),
							new Rect(px, py, px + 30, py + 30), pIMG);
		  }
		  break;
	  case 3: /* 扉開 */
		  if (view_flg) {
				switch (pl_d) {
				case 0: /* over y */
					if ((0 <= (4-(pl_y-y))) && ((4-(pl_y-y)) <= 3)) {
						if (pl_x == x) {
							// Open door code 3 sets the wall slot to getWall_c along y and
							// getWall_s along x, and code 5 uses the opposite pairing. Both also
							// fill the ground slot, and neither writes wall_op, so an overlay
							// already in that slot stays.
							wall[0][(4-(pl_y-y))] = imgs.get(landforms[land_kind].getWall_c());
							ground[0][(4-(pl_y-y))] = imgs.get(landforms[land_kind].getGround_c());
						} else if (pl_x+1 == x) {
							wall[2][(4-(pl_y-y))] = imgs.get(landforms[land_kind].getWall_c());
							ground[2][(4-(pl_y-y))] = imgs.get(landforms[land_kind].getGround_r());
						} else if (pl_x-1 == x) {
							wall[1][(4-(pl_y-y))] = imgs.get(landforms[land_kind].getWall_c());
							ground[1][(4-(pl_y-y))] = imgs.get(landforms[land_kind].getGround_l());
						}
					}
					break;
				case 1: /* over x */
					if ((0 <= (4-(x-pl_x))) && ((4-(x-pl_x)) <= 3)) {
						if (pl_y == y) {
							wall[0][(4-(x-pl_x))] = imgs.get(landforms[land_kind].getWall_s());
							ground[0][(4-(x-pl_x))] = imgs.get(landforms[land_kind].getGround_c());
						} else if (pl_y+1 == y) {
							wall[2][(4-(x-pl_x))] = imgs.get(landforms[land_kind].getWall_s());
							ground[2][(4-(x-pl_x))] = imgs.get(landforms[land_kind].getGround_r());
						} else if (pl_y-1 == y) {
							wall[1][(4-(x-pl_x))] = imgs.get(landforms[land_kind].getWall_s());
							ground[1][(4-(x-pl_x))] = imgs.get(landforms[land_kind].getGround_l());
						}
					}
					break;
				case 2: /* over y */
					if ((0 <= (4-(y-pl_y))) && ((4-(y-pl_y)) <= 3)) {
						if (pl_x == x) {
							wall[0][(4-(y-pl_y))] = imgs.get(landforms[land_kind].getWall_c());
							ground[0][(4-(y-pl_y))] = imgs.get(landforms[land_kind].getGround_c());
						} else if (pl_x-1 == x) {
							wall[2][(4-(y-pl_y))] = imgs.get(landforms[land_kind].getWall_c());
							ground[2][(4-(y-pl_y))] = imgs.get(landforms[land_kind].getGround_r());
						} else if (pl_x+1 == x) {
							wall[1][(4-(y-pl_y))] = imgs.get(landforms[land_kind].getWall_c());
							ground[1][(4-(y-pl_y))] = imgs.get(landforms[land_kind].getGround_l());
						}
					}
					break;
				case 3: /* over x */
					if ((0 <= (4-(pl_x-x))) && ((4-(pl_x-x)) <= 3)) {
						if (pl_y == y) {
							wall[0][(4-(pl_x-x))] = imgs.get(landforms[land_kind].getWall_s());
							ground[0][(4-(pl_x-x))] = imgs.get(landforms[land_kind].getGround_c());
						} else if (pl_y-1 == y) {
							wall[2][(4-(pl_x-x))] = imgs.get(landforms[land_kind].getWall_s());
							ground[2][(4-(pl_x-x))] = imgs.get(landforms[land_kind].getGround_r());
						} else if (pl_y+1 == y) {
							wall[1][(4-(pl_x-x))] = imgs.get(landforms[land_kind].getWall_s());
							ground[1][(4-(pl_x-x))] = imgs.get(landforms[land_kind].getGround_l());
						}
					}
					break;
				}
		  } else {
			canvas.drawBitmap(imgs.get("map_tobira_o"), new Rect(0, 0, 30, 30),
							new Rect(px, py, px + 30, py + 30), pIMG);
		  }
		  break;
	  case 4: /* 扉閉(地形) */
		  // Code 4 fills all three grids at the same lane and depth: the plain wall, the door
		  // overlay and the ground. Its door image is getDoor_s along y and getDoor_c along x, the
		  // reverse of code 2.
		  if (view_flg) {
				switch (pl_d) {
				case 0: /* over y */
					if ((0 <= (4-(pl_y-y))) && ((4-(pl_y-y)) <= 3)) {
						if (pl_x == x) {
							wall[0][(4-(pl_y-y))] = imgs.get(landforms[land_kind].getWall());
							wall_op[0][(4-(pl_y-y))] = imgs.get(landforms[land_kind].getDoor_s());
							ground[0][(4-(pl_y-y))] = imgs.get(landforms[land_kind].getGround_c());
						} else if (pl_x+1 == x) {
							wall[2][(4-(pl_y-y))] = imgs.get(landforms[land_kind].getWall());
							wall_op[2][(4-(pl_y-y))] = imgs.get(landforms[land_kind].getDoor_s());
							ground[2][(4-(pl_y-y))] = imgs.get(landforms[land_kind].getGround_r());
						} else if (pl_x-1 == x) {
							wall[1][(4-(pl_y-y))] = imgs.get(landforms[land_kind].getWall());
							wall_op[1][(4-(pl_y-y))] = imgs.get(landforms[land_kind].getDoor_s());
							ground[1][(4-(pl_y-y))] = imgs.get(landforms[land_kind].getGround_l());
						}
					}
					break;
				case 1: /* over x */
					if ((0 <= (4-(x-pl_x))) && ((4-(x-pl_x)) <= 3)) {
						if (pl_y == y) {
							wall[0][(4-(x-pl_x))] = imgs.get(landforms[land_kind].getWall());
							wall_op[0][(4-(x-pl_x))] = imgs.get(landforms[land_kind].getDoor_c());
							ground[0][(4-(x-pl_x))] = imgs.get(landforms[land_kind].getGround_c());
						} else if (pl_y+1 == y) {
							wall[2][(4-(x-pl_x))] = imgs.get(landforms[land_kind].getWall());
							wall_op[2][(4-(x-pl_x))] = imgs.get(landforms[land_kind].getDoor_c());
							ground[2][(4-(x-pl_x))] = imgs.get(landforms[land_kind].getGround_r());
						} else if (pl_y-1 == y) {
							wall[1][(4-(x-pl_x))] = imgs.get(landforms[land_kind].getWall());
							wall_op[1][(4-(x-pl_x))] = imgs.get(landforms[land_kind].getDoor_c());
							ground[1][(4-(x-pl_x))] = imgs.get(landforms[land_kind].getGround_l());
						}
					}
					break;
				case 2: /* over y */
					if ((0 <= (4-(y-pl_y))) && ((4-(y-pl_y)) <= 3)) {
						if (pl_x == x) {
							wall[0][(4-(y-pl_y))] = imgs.get(landforms[land_kind].getWall());
							wall_op[0][(4-(y-pl_y))] = imgs.get(landforms[land_kind].getDoor_s());
							ground[0][(4-(y-pl_y))] = imgs.get(landforms[land_kind].getGround_c());
						} else if (pl_x-1 == x) {
							wall[2][(4-(y-pl_y))] = imgs.get(landforms[land_kind].getWall());
							wall_op[2][(4-(y-pl_y))] = imgs.get(landforms[land_kind].getDoor_s());
							ground[2][(4-(y-pl_y))] = imgs.get(landforms[land_kind].getGround_r());
						} else if (pl_x+1 == x) {
							wall[1][(4-(y-pl_y))] = imgs.get(landforms[land_kind].getWall());
							wall_op[1][(4-(y-pl_y))] = imgs.get(landforms[land_kind].getDoor_s());
							ground[1][(4-(y-pl_y))] = imgs.get(landforms[land_kind].getGround_l());
						}
					}
					break;
				case 3: /* over x */
					if ((0 <= (4-(pl_x-x))) && ((4-(pl_x-x)) <= 3)) {
						if (pl_y == y) {
							wall[0][(4-(pl_x-x))] = imgs.get(landforms[land_kind].getWall());
							wall_op[0][(4-(pl_x-x))] = imgs.get(landforms[land_kind].getDoor_c());
							ground[0][(4-(pl_x-x))] = imgs.get(landforms[land_kind].getGround_c());
						} else if (pl_y-1 == y) {
							wall[2][(4-(pl_x-x))] = imgs.get(landforms[land_kind].getWall());
							wall_op[2][(4-(pl_x-x))] = imgs.get(landforms[land_kind].getDoor_c());
							ground[2][(4-(pl_x-x))] = imgs.get(landforms[land_kind].getGround_r());
						} else if (pl_y+1 == y) {
							wall[1][(4-(pl_x-x))] = imgs.get(landforms[land_kind].getWall());
							wall_op[1][(4-(pl_x-x))] = imgs.get(landforms[land_kind].getDoor_c());
							ground[1][(4-(pl_x-x))] = imgs.get(landforms[land_kind].getGround_l());
						}
					}
					break;
				}
		  } else {
			canvas.drawBitmap(imgs.get("map_tobira_c"), new Rect(0, 0, 30, 30),
							new Rect(px, py, px + 30, py + 30), pIMG);
		  }
		  break;
	  case 5: /* 扉開(地形) */
		  if (view_flg) {
				switch (pl_d) {
				case 0: /* over y */
					if ((0 <= (4-(pl_y-y))) && ((4-(pl_y-y)) <= 3)) {
						if (pl_x == x) {
							wall[0][(4-(pl_y-y))] = imgs.get(landforms[land_kind].getWall_s());
							ground[0][(4-(pl_y-y))] = imgs.get(landforms[land_kind].getGround_c());
						} else if (pl_x+1 == x) {
							wall[2][(4-(pl_y-y))] = imgs.get(landforms[land_kind].getWall_s());
							ground[2][(4-(pl_y-y))] = imgs.get(landforms[land_kind].getGround_r());
						} else if (pl_x-1 == x) {
							wall[1][(4-(pl_y-y))] = imgs.get(landforms[land_kind].getWall_s());
							ground[1][(4-(pl_y-y))] = imgs.get(landforms[land_kind].getGround_l());
						}
					}
					break;
				case 1: /* over x */
					if ((0 <= (4-(x-pl_x))) && ((4-(x-pl_x)) <= 3)) {
						if (pl_y == y) {
							wall[0][(4-(x-pl_x))] = imgs.get(landforms[land_kind].getWall_c());
							ground[0][(4-(x-pl_x))] = imgs.get(landforms[land_kind].getGround_c());
						} else if (pl_y+1 == y) {
							wall[2][(4-(x-pl_x))] = imgs.get(landforms[land_kind].getWall_c());
							ground[2][(4-(x-pl_x))] = imgs.get(landforms[land_kind].getGround_r());
						} else if (pl_y-1 == y) {
							wall[1][(4-(x-pl_x))] = imgs.get(landforms[land_kind].getWall_c());
							ground[1][(4-(x-pl_x))] = imgs.get(landforms[land_kind].getGround_l());
						}
					}
					break;
				case 2: /* over y */
					if ((0 <= (4-(y-pl_y))) && ((4-(y-pl_y)) <= 3)) {
						if (pl_x == x) {
							wall[0][(4-(y-pl_y))] = imgs.get(landforms[land_kind].getWall_s());
							ground[0][(4-(y-pl_y))] = imgs.get(landforms[land_kind].getGround_c());
						} else if (pl_x-1 == x) {
							wall[2][(4-(y-pl_y))] = imgs.get(landforms[land_kind].getWall_s());
							ground[2][(4-(y-pl_y))] = imgs.get(landforms[land_kind].getGround_r());
						} else if (pl_x+1 == x) {
							wall[1][(4-(y-pl_y))] = imgs.get(landforms[land_kind].getWall_s());
							ground[1][(4-(y-pl_y))] = imgs.get(landforms[land_kind].getGround_l());
						}
					}
					break;
				case 3: /* over x */
					if ((0 <= (4-(pl_x-x))) && ((4-(pl_x-x)) <= 3)) {
						if (pl_y == y) {
							wall[0][(4-(pl_x-x))] = imgs.get(landforms[land_kind].getWall_c());
							ground[0][(4-(pl_x-x))] = imgs.get(landforms[land_kind].getGround_c());
						} else if (pl_y-1 == y) {
							wall[2][(4-(pl_x-x))] = imgs.get(landforms[land_kind].getWall_c());
							ground[2][(4-(pl_x-x))] = imgs.get(landforms[land_kind].getGround_r());
						} else if (pl_y+1 == y) {
							wall[1][(4-(pl_x-x))] = imgs.get(landforms[land_kind].getWall_c());
							ground[1][(4-(pl_x-x))] = imgs.get(landforms[land_kind].getGround_l());
						}
					}
					break;
				}
		  } else {
			canvas.drawBitmap(imgs.get("map_tobira_o"), new Rect(0, 0, 30, 30),
							new Rect(px, py, px + 30, py + 30), pIMG);
		  }
		  break;
	  case 6: /* ゴール */
		  if (view_flg) {
				switch (pl_d) {
				case 0: /* over y */
					if ((0 <= (4-(pl_y-y))) && ((4-(pl_y-y)) <= 3)) {
						if (pl_x == x) {
							// The goal always takes its ground images from landforms[2], whatever
							// land_kind is, so landforms needs at least three entries. Only ground
							// slots are written for it.
							ground[0][(4-(pl_y-y))] = imgs.get(landforms[2].getGround_c());
						} else if (pl_x+1 == x) {
							ground[2][(4-(pl_y-y))] = imgs.get(landforms[2].getGround_r());
						} else if (pl_x-1 == x) {
							ground[1][(4-(pl_y-y))] = imgs.get(landforms[2].getGround_l());
						}
					}
					break;
				case 1: /* over x */
					if ((0 <= (4-(x-pl_x))) && ((4-(x-pl_x)) <= 3)) {
						if (pl_y == y) {
							ground[0][(4-(x-pl_x))] = imgs.get(landforms[2].getGround_c());
						} else if (pl_y+1 == y) {
							ground[2][(4-(x-pl_x))] = imgs.get(landforms[2].getGround_r());
						} else if (pl_y-1 == y) {
							ground[1][(4-(x-pl_x))] = imgs.get(landforms[2].getGround_l());
						}
					}
					break;
				case 2: /* over y */
					if ((0 <= (4-(y-pl_y))) && ((4-(y-pl_y)) <= 3)) {
						if (pl_x == x) {
							ground[0][(4-(y-pl_y))] = imgs.get(landforms[2].getGround_c());
						} else if (pl_x-1 == x) {
							ground[2][(4-(y-pl_y))] = imgs.get(landforms[2].getGround_r());
						} else if (pl_x+1 == x) {
							ground[1][(4-(y-pl_y))] = imgs.get(landforms[2].getGround_l());
						}
					}
					break;
				case 3: /* over x */
					if ((0 <= (4-(pl_x-x))) && ((4-(pl_x-x)) <= 3)) {
						if (pl_y == y) {
							ground[0][(4-(pl_x-x))] = imgs.get(landforms[2].getGround_c());
						} else if (pl_y-1 == y) {
							ground[2][(4-(pl_x-x))] = imgs.get(landforms[2].getGround_r());
						} else if (pl_y+1 == y) {
							ground[1][(4-(pl_x-x))] = imgs.get(landforms[2].getGround_l());
						}
					}
					break;
				}
		  } else {
			canvas.drawBitmap(imgs.get("map_goal"), new Rect(0, 0, 30, 30),
							new Rect(px, py, px + 30, py + 30), pIMG);
		  }
		  break;
	  // Codes 7 to 14 are switch walls in off/on pairs. Codes 7 and 8 show no switch overlay when
	  // pl_d is 0, 9 and 10 when it is 1, 11 and 12 when it is 2, and 13 and 14 when it is 3. Call
	  // that facing n. The overlay suffix is then _l for facing (n + 1) % 4, _c for (n + 2) % 4
	  // and _r for (n + 3) % 4, the same for all three lanes. Example: code 9 has n = 1, so it
	  // gives _l at facing 2, _c at facing 3 and _r at facing 0.
	  case 7: /* スイッチ壁 */
		  if (view_flg) {
				switch (pl_d) {
				case 0: /* over y */
					if ((0 <= (4-(pl_y-y))) && ((4-(pl_y-y)) <= 3)) {
						// Only the plain wall is written for this facing, so the wall_op slot
						// keeps whatever it held before.
						if (pl_x == x) {
							wall[0][(4-(pl_y-y))] = imgs.get(landforms[land_kind].getWall());
						} else if (pl_x+1 == x) {
							wall[2][(4-(pl_y-y))] = imgs.get(landforms[land_kind].getWall());
						} else if (pl_x-1 == x) {
							wall[1][(4-(pl_y-y))] = imgs.get(landforms[land_kind].getWall());
						}
					}
					break;
				case 1: /* over x */
					if ((0 <= (4-(x-pl_x))) && ((4-(x-pl_x)) <= 3)) {
						if (pl_y == y) {
							wall[0][(4-(x-pl_x))] = imgs.get(landforms[land_kind].getWall());
							wall_op[0][(4-(x-pl_x))] = imgs.get("switch1_off_l");
						} else if (pl_y+1 == y) {
							wall[2][(4-(x-pl_x))] = imgs.get(landforms[land_kind].getWall());
							wall_op[2][(4-(x-pl_x))] = imgs.get("switch1_off_l");
						} else if (pl_y-1 == y) {
							wall[1][(4-(x-pl_x))] = imgs.get(landforms[land_kind].getWall());
							wall_op[1][(4-(x-pl_x))] = imgs.get("switch1_off_l");
						}
					}
					break;
				case 2: /* over y */
					if ((0 <= (4-(y-pl_y))) && ((4-(y-pl_y)) <= 3)) {
						if (pl_x == x) {
							wall[0][(4-(y-pl_y))] = imgs.get(landforms[land_kind].getWall());
							wall_op[0][(4-(y-pl_y))] = imgs.get("switch1_off_c");
						} else if (pl_x-1 == x) {
							wall[2][(4-(y-pl_y))] = imgs.get(landforms[land_kind].getWall());
							wall_op[2][(4-(y-pl_y))] = imgs.get("switch1_off_c");
						} else if (pl_x+1 == x) {
							wall[1][(4-(y-pl_y))] = imgs.get(landforms[land_kind].getWall());
							wall_op[1][(4-(y-pl_y))] = imgs.get("switch1_off_c");
						}
					}
					break;
				case 3: /* over x */
					if ((0 <= (4-(pl_x-x))) && ((4-(pl_x-x)) <= 3)) {
						if (pl_y == y) {
							wall[0][(4-(pl_x-x))] = imgs.get(landforms[land_kind].getWall());
							wall_op[0][(4-(pl_x-x))] = imgs.get("switch1_off_r");
						} else if (pl_y-1 == y) {
							wall[2][(4-(pl_x-x))] = imgs.get(landforms[land_kind].getWall());
							wall_op[2][(4-(pl_x-x))] = imgs.get("switch1_off_r");
						} else if (pl_y+1 == y) {
							wall[1][(4-(pl_x-x))] = imgs.get(landforms[land_kind].getWall());
							wall_op[1][(4-(pl_x-x))] = imgs.get("switch1_off_r");
						}
					}
					break;
				}
		  } else {
			  String key = "map_kabe";
			  // In map mode the off-state switch codes (7, 9, 11, 13) show map_swt only when
			  // land_kind is 1, and map_kabe otherwise. The on-state codes (8, 10, 12, 14) always
			  // show map_kabe.
			  if (land_kind == 1) {
				key = "map_swt";
			  } else {
				key = "map_kabe";
			  }
			  canvas.drawBitmap(imgs.get(key), new Rect(0, 0, 30, 30),
							new Rect(px, py, px + 30, py + 30), pIMG);
		  }
		  break;
	  case 8: /* スイッチON壁 */
		  if (view_flg) {
				switch (pl_d) {
				case 0: /* over y */
					if ((0 <= (4-(pl_y-y))) && ((4-(pl_y-y)) <= 3)) {
						if (pl_x == x) {
							wall[0][(4-(pl_y-y))] = imgs.get(landforms[land_kind].getWall());
						} else if (pl_x+1 == x) {
							wall[2][(4-(pl_y-y))] = imgs.get(landforms[land_kind].getWall());
						} else if (pl_x-1 == x) {
							wall[1][(4-(pl_y-y))] = imgs.get(landforms[land_kind].getWall());
						}
					}
					break;
				case 1: /* over x */
					if ((0 <= (4-(x-pl_x))) && ((4-(x-pl_x)) <= 3)) {
						if (pl_y == y) {
							wall[0][(4-(x-pl_x))] = imgs.get(landforms[land_kind].getWall());
							// An on-state code differs from its off-state partner only in taking
							// the switch1_on_ images instead of switch1_off_.
							wall_op[0][(4-(x-pl_x))] = imgs.get("switch1_on_l");
						} else if (pl_y+1 == y) {
							wall[2][(4-(x-pl_x))] = imgs.get(landforms[land_kind].getWall());
							wall_op[2][(4-(x-pl_x))] = imgs.get("switch1_on_l");
						} else if (pl_y-1 == y) {
							wall[1][(4-(x-pl_x))] = imgs.get(landforms[land_kind].getWall());
							wall_op[1][(4-(x-pl_x))] = imgs.get("switch1_on_l");
						}
					}
					break;
				case 2: /* over y */
					if ((0 <= (4-(y-pl_y))) && ((4-(y-pl_y)) <= 3)) {
						if (pl_x == x) {
							wall[0][(4-(y-pl_y))] = imgs.get(landforms[land_kind].getWall());
							wall_op[0][(4-(y-pl_y))] = imgs.get("switch1_on_c");
						} else if (pl_x-1 == x) {
							wall[2][(4-(y-pl_y))] = imgs.get(landforms[land_kind].getWall());
							wall_op[2][(4-(y-pl_y))] = imgs.get("switch1_on_c");
						} else if (pl_x+1 == x) {
							wall[1][(4-(y-pl_y))] = imgs.get(landforms[land_kind].getWall());
							wall_op[1][(4-(y-pl_y))] = imgs.get("switch1_on_c");
						}
					}
					break;
				case 3: /* over x */
					if ((0 <= (4-(pl_x-x))) && ((4-(pl_x-x)) <= 3)) {
						if (pl_y == y) {
							wall[0][(4-(pl_x-x))] = imgs.get(landforms[land_kind].getWall());
							wall_op[0][(4-(pl_x-x))] = imgs.get("switch1_on_r");
						} else if (pl_y-1 == y) {
							wall[2][(4-(pl_x-x))] = imgs.get(landforms[land_kind].getWall());
							wall_op[2][(4-(pl_x-x))] = imgs.get("switch1_on_r");
						} else if (pl_y+1 == y) {
							wall[1][(4-(pl_x-x))] = imgs.get(landforms[land_kind].getWall());
							wall_op[1][(4-(pl_x-x))] = imgs.get("switch1_on_r");
						}
					}
					break;
				}
		  } else {
			canvas.drawBitmap(imgs.get("map_kabe"), new Rect(0, 0, 30, 30),
							new Rect(px, py, px + 30, py + 30), pIMG);
		  }
		  break;
	  case 9: /* スイッチOFF壁 */
		  if (view_flg) {
				switch (pl_d) {
				case 0: /* over y */
					if ((0 <= (4-(pl_y-y))) && ((4-(pl_y-y)) <= 3)) {
						if (pl_x == x) {
							wall[0][(4-(pl_y-y))] = imgs.get(landforms[land_kind].getWall());
							wall_op[0][(4-(pl_y-y))] = imgs.get("switch1_off_r");
						} else if (pl_x+1 == x) {
							wall[2][(4-(pl_y-y))] = imgs.get(landforms[land_kind].getWall());
							wall_op[2][(4-(pl_y-y))] = imgs.get("switch1_off_r");
						} else if (pl_x-1 == x) {
							wall[1][(4-(pl_y-y))] = imgs.get(landforms[land_kind].getWall());
							wall_op[1][(4-(pl_y-y))] = imgs.get("switch1_off_r");
						}
					}
					break;
				case 1: /* over x */
					if ((0 <= (4-(x-pl_x))) && ((4-(x-pl_x)) <= 3)) {
						if (pl_y == y) {
							wall[0][(4-(x-pl_x))] = imgs.get(landforms[land_kind].getWall());
						} else if (pl_y+1 == y) {
							wall[2][(4-(x-pl_x))] = imgs.get(landforms[land_kind].getWall());
						} else if (pl_y-1 == y) {
							wall[1][(4-(x-pl_x))] = imgs.get(landforms[land_kind].getWall());
						}
					}
					break;
				case 2: /* over y */
					if ((0 <= (4-(y-pl_y))) && ((4-(y-pl_y)) <= 3)) {
						if (pl_x == x) {
							wall[0][(4-(y-pl_y))] = imgs.get(landforms[land_kind].getWall());
							wall_op[0][(4-(y-pl_y))] = imgs.get("switch1_off_l");
						} else if (pl_x-1 == x) {
							wall[2][(4-(y-pl_y))] = imgs.get(landforms[land_kind].getWall());
							wall_op[2][(4-(y-pl_y))] = imgs.get("switch1_off_l");
						} else if (pl_x+1 == x) {
							wall[1][(4-(y-pl_y))] = imgs.get(landforms[land_kind].getWall());
							wall_op[1][(4-(y-pl_y))] = imgs.get("switch1_off_l");
						}
					}
					break;
				case 3: /* over x */
					if ((0 <= (4-(pl_x-x))) && ((4-(pl_x-x)) <= 3)) {
						if (pl_y == y) {
							wall[0][(4-(pl_x-x))] = imgs.get(landforms[land_kind].getWall());
							wall_op[0][(4-(pl_x-x))] = imgs.get("switch1_off_c");
						} else if (pl_y-1 == y) {
							wall[2][(4-(pl_x-x))] = imgs.get(landforms[land_kind].getWall());
							wall_op[2][(4-(pl_x-x))] = imgs.get("switch1_off_c");
						} else if (pl_y+1 == y) {
							wall[1][(4-(pl_x-x))] = imgs.get(landforms[land_kind].getWall());
							wall_op[1][(4-(pl_x-x))] = imgs.get("switch1_off_c");
						}
					}
					break;
				}
		  } else {
			  String key = "map_kabe";
			  if (land_kind == 1) {
				key = "map_swt";
			  } else {
				key = "map_kabe";
			  }
			  canvas.drawBitmap(imgs.get(key), new Rect(0, 0, 30, 30),
							new Rect(px, py, px + 30, py + 30), pIMG);
		  }
		  break;
	  case 10: /* スイッチON壁 */
		  if (view_flg) {
				switch (pl_d) {
				case 0: /* over y */
					if ((0 <= (4-(pl_y-y))) && ((4-(pl_y-y)) <= 3)) {
						if (pl_x == x) {
							wall[0][(4-(pl_y-y))] = imgs.get(landforms[land_kind].getWall());
							wall_op[0][(4-(pl_y-y))] = imgs.get("switch1_on_r");
						} else if (pl_x+1 == x) {
							wall[2][(4-(pl_y-y))] = imgs.get(landforms[land_kind].getWall());
							wall_op[2][(4-(pl_y-y))] = imgs.get("switch1_on_r");
						} else if (pl_x-1 == x) {
							wall[1][(4-(pl_y-y))] = imgs.get(landforms[land_kind].getWall());
							wall_op[1][(4-(pl_y-y))] = imgs.get("switch1_on_r");
						}
					}
					break;
				case 1: /* over x */
					if ((0 <= (4-(x-pl_x))) && ((4-(x-pl_x)) <= 3)) {
						if (pl_y == y) {
							wall[0][(4-(x-pl_x))] = imgs.get(landforms[land_kind].getWall());
						} else if (pl_y+1 == y) {
							wall[2][(4-(x-pl_x))] = imgs.get(landforms[land_kind].getWall());
						} else if (pl_y-1 == y) {
							wall[1][(4-(x-pl_x))] = imgs.get(landforms[land_kind].getWall());
						}
					}
					break;
				case 2: /* over y */
					if ((0 <= (4-(y-pl_y))) && ((4-(y-pl_y)) <= 3)) {
						if (pl_x == x) {
							wall[0][(4-(y-pl_y))] = imgs.get(landforms[land_kind].getWall());
							wall_op[0][(4-(y-pl_y))] = imgs.get("switch1_on_l");
						} else if (pl_x-1 == x) {
							wall[2][(4-(y-pl_y))] = imgs.get(landforms[land_kind].getWall());
							wall_op[2][(4-(y-pl_y))] = imgs.get("switch1_on_l");
						} else if (pl_x+1 == x) {
							wall[1][(4-(y-pl_y))] = imgs.get(landforms[land_kind].getWall());
							wall_op[1][(4-(y-pl_y))] = imgs.get("switch1_on_l");
						}
					}
					break;
				case 3: /* over x */
					if ((0 <= (4-(pl_x-x))) && ((4-(pl_x-x)) <= 3)) {
						if (pl_y == y) {
							wall[0][(4-(pl_x-x))] = imgs.get(landforms[land_kind].getWall());
							wall_op[0][(4-(pl_x-x))] = imgs.get("switch1_on_c");
						} else if (pl_y-1 == y) {
							wall[2][(4-(pl_x-x))] = imgs.get(landforms[land_kind].getWall());
							wall_op[2][(4-(pl_x-x))] = imgs.get("switch1_on_c");
						} else if (pl_y+1 == y) {
							wall[1][(4-(pl_x-x))] = imgs.get(landforms[land_kind].getWall());
							wall_op[1][(4-(pl_x-x))] = imgs.get("switch1_on_c");
						}
					}
					break;
				}
		  } else {
			canvas.drawBitmap(imgs.get("map_kabe"), new Rect(0, 0, 30, 30),
							new Rect(px, py, px + 30, py + 30), pIMG);
		  }
		  break;
	  case 11: /* スイッチOFF壁 */
		  if (view_flg) {
				switch (pl_d) {
				case 0: /* over y */
					if ((0 <= (4-(pl_y-y))) && ((4-(pl_y-y)) <= 3)) {
						if (pl_x == x) {
							wall[0][(4-(pl_y-y))] = imgs.get(landforms[land_kind].getWall());
							wall_op[0][(4-(pl_y-y))] = imgs.get("switch1_off_c");
						} else if (pl_x+1 == x) {
							wall[2][(4-(pl_y-y))] = imgs.get(landforms[land_kind].getWall());
							wall_op[2][(4-(pl_y-y))] = imgs.get("switch1_off_c");
						} else if (pl_x-1 == x) {
							wall[1][(4-(pl_y-y))] = imgs.get(landforms[land_kind].getWall());
							wall_op[1][(4-(pl_y-y))] = imgs.get("switch1_off_c");
						}
					}
					break;
				case 1: /* over x */
					if ((0 <= (4-(x-pl_x))) && ((4-(x-pl_x)) <= 3)) {
						if (pl_y == y) {
							wall[0][(4-(x-pl_x))] = imgs.get(landforms[land_kind].getWall());
							wall_op[0][(4-(x-pl_x))] = imgs.get("switch1_off_r");
						} else if (pl_y+1 == y) {
							wall[2][(4-(x-pl_x))] = imgs.get(landforms[land_kind].getWall());
							wall_op[2][(4-(x-pl_x))] = imgs.get("switch1_off_r");
						} else if (pl_y-1 == y) {
							wall[1][(4-(x-pl_x))] = imgs.get(landforms[land_kind].getWall());
							wall_op[1][(4-(x-pl_x))] = imgs.get("switch1_off_r");
						}
					}
					break;
				case 2: /* over y */
					if ((0 <= (4-(y-pl_y))) && ((4-(y-pl_y)) <= 3)) {
						if (pl_x == x) {
							wall[0][(4-(y-pl_y))] = imgs.get(landforms[land_kind].getWall());
						} else if (pl_x-1 == x) {
							wall[2][(4-(y-pl_y))] = imgs.get(landforms[land_kind].getWall());
						} else if (pl_x+1 == x) {
							wall[1][(4-(y-pl_y))] = imgs.get(landforms[land_kind].getWall());
						}
					}
					break;
				case 3: /* over x */
					if ((0 <= (4-(pl_x-x))) && ((4-(pl_x-x)) <= 3)) {
						if (pl_y == y) {
							wall[0][(4-(pl_x-x))] = imgs.get(landforms[land_kind].getWall());
							wall_op[0][(4-(pl_x-x))] = imgs.get("switch1_off_l");
						} else if (pl_y-1 == y) {
							wall[2][(4-(pl_x-x))] = imgs.get(landforms[land_kind].getWall());
							wall_op[2][(4-(pl_x-x))] = imgs.get("switch1_off_l");
						} else if (pl_y+1 == y) {
							wall[1][(4-(pl_x-x))] = imgs.get(landforms[land_kind].getWall());
							wall_op[1][(4-(pl_x-x))] = imgs.get("switch1_off_l");
						}
					}
					break;
				}
		  } else {
			  String key = "map_kabe";
			  if (land_kind == 1) {
				key = "map_swt";
			  } else {
				key = "map_kabe";
			  }
			  canvas.drawBitmap(imgs.get(key), new Rect(0, 0, 30, 30),
							new Rect(px, py, px + 30, py + 30), pIMG);
		  }
		  break;
	  case 12: /* スイッチON壁 */
		  if (view_flg) {
				switch (pl_d) {
				case 0: /* over y */
					if ((0 <= (4-(pl_y-y))) && ((4-(pl_y-y)) <= 3)) {
						if (pl_x == x) {
							wall[0][(4-(pl_y-y))] = imgs.get(landforms[land_kind].getWall());
							wall_op[0][(4-(pl_y-y))] = imgs.get("switch1_on_c");
						} else if (pl_x+1 == x) {
							wall[2][(4-(pl_y-y))] = imgs.get(landforms[land_kind].getWall());
							wall_op[2][(4-(pl_y-y))] = imgs.get("switch1_on_c");
						} else if (pl_x-1 == x) {
							wall[1][(4-(pl_y-y))] = imgs.get(landforms[land_kind].getWall());
							wall_op[1][(4-(pl_y-y))] = imgs.get("switch1_on_c");
						}
					}
					break;
				case 1: /* over x */
					if ((0 <= (4-(x-pl_x))) && ((4-(x-pl_x)) <= 3)) {
						if (pl_y == y) {
							wall[0][(4-(x-pl_x))] = imgs.get(landforms[land_kind].getWall());
							wall_op[0][(4-(x-pl_x))] = imgs.get("switch1_on_r");
						} else if (pl_y+1 == y) {
							wall[2][(4-(x-pl_x))] = imgs.get(landforms[land_kind].getWall());
							wall_op[2][(4-(x-pl_x))] = imgs.get("switch1_on_r");
						} else if (pl_y-1 == y) {
							wall[1][(4-(x-pl_x))] = imgs.get(landforms[land_kind].getWall());
							wall_op[1][(4-(x-pl_x))] = imgs.get("switch1_on_r");
						}
					}
					break;
				case 2: /* over y */
					if ((0 <= (4-(y-pl_y))) && ((4-(y-pl_y)) <= 3)) {
						if (pl_x == x) {
							wall[0][(4-(y-pl_y))] = imgs.get(landforms[land_kind].getWall());
						} else if (pl_x-1 == x) {
							wall[2][(4-(y-pl_y))] = imgs.get(landforms[land_kind].getWall());
						} else if (pl_x+1 == x) {
							wall[1][(4-(y-pl_y))] = imgs.get(landforms[land_kind].getWall());
						}
					}
					break;
				case 3: /* over x */
					if ((0 <= (4-(pl_x-x))) && ((4-(pl_x-x)) <= 3)) {
						if (pl_y == y) {
							wall[0][(4-(pl_x-x))] = imgs.get(landforms[land_kind].getWall());
							wall_op[0][(4-(pl_x-x))] = imgs.get("switch1_on_l");
						} else if (pl_y-1 == y) {
							wall[2][(4-(pl_x-x))] = imgs.get(landforms[land_kind].getWall());
							wall_op[2][(4-(pl_x-x))] = imgs.get("switch1_on_l");
						} else if (pl_y+1 == y) {
							wall[1][(4-(pl_x-x))] = imgs.get(landforms[land_kind].getWall());
							wall_op[1][(4-(pl_x-x))] = imgs.get("switch1_on_l");
						}
					}
					break;
				}
		  } else {
			canvas.drawBitmap(imgs.get("map_kabe"), new Rect(0, 0, 30, 30),
							new Rect(px, py, px + 30, py + 30), pIMG);
		  }
		  break;
	  case 13: /* スイッチOFF壁 */
		  if (view_flg) {
				switch (pl_d) {
				case 0: /* over y */
					if ((0 <= (4-(pl_y-y))) && ((4-(pl_y-y)) <= 3)) {
						if (pl_x == x) {
							wall[0][(4-(pl_y-y))] = imgs.get(landforms[land_kind].getWall());
							wall_op[0][(4-(pl_y-y))] = imgs.get("switch1_off_l");
						} else if (pl_x+1 == x) {
							wall[2][(4-(pl_y-y))] = imgs.get(landforms[land_kind].getWall());
							wall_op[2][(4-(pl_y-y))] = imgs.get("switch1_off_l");
						} else if (pl_x-1 == x) {
							wall[1][(4-(pl_y-y))] = imgs.get(landforms[land_kind].getWall());
							wall_op[1][(4-(pl_y-y))] = imgs.get("switch1_off_l");
						}
					}
					break;
				case 1: /* over x */
					if ((0 <= (4-(x-pl_x))) && ((4-(x-pl_x)) <= 3)) {
						if (pl_y == y) {
							wall[0][(4-(x-pl_x))] = imgs.get(landforms[land_kind].getWall());
							wall_op[0][(4-(x-pl_x))] = imgs.get("switch1_off_c");
						} else if (pl_y+1 == y) {
							wall[2][(4-(x-pl_x))] = imgs.get(landforms[land_kind].getWall());
							wall_op[2][(4-(x-pl_x))] = imgs.get("switch1_off_c");
						} else if (pl_y-1 == y) {
							wall[1][(4-(x-pl_x))] = imgs.get(landforms[land_kind].getWall());
							wall_op[1][(4-(x-pl_x))] = imgs.get("switch1_off_c");
						}
					}
					break;
				case 2: /* over y */
					if ((0 <= (4-(y-pl_y))) && ((4-(y-pl_y)) <= 3)) {
						if (pl_x == x) {
							wall[0][(4-(y-pl_y))] = imgs.get(landforms[land_kind].getWall());
							wall_op[0][(4-(y-pl_y))] = imgs.get("switch1_off_r");
						} else if (pl_x-1 == x) {
							wall[2][(4-(y-pl_y))] = imgs.get(landforms[land_kind].getWall());
							wall_op[2][(4-(y-pl_y))] = imgs.get("switch1_off_r");
						} else if (pl_x+1 == x) {
							wall[1][(4-(y-pl_y))] = imgs.get(landforms[land_kind].getWall());
							wall_op[1][(4-(y-pl_y))] = imgs.get("switch1_off_r");
						}
					}
					break;
				case 3: /* over x */
					if ((0 <= (4-(pl_x-x))) && ((4-(pl_x-x)) <= 3)) {
						if (pl_y == y) {
							wall[0][(4-(pl_x-x))] = imgs.get(landforms[land_kind].getWall());
						} else if (pl_y-1 == y) {
							wall[2][(4-(pl_x-x))] = imgs.get(landforms[land_kind].getWall());
						} else if (pl_y+1 == y) {
							wall[1][(4-(pl_x-x))] = imgs.get(landforms[land_kind].getWall());
						}
					}
					break;
				}
		  } else {
			  String key = "map_kabe";
			  if (land_kind == 1) {
				key = "map_swt";
			  } else {
				key = "map_kabe";
			  }
			  canvas.drawBitmap(imgs.get(key), new Rect(0, 0, 30, 30),
							new Rect(px, py, px + 30, py + 30), pIMG);
		  }
		  break;
	  case 14: /* スイッチON壁 */
		  if (view_flg) {
				switch (pl_d) {
				case 0: /* over y */
					if ((0 <= (4-(pl_y-y))) && ((4-(pl_y-y)) <= 3)) {
						if (pl_x == x) {
							wall[0][(4-(pl_y-y))] = imgs.get(landforms[land_kind].getWall());
							wall_op[0][(4-(pl_y-y))] = imgs.get("switch1_on_l");
						} else if (pl_x+1 == x) {
							wall[2][(4-(pl_y-y))] = imgs.get(landforms[land_kind].getWall());
							wall_op[2][(4-(pl_y-y))] = imgs.get("switch1_on_l");
						} else if (pl_x-1 == x) {
							wall[1][(4-(pl_y-y))] = imgs.get(landforms[land_kind].getWall());
							wall_op[1][(4-(pl_y-y))] = imgs.get("switch1_on_l");
						}
					}
					break;
				case 1: /* over x */
					if ((0 <= (4-(x-pl_x))) && ((4-(x-pl_x)) <= 3)) {
						if (pl_y == y) {
							wall[0][(4-(x-pl_x))] = imgs.get(landforms[land_kind].getWall());
							wall_op[0][(4-(x-pl_x))] = imgs.get("switch1_on_c");
						} else if (pl_y+1 == y) {
							wall[2][(4-(x-pl_x))] = imgs.get(landforms[land_kind].getWall());
							wall_op[2][(4-(x-pl_x))] = imgs.get("switch1_on_c");
						} else if (pl_y-1 == y) {
							wall[1][(4-(x-pl_x))] = imgs.get(landforms[land_kind].getWall());
							wall_op[1][(4-(x-pl_x))] = imgs.get("switch1_on_c");
						}
					}
					break;
				case 2: /* over y */
					if ((0 <= (4-(y-pl_y))) && ((4-(y-pl_y)) <= 3)) {
						if (pl_x == x) {
							wall[0][(4-(y-pl_y))] = imgs.get(landforms[land_kind].getWall());
							wall_op[0][(4-(y-pl_y))] = imgs.get("switch1_on_r");
						} else if (pl_x-1 == x) {
							wall[2][(4-(y-pl_y))] = imgs.get(landforms[land_kind].getWall());
							wall_op[2][(4-(y-pl_y))] = imgs.get("switch1_on_r");
						} else if (pl_x+1 == x) {
							wall[1][(4-(y-pl_y))] = imgs.get(landforms[land_kind].getWall());
							wall_op[1][(4-(y-pl_y))] = imgs.get("switch1_on_r");
						}
					}
					break;
				case 3: /* over x */
					if ((0 <= (4-(pl_x-x))) && ((4-(pl_x-x)) <= 3)) {
						if (pl_y == y) {
							wall[0][(4-(pl_x-x))] = imgs.get(landforms[land_kind].getWall());
						} else if (pl_y-1 == y) {
							wall[2][(4-(pl_x-x))] = imgs.get(landforms[land_kind].getWall());
						} else if (pl_y+1 == y) {
							wall[1][(4-(pl_x-x))] = imgs.get(landforms[land_kind].getWall());
						}
					}
					break;
				}
		  } else {
			canvas.drawBitmap(imgs.get("map_kabe"), new Rect(0, 0, 30, 30),
							new Rect(px, py, px + 30, py + 30), pIMG);
		  }
		  break;
	}
	return;
  }

}
