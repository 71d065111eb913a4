package jp.eldeza.apli.thehouseofthemeido;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.media.SoundPool;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * syougai is indexed by land value, so land values passed to Astar must fall within 0..14.
 */
public class MainThread extends Thread{

	/* ################################################## 変数定義 */
	/*
	 * 地形の値ごとの障害判定（Astarに渡す）	0:通れる	1:通れない
	 * 0:床	1:壁	2,4:閉じた扉	3,5:開いた扉	6:ゴール	7,9,11,13:スイッチ
	 */
	public static int[] syougai = {
			0,		1,		1,				0,
			1,				0,					0,			1,
			1,							1,							1,
			1,				1,							1,						1
	};

	//その他変数定義
	private int scrn = 0;			//画面状態
	private int[] mSound = new int[16];				//SEの音
	private Hashtable<String, Bitmap> imgs = null;	//イメージ
	private int[][] land_map_now = null;	//今の迷路の状態
	private int pl_x = 0,pl_y = 0,pl_d = 0;			//プレイヤーのX座標Y座標方向
	private int[][] char_map_now = null;	//今のキャラ配置の状態			0:キャラがいない		1以上:キャラがいる
	private boolean pl_walk_flg = false;			//プレイヤーの歩く処理をするフラグ
	private int pl_walk_cnt = 0;					//プレイヤーの歩く処理をするカウンタ
	private boolean view_flg = false;				//画面表示のフラグ
	private int pl_indication_lvl = 0;				//プレイヤーの索敵能力レベル

	//その他進行系変数定義
	private Bitmap[][] chara;		//キャラの画像
	private int[][] char_pos;		//キャラの座標
	private Charact[] characts;		//キャラ情報
	private int land_kind;			//地形の種類
	private int stt_stamina,stt_stamina_cnt;	//スタミナの値とそのカウンタ
	private int switch_cnt;			//スイッチのカウンタ
	private int limit_cnt,limit_wk_cnt;		//制限時間カウンタ
	private int goal_x,goal_y;		//ゴールの座標
	private boolean enemy_stop_flg;	//敵の移動を止めるフラグ
	private int enemy_keep_swt,enemy_keep_cnt,enemy_wait_cnt;			//敵の状態管理用
	private int kyori;				//敵との距離
	private float msg_x;
	private int msg_num;			//メッセージの種類
	private int gameover_swt,gameover_cnt;	//ゲームオーバーの種類とカウンタ
	private SoundPool mSePlayer;	//SEの再生

