package jp.eldeza.apli.thehouseofthemeido;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.view.MotionEvent;

public class MainThread extends Thread {

	// 障害物テーブル（マップの値ごと）
	static public int syougai[] = { 0, 1, 1, 0, 1, 0, 0, 1, 1, 1, 1, 1, 1, 1, 1 };

	// MainView呼び出し用
	private MainView mainview = null;

	// parent
	private Activity context = null;

	// screen center X
	private int CENTER_X=0;

	/**
	 * Set to false in onPause to stop the main loop.
	 */
	private boolean loopFlg = true; // main loop flag

	// setting's
	private SharedPreferences preferences = null;
	/**
	 * Used in onResume and onPause. It must be assigned before either runs.
	 */
	private SharedPreferences.Editor editor = null;
	private Paint pBLACK = null, pIMG = null; // paint field
	private float vol = 0, volPos = 100, volMax = 0; // volume reserved
	private AudioManager am = null;
	private int ringVolume;
	
	// マップ関連
	private int[][] land_map_now = null;
	
	private int pl_x=0;	//プレイヤーの座標X
	private int pl_y=0;	//プレイヤーの座標Y
	
	private int[][] char_map_now = null;

	// 奥行きごとの表示画像 [0:正面 1:左 2:右][奥行き]
	private Bitmap[][] ground;
	private Bitmap[][] wall;
	private Bitmap[][] wall_op;
	private Bitmap[][] chara;

	private int limit_cnt;
	private int goal_x;
	private int goal_y;
	private boolean enemy_stop_flg;

	/***************************************************************
	 * 【動作】
	 * 
	 * キャラを上下左右に1マスずつ動かす（動けなければ向きを変える）
	 * 
	 * @param chara
	 * 
	 **************************************************************/
	public void moveLine(Charact chara) {
		// Direction codes are 0 up, 1 right, 2 down, 3 left. A blocked move never moves the
		// character; it only turns it 90 degrees at random, and setPos takes 1 to 4 for the same
		// four steps.
		int dir = chara.getDir(); // 向き
		switch (dir) {
		case 0: // up
			if (chara.getY() - 1 >= 0) {
				// 動ける
				if ((isSyougaiMapObj(land_map_now[chara.getY() - 1][chara
						.getX()]) != 1)&&(isSyougaiMapChar(char_map_now[chara.getY() - 1][chara.getX()]) != 1)) { 
					chara.setPos(1);
					enemy_stop_flg = false;
				} else { // 動けない
					if (rand(2) == 0) { // 左か右に向きを変える
						chara.setDir(1);
					} else {
						chara.setDir(3);
					}
					// enemy_stop_flg records only the result of the most recent moveLine call:
					// true when it turned instead of moving.
					enemy_stop_flg = true;
				}
			} else { // 動けない
				if (rand(2) == 0) { // 左か右に向きを変える
					chara.setDir(1);
				} else {
					chara.setDir(3);
				}
				enemy_stop_flg = true;
			}
			break;
		case 1: // right
			// The map is taken as 21 cells per side, so valid indices are 0 to 20. This bound and
			// the ones for up, down and left must match the arrays.
			if (chara.getX() + 1 < 21) {
				// 動ける
				if ((isSyougaiMapObj(land_map_now[chara.getY()][chara.getX() + 1]) != 1)&&(isSyougaiMapChar(char_map_now[chara.getY()][chara.getX() + 1]) != 1)) { 
					chara.setPos(2);
					enemy_stop_flg = false;
				} else { // 動けない
					if (rand(2) == 0) { // 上か下に向きを変える
						chara.setDir(0);
					} else {
						chara.setDir(2);
					}
					enemy_stop_flg = true;
				}
			} else { // 動けない
				if (rand(2) == 0) { // 上か下に向きを変える
					chara.setDir(0);
				} else {
					chara.setDir(2);
				}
				enemy_stop_flg = true;
			}
			break;
		case 2: // down
			if (chara.getY() + 1 < 21) {
				// 動ける
				if ((isSyougaiMapObj(land_map_now[chara.getY() + 1][chara
						.getX()]) != 1)&&(isSyougaiMapChar(char_map_now[chara.getY() + 1][chara.getX()]) != 1)) {
					chara.setPos(3);
					enemy_stop_flg = false;
				} else { // 動けない
					if (rand(2) == 0) { // 左か右に向きを変える
						chara.setDir(1);
					} else {
						chara.setDir(3);
					}
					enemy_stop_flg = true;
				}
			} else { // 動けない
				if (rand(2) == 0) { // 左か右に向きを変える
					chara.setDir(1);
				} else {
					chara.setDir(3);
				}
				enemy_stop_flg = true;
			}
			break;
		case 3: // left
			if (chara.getX() - 1 >= 0) {
				// 動ける
				if ((isSyougaiMapObj(land_map_now[chara.getY()][chara.getX() - 1]) != 1)&&(isSyougaiMapChar(char_map_now[chara.getY()][chara.getX() - 1]) != 1)) { 
					chara.setPos(4);
					enemy_stop_flg = false;
				} else { // 動けない
					if (rand(2) == 0) { // 上か下に向きを変える
						chara.setDir(0);
					} else {
						chara.setDir(2);
					}
					enemy_stop_flg = true;
				}
			} else { // 動けない
				if (rand(2) == 0) { // 上か下に向きを変える
					chara.setDir(0);
				} else {
					chara.setDir(2);
				}
				enemy_stop_flg = true;
			}
			break;
		}
	}
	
