package jp.eldeza.apli.thehouseofthemeido;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.view.MotionEvent;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Random;

public class MainThread extends Thread {

    /**
     * Indexed by map object id; a nonzero entry marks that id in isSyougaiMapObj, and negative ids
     * count as 0.
     */
    public static int[] syougai = {
                    0,1,1,0,1,0,0,1,1,1,
                    1,1,1,1,1
            };

	private Handler handler = null;
	private String tstMsg = null;

	private Activity context = null;

	private int CENTER_X = 0;
	private int CENTER_Y = 0;
	private int scrn = 0;

	private Paint pWHITE = null;
	private Paint pYELLOW = null;
	private Paint pWHITE2 = null;
	private Paint pBLUE = null;
	private Paint pRED = null;
	private Paint pGRAY = null;
	private Paint pIMG = null;

	private float vol = 0;
	private float volPos = 100;
	private float volMax = 0;
	private AudioManager am = null;

	private int[] mSound = new int[16];

	private Hashtable<String, Bitmap> imgs = null;
	private int[][]	land_map_now = null;
	private int pl_d = 0;
	private int[][]	char_map_now = null;
	private int pl_indication_lvl = 0;

    private int switch_cnt;
    private int gameover_swt;
    private int gameover_cnt;
    private int clear_flg;
    private SoundPool mSePlayer;

	/**
	 * Draws when given a canvas; with both canvas and event null it is one timer tick. At tick 50
	 * it shows picture 4, and at tick 100 it returns to screen 0.
	 */
	private void scrnGame002(Canvas c, MotionEvent event) {
		if(c != null) {
			switch(gameover_swt) {
				case 0:
					// Each 240x240 source is drawn at double size, 480x480, centered.
					c.drawBitmap(imgs.get("go_c1"), new Rect(0, 0, 240, 240), new Rect(CENTER_X - 240, CENTER_Y - 240, CENTER_X + 240, CENTER_Y + 240), pIMG);
					break;

				case 1:
					c.drawBitmap(imgs.get("go_c2"), new Rect(0, 0, 240, 240), new Rect(CENTER_X - 240, CENTER_Y - 240, CENTER_X + 240, CENTER_Y + 240), pIMG);
					break;

				case 2:
					c.drawBitmap(imgs.get("go_fire"), new Rect(0, 0, 240, 240), new Rect(CENTER_X - 240, CENTER_Y - 240, CENTER_X + 240, CENTER_Y + 240), pIMG);
					break;

				case 3:
					c.drawBitmap(imgs.get("go_otoshiana"), new Rect(0, 0, 240, 240), new Rect(CENTER_X - 240, CENTER_Y - 240, CENTER_X + 240, CENTER_Y + 240), pIMG);
					c.drawText("落とし穴に落ちた…", CENTER_X - pRED.getTextSize() * 9 / 2, CENTER_Y - 280, pRED);
					break;

				case 4:
					c.drawBitmap(imgs.get("go"), new Rect(0, 0, 240, 240), new Rect(CENTER_X - 240, CENTER_Y - 240, CENTER_X + 240, CENTER_Y + 240), pIMG);
					break;
			}
		} else if(event == null) {
			gameover_cnt++;
			if(gameover_cnt == 50) {
				gameover_swt = 4;
			} else if(gameover_cnt == 100) {
				scrn = 0;
			}
		}
	}

	/**
	 * Ticks 25 and 50 move to pictures 1 and 2, and from tick 100 it returns to screen 0. The end
	 * strips stretch 190x20 to 570x80 and 150x20 to 450x80.
	 */
	private void scrnGame003(Canvas c, MotionEvent event) {
		if(c != null) {
			switch(gameover_swt) {
				case 0:
					c.drawBitmap(imgs.get("end1"), new Rect(0, 0, 190, 20), new Rect(CENTER_X - 285, CENTER_Y - 160, CENTER_X + 285, CENTER_Y - 80), pIMG);
					break;

				case 1:
					c.drawBitmap(imgs.get("end1"), new Rect(0, 0, 190, 20), new Rect(CENTER_X - 285, CENTER_Y - 160, CENTER_X + 285, CENTER_Y - 80), pIMG);
					c.drawBitmap(imgs.get("end2"), new Rect(0, 0, 150, 20), new Rect(CENTER_X - 225, CENTER_Y - 120, CENTER_X + 225, CENTER_Y - 40), pIMG);
					break;

				case 2:
					c.drawBitmap(imgs.get("gc"), new Rect(0, 0, 240, 240), new Rect(CENTER_X - 180, CENTER_Y - 360, CENTER_X + 180, CENTER_Y + 120), pIMG);
					break;
			}
		} else if(event == null) {
			gameover_cnt++;
			if(gameover_cnt == 25) {
				gameover_swt = 1;
			} else if(gameover_cnt == 50) {
				gameover_swt = 2;
			} else if(gameover_cnt >= 100) {
				scrn = 0;
			}
		}
	}

