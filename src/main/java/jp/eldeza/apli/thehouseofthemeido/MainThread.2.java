package jp.eldeza.apli.thehouseofthemeido;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.SoundPool;
import android.view.MotionEvent;
import java.util.Hashtable;

public class MainThread extends Thread {

	private int SCREEN_WIDTH = 0;
	private int CENTER_X = 0;
	private int CENTER_Y = 0;

	private SharedPreferences.Editor editor = null;

	private int scrn = 0;
	private Paint pBLACK = null;
	private Paint pWHITE = null;
	private Paint pWHITE2 = null;
	private Paint pRED = null;
	private Paint pGRAY = null;
	private Paint pIMG = null;
	/**
	 * Indices used here: 0 step, 1 dash, 2 bump, 5..9 distance, 10 timeout, 12 pit, 15 clear.
	 */
	private int[] mSound = new int[16];

	private Hashtable<String, Bitmap> imgs = null;
	// 地形マップ
	private int[][] land_map_now;
	// プレイヤー
	private int pl_x = 0;
	private int pl_y = 0;
	private int pl_d = 0;
	// キャラクターマップ
	private int[][] char_map_now;
	private boolean pl_walk_flg = false;
	private int pl_walk_cnt = 0;
	// インターフェイス表示切替フラグ
	private boolean view_flg = false;
	// プレイヤーの音の大きさ
	private int pl_indication_lvl = 0;
	// スレッドゲーム表示系フィールド変数
	private Bitmap[][] ground; // 地面
	private Bitmap[][] wall; // 左右の壁
	private Bitmap[][] wall_op; // 奥の壁
	private Bitmap[][] chara; // 対象等
	private int[][] char_pos; // 対象等の位置
	private Charact[] characts; // 人型客
	// スレッドゲーム
	private int land_kind; // 地形番号
	private int stt_stamina; // プレイヤー運動状況
	private int stt_stamina_cnt; // プレイヤー運動状況制御変数
	private int limit_cnt; // 制限時間
	private int limit_wk_cnt; // 制限時間制御変数
	private int goal_x; // ゴール地点
	private int goal_y; // ゴール地点
	private boolean guid_flg; // 状態表示フラグ
	private boolean enemy_stop_flg; // 人型客一時停止フラグ
	private int enemy_keep_swt; // 人型客状態制御変数
	private int enemy_keep_cnt; // 状態保持制御変数
	private int enemy_wait_cnt; // 人型客動作時間
	private Point obj_p = null;
	private int kyori; // プレイヤーの気配
	private int chg_move_cnt; // 人型客動作コマ
	private String[] msg; // ゲームメッセージ
	private float msg_x; // メッセージ表示位置
	private int msg_num; // メッセージ表示指定
	private int gameover_swt; // ゲームオーバースイッチ
	private int gameover_cnt; // ゲームオーバー演出カウンタ
	private int clear_flg;

	private SoundPool mSePlayer = null;