	// 奥行きz_の1段分（床・キャラ・壁）を描画し、次の段のy座標を返す
		private int drawViewDistance(Canvas canvas, int z_, int _y_, int char_disp[][]) {
			Bitmap img = null;
			int x_ = CENTER_X; // 画面の中央
			double r; // 倍率
			// The scale grows by 10% per depth step. For example, z_=0 gives r=1.0 and z_=4 gives
			// r=1.4. sr and er are 5% smaller and larger, so for r=1.4 they are 1.33 and 1.47.
			r = 1 + z_ * 0.10; // 倍率計算
			double sr = r * 0.95, er = r * 1.05;
			
			//床
			//左
			img = ground[1][z_];
			if (img != null) {
				int left = (int) (x_ - 280 * r + 10 - 280 * r / 2);
				canvas.drawBitmap(
						img,
						new Rect(0, 0, 280, 20),
						new Rect(left, (int) _y_,
								(int) (left + 280 * r),
								(int) (_y_ + 20 * r)), pIMG);
			}
			//右
			img = ground[2][z_];
			if (img != null) {
				int left = (int) (x_ + 280 * r - 10 - 280 * r / 2);
				canvas.drawBitmap(
						img,
						new Rect(0, 0, 280, 20),
						new Rect(left, (int) _y_,
								(int) (left + 280 * r),
								(int) (_y_ + 20 * r)), pIMG);
			}
			//正面
			img = ground[0][z_];
			if (img != null) {
				int left = (int) (x_ - 280 * r / 2);
				canvas.drawBitmap(
						img,
						new Rect(0, 0, 280, 20),
						new Rect(left, (int) _y_,
								(int) (left + 280 * r),
								(int) (_y_ + 20 * r)), pIMG);
			}
			
			//キャラ
			//キャラ左
			img = chara[1][z_];
			if (img != null) {
				// char_disp values 1 and 3 draw the sprite 5% smaller and 3px higher, or 5% larger
				// and 3px lower. Values 2 and 4 shift it sideways. Any value outside 0 to 4 draws
				// nothing.
				switch (char_disp[1][z_]) {
				case 0:
					canvas.drawBitmap(img, new Rect(0, 0, 220, 220), new Rect(
							(int) (x_ - 260 * r + 10 - 220 * r / 2),
							(int) (_y_ - 220 * r + 20 * r),
							(int) (x_ - 260 * r + 10 - 220 * r / 2 + 220 * r),
							(int) (_y_ + 220 * r - 220 * r + 20 * r)), pIMG);
					break;
				case 1:
					canvas.drawBitmap(img, new Rect(0, 0, 220, 220), new Rect(
							(int) (x_ - 260 * sr + 10 - 220 * sr / 2),
							(int) (_y_ - 220 * sr + 20 * sr - 3),
							(int) (x_ - 260 * sr + 10 - 220 * sr / 2 + 220 * sr),
							(int) (_y_ + 220 * sr - 220 * sr + 20 * sr - 3)),pIMG);
					break;
				case 2:
					canvas.drawBitmap(img, new Rect(0, 0, 220, 220), new Rect(
							(int) (x_ - 220 * r / 2 + 10 - 280 * r / 2 - 220 * r),
							(int)(_y_ - 220 * r + 20 * r),
							(int) (x_ - 220 * r / 2 + 10 - 280 * r / 2 + 220 * r - 220 * r),
							(int) (_y_ + 220 * r - 220 * r + 20 * r)),pIMG);
					break;
				case 3:
					canvas.drawBitmap(img, new Rect(0, 0, 220, 220), new Rect(
							(int) (x_ - 260 * er + 10 - 220 * er / 2),
							(int) (_y_ - 220 * er + 20 * er + 3),
							(int) (x_ - 260 * er + 10 - 220 * er / 2 + 220 * er),
							(int) (_y_ + 220 * er - 220 * er + 20 * er + 3)),pIMG);
					break;
				case 4:
					canvas.drawBitmap(img, new Rect(0, 0, 220, 220), new Rect(
							(int) (x_ - 220 * r / 2 - 280 * r / 2 + 220 * r
									- 280 * r),
							(int) (_y_ - 220 * r + 20 * r), (int) (x_ - 220 * r
									/ 2 - 280 * r / 2 + 220 * r + 220 * r - 280
									* r), (int) (_y_ + 220 * r - 220 * r + 20 * r)),pIMG);
					break;
				}
			}

			//キャラ右
			img = chara[2][z_];
			if (img != null) {
				switch (char_disp[2][z_]) {
				case 0:
					canvas.drawBitmap(img, new Rect(0, 0, 220, 220), new Rect(
							(int) (x_ + 260 * r - 30 - 220 * r / 2),
							(int) (_y_ - 220 * r + 20 * r),
							(int) (x_ + 260 * r - 30 - 220 * r / 2 + 220 * r),
							(int) (_y_ + 220 * r - 220 * r + 20 * r)), pIMG);
					break;
				case 1:
					canvas.drawBitmap(img, new Rect(0, 0, 220, 220), new Rect(
							(int) (x_ + 260 * sr - 30 - 220 * sr / 2),
							(int) (_y_ - 220 * sr + 20 * sr - 3),
							(int) (x_ + 260 * sr - 30 - 220 * sr / 2 + 220 * sr),
							(int) (_y_ + 220 * sr - 220 * sr + 20 * sr - 3)), pIMG);
					break;
				case 2:
					canvas.drawBitmap(img, new Rect(0, 0, 220, 220), new Rect(
							(int) (x_ - 220 * r / 2 - 280 * r / 2
									- 220 * r + 280 * r * 2),
							(int) (_y_ - 220 * r + 20 * r), (int) (x_ - 220 * r
									/ 2 - 280 * r / 2 + 220 * r - 220 * r
									+ 280 * r * 2), (int) (_y_ + 220 * r - 220
									* r + 20 * r)), pIMG);
					break;
				case 3:
					canvas.drawBitmap(img, new Rect(0, 0, 220, 220), new Rect(
							(int) (x_ + 260 * er - 30 - 220 * er / 2),
							(int) (_y_ - 220 * er + 20 * er + 3),
							(int) (x_ + 260 * er - 30 - 220 * er / 2 + 220 * er),
							(int) (_y_ + 220 * er - 220 * er + 20 * er + 3)), pIMG);
					break;
				case 4:
					canvas.drawBitmap(img, new Rect(0, 0, 220, 220), new Rect(
							(int) (x_ - 220 * r / 2 - 10 + 280 * r / 2
									+ 220 * r), (int) (_y_ - 220 * r + 20 * r),
							(int) (x_ - 220 * r / 2 - 10 + 280 * r / 2 + 220 * r
									+ 220 * r), (int) (_y_ + 220 * r - 220 * r
									+ 20 * r)), pIMG);
					break;
				}
			}
			
			//キャラ中
			img = chara[0][z_];
			if (img != null) {
				switch (char_disp[0][z_]) {
				case 0:
					canvas.drawBitmap(img, new Rect(0, 0, 220, 220), new Rect(
							(int) (x_ - 220 * r / 2) - 10,
							(int) (_y_ - 220 * r + 20 * r),
							(int) (x_ - 220 * r / 2 + 220 * r) - 10,
							(int) (_y_ + 220 * r - 220 * r + 20 * r)), pIMG);
					break;
				case 1:
					canvas.drawBitmap(img, new Rect(0, 0, 220, 220), new Rect(
							(int) (x_ - 220 * sr / 2) - 10,
							(int) (_y_ - 220 * sr + 20 * sr - 3),
							(int) (x_ - 220 * sr / 2 + 220 * sr) - 10,
							(int) (_y_ + 220 * sr - 220 * sr + 20 * sr - 3)), pIMG);
					break;
				case 2:
					canvas.drawBitmap(img, new Rect(0, 0, 220, 220), new Rect(
							(int) (x_ - 220 * r / 2 + 280 * r / 2
									- 220 * r) - 10, (int) (_y_ - 220 * r + 20 * r),
							(int) (x_ - 220 * r / 2 + 280 * r / 2 + 220 * r
									- 220 * r) - 10, (int) (_y_ + 220 * r - 220 * r
									+ 20 * r)), pIMG);
					break;
				case 3:
					canvas.drawBitmap(img, new Rect(0, 0, 220, 220), new Rect(
							(int) (x_ - 220 * er / 2) - 10,
							(int) (_y_ - 220 * er + 20 * er + 3),
							(int) (x_ - 220 * er / 2 + 220 * er) - 10,
							(int) (_y_ + 220 * er - 220 * er + 20 * er + 3)), pIMG);
					break;
				case 4:
					canvas.drawBitmap(img, new Rect(0, 0, 220, 220), new Rect(
							(int) (x_ - 220 * r / 2 - 280 * r / 2
									+ 220 * r) - 10, (int) (_y_ - 220 * r + 20 * r),
							(int) (x_ - 220 * r / 2 - 280 * r / 2 + 220 * r
									+ 220 * r) - 10, (int) (_y_ + 220 * r - 220 * r
									+ 20 * r)), pIMG);
					break;
				}
			}

			//壁
			//左
			img = wall[1][z_];
			if (img != null) {
				canvas.drawBitmap(
						img,
						new Rect(20, 0, 260, 220),
						new Rect((int) (x_ - 260 * r + 10 - 260 * r / 2),
								(int) (_y_ - 220 * r + 20 * r),
								(int) (x_ - 260 * r + 10 - 260 * r / 2 + 260 * r),
								(int) (_y_ + 220 * r - 220 * r + 20 * r)),pIMG);
			}
			// The wall_op image uses the same rectangle as the wall, so it is drawn on top of it.
			img = wall_op[1][z_];
			if (img != null) {
				canvas.drawBitmap(
						img,
						new Rect(20, 0, 260, 220),
						new Rect((int) (x_ - 260 * r + 10 - 260 * r / 2),
								(int) (_y_ - 220 * r + 20 * r),
								(int) (x_ - 260 * r + 10 - 260 * r / 2 + 260 * r),
								(int) (_y_ + 220 * r - 220 * r + 20 * r)),pIMG);
			}
			//右
			img = wall[2][z_];
			if (img != null) {
				canvas.drawBitmap(
						img,
						new Rect(0, 0, 240, 220),
						new Rect((int) (x_ + 260 * r - 10 - 260 * r / 2),
								(int) (_y_ - 220 * r + 20 * r),
								(int) (x_ + 260 * r - 10 - 260 * r / 2 + 260 * r),
								(int) (_y_ + 220 * r - 220 * r + 20 * r)),pIMG);
			}
			img = wall_op[2][z_];
			if (img != null) {
				canvas.drawBitmap(
						img,
						new Rect(0, 0, 240, 220),
						new Rect((int) (x_ + 260 * r - 10 - 260 * r / 2),
								(int) (_y_ - 220 * r + 20 * r),
								(int) (x_ + 260 * r - 10 - 260 * r / 2 + 260 * r),
								(int) (_y_ + 220 * r - 220 * r + 20 * r)),pIMG);
			}
			//正面
			img = wall[0][z_];
			if (img != null) {
				canvas.drawBitmap(
						img,
						new Rect(20, 0, 240, 220),
						new Rect((int) (x_ - 260 * r / 2),
								(int) (_y_ - 220 * r + 20 * r),
								(int) (x_ - 260 * r / 2 + 260 * r),
								(int) (_y_ + 220 * r - 220 * r + 20 * r)),pIMG);
			}
			img = wall_op[0][z_];
			if (img != null) {
				canvas.drawBitmap(
						img,
						new Rect(20, 0, 240, 220),
						new Rect((int) (x_ - 260 * r / 2),
								(int) (_y_ - 220 * r + 20 * r),
								(int) (x_ - 260 * r / 2 + 260 * r),
								(int) (_y_ + 220 * r - 220 * r + 20 * r)),pIMG);
			}

			// Only depth 4 gets the black side panels. They are painted last, so they hide
			// everything drawn at that depth on both sides.
			if (z_ == 4) {
				// 左右を黒で塗りつぶす
				double bl = x_ - 260 * r + 10 - 260 * r / 2, br = x_ + 260 * r - 10;
				float by = (int) (_y_ - 220 * r + 20 * r - 50),
						bb = (int) (_y_ + 220 * r - 220 * r + 20 * r + 100);
				canvas.drawRect((int) bl, by, (int) (bl + 260 * r), bb,
						pBLACK);
				canvas.drawRect((int) (br - 260 * r + 260 * r / 2), by, (int) (br - 260 * r / 2 + 260 * r), bb,
						pBLACK);
			}

			// Returns the y for the next row, which is one floor strip lower. For example, _y_=500
			// and z_=4 give 500+28=528.
			return (int) (20 * r) + _y_;
		}
		