	private void scrnGame000(Canvas canvas, MotionEvent event) {
		// Button rects are {left, top, width, height}, the layout read by drawBtnRect and
		// touchBtnRect.
		int[] btn0 = new int[4];
        int[] btn1 = new int[4];
		int ty4 = CENTER_Y + 150;
        btn0[0] = CENTER_X - 70;
        btn0[1] = CENTER_Y - 120;
        btn0[2] = 140;
        btn0[3] = 50;
        btn1[0] = CENTER_X - 70;
        btn1[1] = CENTER_Y - 40;
        btn1[2] = 140;
        btn1[3] = 50;

		if(canvas != null) {

            // タイトル
			canvas.drawBitmap(imgs.get("title"), new Rect(0, 0, 240, 100), new Rect(CENTER_X - 240, CENTER_Y - 480, CENTER_X + 240, CENTER_Y - 280), pIMG);

            // ボタン
            drawBtnRect(canvas, "病　院", pWHITE, btn0, pBLUE);
            // The second button is drawn gray and only starts a game once clear_flg is 1.
            if(clear_flg == 1) {
                drawBtnRect(canvas, "　館　", pWHITE, btn1, pBLUE);
            } else {
                drawBtnRect(canvas, "　館　", pWHITE, btn1, pGRAY);
            }

			// 音量ボタン
			Path pl1 = new Path();
			pl1.moveTo(CENTER_X - 100				, ty4);
			// The triangle's half-height is volPos*3/20, so at full volPos 200 it spans ty4±30 and
			// fills the outline pl2 (CENTER_Y+120 to +180).
			pl1.lineTo(CENTER_X - 100 + volPos, ty4 - (volPos * 3 / 20));
			pl1.lineTo(CENTER_X - 100 + volPos, ty4 + (volPos * 3 / 20));
			pl1.lineTo(CENTER_X - 100				, ty4);
			canvas.drawPath(pl1, pYELLOW);


			Path pl2 = new Path();
			pl2.moveTo(CENTER_X - 100, ty4);
			pl2.lineTo(CENTER_X + 100, CENTER_Y + 120);
			pl2.lineTo(CENTER_X + 100, CENTER_Y + 180);
			pl2.lineTo(CENTER_X - 100, ty4);
			canvas.drawPath(pl2, pWHITE2);

		} else if(event != null) {
		
			// The touch zone reaches 20px past each end of the bar, and those touches clamp volPos
			// to 0 or 200.
			if(event.getX() >= CENTER_X - 120 && event.getX() <= CENTER_X + 120 && event.getY() >= CENTER_Y + 120 && event.getY() <= CENTER_Y + 180) {
				if(event.getX() > CENTER_X + 100) {
					volPos = (CENTER_X + 100) - (CENTER_X - 100);
				} else  if(event.getX() < CENTER_X - 100) {
					volPos = (CENTER_X - 100) - (CENTER_X - 100);
				} else {
					volPos = event.getX() - (CENTER_X - 100);
				}

				if(volPos <= 200 && volPos >= 0) {
					// Maps 0..200 onto 0..volMax. For example, volMax 15 with volPos 100 gives
					// 7.5, which the cast truncates to 7.
					vol = volMax * volPos / 200;
					am.setStreamVolume(AudioManager.STREAM_MUSIC, (int)vol, 0);
				}

			} else if(touchBtnRect(event, btn0, 0)) {
			    game_reset(0);
            } else if(touchBtnRect(event, btn1, 0)) {
			    if(clear_flg == 1) {
                    showToastMessage("お還りなさいませ、ご主人さま…");
                    game_reset(1);
                } else {
                    showToastMessage("病院クリア後に解禁されます");
                }
            }

		}
	}

    public void setLandMap() {
        land_map_now = makeMaze();
        setDoor(land_map_now);
        setHole(land_map_now);
        setSwitchs(land_map_now);
    }
	public void setCharMap() {
		// A 21x21 grid, all zeros when created.
		int[] mSize = {21, 21};
		char_map_now = new int[mSize[0]][mSize[1]];
	}