	/**
	 * Three modes: with a canvas it draws, with a touch event it handles input, and with neither
	 * it advances one tick. Only one mode runs per call.
	 */
	private void scrnGame001(Canvas g, MotionEvent event) {
		// ゲーム画面（３Ｄ迷路）
		Point p = null;
		// Each button is {left, top, width, height}. They are rebuilt each call, so touches test
		// the same rectangles that are drawn. With CENTER_X 240 and CENTER_Y 400, btn_f2 covers
		// (190,350)-(290,450).
		int[] btn_a = new int[4]; // 検知ボタン
		int[] btn_r = new int[4]; // 右向きボタン
		int[] btn_l = new int[4]; // 左向きボタン
		int[] btn_f2 = new int[4]; // 全速前進ボタン
		int[] btn_f = new int[4]; // 前進ボタン
		int[] btn_b = new int[4]; // 後退ボタン
		int[] btn_m = new int[4]; // メニューボタン

		// ボタンの初期化
		btn_a[0] = CENTER_X + 50;
		btn_a[1] = CENTER_Y - 50;
		btn_a[2] = 100;
		btn_a[3] = 100;

		btn_b[0] = CENTER_X - 50;
		btn_b[1] = CENTER_Y + 150;
		btn_b[2] = 100;
		btn_b[3] = 100;

		btn_f[0] = CENTER_X - 50;
		btn_f[1] = CENTER_Y + 50;
		btn_f[2] = 100;
		btn_f[3] = 100;

		btn_f2[0] = CENTER_X - 50;
		btn_f2[1] = CENTER_Y - 50;
		btn_f2[2] = 100;
		btn_f2[3] = 100;

		btn_l[0] = CENTER_X - 150;
		btn_l[1] = CENTER_Y + 50;
		btn_l[2] = 100;
		btn_l[3] = 100;

		btn_r[0] = CENTER_X + 50;
		btn_r[1] = CENTER_Y + 50;
		btn_r[2] = 100;
		btn_r[3] = 100;

		btn_m[0] = CENTER_X - 150;
		btn_m[1] = CENTER_Y - 50;
		btn_m[2] = 100;
		btn_m[3] = 100;

		if (g != null) {
			int cx = CENTER_X - 165;
			int i, j, nk, nl;
			// The 11x11 window is centred on the player, who sits at i = j = 5. Cells are 30 px,
			// so the 330 px window starts at CENTER_X - 165. With CENTER_X 240 it spans x 75..405,
			// starting at y 200.
			nk = pl_x - 5;
			nl = pl_y - 5;
			// Only slots [0..2][0..4] are reset each frame, so these arrays must be at least that
			// large.
			for (i = 0; i <= 4; i++) {
				ground[0][i] = null;
				ground[2][i] = null;
				ground[1][i] = null;
				wall[0][i] = null;
				wall[2][i] = null;
				wall[1][i] = null;
				wall_op[0][i] = null;
				wall_op[2][i] = null;
				wall_op[1][i] = null;
				chara[0][i] = null;
				chara[2][i] = null;
				chara[1][i] = null;
				char_pos[0][i] = 0;
				char_pos[2][i] = 0;
				char_pos[1][i] = 0;
			}
			for (i = 0; i < 11; i++) {
				for (j = 0; j < 11; j++) {
					if (0 <= nk && nk < 21 && 0 <= nl && nl < 21) {
						dspLandMapObj(land_map_now, nk, nl, cx + 30 * i, 200
								+ 30 * j, g);
						dspCharMapObj(char_map_now, nk, nl, cx + 30 * i, 200
								+ 30 * j, g);
						if (view_flg == false && 5 == i && 5 == j) {
							switch (pl_d) {
							case 0:
								g.drawBitmap(imgs.get("map_pl_u"), new Rect(0,
										0, 30, 30), new Rect(cx + 30 * i, 200
										+ 30 * j, cx + 30 * i + 30,
										200 + 30 * j + 30), pIMG);
								break;
							case 1:
								g.drawBitmap(imgs.get("map_pl_r"), new Rect(0,
										0, 30, 30), new Rect(cx + 30 * i, 200
										+ 30 * j, cx + 30 * i + 30,
										200 + 30 * j + 30), pIMG);
								break;
							case 2:
								g.drawBitmap(imgs.get("map_pl_d"), new Rect(0,
										0, 30, 30), new Rect(cx + 30 * i, 200
										+ 30 * j, cx + 30 * i + 30,
										200 + 30 * j + 30), pIMG);
								break;
							case 3:
								g.drawBitmap(imgs.get("map_pl_l"), new Rect(0,
										0, 30, 30), new Rect(cx + 30 * i, 200
										+ 30 * j, cx + 30 * i + 30,
										200 + 30 * j + 30), pIMG);
								break;
							}
						}
					}
					nl++;
				}
				nl = pl_y - 5;
				nk++;
			}
			// 視界
			int tmp_y = CENTER_Y - 300;
			if (view_flg) {
				// Rows 0..4 are drawn in this order, and each call returns the y where the next
				// one starts.
				tmp_y = drawViewDistance(g, 0, tmp_y, char_pos);
				tmp_y = drawViewDistance(g, 1, tmp_y, char_pos);
				tmp_y = drawViewDistance(g, 2, tmp_y, char_pos);
				tmp_y = drawViewDistance(g, 3, tmp_y, char_pos);
				tmp_y = drawViewDistance(g, 4, tmp_y, char_pos);
				// 制限時間の表示
				if (limit_cnt >= 0) {
					String tmp_str = "" + limit_cnt;
					g.drawText(tmp_str, CENTER_X - tmp_str.length()
							* pRED.getTextSize() / 4, CENTER_Y - 310, pRED);
				}
				// 人型客の距離の表示
				String str_kyori = "";
				switch (kyori) {
				case 1:
					str_kyori = "！！";
					break;
				case 2:
					str_kyori = "すぐそこに…";
					break;
				case 3:
					str_kyori = "近くにいる…";
					break;
				case 4:
					str_kyori = "だんだん近づいてくる…";
					break;
				case 5:
					str_kyori = "遠くに気配を感じる…";
					break;
				}
				g.drawText(str_kyori, CENTER_X - str_kyori.length()
						* pGRAY.getTextSize() / 2, tmp_y - 340, pGRAY);
				// ゲームメッセージ
				if (msg_num >= 0) {
					// The text is drawn first and the black side blocks over it, which hides
					// scrolling text outside CENTER_X - 214 .. CENTER_X + 212. Swapping the order
					// would show the text across the screen.
					int init_msg_x = (int) (CENTER_X - 210 - 4);
					g.drawRect((float) (init_msg_x), (float) (tmp_y - 240),
							(float) (CENTER_X + 210 + 2), (float) (tmp_y - 190),
							pBLACK);
					g.drawText(msg[msg_num], msg_x, tmp_y - 200, pWHITE);
					g.drawRect((float) 0, (float) (tmp_y - 240), (float) (init_msg_x),
							(float) (tmp_y - 190), pBLACK);
					g.drawRect((float) (CENTER_X + 210 + 2), (float) (tmp_y - 240),
							(float) (SCREEN_WIDTH), (float) (tmp_y - 190), pBLACK);
				}
				// 方角の表示
				String dir = null;
				switch (pl_d) {
				case 0:
					dir = "【Ｎ】";
					break;
				case 1:
					dir = "【Ｅ】";
					break;
				case 2:
					dir = "【Ｓ】";
					break;
				case 3:
					dir = "【Ｗ】";
					break;
				}
				g.drawText(dir, CENTER_X - dir.length() * pWHITE.getTextSize()
						/ 2, tmp_y + 20, pWHITE);
				if (guid_flg) {
					// ★★★★★ ガイド
					String tmp_str = "x:" + pl_x + " y:" + pl_y + " ex:"
							+ characts[0].getX() + " ey:" + characts[0].getY()
							+ " swt:" + enemy_keep_swt + " obj_x:" + obj_p.x
							+ " obj_y:" + obj_p.y;
					g.drawText(tmp_str, CENTER_X - tmp_str.length()
							* pWHITE.getTextSize() / 4, tmp_y + 40, pWHITE);
				}
			}
			if (view_flg) {
				// ★★★★★ プレイヤー運動状況コマンドバー描画
				// 10目盛り
				g.drawRect(CENTER_X - 50, CENTER_Y - 75, CENTER_X - 50
						+ stt_stamina, CENTER_Y - 60, pRED);
				g.drawRect(CENTER_X - 50, CENTER_Y - 75, CENTER_X - 50 + 10,
						CENTER_Y - 60, pWHITE2);
				g.drawRect(CENTER_X - 50, CENTER_Y - 75, CENTER_X - 50 + 20,
						CENTER_Y - 60, pWHITE2);
				g.drawRect(CENTER_X - 50, CENTER_Y - 75, CENTER_X - 50 + 30,
						CENTER_Y - 60, pWHITE2);
				g.drawRect(CENTER_X - 50, CENTER_Y - 75, CENTER_X - 50 + 40,
						CENTER_Y - 60, pWHITE2);
				g.drawRect(CENTER_X - 50, CENTER_Y - 75, CENTER_X - 50 + 50,
						CENTER_Y - 60, pWHITE2);
				g.drawRect(CENTER_X - 50, CENTER_Y - 75, CENTER_X - 50 + 60,
						CENTER_Y - 60, pWHITE2);
				g.drawRect(CENTER_X - 50, CENTER_Y - 75, CENTER_X - 50 + 70,
						CENTER_Y - 60, pWHITE2);
				g.drawRect(CENTER_X - 50, CENTER_Y - 75, CENTER_X - 50 + 80,
						CENTER_Y - 60, pWHITE2);
				g.drawRect(CENTER_X - 50, CENTER_Y - 75, CENTER_X - 50 + 90,
						CENTER_Y - 60, pWHITE2);
				g.drawRect(CENTER_X - 50, CENTER_Y - 75, CENTER_X - 50 + 100,
						CENTER_Y - 60, pWHITE2);
			}
			if (view_flg) {
				g.drawBitmap(imgs.get("btn_a"), new Rect(0, 0, 100, 100),
						new Rect(btn_a[0], btn_a[1], btn_a[0] + btn_a[2],
								btn_a[1] + btn_a[3]), pIMG);
				g.drawBitmap(imgs.get("btn_b"), new Rect(0, 0, 100, 100),
						new Rect(btn_b[0], btn_b[1], btn_b[0] + btn_b[2],
								btn_b[1] + btn_b[3]), pIMG);
				g.drawBitmap(imgs.get("btn_f"), new Rect(0, 0, 100, 100),
						new Rect(btn_f[0], btn_f[1], btn_f[0] + btn_f[2],
								btn_f[1] + btn_f[3]), pIMG);
				g.drawBitmap(imgs.get("btn_f2"), new Rect(0, 0, 100, 100),
						new Rect(btn_f2[0], btn_f2[1], btn_f2[0] + btn_f2[2],
								btn_f2[1] + btn_f2[3]), pIMG);
				g.drawBitmap(imgs.get("btn_l"), new Rect(0, 0, 100, 100),
						new Rect(btn_l[0], btn_l[1], btn_l[0] + btn_l[2],
								btn_l[1] + btn_l[3]), pIMG);
				g.drawBitmap(imgs.get("btn_r"), new Rect(0, 0, 100, 100),
						new Rect(btn_r[0], btn_r[1], btn_r[0] + btn_r[2],
								btn_r[1] + btn_r[3]), pIMG);
			}
			// This button is drawn in both views so the status view can always be toggled.
			g.drawBitmap(imgs.get("btn_m"), new Rect(0, 0, 100, 100),
					new Rect(btn_m[0], btn_m[1], btn_m[0] + btn_m[2],
							btn_m[1] + btn_m[3]), pIMG);
		} else if (event != null) {
			// 移動方向（０：↑、１：→、２：↓、３：←）
			// マップ上の位置
			int nk = pl_x;
			int nl = pl_y;
			// Noise of this touch: a step is 10, a dash 50, and a wall bump 20 forward or 30
			// backward. A cell taken by a character, or lying outside the map, leaves it 0.
			int before_indication_lvl = 0;
			// タッチ処理
			if (pl_walk_flg) {
				// 全速前進ボタン
				if (touchBtnRect(event, btn_f2, 0) && view_flg && stt_stamina >= 30) {
					// プレイヤーアクション
					switch (pl_d) {
					case 0:
						nl--;
						// Map indices run 0..20, and the target is checked before
						// land_map_now[y][x] is read.
						if (nl >= 0) {
							if (isSyougaiMapObj(land_map_now[nl][nk]) == 1) {
								mSePlayer.play(mSound[2], 1f, 1f, 0, 0, 1f);
								before_indication_lvl = 20;
							} else {
								if (isSyougaiMapChar(char_map_now[nl][nk]) != 1) {
									pl_x = nk;
									pl_y = nl;
									before_indication_lvl = 50;
									stt_stamina -= 30;
									mSePlayer.play(mSound[1], 1f, 1f, 0, 0,
											1f);
								}
							}
						}
						break;
					case 1:
						nk++;
						if (nk <= 20) {
							if (isSyougaiMapObj(land_map_now[nl][nk]) == 1) {
								mSePlayer.play(mSound[2], 1f, 1f, 0, 0, 1f);
								before_indication_lvl = 20;
							} else {
								if (isSyougaiMapChar(char_map_now[nl][nk]) != 1) {
									pl_x = nk;
									pl_y = nl;
									before_indication_lvl = 50;
									stt_stamina -= 10;
									mSePlayer.play(mSound[1], 1f, 1f, 0, 0,
											1f);
								}
							}
						}
						break;
					case 2:
						nl++;
						if (nl <= 20) {
							if (isSyougaiMapObj(land_map_now[nl][nk]) == 1) {
								mSePlayer.play(mSound[2], 1f, 1f, 0, 0, 1f);
								before_indication_lvl = 20;
							} else {
								if (isSyougaiMapChar(char_map_now[nl][nk]) != 1) {
									pl_x = nk;
									pl_y = nl;
									before_indication_lvl = 50;
									stt_stamina -= 10;
									mSePlayer.play(mSound[1], 1f, 1f, 0, 0,
											1f);
								}
							}
						}
						break;
					case 3:
						nk--;
						if (nk >= 0) {
							if (isSyougaiMapObj(land_map_now[nl][nk]) == 1) {
								mSePlayer.play(mSound[2], 1f, 1f, 0, 0, 1f);
								before_indication_lvl = 20;
							} else {
								if (isSyougaiMapChar(char_map_now[nl][nk]) != 1) {
									pl_x = nk;
									pl_y = nl;
									before_indication_lvl = 50;
									stt_stamina -= 10;
									mSePlayer.play(mSound[1], 1f, 1f, 0, 0,
											1f);
								}
							}
						}
						break;
					}
					// Any action restarts the regeneration count.
					stt_stamina_cnt = 0;
				} else if (touchBtnRect(event, btn_f, 0) && view_flg) {
					// 前進ボタン
					// プレイヤーアクション
					pl_walk_flg = false;
					switch (pl_d) {
					case 0:
						nl--;
						if (nl >= 0) {
							if (isSyougaiMapObj(land_map_now[nl][nk]) == 1) {
								mSePlayer.play(mSound[2], 1f, 1f, 0, 0, 1f);
								before_indication_lvl = 20;
							} else {
								if (isSyougaiMapChar(char_map_now[nl][nk]) != 1) {
									pl_x = nk;
									pl_y = nl;
									before_indication_lvl = 10;
									mSePlayer.play(mSound[0], 1f, 1f, 0, 0, 1f);
								}
							}
						}
						break;
					case 1:
						nk++;
						if (nk <= 20) {
							if (isSyougaiMapObj(land_map_now[nl][nk]) == 1) {
								mSePlayer.play(mSound[2], 1f, 1f, 0, 0, 1f);
								before_indication_lvl = 20;
							} else {
								if (isSyougaiMapChar(char_map_now[nl][nk]) != 1) {
									pl_x = nk;
									pl_y = nl;
									before_indication_lvl = 10;
									mSePlayer.play(mSound[0], 1f, 1f, 0, 0, 1f);
								}
							}
						}
						break;
					case 2:
						nl++;
						if (nl <= 20) {
							if (isSyougaiMapObj(land_map_now[nl][nk]) == 1) {
								mSePlayer.play(mSound[2], 1f, 1f, 0, 0, 1f);
								before_indication_lvl = 20;
							} else {
								if (isSyougaiMapChar(char_map_now[nl][nk]) != 1) {
									pl_x = nk;
									pl_y = nl;
									before_indication_lvl = 10;
									mSePlayer.play(mSound[0], 1f, 1f, 0, 0, 1f);
								}
							}
						}
						break;
					case 3:
						nk--;
						if (nk >= 0) {
							if (isSyougaiMapObj(land_map_now[nl][nk]) == 1) {
								mSePlayer.play(mSound[2], 1f, 1f, 0, 0, 1f);
								before_indication_lvl = 20;
							} else {
								if (isSyougaiMapChar(char_map_now[nl][nk]) != 1) {
									pl_x = nk;
									pl_y = nl;
									before_indication_lvl = 10;
									mSePlayer.play(mSound[0], 1f, 1f, 0, 0, 1f);
								}
							}
						}
						break;
					}
					stt_stamina_cnt = 0;
				} else if (touchBtnRect(event, btn_b, 0) && view_flg) {
					// 後退ボタン
					// プレイヤーアクション
					pl_walk_flg = false;
					switch (pl_d) {
					case 0:
						nl++;
						if (nl <= 20) {
							if (isSyougaiMapObj(land_map_now[nl][nk]) == 1) {
								mSePlayer.play(mSound[2], 1f, 1f, 0, 0, 1f);
								before_indication_lvl = 30;
							} else {
								if (isSyougaiMapChar(char_map_now[nl][nk]) != 1) {
									pl_x = nk;
									pl_y = nl;
									before_indication_lvl = 10;
									mSePlayer.play(mSound[0], 1f, 1f, 0, 0, 1f);
								}
							}
						}
						break;
					case 1:
						nk--;
						if (nk >= 0) {
							if (isSyougaiMapObj(land_map_now[nl][nk]) == 1) {
								mSePlayer.play(mSound[2], 1f, 1f, 0, 0, 1f);
								before_indication_lvl = 30;
							} else {
								if (isSyougaiMapChar(char_map_now[nl][nk]) != 1) {
									pl_x = nk;
									pl_y = nl;
									before_indication_lvl = 10;
									mSePlayer.play(mSound[0], 1f, 1f, 0, 0, 1f);
								}
							}
						}
						break;
					case 2:
						nl--;
						if (nl >= 0) {
							if (isSyougaiMapObj(land_map_now[nl][nk]) == 1) {
								mSePlayer.play(mSound[2], 1f, 1f, 0, 0, 1f);
								before_indication_lvl = 30;
							} else {
								if (isSyougaiMapChar(char_map_now[nl][nk]) != 1) {
									pl_x = nk;
									pl_y = nl;
									before_indication_lvl = 10;
									mSePlayer.play(mSound[0], 1f, 1f, 0, 0, 1f);
								}
							}
						}
						break;
					case 3:
						nk++;
						if (nk <= 20) {
							if (isSyougaiMapObj(land_map_now[nl][nk]) == 1) {
								mSePlayer.play(mSound[2], 1f, 1f, 0, 0, 1f);
								before_indication_lvl = 30;
							} else {
								if (isSyougaiMapChar(char_map_now[nl][nk]) != 1) {
									pl_x = nk;
									pl_y = nl;
									before_indication_lvl = 10;
									mSePlayer.play(mSound[0], 1f, 1f, 0, 0, 1f);
								}
							}
						}
						break;
					}
					stt_stamina_cnt = 0;
				} else if (touchBtnRect(event, btn_l, 0) && view_flg) {
					// 左向きボタン
					// プレイヤーアクション
					if (pl_d == 0) {
						pl_d = 3;
					} else {
						pl_d--;
					}
					stt_stamina_cnt = 0;
				} else if (touchBtnRect(event, btn_r, 0) && view_flg) {
					// 右向きボタン
					// プレイヤーアクション
					if (pl_d == 3) {
						pl_d = 0;
					} else {
						pl_d++;
					}
					stt_stamina_cnt = 0;
				} else if (touchBtnRect(event, btn_a, 0) && view_flg) {
					// 検知ボタン
					// プレイヤーアクション
					switch (pl_d) {
					case 0:
						if (nl - 1 >= 0) {
							isActionMapObj(land_map_now, char_map_now, nk,
									nl - 1);
						}
						break;
					case 1:
						if (nk + 1 <= 20) {
							isActionMapObj(land_map_now, char_map_now, nk + 1,
									nl);
						}
						break;
					case 2:
						if (nl + 1 <= 20) {
							isActionMapObj(land_map_now, char_map_now, nk,
									nl + 1);
						}
						break;
					case 3:
						if (nk - 1 >= 0) {
							isActionMapObj(land_map_now, char_map_now, nk - 1,
									nl);
						}
						break;
					}
					stt_stamina_cnt = 0;
					// 状態表示ボタン（ＯＮ↔ＯＦＦ）
				} else if (touchBtnRect(event, btn_m, 0)) {
					view_flg = !(view_flg);
				}
			}
			// The loudest action is kept until the next enemy decision clears it.
			if (pl_indication_lvl < before_indication_lvl) {
				pl_indication_lvl = before_indication_lvl;
			}
		} else {
			// Stamina regains 1 point per 5 ticks without action, capped at 100, so going from 0
			// to full takes 500 ticks. At 100 the counter keeps climbing without a reset.
			if (stt_stamina_cnt >= 5) {
				if (stt_stamina < 100) {
					stt_stamina++;
					stt_stamina_cnt = 0;
				}
			}
			stt_stamina_cnt++;
			// 一定時間経過で再び歩けるようにする
			if (pl_walk_flg == false) {
				// The flag comes back on the fourth tick after it was cleared, as pl_walk_cnt goes
				// 0, 1, 2, 3.
				if (pl_walk_cnt >= 3) {
					pl_walk_flg = true;
					pl_walk_cnt = 0;
				} else {
					pl_walk_cnt++;
				}
			}
			// Time runs only while limit_cnt is positive, losing one unit per 10 ticks. The goal
			// check sits in this branch too, so with a negative limit_cnt neither the goal nor the
			// timeout is checked.
			if (limit_cnt > 0) {
				// ゴール地点と現在地が一致した場合
				if (goal_x == pl_x && goal_y == pl_y) {
					// Clearing sets scrn 3. land_kind 1 also starts gameover_cnt at 49.
					scrn = 3;
					gameover_swt = 0;
					if (land_kind == 1) {
						gameover_cnt = 49;
					}
					mSePlayer.play(mSound[15], 1f, 1f, 0, 0, 1f);
                    clear_flg = 1;
                    // Stored as a float, so reading this key needs getFloat. SharedPreferences
                    // throws ClassCastException on a type mismatch. commit writes synchronously.
                    editor.putFloat("clear_flg", clear_flg);
                    editor.commit();
					// The return skips the message, pit and enemy updates for this tick.
					return;
				}
				limit_wk_cnt++;
				if (limit_wk_cnt >= 10) {
					limit_wk_cnt = 0;
					limit_cnt--;
				}
			} else if (limit_cnt == 0) {
				// 制限時間切れの場合
				scrn = 2;
				mSePlayer.play(mSound[10], 1f, 1f, 0, 0, 1f);
				gameover_swt = 2;
				return;
			}
			// An msg_x of -1 means not started. The text enters at the strip's right edge
			// (CENTER_X + 212) and moves 4 px per tick until its right end passes the left edge.
			// With 10 characters at text size 40 it ends at CENTER_X - 614, about 207 ticks later.
			// Then msg_num returns to -1.
			if (msg_num >= 0) {
				if (msg_x == -1) {
					msg_x = CENTER_X + 210 + 2;
				} else if (msg_x <= CENTER_X - 210 - 4
						- msg[msg_num].length() * pWHITE.getTextSize()) {
					msg_x = -1;
					msg_num = -1;
				} else {
					msg_x -= 4;
				}
			}
			// 落とし穴にはまった場合
			if (land_map_now[pl_y][pl_x] == -1) {
				scrn = 2;
				mSePlayer.play(mSound[12], 1f, 1f, 0, 0, 1f);
				gameover_swt = 3;
				return;
			}
			// Offsets indexed by facing 0..3 (N, E, S, W, with y growing southward). next_* is the
			// cell ahead, next_*_sub the cell on the left and next_*_sub2 the cell on the right.
			// Facing 0, left is (-1,0) and right is (1,0).
			int[] next_x = {0, 1, 0, -1};
			int[] next_y = {-1, 0, 1, 0};
			int[] next_x_sub = {-1, 0, 1, 0};
			int[] next_y_sub = {0, -1, 0, 1};
			int[] next_x_sub2 = {1, 0, -1, 0};
			int[] next_y_sub2 = {0, 1, 0, -1};
			// 人型客がマスの上にいる場合は行動を決める
			if (characts[0].getPos() == 0) {
				// プレイヤーまでの経路を探索し、経路の長さと次の目標地点を求める
				Astar.setLimitMax(30);
				Node node = Astar.algorithm(characts[0].getX(), characts[0].getY(), pl_x, pl_y);
				int node_cnt = 0;
				if (node != null) {
					while (node.getSnode() != null) {
						p = Astar.chgNUM_XY(node.getNum());
						node = node.getSnode();
						node_cnt++;
						if (node.getSnode() != null) {
							p = Astar.chgNUM_XY(node.getNum());
						}
					}
				} else {
					p = null;
				}
				boolean tmp_char_flg = false;
				// 正面のマスが2または4の場合はその値を1進める
				if (land_kind == 0) {
					if (land_map_now[characts[0].getY() + next_y[characts[0].getDir()]][characts[0]
							.getX()
							+ next_x[characts[0].getDir()]] == 2
							|| land_map_now[characts[0].getY()
									+ next_y[characts[0].getDir()]][characts[0]
									.getX()
									+ next_x[characts[0].getDir()]] == 4) {
						land_map_now[characts[0].getY()
								+ next_y[characts[0].getDir()]][characts[0]
								.getX() + next_x[characts[0].getDir()]]++;
						tmp_char_flg = true;
					}
				}
				// 正面の6マス以内にプレイヤーが見えるか確認
				if (!tmp_char_flg) {
					// Sight reaches up to 6 cells ahead and stops at the map edge or at the first
					// cell that fails the test. From the second cell on, 2 and 4 also count as
					// see-through in land_kind 0. Seeing the player starts a step at once with pos
					// = facing + 1, skipping the decision wait.
					for (int j = 1; j < 7; j++) {
						if (0 <= characts[0].getX() + next_x[characts[0].getDir()]
								* j
								&& characts[0].getX()
										+ next_x[characts[0].getDir()] * j < 21
								&& 0 <= characts[0].getY()
										+ next_y[characts[0].getDir()] * j
								&& characts[0].getY()
										+ next_y[characts[0].getDir()] * j < 21) {
							if ((j != 1
									&& (land_map_now[characts[0].getY()
											+ next_y[characts[0].getDir()] * j][characts[0]
											.getX()
											+ next_x[characts[0].getDir()] * j] == 2 || land_map_now[characts[0]
											.getY()
											+ next_y[characts[0].getDir()] * j][characts[0]
											.getX()
											+ next_x[characts[0].getDir()] * j] == 4) && land_kind == 0)
									|| isSyougaiMapObj(land_map_now[characts[0]
											.getY()
											+ next_y[characts[0].getDir()] * j][characts[0]
											.getX()
											+ next_x[characts[0].getDir()] * j]) <= 0) {
								if (characts[0].getX() + next_x[characts[0].getDir()]
										* j == pl_x
										&& characts[0].getY()
												+ next_y[characts[0].getDir()] * j == pl_y) {
									switch (characts[0].getDir()) {
									case 0:
										characts[0].setPos(1);
										enemy_stop_flg = false;
										break;
									case 1:
										characts[0].setPos(2);
										enemy_stop_flg = false;
										break;
									case 2:
										characts[0].setPos(3);
										enemy_stop_flg = false;
										break;
									case 3:
										characts[0].setPos(4);
										enemy_stop_flg = false;
										break;
									}
									tmp_char_flg = true;
								}
							} else {
								break;
							}
						} else {
							break;
						}
					}
				}
				// 一定間隔で人型客を行動させる
				if (enemy_wait_cnt >= 5) {
					enemy_wait_cnt = 0;
					if (!tmp_char_flg) {
						// Noise is heard only when the path has at most 15 links. The noise level
						// is the threshold for rand(100) + 1, so louder actions make a chase
						// likelier. A chase also needs a path step p.
						if (node_cnt <= 15) {
							// プレイヤーの立てた音に応じて追跡するか決める
							if (pl_indication_lvl != 0) {
								if (rand(100) + 1 <= pl_indication_lvl && p != null) {
									obj_p.x = pl_x;
									obj_p.y = pl_y;
									enemy_keep_swt = 1;
								} else {
									// A failed check picks a new state only when idle: 2 walks
									// straight and 3 stands. Either state is held for 20
									// decisions.
									if (enemy_keep_swt == 0) {
										if (rand(2) == 0) {
											enemy_keep_swt = 2;
											enemy_keep_cnt = 20;
										} else {
											enemy_keep_swt = 3;
											enemy_keep_cnt = 20;
										}
									}
								}
							}
						}
					}
					// 状態に応じた行動
					switch (enemy_keep_swt) {
					case 1:
						if (p != null) {
							if (homing(characts[0], p)) {
								enemy_stop_flg = true;
								enemy_keep_swt = 0;
							} else {
								enemy_stop_flg = false;
								tmp_char_flg = true;
							}
						} else {
							enemy_stop_flg = true;
							enemy_keep_swt = 0;
						}
						break;
					case 2:
						moveLine(characts[0]);
						enemy_stop_flg = false;
						tmp_char_flg = true;
						break;
					case 3:
						enemy_stop_flg = true;
						tmp_char_flg = true;
						break;
					}
					// When the hold runs out, the state returns to 0 and tmp_char_flg is cleared,
					// so free movement below runs in this same decision.
					if (enemy_keep_cnt > 0) {
						enemy_keep_cnt--;
						if (enemy_keep_cnt == 0) {
							enemy_keep_swt = 0;
							tmp_char_flg = false;
						}
					}
					// 落ち着き始める
					pl_indication_lvl = 0;
					// 状態保持の理由が終了している場合や、状態に関係なく処理を続行する場合の処理
					if (!tmp_char_flg) {
						// ★★★★★ 移動アルゴリズム（前進、向かって右、向かって左、方向転換）
						boolean move_front_flg = false;
						boolean move_right_flg = false;
						boolean move_left_flg = false;
						if (isSyougaiMapObj(land_map_now[characts[0].getY()
								+ next_y[characts[0].getDir()]][characts[0]
								.getX() + next_x[characts[0].getDir()]]) == 0) {
							if (isSyougaiMapChar(char_map_now[characts[0]
									.getY() + next_y[characts[0].getDir()]][characts[0]
									.getX() + next_x[characts[0].getDir()]]) == 0) {
								move_front_flg = true;
							}
						}
						if (isSyougaiMapObj(land_map_now[characts[0].getY()
								+ next_y_sub2[characts[0].getDir()]][characts[0]
								.getX() + next_x_sub2[characts[0].getDir()]]) == 0) {
							if (isSyougaiMapChar(char_map_now[characts[0]
									.getY() + next_y_sub2[characts[0].getDir()]][characts[0]
									.getX() + next_x_sub2[characts[0].getDir()]]) == 0) {
								move_right_flg = true;
							}
						}
						if (isSyougaiMapObj(land_map_now[characts[0].getY()
								+ next_y_sub[characts[0].getDir()]][characts[0]
								.getX() + next_x_sub[characts[0].getDir()]]) == 0) {
							if (isSyougaiMapChar(char_map_now[characts[0]
									.getY() + next_y_sub[characts[0].getDir()]][characts[0]
									.getX() + next_x_sub[characts[0].getDir()]]) == 0) {
								move_left_flg = true;
							}
						}
						if (move_front_flg) {
							moveFront(characts[0]);
						} else {
							if (!move_front_flg && move_right_flg
									&& !move_left_flg) {
								turnRight(characts[0]);
							} else {
								if (!move_front_flg && !move_right_flg
										&& move_left_flg) {
									turnLeft(characts[0]);
								} else {
									if (!move_front_flg && move_right_flg
											&& move_left_flg) {
										if (rand(2) == 0) {
											turnLeft(characts[0]);
										} else {
											turnRight(characts[0]);
										}
									} else {
										if (!move_front_flg && !move_right_flg
												&& !move_left_flg) {
											if (rand(2) == 0) {
												turnLeft(characts[0]);
											} else {
												turnRight(characts[0]);
											}
										}
									}
								}
							}
						}
					}
				}
				enemy_wait_cnt++;
				// kyori is recomputed each on-cell tick from the path length. 1 link gives 1, 2-3
				// give 2, 4-5 give 3, 6-9 give 4 and 10-15 give 5. Anything else gives 0, with no
				// text and no sound. Nothing plays while the character is stopped.
				kyori = 0;
				if (!enemy_stop_flg) {
					if (node_cnt > 0 && node_cnt <= 1) {
						mSePlayer.play(mSound[5], 1f, 1f, 0, 0, 1f);
						kyori = 1;
					} else if (node_cnt > 1 && node_cnt <= 3) {
						mSePlayer.play(mSound[6], 1f, 1f, 0, 0, 1f);
						kyori = 2;
					} else if (node_cnt > 3 && node_cnt <= 5) {
						mSePlayer.play(mSound[7], 1f, 1f, 0, 0, 1f);
						kyori = 3;
					} else if (node_cnt > 5 && node_cnt <= 9) {
						mSePlayer.play(mSound[8], 1f, 1f, 0, 0, 1f);
						kyori = 4;
					} else if (node_cnt > 9 && node_cnt <= 15) {
						mSePlayer.play(mSound[9], 1f, 1f, 0, 0, 1f);
						kyori = 5;
					}
				}
			} else // 人型客が移動途中の場合の処理
			{
				// A step takes two ticks. Facing 0 runs pos 1 then 3, facing 2 runs pos 3 then 1,
				// facing 1 runs pos 2 then 4, and facing 3 runs pos 4 then 2. The map cell changes
				// on the first tick and pos returns to 0 on the second. A pos that doesn't match
				// the facing axis is never cleared here.
				switch (characts[0].getDir()) {
				case 0:
					switch (characts[0].getPos()) {
					case 1:
						characts[0].setPos(3);
						// The old cell is cleared before the move and the new one marked after it,
						// so char_map_now holds this character in exactly one cell.
						char_map_now[characts[0].getY()][characts[0].getX()] = 0;
						characts[0].setY(characts[0].getY() - 1);
						char_map_now[characts[0].getY()][characts[0].getX()] = 1;
						if (isEnemyTouch(characts[0].getX(), characts[0]
								.getY())) {
							// Contact ends the tick at once, and the animation update below is
							// skipped.
							return;
						}
						break;
					case 3:
						characts[0].setPos(0);
						break;
					}
					break;
				case 1:
					switch (characts[0].getPos()) {
					case 2:
						characts[0].setPos(4);
						char_map_now[characts[0].getY()][characts[0].getX()] = 0;
						characts[0].setX(characts[0].getX() + 1);
						char_map_now[characts[0].getY()][characts[0].getX()] = 1;
						if (isEnemyTouch(characts[0].getX(), characts[0]
								.getY())) {
							return;
						}
						break;
					case 4:
						characts[0].setPos(0);
						break;
					}
					break;
				case 2:
					switch (characts[0].getPos()) {
					case 1:
						characts[0].setPos(0);
						break;
					case 3:
						characts[0].setPos(1);
						char_map_now[characts[0].getY()][characts[0].getX()] = 0;
						characts[0].setY(characts[0].getY() + 1);
						char_map_now[characts[0].getY()][characts[0].getX()] = 1;
						if (isEnemyTouch(characts[0].getX(), characts[0]
								.getY())) {
							return;
						}
						break;
					}
					break;
				case 3:
					switch (characts[0].getPos()) {
					case 2:
						characts[0].setPos(0);
						break;
					case 4:
						characts[0].setPos(2);
						char_map_now[characts[0].getY()][characts[0].getX()] = 0;
						characts[0].setX(characts[0].getX() - 1);
						char_map_now[characts[0].getY()][characts[0].getX()] = 1;
						if (isEnemyTouch(characts[0].getX(), characts[0]
								.getY())) {
							return;
						}
						break;
					}
					break;
				}
			}
			// 人型客の歩行動作を毎フレーム呼び出すか否か
			if (enemy_stop_flg) {
				characts[0].setMove(0);
			} else {
				if (chg_move_cnt >= 10) {
					characts[0].chgMove();
					chg_move_cnt = 0;
				}
				chg_move_cnt++;
			}
		}
	}
}