	/* ################################################## サブ処理 */
	public void dspCharMapObj(int[][] i_char_map,int map_x,int map_y,int dsp_x,int dsp_y,Canvas canvas){
		Charact wk;
		// The char map value is 1-based into characts, and 0 means empty.
		if(i_char_map[map_y][map_x] == 0){
			//キャラクタ表示無し
			return;
		}
		// Rows of chara and char_pos: 0 is the player's own line, and 1 and 2 are the neighbouring
		// lines. Columns count from the far end.
		if(view_flg){
			//画面表示
			switch(pl_d){
			case 1:
				//プレイヤーとのＸ座標の差から前方何マス目かを求める
				int dsp_pos = 4-(map_x-pl_x);
				//範囲外は表示しない
				if(dsp_pos<0 || dsp_pos>3) break;
				wk = characts[i_char_map[map_y][map_x]-1];
				if(pl_y == map_y){
					//プレイヤーと同じ列にいる
					chara[0][dsp_pos] = imgs.get(wk.getImg(pl_d));
					char_pos[0][dsp_pos] = wk.getViewPos(pl_d);
				}else if(pl_y+1 == map_y){
					//プレイヤーより１つプラス側にいる
					chara[2][dsp_pos] = imgs.get(wk.getImg(pl_d));
					char_pos[2][dsp_pos] = wk.getViewPos(pl_d);
				}else if(pl_y-1 == map_y){
					//プレイヤーより１つマイナス側にいる
					chara[1][dsp_pos] = imgs.get(wk.getImg(pl_d));
					char_pos[1][dsp_pos] = wk.getViewPos(pl_d);
				}
				break;
			case 2:
				//プレイヤーとのＹ座標の差から前方何マス目かを求める
				dsp_pos = 4-(map_y-pl_y);
				//範囲外は表示しない
				if(dsp_pos<0 || dsp_pos>3) break;
				wk = characts[i_char_map[map_y][map_x]-1];
				if(pl_x == map_x){
					//プレイヤーと同じ列にいる
					chara[0][dsp_pos] = imgs.get(wk.getImg(pl_d));
					char_pos[0][dsp_pos] = wk.getViewPos(pl_d);
				}else if(pl_x-1 == map_x){
					//プレイヤーより１つマイナス側にいる
					chara[2][dsp_pos] = imgs.get(wk.getImg(pl_d));
					char_pos[2][dsp_pos] = wk.getViewPos(pl_d);
				}else if(pl_x+1 == map_x){
					//プレイヤーより１つプラス側にいる
					chara[1][dsp_pos] = imgs.get(wk.getImg(pl_d));
					char_pos[1][dsp_pos] = wk.getViewPos(pl_d);
				}
				break;
			case 3:
				//プレイヤーとのＸ座標の差から前方何マス目かを求める
				dsp_pos = 4-(pl_x-map_x);
				//範囲外は表示しない
				if(dsp_pos<0 || dsp_pos>3) break;
				wk = characts[i_char_map[map_y][map_x]-1];
				if(pl_y == map_y){
					//プレイヤーと同じ列にいる
					chara[0][dsp_pos] = imgs.get(wk.getImg(pl_d));
					char_pos[0][dsp_pos] = wk.getViewPos(pl_d);
				}else if(pl_y-1 == map_y){
					//プレイヤーより１つマイナス側にいる
					chara[2][dsp_pos] = imgs.get(wk.getImg(pl_d));
					char_pos[2][dsp_pos] = wk.getViewPos(pl_d);
				}else if(pl_y+1 == map_y){
					//プレイヤーより１つプラス側にいる
					chara[1][dsp_pos] = imgs.get(wk.getImg(pl_d));
					char_pos[1][dsp_pos] = wk.getViewPos(pl_d);
				}
				break;
			case 0:
				//プレイヤーとのＹ座標の差から前方何マス目かを求める
				dsp_pos = 4-(pl_y-map_y);
				//範囲外は表示しない
				if(dsp_pos<0 || dsp_pos>3) break;
				wk = characts[i_char_map[map_y][map_x]-1];
				if(pl_x == map_x){
					//プレイヤーと同じ列にいる
					chara[0][dsp_pos] = imgs.get(wk.getImg(pl_d));
					char_pos[0][dsp_pos] = wk.getViewPos(pl_d);
				}else if(pl_x+1 == map_x){
					//プレイヤーより１つプラス側にいる
					chara[2][dsp_pos] = imgs.get(wk.getImg(pl_d));
					char_pos[2][dsp_pos] = wk.getViewPos(pl_d);
				}else if(pl_x-1 == map_x){
					//プレイヤーより１つマイナス側にいる
					chara[1][dsp_pos] = imgs.get(wk.getImg(pl_d));
					char_pos[1][dsp_pos] = wk.getViewPos(pl_d);
				}
				break;
			}
		}
	}
	/* 迷路自動作成プログラム */
	private int[][] makeMaze(){
		// The map must have odd sides. Pillars sit on even cells and floor on odd cells, and with
		// 21 the pillars run from 2 to 18 inside the outer wall at 0 and 20.
		int M = 21, N = 21;
		int map[][] = new int[M][N];
		/* 通路を 0，壁を 1 とする */
		int i,j,dx[] = {0,1,0,-1},dy[] = {1,0,-1,0};
		int p;

		/* 初期化 */
		for(i = 0;i < M;i++)
		{
			for(j = 0;j < N;j++)
			{
				map[i][j] = 0;
			}
		}

		/* 外周に壁をおく */
		for(i = 0;i < M;i++)
		{
			map[0][i] = map[M-1][i] = 1;
			map[i][0] = map[i][N-1] = 1;
		}

		/* 柱を立てる */
		for(i = 1;i < (M-1)/2;i++)
		{
		for(j = 1;j < (N-1)/2;j++)
		{
			map[2*i][2*j] = 1;
		}
		}

		/* 柱から壁を１方向に倒す(最初の行は 4 方向、以降は上以外の 3 方向) */
		for(i = 1;i < (M-1)/2;i++)
		{
		for(j = 1;j < (N-1)/2;j++)
		{
			if(i == 1){
				p = (int)(Math.random() * 4.0);
				map[2*i+dx[p]][2*j+dy[p]] = 1;
			}else{
				// The redraw only accepts a neighbour that is still floor, so a pillar never tips
				// onto an existing wall. This is what keeps every floor cell connected.
				do{
					p = (int)(Math.random() * 3.0);
				}while(map[2*i+dx[p]][2*j+dy[p]] != 0);
				map[2*i+dx[p]][2*j+dy[p]] = 1;
			}
		}
		}

		return map;

	}
	/* 扉を自動的にセットします */
	public void setDoor(int[][] map){
		int x,y;

		// Every third cell from 4 is checked, and the door goes on (y-1,x-1). Value 2 is used when
		// the walls are left and right, and 4 when they are above and below. rand(3) is evaluated
		// only once the wall test passes.
		for(x=4;x<map[0].length-1;x+=3){
			for(y=4;y<map.length-1;y+=3){
				if(	map[y-1][x-2]==1 && map[y-1][x]==1	//両脇が壁
						&& map[y-2][x-1]==0 && map[y][x-1]==0	//上下が空間
						&& rand(3)==0	//ランダムで当選
						) map[y-1][x-1] = 2;
				if(	map[y-1][x-2]==0 && map[y-1][x]==0	//両脇が空間
						&& map[y-2][x-1]==1 && map[y][x-1]==1	//上下が壁
						&& rand(3)==0	//ランダムで当選
						) map[y-1][x-1] = 4;
			}
		}

	}
	/* 隠し通路を自動的にセットします */
	public void setHole(int[][] map){
		int b_max_x = map[0].length;
		int b_max_y = map.length;
		int tmp_x,tmp_y;

		// Draws keep coming until one wall cell splits two floor cells in a straight line. That
		// cell becomes -1. Offsets tmp..tmp+2 keep the 3x3 window inside the map.
		while(true){
			tmp_x = rand(b_max_x-3);
			tmp_y = rand(b_max_y-3);

			if(	map[tmp_y+1][tmp_x]==1 && map[tmp_y+1][tmp_x+2]==1	//両脇が壁
					&& map[tmp_y+1][tmp_x+1]==1
					&& map[tmp_y][tmp_x+1]==0 && map[tmp_y+2][tmp_x+1]==0	//上下が空間
					){
				map[tmp_y+1][tmp_x+1] = -1;
				break;
			}

			if(	map[tmp_y+1][tmp_x]==0 && map[tmp_y+1][tmp_x+2]==0	//両脇が空間
					&& map[tmp_y+1][tmp_x+1]==1
					&& map[tmp_y][tmp_x+1]==1 && map[tmp_y+2][tmp_x+1]==1	//上下が壁
					){
				map[tmp_y+1][tmp_x+1] = -1;
				break;
			}
		}

	}
	//プレイヤーとキャラの１体目の初期位置を設定します
	public void setCharPos(int[][] map,int[][] pl_map){
		int b_max_x = map[0].length;
		int b_max_y = map.length;
		int tmp_x,tmp_y;

		tmp_x = rand(b_max_x-3);
		tmp_y = rand(b_max_y-3);
		while(true){
			// The player needs a floor cell with no character on it or on any of its four
			// neighbours.
			if(	map[tmp_y+1][tmp_x+1]==0	//床
					&& pl_map[tmp_y+1][tmp_x+1]==0	//何もいない
					&& pl_map[tmp_y+1][tmp_x]==0 && pl_map[tmp_y+1][tmp_x+2]==0	//左右
					&& pl_map[tmp_y][tmp_x+1]==0 && pl_map[tmp_y+2][tmp_x+1]==0	//上下
					){
				pl_x = tmp_x+1;
				pl_y = tmp_y+1;
				pl_d = rand(4);
				break;
			}
			tmp_x = rand(b_max_x-3);
			tmp_y = rand(b_max_y-3);
		}

		//プレイヤーのいる区画
	    //0が左上区画、1が右上区画、2が左下区画、3が右下区画　となる
		int match_ground = 0;
		// With a side of 21 the split is at 10, so cells 0..9 belong to the upper or left blocks.
		if(pl_x < (b_max_x-1)/2 && pl_y < (b_max_y-1)/2){
			match_ground = 0;
		}else if(pl_x >= (b_max_x-1)/2 && pl_y < (b_max_y-1)/2){
			match_ground = 1;
		}else if(pl_x < (b_max_x-1)/2 && pl_y >= (b_max_y-1)/2){
			match_ground = 2;
		}else if(pl_x >= (b_max_x-1)/2 && pl_y >= (b_max_y-1)/2){
			match_ground = 3;
		}
		while(true){
			//プレイヤーと反対側の区画内のどこかに配置
			tmp_x = rand((b_max_x-1)/2-2);
			tmp_y = rand((b_max_y-1)/2-2);
			switch (match_ground) {
			case 0:
				tmp_x += (b_max_x-1)/2-2;
				tmp_y += (b_max_y-1)/2-2;
				break;
			case 1:
				tmp_y += (b_max_y-1)/2-2;
				break;
			case 2:
				tmp_x += (b_max_x-1)/2-2;
				break;
			case 3:
				break;
			}
			if(	map[tmp_y+1][tmp_x+1]==0	//床
					&& pl_map[tmp_y+1][tmp_x+1]==0	//何もいない
					&& pl_map[tmp_y+1][tmp_x]==0 && pl_map[tmp_y+1][tmp_x+2]==0	//左右
					&& pl_map[tmp_y][tmp_x+1]==0 && pl_map[tmp_y+2][tmp_x+1]==0	//上下
					){
				//何もいない枠を確保できた
				pl_map[tmp_y+1][tmp_x+1] = 0;
				characts[0].setX(tmp_x+1);
				characts[0].setY(tmp_y+1);
				characts[0].setDir(rand(4));
				// A char map value of 1 means characts[0]. dspCharMapObj subtracts 1 to get the
				// array index.
				pl_map[characts[0].getY()][characts[0].getX()] = 1;
				break;
			}
		}

	}
	/* SWITCHをセットします 配置確定できたらtrueを返す */
	public boolean setSwitch(int[][] i_land_map,int wk_x,int wk_y){
		if( 	i_land_map[wk_y][wk_x]==1	//壁
				&& i_land_map[wk_y-1][wk_x]==1 && i_land_map[wk_y+1][wk_x]==1	//上下が壁
				&& i_land_map[wk_y][wk_x-1]==0 && i_land_map[wk_y][wk_x+1]==0	//左右が空間
				){
			// A wall with floor to its left and right becomes 9 or 13. One with floor above and
			// below becomes 7 or 11. All four values block in syougai.
			i_land_map[wk_y][wk_x] = rand(2)==0?9:13;
		}else if(i_land_map[wk_y][wk_x]==1	//壁
				&& i_land_map[wk_y-1][wk_x]==0 && i_land_map[wk_y+1][wk_x]==0	//上下が空間
				&& i_land_map[wk_y][wk_x-1]==1 && i_land_map[wk_y][wk_x+1]==1	//左右が壁
				){
			i_land_map[wk_y][wk_x] = rand(2)==0?7:11;
		}else{
			// The map is left untouched, so callers can simply draw again.
			return false;
		}
		return true;
	}
	public void setSwitchs(int[][] i_land_map){
		//４区画のうち３区画をランダムに選び、それぞれにスイッチを１つ置く
		int tmp_x,tmp_y;
		// For a side of 21 this is 9. Blocks then span 1..9 and 10..18 on each axis, staying clear
		// of the outer wall.
		int b_max_x = (i_land_map[0].length-1) / 2 -1;
		int b_max_y = (i_land_map.length-1) / 2 -1;
	    //0が左上区画、1が右上区画、2が左下区画、3が右下区画　となる
		ArrayList<Integer> listint = new ArrayList<Integer>();
		listint.add(0);
		listint.add(1);
		listint.add(2);
		listint.add(3);

		int match_kuku;
		for(int i=0;i<3;i++){
			// Each drawn block is removed from the list, so the three switches always land in
			// three different blocks.
			match_kuku = listint.remove(rand(listint.size()));
			switch (match_kuku) {
			case 0:	//左上区画
				do{
					tmp_x = rand(b_max_x) +1;
					tmp_y = rand(b_max_y) +1;
				}while(!setSwitch(i_land_map,tmp_x, tmp_y));
				break;
			case 1:	//右上区画
				do{
					tmp_x = rand(b_max_x) + (b_max_x + 1);
					tmp_y = rand(b_max_y) +1;
				}while(!setSwitch(i_land_map,tmp_x, tmp_y));
				break;
			case 2:	//左下区画
				do{
					tmp_x = rand(b_max_x) + 1;
					tmp_y = rand(b_max_y) + (b_max_y + 1);
				}while(!setSwitch(i_land_map,tmp_x, tmp_y));
				break;
			case 3:	//右下区画
				do{
					tmp_x = rand(b_max_x) + (b_max_x + 1);
					tmp_y = rand(b_max_y) + (b_max_y + 1);
				}while(!setSwitch(i_land_map,tmp_x, tmp_y));
				break;
			}
		}

	}
	/* ゴールをセットし、全ての扉を開けます */
	public void setGoal(int[][] i_land_map){
		//マップ中央付近の床のどこかにゴールを置く
		int gp_x,gp_y;
		int gr_x,gr_y;
		// For a side of 21 this gives 6, and b_max is 9, so the goal falls within the central
		// 6..14 square.
		gr_x = (i_land_map[0].length-1) /4 +1;
		gr_y = (i_land_map.length-1) /4 +1;
		int b_max_x = (i_land_map[0].length-1) /2 -1;
		int b_max_y = (i_land_map.length-1) /2 -1;
		do{
			gp_x = rand(b_max_x) + gr_x;
			gp_y = rand(b_max_y) + gr_y;
		}while(i_land_map[gp_y][gp_x] != 0);
		i_land_map[gp_y][gp_x] = 6;
		goal_x = gp_x;
		goal_y = gp_y;

		openAllDoor(i_land_map);

		//制限時間初期化
		setLimitCnt();

		//メッセージの種類を設定
		msg_num = 1;
	}
	/* 閉じた扉(2,4)を全て開いた状態(3,5)にします */
	public void openAllDoor(int[][] i_land_map){
		int x,y;
		for(y=0;y<i_land_map.length;y++){
			for(x=0;x<i_land_map[y].length;x++){
				switch (i_land_map[y][x]) {
				case 2:
					i_land_map[y][x] = 3;
					break;
				case 4:
					i_land_map[y][x] = 5;
					break;
				}
			}
		}
	}
	//敵と接触したかチェックします
	public boolean isEnemyTouch(int wk_x,int wk_y){
		//プレイヤーと同じ座標ならゲームオーバー
		if(wk_x == pl_x && wk_y == pl_y){
			scrn = 2;	//ゲームオーバーの画面へ
			// land_kind picks both the sound and gameover_swt. For any other value the screen
			// still changes, but no sound plays.
			switch (land_kind) {
			case 0:
				mSePlayer.play(mSound[2], 1, 1, 0, 0, 1);
				gameover_swt = 0;
				break;
			case 1:
				mSePlayer.play(mSound[11], 1, 1, 0, 0, 1);
				gameover_swt = 1;
				break;
			}
			return true;
		}else{
			return false;
		}

	}
	/* ゲームリセット
	 * 迷路など新規作成 */
	public void game_reset(int i_sentaku){
		// The land and char maps must exist before setCharPos and Astar.init read them.
		setLandMap();
		setCharMap();

		//キャラ情報を作り直す
		characts = new Charact[1];
		// i_sentaku must be 0 or 1. Any other value leaves characts[0] null, and setCharPos then
		// throws. Choice 0 gives land_kind 1, and choice 1 gives land_kind 0.
		switch (i_sentaku) {
		case 0:
			land_kind = 1;
			characts[0] = new Charact("c2");
			break;
		case 1:
			land_kind = 0;
			characts[0] = new Charact("c1");
			break;
		}

		//キャラの配置を実施
		setCharPos(land_map_now, char_map_now);

		//操作系関連リセット
		pl_walk_flg = true;	//すぐに動くことができる状態
		pl_walk_cnt = 0;
		view_flg = true;
		pl_indication_lvl = 0;

		//AStar初期化
		Astar.init(land_map_now, char_map_now, syougai);

		//その他進行系
		scrn = 1;
		stt_stamina = 100;
		stt_stamina_cnt = 0;
		switch_cnt = 0;
		// limit_cnt stays -1 until setGoal calls setLimitCnt.
		limit_cnt = -1;
		limit_wk_cnt = 0;
		msg_num = 0;
		msg_x = -1;
		gameover_cnt = 0;

		enemy_stop_flg = true;
		enemy_keep_swt = 0;
		enemy_keep_cnt = 0;
		enemy_wait_cnt = 0;
		kyori = 0;
		gameover_swt = 0;
	}
	//目標へ向けて１手分、向きを変えるか前へ進みます
	//目標に到達していればtrueを返します。
	public boolean homing(Charact i_charact,Point i_tar){
		// Directions: 0 is -y, 1 is +x, 2 is +y, 3 is -x. The setPos codes are direction+1, and 0
		// means the target is not on the same row or column.
		int i_gobal_dir = 0;

		// true is returned only when the character already stands on the target. The call that
		// steps onto it still returns false.
		if(i_tar.x == i_charact.getX() && i_tar.y == i_charact.getY()){
			return true;
		}
		if(i_tar.x == i_charact.getX() ){
			//Y座標だけが違う
			if(i_tar.y < i_charact.getY()) i_gobal_dir = 1;
			else if(i_tar.y > i_charact.getY()) i_gobal_dir = 3;
		}else if(i_tar.y == i_charact.getY()){
			//X座標だけが違う
			if(i_tar.x < i_charact.getX()) i_gobal_dir = 4;
			else if(i_tar.x > i_charact.getX()) i_gobal_dir = 2;
		}
		//進む方向を向いていれば進み、向いていなければ向きを変える
		switch (i_gobal_dir-1) {
		case -1:
			//一直線上にいない
			enemy_stop_flg = true;
			break;
		case 0:
			//上へ
			switch (i_charact.getDir()) {
			case 0:
				i_charact.setPos(i_gobal_dir);
				enemy_stop_flg = false;
				break;
			case 1:i_charact.setDir(0);
				enemy_stop_flg = true;
				break;
			// Each call turns a quarter at most, so a character facing away needs two calls before
			// it can step.
			case 2:i_charact.setDir(1);
				enemy_stop_flg = true;
				break;
			case 3:i_charact.setDir(0);
				enemy_stop_flg = true;
				break;

			}
			break;
		case 1:
			//右へ
			switch (i_charact.getDir()) {
			case 0:
				i_charact.setDir(1);
				enemy_stop_flg = true;
				break;
			case 1:i_charact.setPos(i_gobal_dir);
				enemy_stop_flg = false;
				break;
			case 2:i_charact.setDir(1);
				enemy_stop_flg = true;
				break;
			case 3:i_charact.setDir(2);
				enemy_stop_flg = true;
				break;

			}
			break;
		case 2:
			//下へ
			switch (i_charact.getDir()) {
			case 0:
				i_charact.setDir(3);
				enemy_stop_flg = true;
				break;
			case 1:i_charact.setDir(2);
				enemy_stop_flg = true;
				break;
			case 2:i_charact.setPos(i_gobal_dir);
				enemy_stop_flg = false;
				break;
			case 3:
				i_charact.setDir(2);
				enemy_stop_flg = true;
				break;

			}
			break;
		case 3:
			//左へ
			switch (i_charact.getDir()) {
			case 0:
				i_charact.setDir(3);
				enemy_stop_flg = true;
				break;
			case 1:i_charact.setDir(0);
				enemy_stop_flg = true;
				break;
			case 2:
				i_charact.setDir(3);
				enemy_stop_flg = true;
				break;
			case 3:i_charact.setPos(i_gobal_dir);
				enemy_stop_flg = false;
				break;
			}
			break;
		}
		return false;
	}
	//向いている方向の前へ歩きます
	public void moveFront(Charact i_charact){
		int i_way = 0;
		// Any direction outside 0..3 returns without moving or touching enemy_stop_flg.
		switch (i_charact.getDir()) {
		case 0:
			i_way = 1;
			break;
		case 1:
			i_way = 2;
			break;
		case 2:
			i_way = 3;
			break;
		case 3:
			i_way = 4;
			break;
		default:
			return;
		}
		i_charact.setPos(i_way);
		enemy_stop_flg = false;
	}
	//右へ90度回転します
	public void turnRight(Charact i_charact){
		// The direction turns +1 mod 4. Other values change nothing.
		switch (i_charact.getDir()) {
		case 0:i_charact.setDir(1);
			enemy_stop_flg = true;
			break;
		case 1:i_charact.setDir(2);
			enemy_stop_flg = true;
			break;
		case 2:i_charact.setDir(3);
			enemy_stop_flg = true;
			break;
		case 3:i_charact.setDir(0);
			enemy_stop_flg = true;
			break;
		}
	}
	//左へ90度回転します
	public void turnLeft(Charact i_charact){
		// The direction turns -1 mod 4. Other values change nothing.
		switch (i_charact.getDir()) {
		case 0:i_charact.setDir(3);
			enemy_stop_flg = true;
			break;
		case 1:i_charact.setDir(0);
			enemy_stop_flg = true;
			break;
		case 2:i_charact.setDir(1);
			enemy_stop_flg = true;
			break;
		case 3:i_charact.setDir(2);
			enemy_stop_flg = true;
			break;
		}
	}
}