	private void showToastMessage(String tstMsg) {
		this.tstMsg = tstMsg;
		// Toast is posted through the handler rather than shown from this game thread. The
		// runnable reads the tstMsg field when it runs.
		handler.post(new Runnable(){
			public void run(){
				Toast.makeText(context, MainThread.this.tstMsg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public int rand(int i) {
		// Returns 0..i-1. i must be positive, since Random.nextInt throws otherwise.
		Random rnd = new Random();
		return rnd.nextInt(i);
	}

	public void drawBtnRect(Canvas canvas, String text, Paint p1, int[] x, Paint p2) {
		drawBtnRect(canvas, p1, x, p2);
		canvas.drawText(
				text,
				x[0] + x[2] / 2 - (p1.getTextSize() * text.length() / 2),
				x[1] + x[3] / 2 + (p1.getFontMetrics(null) / 3),
				p1
		);
	}

	public void drawBtnRectAutoS(Canvas canvas, String text, Paint p1, int[] x, Paint p2) {
		float ts = p1.getTextSize();
		float fsz = p1.getFontMetrics(null);
		float sz = ts * text.length();
		ArrayList<String> texts = new ArrayList<String>();

		// Text at least as wide as the box wraps at sizei = floor(width/textSize) chars per line,
		// with ceil(len/sizei) lines. For example, width 140, textSize 30 and 10 chars give 4 per
		// line and lines of 4, 4 and 2.
		if((float)x[2] <= sz) {          // だめ
			double sizes = (int)(x[2] / ts);
			int sizei = (int)(x[2] / ts);
			double wl = (double) text.length() / sizes;
			int wl_cnt = (int)((double) text.length() / sizes);

			if(wl != wl_cnt) {
				wl_cnt++;
			}
			for(int i = 0, idx_fst = 0; i < wl_cnt; i++) {
				String lstr;

				if(i == (wl_cnt - 1) && (sizei < text.length())) {
					lstr = text.substring(idx_fst, text.length());
				} else {
					lstr = text.substring(idx_fst, sizei * (i + 1));
					idx_fst = sizei * (i + 1);
				}

				texts.add(lstr);
			}

			// All lines share one left edge, based on a full line's width.
			sz = sizei * ts;
		} else {	                									   	  // ok
			texts.add(text);
		}

		canvas.drawRect(x[0],  x[1], x[0] + x[2], x[1] + x[3], p2);
		// Offsets the block of lines so it sits vertically centered in the box.
		int y2 = (x[3] - (int)fsz * texts.size()) / 2;

		for(int i = 0; i < texts.size(); i++) {
			canvas.drawText(
					texts.get(i),
					x[0] + x[2] / 2 - (sz / 2),
					x[1] + y2 + (fsz * (i + 1)),
					p1
			);
		}
	}

	public void drawBtnRectAutoS2(Canvas canvas, String text, Paint p1, int[] x, Paint p2) {
		float ts = p1.getTextSize();
		float fsz = p1.getFontMetrics(null);
		float sz = ts * text.length();
		ArrayList<String> texts = new ArrayList<String>();

		if((float)x[2] <= sz) {          // だめ
			double sizes = (int)(x[2] / ts);
			int sizei = (int)(x[2] / ts);
			double wl = (double) text.length() / sizes;
			int wl_cnt = (int)((double) text.length() / sizes);

			if(wl != wl_cnt) {
				wl_cnt++;
			}
			for(int i = 0, idx_fst = 0; i < wl_cnt; i++) {
				String lstr;

				if(i == (wl_cnt - 1) && (sizei < text.length())) {
					lstr = text.substring(idx_fst, text.length());
				} else {
					lstr = text.substring(idx_fst, sizei * (i + 1));
					idx_fst = sizei * (i + 1);
				}

				texts.add(lstr);
			}

			sz = sizei * ts;
		} else {	                									   	  // ok
			texts.add(text);
		}


			// Each pass draws a taller rect from the same top, so the last one covers every line.
			// The box height x[3] is not used here.
			for(int i=0;i < texts.size(); i++) {
				canvas.drawRect(x[0] - p1.getTextSize(),  x[1], x[0] + x[2] + p1.getTextSize(), x[1] + (i + 1) * fsz + 5, p2);
			}

		for(int i = 0; i < texts.size(); i++) {
			canvas.drawText(
					texts.get(i),
					x[0] + x[2] / 2 - (sz / 2),
					x[1] + (fsz * (i + 1)),
					p1
			);
		}
	}

	public void drawBtnRectAutoR(Canvas canvas, String text, Paint p1, int[] x, Paint p2) {
		float ts = p1.getTextSize();
		float fsz = p1.getFontMetrics(null);
		float sz = ts * text.length();
		// Sized to the text itself, so x[2] and x[3] are ignored. The text starts at x[0].
		canvas.drawRect(x[0] - p1.getTextSize(),  x[1], x[0] + sz + p1.getTextSize(), x[1] + fsz, p2);

		canvas.drawText(
				text,
				x[0] + sz / 2 - (p1.getTextSize() * text.length() / 2),
				x[1] + fsz / 2 + (p1.getFontMetrics(null) / 3),
				p1
		);
	}

	public void drawBtnRect(Canvas canvas, Paint p, int[] x, Paint p2) {
		// Padded by one textSize on each side. touchBtnRect does not count this padding.
		canvas.drawRect(x[0] - p.getTextSize(),  x[1], x[0] + x[2] + p.getTextSize(), x[1] + x[3], p2);
	}

	public void drawBtnRect(Canvas canvas, int[] x, Paint p2) {
		canvas.drawRect(x[0],  x[1], x[0] + x[2], x[1] + x[3], p2);
	}

	public boolean touchBtnRect(MotionEvent event, int[] x, int typeOption) {
		// The edges are exclusive, and the event's action must equal typeOption.
		if(
			event.getAction() == typeOption &&
			event.getX() > x[0] && event.getX() < x[0] + x[2] && 
			event.getY() > x[1] && event.getY() < x[1] + x[3]
		) {
			return true;
		} else {
			return false;
		}
	}

	public Bitmap setBmap(int bgId, int sX, int sY, Resources res) {
		Bitmap work = BitmapFactory.decodeResource(res, bgId);
		return Bitmap.createScaledBitmap(work, sX, sY, true);
	}

	public int isSyougaiMapObj(int id) {

		if(id < 0) {
			return 0;
		} else {
			return syougai[id];
		}
	}

	// Acts on the map object at (x, y): toggles it or presses a switch facing the player
	public void isActionMapObj(final int[][] landMap, final int[][] charMap, final int x, final int y) {

		// A cell holding a blocking character cannot be acted on.
		if(isSyougaiMapChar(charMap[y][x]) != 0) {
			return;
		}

		int pl_indication_work = 0;
		switch(landMap[y][x]) {
			// Ids 2/3 and 4/5 toggle back and forth.
			case 2:
				mSePlayer.play(mSound[3], 1, 1, 0, 0, 1);
				landMap[y][x] = 3;
				pl_indication_work = 40;
				break;

			case 3:
				mSePlayer.play(mSound[4], 1, 1, 0, 0, 1);
				landMap[y][x] = 2;
				pl_indication_work = 20;
				break;

			case 4:
				mSePlayer.play(mSound[3], 1, 1, 0, 0, 1);
				landMap[y][x] = 5;
				pl_indication_work = 40;
				break;

			case 5:
				mSePlayer.play(mSound[4], 1, 1, 0, 0, 1);
				landMap[y][x] = 4;
				pl_indication_work = 20;
				break;

			case 7:
				// A switch is pressed only when pl_d matches its facing: 7 with 2, 9 with 3, 11
				// with 0, 13 with 1. Incrementing it makes it an id that no case handles, so each
				// switch counts once.
				if(pl_d == 2) {
					landMap[y][x]++;
					switch_cnt++;
					if(switch_cnt < 3) {
						mSePlayer.play(mSound[13], 1, 1, 0, 0, 1);
					} else {
						mSePlayer.play(mSound[14], 1, 1, 0, 0, 1);
                        // On the third switch the goal is placed on land_map_now, not on the
                        // landMap argument.
                        setGoal(land_map_now);
					}
					pl_indication_work = 50;
				}
				break;

			case 9:
				if(pl_d == 3) {
					landMap[y][x]++;
					switch_cnt++;
					if(switch_cnt < 3) {
						mSePlayer.play(mSound[13], 1, 1, 0, 0, 1);
					} else {
						mSePlayer.play(mSound[14], 1, 1, 0, 0, 1);
						setGoal(land_map_now);
					}
					pl_indication_work = 50;
				}
				break;

			case 11:
				if(pl_d == 0) {
					landMap[y][x]++;
					switch_cnt++;
					if(switch_cnt < 3) {
						mSePlayer.play(mSound[13], 1, 1, 0, 0, 1);
					} else {
						mSePlayer.play(mSound[14], 1, 1, 0, 0, 1);
						setGoal(land_map_now);
					}
					pl_indication_work = 50;
				}
				break;

			case 13:
				if(pl_d == 1) {
					landMap[y][x]++;
					switch_cnt++;
					if(switch_cnt < 3) {
						mSePlayer.play(mSound[13], 1, 1, 0, 0, 1);
					} else {
						mSePlayer.play(mSound[14], 1, 1, 0, 0, 1);
						setGoal(land_map_now);
					}
					pl_indication_work = 50;
				}
				break;

			default:
				break;
		}

		// The indication level is only raised here, never lowered.
		if(pl_indication_lvl < pl_indication_work) {
			pl_indication_lvl = pl_indication_work;
		}
	}
}