		/**
		 * The order matters: init with the current maps, then set the step limit, then search. The
		 * search runs from the goal to the player.
		 */
		public void setLimitCnt(){
			//手順1  .init にマップ等のデータを受け取り、しょきかする
			Astar.init(land_map_now, char_map_now, syougai);
	    	
			//手順2  .setLimitMax 移動限界回数を受け取る
			Astar.setLimitMax(15);
	 
			//手順3　経路の算出 スタート地点とゴール地点を設定する
			Node node = Astar.algorithm(goal_x,goal_y, pl_x,pl_y);
			if (node != null) { // when it finds the way to ( x,y)

				int cnt=0;
				// Counts the links in the path returned by the search.
				while (node.getSnode() != null) {
					node = node.getSnode();
					cnt++;
				}
				// A path of 20 steps or fewer gives 60. A longer path, or no path at all, gives
				// 180.
				if(cnt<=20){
					limit_cnt=5*12;
				}
				else{
					limit_cnt=180;
				}
			}
			else{
				limit_cnt=180;
			}
		}
	
	// volume off / on
    public void onResume() {
        // onResume must run before onPause, because am is only set here.
        am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Keeps the user's music volume so onPause can restore it.
        ringVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        volMax = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        vol = preferences.getFloat("vol", -1);
        // -1 means no volume has been saved yet, so the default is half of the maximum.
        if (vol == -1) {
            vol=volMax/2;
            volPos = 100;
        }
        // The cast drops the fraction, so a stored 7.5 sets the stream to 7.
        am.setStreamVolume(AudioManager.STREAM_MUSIC, (int) vol, 0);
        // Maps the volume onto 0 to 200. For example, vol=7 with volMax=15 gives about 93.3.
        volPos = vol * 200 / volMax;
    }
    public void onPause() {
        // Puts back the volume captured in onResume and saves the game volume under "vol".
        am.setStreamVolume(AudioManager.STREAM_MUSIC, ringVolume, 0);
        editor.putFloat("vol", vol);
        editor.commit();
        // Clearing loopFlg and finishing the activity ends the game whenever it is paused.
        loopFlg = false;
        context.finish();
    }

    
  //img:表示する画像
  	public void dspImg(Canvas g, Bitmap img, int x, int y, int w, int h) {
  		int bh, bw;

  		// The whole source bitmap is stretched to fit w by h, whatever its own size.
  		bw = img.getWidth();
  		bh = img.getHeight();

  		g.drawBitmap(img, new Rect(0, 0, bw, bh), new Rect(x, y, x + w, y + h),null);
  	}

public void setMainView(MainView view){
    	mainview = view;
    }
	// キャラ状態
	public int isSyougaiMapChar(int m){
		// Any positive value on the character map blocks a cell. Zero and negative values can be
		// passed through.
		if(m>0){
			return 1;	//1なら障害物
		}
		return 0; //0なら通れる
	}
	
	
/////////////////////////////////////////////////////////////////////////////// 
    private void scrnGame004(Canvas g,MotionEvent m){
    }   
    
}
