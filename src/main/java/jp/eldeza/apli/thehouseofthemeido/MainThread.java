/*
 * Runs a first-person maze game on a SurfaceHolder. run() draws a frame about every 100 ms, and
 * mainProc dispatches on scrn to one scrnGameNNN method: it calls that method with a null canvas
 * to advance state, then with the canvas to draw, while onTouchEvent passes touches to the same
 * method. The title screen calls game_reset, which builds a 21x21 land map and char map and places
 * the player and one Charact. The maze screen moves the player by buttons, drives the Charact with
 * Astar paths and step states, and ends on the game-over or clear screen, which count frames back
 * to the title. Game state lives in fields shared by these methods.
 */
package jp.eldeza.apli.thehouseofthemeido;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Random;

public class MainThread extends Thread{
	
	//変数宣言
	//本体
	private Handler handler = null;
    /**
     * Text for the pending Toast. showToastMessage writes it and the posted Runnable reads it when
     * it runs on the handler's thread, so the value current at that moment is what gets shown.
     */
    private String tstMsg = null;
    private MainView mainview = null;
    /**
     * Activity used for system services, preferences, sound loading, resources and the finish()
     * call in onPause.
     */
    private Activity context = null;
    private SurfaceHolder holder = null;
    
    //画像表示情報
    private int SCREEN_WIDTH = 0;
	private int SCREEN_HEIGHT = 0;
	private int CENTER_X = 0;
	private int CENTER_Y = 0;
	
	//ループフラグ
	private boolean loopFlg = true;
	
	//入力許可待機カウント
	private int inputPermissionCnt = INPUT_PERMISSION_MAX;
	/**
	 * Touches are dropped while inputPermissionCnt is non-zero. mainProc lowers it by one per
	 * frame, and a maze-screen touch resets it to this value, so after each maze touch 3 frames
	 * (about 300 ms at the 100 ms sleep) pass before the next is accepted. This is a compile-time
	 * constant, so the field above already holds 3 when it is initialized.
	 */
	private static final int INPUT_PERMISSION_MAX = 3;	//入力許可待機カウント最大値
	
	//Preferences処理
	private SharedPreferences preferences = null;
	private SharedPreferences.Editor editor = null;
	
	//スクリーン管理
 	private int scrn = SCRN_GAME_000;		//スクリーン管理
	/**
	 * Values of scrn: 0 title, 1 maze, 2 game over, 3 clear, 4 a screen whose method has an empty
	 * body; mainProc and onTouchEvent ignore any other value through their default branch.
	 */
	private static final int SCRN_GAME_NONE = -1;		//スクリーン	なし
	private static final int SCRN_GAME_000 = 0;		//スクリーン
	private static final int SCRN_GAME_001 = 1;		//スクリーン
	private static final int SCRN_GAME_002 = 2;		//スクリーン
	private static final int SCRN_GAME_003 = 3;		//スクリーン
	private static final int SCRN_GAME_004 = 4;		//スクリーン

	//メイン処理
	//ペイント
 	private Paint pBLACK = null;		//ペイント	黒
 	private Paint pWHITE = null;		//ペイント	白
 	private Paint pYELLOW = null;		//ペイント	黄色
 	private Paint pWHITE2 = null;		//ペイント	白(線)
 	private Paint pBLUE = null;		//ペイント	青
	private Paint pRED = null;		//ペイント	赤
	private Paint pGRAY = null;		//ペイント	灰
	
	/**
	 * Bitmap paint with filtering on, used for the scaled drawBitmap calls so that stretched
	 * images are smoothed rather than pixel-doubled.
	 */
	private Paint pIMG = null;		//ペイント	画像
	
	//音楽関連
 	private float vol = 0.0f;		//イージング処理 現在値
 	/**
 	 * Slider length in pixels from CENTER_X-100, kept in 0..200. The relation vol = volMax *
 	 * volPos / 200 ties it to the music-stream volume; e.g. volMax 15 and volPos 100 give vol 7.5,
 	 * applied as 7.
 	 */
 	private float volPos = 100.0f;		//イージング処理 目標地点
 	/**
 	 * Maximum music-stream volume, read in onResume; the slider scales against it.
 	 */
 	private float volMax = 0.0f;		//音量管理
 	private static final int MAX_STREAMS = 10;	//最大音数
 	private AudioManager am = null;		//AudioManager
 	/**
 	 * Music-stream volume captured in onResume and restored in onPause, so slider changes only
 	 * apply while the game is in front.
 	 */
 	private int ringVolume = 0;			//着信音
 	/**
 	 * Sample IDs returned by SoundPool.load. The indexes are: 0 walk, 1 run, 2 bump (also the
 	 * land_kind 0 catch), 3 open, 4 close, 5..9 Charact footsteps from nearest to farthest band,
 	 * 10 time out, 11 land_kind 1 catch, 12 hole, 13 switch, 14 last switch, 15 goal.
 	 */
 	private int[] mSound = new int[16];					//音楽保持
	
	//画像ハッシュ
	private Hashtable<String, Bitmap> imgs = null;

	
	//MAP用定義
	private static final int MAP_DSP_WIDTH = 30;			//MAPX
	/**
	 * Minimap tiles are 30x30 px; scrnGame001 and dspLandMapObj use the literal 30 for the same
	 * size.
	 */
	private static final int MAP_DSP_HEIGHT = 30;			//MAPY
	private static final int DSP_MAP_CEL_MAX = 11;		//MAXCEL
	/**
	 * Side length of both maps. makeMaze and setCharMap size their arrays from it, and the
	 * placement helpers derive ranges from the array lengths. scrnGame001 and moveLine use the
	 * matching literals 21 and 20, and 11 for the minimap window that DSP_MAP_CEL_MAX describes.
	 */
	private static final int MAP_CEL_MAX = 21;		//MAXCEL(HOME)
	/**
	 * Terrain codes indexed [y][x]: -1 hole, 0 floor, 1 wall, 2 and 4 closed doors with 3 and 5 as
	 * their open forms, 6 goal, odd 7..13 unpressed switch walls with the next even value as the
	 * pressed form. The syougai table says which codes block movement.
	 */
	private int[][] land_map_now = null;
	/**
	 * Holds 0 for an empty cell or a 1-based index into characts for the character standing there.
	 * The player is not written into it, so contact is detected by comparing coordinates in
	 * isEnemyTouch.
	 */
	private int[][] char_map_now = null;
	private int pl_x = 0;				//プレイヤーX
	private int pl_y = 0;				//プレイヤーY
	/**
	 * Player facing: 0 north (y-1), 1 east (x+1), 2 south (y+1), 3 west (x-1). A right turn adds
	 * one modulo 4 and a left turn subtracts one, wrapping 0 to 3.
	 */
	private int pl_d = 0;				//プレイヤー向き
	/**
	 * DIR_N..DIR_W name the same 0..3 values that pl_d and Charact.getDir take.
	 */
	private static final int DIR_N = 0;						//プレイヤー向き
	private static final int DIR_E = 1;						//プレイヤー向き
	private static final int DIR_S = 2;						//プレイヤー向き
	private static final int DIR_W = 3;						//プレイヤー向き
	private static final int DIR_B = 0;						//相対方向
	private static final int DIR_R = 1;						//相対方向
	private static final int DIR_F = 2;						//相対方向
	private static final int DIR_L = 3;						//相対方向

	
	//地形(ground)
	private static final int BTN_DSP_WIDTH = 100;			//ボタン自身の幅
	private static final int BTN_DSP_HEIGHT = 100;		//ボタン自身の縦幅
	/**
	 * Per-frame view slots indexed [lane][depth]. Lane 0 is straight ahead, 1 the left neighbour
	 * line and 2 the right. Depth 0 is four cells ahead and depth 3 is one cell ahead. scrnGame001
	 * clears these slots, dspLandMapObj fills them, and drawViewDistance paints them from far to
	 * near. The shown code fills depths 0..3 only.
	 */
	private Bitmap[][] ground = new Bitmap[3][5];				//地形画像
	private static final int VIEW_GROUND_IMG_WIDTH = 280;	//地形(ground)画像横幅
	private static final int VIEW_GROUND_IMG_HEIGHT = 20;	//地形(ground)画像縦幅
	private static final int VIEW_GROUND_DSP_WIDTH = 280;	//地形(ground)表示横幅
	private static final int VIEW_GROUND_DSP_HEIGHT = 20;	//地形(ground)表示縦幅
	
	//壁(wall)
	private Bitmap[][] wall = new Bitmap[3][5];					//壁
	/**
	 * Wall bitmaps are stored at 260x220; drawViewDistance drops a 20 px edge (VIEW_WALL_IMG_EDGE)
	 * on the side or sides that meet a neighbouring wall.
	 */
	private static final int VIEW_WALL_IMG_WIDTH = 260;			//壁(wall)画像横幅
	private static final int VIEW_WALL_IMG_HEIGHT = 220;	//壁(wall)画像縦幅
	private static final int VIEW_WALL_DSP_WIDTH = 260;			//壁(wall)表示横幅
	private static final int VIEW_WALL_DSP_HEIGHT = 220;	//壁(wall)表示縦幅
	private static final int VIEW_WALL_IMG_EDGE = 20;		//壁(wall)画像端部横幅
	private static final int VIEW_WALL_DSP_EDGE = 20;		//壁(wall)表示端部横幅
	
	//壁(wall)建具
	private Bitmap[][] wall_op = new Bitmap[3][5];			//壁建具
	
	//キャラクター
	private Bitmap[][] chara = new Bitmap[3][5];					//キャラクター
	private static final int VIEW_CHAR_IMG_WIDTH = 220; 	//キャラクター画像横幅
	private static final int VIEW_CHAR_IMG_HEIGHT = 220;	//キャラクター画像縦幅
	private static final int VIEW_CHAR_DSP_WIDTH = 220;		//キャラクター表示横幅
	private static final int VIEW_CHAR_DSP_HEIGHT = 220;	//キャラクター表示縦幅
	/**
	 * View position of each slot's character, copied from Charact.getViewPos. Values 0..4 select
	 * one of the five offset cases in drawViewDistance. The array is reset to 0 every frame.
	 */
	private int[][] char_pos = new int[3][5];							//座標変換用
	
	//壁点定義
	private static final int VIEW_LANE_CENTER = 0;									//壁点 中央
	private static final int VIEW_LANE_LEFT = 1;										//壁点 左
	private static final int VIEW_LANE_RIGHT = 2;										//壁点 右
	private static final int VIEW_LANE_MAX = 3;											//壁点 MAX
	private static final int VIEW_DISTANCE_1 = 0;										//距離範囲 距離1
	private static final int VIEW_DISTANCE_2 = 1;										//距離範囲 距離2
	private static final int VIEW_DISTANCE_3 = 2;										//距離範囲 距離3
	private static final int VIEW_DISTANCE_4 = 3;										//距離範囲 距離4
	private static final int VIEW_DISTANCE_5 = 4;										//距離範囲 距離5
	private static final int VIEW_DISTANCE_MAX = 5;									//距離範囲 MAX
	private static final int VIEW_CHAR_POS_1 = 0;										//キャラクター表示位置1
	private static final int VIEW_CHAR_POS_2 = 1;										//キャラクター表示位置2
	private static final int VIEW_CHAR_POS_3 = 2;										//キャラクター表示位置3
	private static final int VIEW_CHAR_POS_4 = 3;										//キャラクター表示位置4
	private static final int VIEW_CHAR_POS_5 = 4;										//キャラクター表示位置5
	private static final int VIEW_CHAR_POS_MAX = 5;									//キャラクター表示位置MAX
	private static final double VIEW_IMG_DSP_RATIO = 1;							//画像から表示サイズの割合

	/**
	 * Indexes into the int[4] button arrays used here: [0] left x, [1] top y, [2] width, [3]
	 * height, as read by touchBtnRect and the drawBtnRect variants.
	 */
	private static final int BTN_W = 2;													//横
	private static final int BTN_H = 3;													//縦
	private static final int BTN_X = 0;													//X座標
	private static final int BTN_Y = 1;													//Y座標

	//障害物
	public static int[] syougai =	{0,1,1,0,1,0,0,1,1,1,1,1,1,1,1};
	
	
	//地形生成 インスタンス
	private Landform[] landforms = null;		//地形生成用クラス
	
	
	//キャラ生成 インスタンス
	private Charact[] characts = null;		//キャラクター

	/**
	 * Chooses landforms[land_kind] images and some rules. The first title button sets 1 with
	 * Charact "c2"; the second sets 0 with Charact "c1". With 0 the Charact opens closed doors and
	 * sees past them. With 1 the switches show on the minimap, and a clear skips the text stage.
	 */
	private int land_kind = 0;			//ゾーン(基)
	/**
	 * Ranges over 0..100 and is also the red bar's width in pixels. Running needs at least 30 and
	 * costs 10. The update step adds 1 every 5 frames while no button is pressed.
	 */
	private int stt_stamina = 0;	//持久力
	/**
	 * Frames since the last button or last stamina gain; a button press resets it to 0.
	 */
	private int stt_stamina_cnt = 0;		//持久力カウント
	/**
	 * Switches pressed in this game. The third press calls setGoal.
	 */
	private int switch_cnt = 0;		//スイッチカウント

	
    //制限時間
    private int limit_cnt = 0;
    /**
     * limit_cnt is -1 until setGoal, then counts down. This counter lowers it by one every 10
     * update frames, and reaching 0 ends the game.
     */
    private int limit_wk_cnt = 0;
    /**
     * Matches the literal 5 that scrnGame001 uses as enemy_wait_cnt's threshold.
     */
    private static final int ENEMY_WAIT_MAX = 5;
    
    //ゴール
    private int goal_x = 0;
    private int goal_y = 0;
    /**
     * Matches the literal 3 that isActionMapObj compares switch_cnt against.
     */
    private static final int SWITCH_MAX = 3;
    /**
     * When true, the maze screen prints the player, Charact and obj_p coordinates under the
     * compass.
     */
    private boolean guid_flg = false;

    //エネミー
    private boolean enemy_stop_flg = false;
    /**
     * Charact mode, reconsidered every 5 standing frames. 0 means none; 1 means step toward the
     * next Astar node; 2 means walk straight through moveLine; 3 means stand still. Modes 2 and 3
     * last for enemy_keep_cnt decision rounds.
     */
    private int enemy_keep_swt = 0;
	private int enemy_keep_cnt = 0;
    /**
     * Standing frames since the last decision; frames spent mid-step are not counted.
     */
    private int enemy_wait_cnt = 0;
    /**
     * Player cell recorded when a chase starts; the debug text reads it, while the chase itself
     * follows the path node p.
     */
    private Point obj_p = null;
    /**
     * Distance band 0..5 derived from the Astar link count. It is set only while the Charact is
     * moving and picks both the footstep sample and the hint text.
     */
    private int kyori = 0;
    /**
     * Frame counter for the Charact's walking animation; chgMove runs every 10 frames while it
     * moves.
     */
    private int chg_move_cnt = 0;
    
    
	/**
	 * Scrolling banner texts: index 0 is set by game_reset, index 1 by setGoal once all switches
	 * are on.
	 */
	private String[] msg = {"スイッチを探せ","ゴールに急げ"};
	/**
	 * Banner text x in pixels. The value -1 means the next update starts the text at the right
	 * edge of the banner window.
	 */
	private float msg_x = 0;
	/**
	 * Index into msg of the banner being scrolled, or -1 for none.
	 */
	private int msg_num = -1;
    //ゲームオーバー
    private int gameover_swt = 0;
    /**
     * gameover_swt selects the image on the game-over and clear screens. gameover_cnt counts the
     * update frames spent there; game_reset sets it to 0, and reaching the goal on land_kind 1
     * sets it to 49.
     */
    private int gameover_cnt = 0;
    
    //クリア
    private int clear_flg = 0;
	/**
	 * clear_flg is 1 once any game has been cleared; it is saved to preferences and checked by the
	 * title screen. pl_walk_cnt counts cooldown frames after a walk or back step.
	 */
	private int pl_walk_cnt = 0;

	/**
	 * true shows the 3D view, the controls and the texts; false shows the top-down minimap with
	 * the player marker. The menu button flips it.
	 */
	private boolean view_flg = false;
 	/**
 	 * Noise the player made since the Charact last decided, from 0 to 50. Actions only raise it to
 	 * their level, and each decision round resets it to 0. It is the percent chance that the
 	 * Charact starts chasing.
 	 */
 	private int pl_indication_lvl = 0;

 	//歩行フラグ
 	private boolean pl_walk_flg = false;

 	//効果音
 	private SoundPool mSePlayer;

	//コンストラクタ
	public MainThread(SurfaceHolder holder, Activity context,Handler handler) {
		//変数初期化
		this.holder = holder;
    	// The Activity doubles as the Context for system services here and for the Toast later.
    	this.context = context;
		this.handler = handler;

        //画面取得(処理系)
		Display d = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		// The Display getters give pixel size at construction time; CENTER_X and CENTER_Y below
		// are integer halves.
		SCREEN_WIDTH = d.getWidth();
		SCREEN_HEIGHT = d.getHeight();
		//中心値
		CENTER_X = SCREEN_WIDTH/2;
		CENTER_Y = SCREEN_HEIGHT/2;

        //Preferences読み込み
		preferences = context.getSharedPreferences("thehouseofthemeido", Context.MODE_PRIVATE);
		// One editor is kept for the lifetime of the thread; onPause and the clear branch write
		// through it and commit.
		editor = preferences.edit();
        
		//ペイント黒
		pBLACK = new Paint();
		pBLACK.setColor(Color.BLACK);

		//ペイント白
		pWHITE = new Paint();
		pWHITE.setColor(Color.WHITE);
		// Text sizes here feed the centring maths elsewhere, which treat a character as one text
		// size wide, or half of one for pRED.
		pWHITE.setTextSize(40);
		
		//ペイント白(線)
		pWHITE2 = new Paint();
		pWHITE2.setColor(Color.WHITE);
		pWHITE2.setStrokeWidth(2);
		// STROKE makes this paint draw outlines, used for the stamina ticks and the volume slider
		// frame.
		pWHITE2.setStyle(Style.STROKE);

		//ペイント黄色
		pYELLOW = new Paint();
		pYELLOW.setColor(Color.YELLOW);
		pYELLOW.setTextSize(40);
		
		
		//ペイント青
		pBLUE = new Paint();
		pBLUE.setColor(Color.BLUE);
		pBLUE.setTextSize(40);
		
		//ペイント赤
		pRED = new Paint();
		pRED.setColor(Color.RED);
		pRED.setTextSize(60);
		
		//ペイント灰
		pGRAY = new Paint();
		pGRAY.setColor(Color.GRAY);
		pGRAY.setTextSize(40);
		
		//ペイント画像
		pIMG = new Paint();
		// Filtering smooths bitmaps drawn into destination rects larger than their source, which
		// is how every scaled view element is drawn.
		pIMG.setFilterBitmap(true);

		//音楽
		//SE
        mSePlayer = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
		//プレイヤー
        mSound[0] = mSePlayer.load(this.context.getApplicationContext(), R.raw.walk, 1);				//歩き音
        mSound[1] = mSePlayer.load(this.context.getApplicationContext(), R.raw.run, 1);					//走り音
        mSound[2] = mSePlayer.load(this.context.getApplicationContext(), R.raw.dan, 1);					//だん！
        mSound[3] = mSePlayer.load(this.context.getApplicationContext(), R.raw.open, 1);				//ひらく
        mSound[4] = mSePlayer.load(this.context.getApplicationContext(), R.raw.close, 1);				//しめる
        //エネミー
        mSound[5] = mSePlayer.load(this.context.getApplicationContext(), R.raw.e_walk1, 1);			//歩き音1
        mSound[6] = mSePlayer.load(this.context.getApplicationContext(), R.raw.e_walk2, 1);			//歩き音2
        mSound[7] = mSePlayer.load(this.context.getApplicationContext(), R.raw.e_walk3, 1);			//歩き音3
        mSound[8] = mSePlayer.load(this.context.getApplicationContext(), R.raw.e_walk4, 1);			//歩き音4
        mSound[9] = mSePlayer.load(this.context.getApplicationContext(), R.raw.e_walk5, 1);			//歩き音5
        //ゲームオーバー
        mSound[10] = mSePlayer.load(this.context.getApplicationContext(), R.raw.goo, 1);				//goo
        mSound[11] = mSePlayer.load(this.context.getApplicationContext(), R.raw.dasya, 1);				//dasya
        mSound[12] = mSePlayer.load(this.context.getApplicationContext(), R.raw.hole, 1);				//あな
        //ゲーム中
        mSound[13] = mSePlayer.load(this.context.getApplicationContext(), R.raw.switch_on, 1);		//スイッチON
        mSound[14] = mSePlayer.load(this.context.getApplicationContext(), R.raw.switch_all, 1);		//スイッチ全部
        //ファンファーレ
        mSound[15] = mSePlayer.load(this.context.getApplicationContext(), R.raw.goal, 1);				//ゴール
        
        
        //画像
		Resources res = this.context.getResources();
		// Every bitmap is decoded and scaled once here through setBmap, so the source Rects in
		// later drawBitmap calls are in scaled pixels. Buttons are 100x100, minimap tiles 30x30,
		// and the game-over images 240x240 (BTN_DSP_WIDTH*2.4).
		imgs = new Hashtable<String, Bitmap>();
		
		//ボタン
		imgs.put("btn_a",setBmap(R.drawable.btn_a,BTN_DSP_WIDTH,BTN_DSP_HEIGHT,res));									//btn_a
		imgs.put("btn_b",setBmap(R.drawable.btn_b,BTN_DSP_WIDTH,BTN_DSP_HEIGHT,res));									//btn_b
		imgs.put("btn_f",setBmap(R.drawable.btn_f,BTN_DSP_WIDTH,BTN_DSP_HEIGHT,res));									//btn_f
		imgs.put("btn_f2",setBmap(R.drawable.btn_f2,BTN_DSP_WIDTH,BTN_DSP_HEIGHT,res));									//btn_f2
		imgs.put("btn_l",setBmap(R.drawable.btn_l,BTN_DSP_WIDTH,BTN_DSP_HEIGHT,res));									//btn_l
		imgs.put("btn_r",setBmap(R.drawable.btn_r,BTN_DSP_WIDTH,BTN_DSP_HEIGHT,res));									//btn_r
		imgs.put("btn_m",setBmap(R.drawable.btn_m,BTN_DSP_WIDTH,BTN_DSP_HEIGHT,res));									//btn_m
		
		//MAP
		imgs.put("map_kabe",setBmap(R.drawable.map_kabe,MAP_DSP_WIDTH,MAP_DSP_HEIGHT,res));							//ﾏｯﾌﾟ_壁
		imgs.put("map_pl_d",setBmap(R.drawable.map_pl_d,MAP_DSP_WIDTH,MAP_DSP_HEIGHT,res));						//ﾏｯﾌﾟ_ﾌﾟﾚｲﾔｰ_下
		imgs.put("map_pl_l",setBmap(R.drawable.map_pl_l,MAP_DSP_WIDTH,MAP_DSP_HEIGHT,res));						//ﾏｯﾌﾟ_ﾌﾟﾚｲﾔｰ_左
		imgs.put("map_pl_r",setBmap(R.drawable.map_pl_r,MAP_DSP_WIDTH,MAP_DSP_HEIGHT,res));						//ﾏｯﾌﾟ_ﾌﾟﾚｲﾔｰ_右
		imgs.put("map_pl_u",setBmap(R.drawable.map_pl_u,MAP_DSP_WIDTH,MAP_DSP_HEIGHT,res));						//ﾏｯﾌﾟ_ﾌﾟﾚｲﾔｰ_上
		imgs.put("map_tobira_c",setBmap(R.drawable.map_tobira_c,MAP_DSP_WIDTH,MAP_DSP_HEIGHT,res));				//ﾏｯﾌﾟ_扉_閉じ
		imgs.put("map_tobira_o",setBmap(R.drawable.map_tobira_o,MAP_DSP_WIDTH,MAP_DSP_HEIGHT,res));				//ﾏｯﾌﾟ_扉_開き
		imgs.put("map_goal",setBmap(R.drawable.map_goal,MAP_DSP_WIDTH,MAP_DSP_HEIGHT,res));						//ﾏｯﾌﾟ_出口
		imgs.put("map_swt",setBmap(R.drawable.map_swt,MAP_DSP_WIDTH,MAP_DSP_HEIGHT,res));						//ﾏｯﾌﾟ_スイッチ
		
		
		//地形1
		imgs.put("ground1_c",setBmap(R.drawable.ground1_c,VIEW_GROUND_IMG_WIDTH,VIEW_GROUND_IMG_HEIGHT,res));				//地面1_c
		imgs.put("ground1_l",setBmap(R.drawable.ground1_l,VIEW_GROUND_IMG_WIDTH,VIEW_GROUND_IMG_HEIGHT,res));				//地面1_l
		imgs.put("ground1_r",setBmap(R.drawable.ground1_r,VIEW_GROUND_IMG_WIDTH,VIEW_GROUND_IMG_HEIGHT,res));				//地面1_r
		
		//壁
		imgs.put("wall1_door",setBmap(R.drawable.wall1_door,VIEW_WALL_IMG_WIDTH,VIEW_WALL_IMG_HEIGHT,res));						//壁1扉1	
		imgs.put("wall1_door2",setBmap(R.drawable.wall1_door2,VIEW_WALL_IMG_WIDTH,VIEW_WALL_IMG_HEIGHT,res));						//壁1扉2	
		imgs.put("wall1_kabe",setBmap(R.drawable.wall1_kabe,VIEW_WALL_IMG_WIDTH,VIEW_WALL_IMG_HEIGHT,res));						//壁1壁	
		imgs.put("wall1_maeana",setBmap(R.drawable.wall1_maeana,VIEW_WALL_IMG_WIDTH,VIEW_WALL_IMG_HEIGHT,res));					//壁1前穴
		imgs.put("wall1_yokoana",setBmap(R.drawable.wall1_yokoana,VIEW_WALL_IMG_WIDTH,VIEW_WALL_IMG_HEIGHT,res));					//壁1横穴
		
		
		//地形2
		imgs.put("ground2_c",setBmap(R.drawable.ground2_c,VIEW_GROUND_IMG_WIDTH,VIEW_GROUND_IMG_HEIGHT,res));				//地面2_c
		imgs.put("ground2_l",setBmap(R.drawable.ground2_l,VIEW_GROUND_IMG_WIDTH,VIEW_GROUND_IMG_HEIGHT,res));				//地面2_l
		imgs.put("ground2_r",setBmap(R.drawable.ground2_r,VIEW_GROUND_IMG_WIDTH,VIEW_GROUND_IMG_HEIGHT,res));				//地面2_r
		//壁
		imgs.put("wall2_door",setBmap(R.drawable.wall2_door,VIEW_WALL_IMG_WIDTH,VIEW_WALL_IMG_HEIGHT,res));						//壁2扉1		
		imgs.put("wall2_door2",setBmap(R.drawable.wall2_door2,VIEW_WALL_IMG_WIDTH,VIEW_WALL_IMG_HEIGHT,res));						//壁2扉2		
		imgs.put("wall2_kabe",setBmap(R.drawable.wall2_kabe,VIEW_WALL_IMG_WIDTH,VIEW_WALL_IMG_HEIGHT,res));						//壁2壁		
		imgs.put("wall2_maeana",setBmap(R.drawable.wall2_maeana,VIEW_WALL_IMG_WIDTH,VIEW_WALL_IMG_HEIGHT,res));					//壁2前穴
		imgs.put("wall2_yokoana",setBmap(R.drawable.wall2_yokoana,VIEW_WALL_IMG_WIDTH,VIEW_WALL_IMG_HEIGHT,res));					//壁2横穴
		
		
		//地形3
		imgs.put("ground3_c",setBmap(R.drawable.ground3_c,VIEW_GROUND_IMG_WIDTH,VIEW_GROUND_IMG_HEIGHT,res));				//地面3_c
		imgs.put("ground3_l",setBmap(R.drawable.ground3_l,VIEW_GROUND_IMG_WIDTH,VIEW_GROUND_IMG_HEIGHT,res));				//地面3_l
		imgs.put("ground3_r",setBmap(R.drawable.ground3_r,VIEW_GROUND_IMG_WIDTH,VIEW_GROUND_IMG_HEIGHT,res));				//地面3_r
		//壁
		imgs.put("switch1_off_c",setBmap(R.drawable.switch1_off_c,VIEW_WALL_IMG_WIDTH,VIEW_WALL_IMG_HEIGHT,res));		//壁1スイッチ off
		imgs.put("switch1_off_l",setBmap(R.drawable.switch1_off_l,VIEW_WALL_IMG_WIDTH,VIEW_WALL_IMG_HEIGHT,res));		//壁1スイッチ	off	
		imgs.put("switch1_off_r",setBmap(R.drawable.switch1_off_r,VIEW_WALL_IMG_WIDTH,VIEW_WALL_IMG_HEIGHT,res));		//壁1スイッチ	off
		imgs.put("switch1_on_c",setBmap(R.drawable.switch1_on_c,VIEW_WALL_IMG_WIDTH,VIEW_WALL_IMG_HEIGHT,res));			//壁1スイッチ	on
		imgs.put("switch1_on_l",setBmap(R.drawable.switch1_on_l,VIEW_WALL_IMG_WIDTH,VIEW_WALL_IMG_HEIGHT,res));			//壁1スイッチ	on
		imgs.put("switch1_on_r",setBmap(R.drawable.switch1_on_r,VIEW_WALL_IMG_WIDTH,VIEW_WALL_IMG_HEIGHT,res));			//壁1スイッチ	on
												
		
		//キャラクター
		imgs.put("c1_1",setBmap(R.drawable.c1_1,VIEW_WALL_IMG_WIDTH,VIEW_WALL_IMG_HEIGHT,res));				//c1_1
		imgs.put("c1_1w",setBmap(R.drawable.c1_1w,VIEW_WALL_IMG_WIDTH,VIEW_WALL_IMG_HEIGHT,res));				//c1_1w
		imgs.put("c1_2",setBmap(R.drawable.c1_2,VIEW_WALL_IMG_WIDTH,VIEW_WALL_IMG_HEIGHT,res));				//c1_2
		imgs.put("c1_2w",setBmap(R.drawable.c1_2w,VIEW_WALL_IMG_WIDTH,VIEW_WALL_IMG_HEIGHT,res));				//c1_2w
		imgs.put("c1_3",setBmap(R.drawable.c1_3,VIEW_WALL_IMG_WIDTH,VIEW_WALL_IMG_HEIGHT,res));				//c1_3
		imgs.put("c1_3w",setBmap(R.drawable.c1_3w,VIEW_WALL_IMG_WIDTH,VIEW_WALL_IMG_HEIGHT,res));				//c1_3w
		imgs.put("c1_4",setBmap(R.drawable.c1_4,VIEW_WALL_IMG_WIDTH,VIEW_WALL_IMG_HEIGHT,res));				//c1_4
		imgs.put("c1_4w",setBmap(R.drawable.c1_4w,VIEW_WALL_IMG_WIDTH,VIEW_WALL_IMG_HEIGHT,res));				//c1_4w
		imgs.put("c2_1",setBmap(R.drawable.c2_1,VIEW_WALL_IMG_WIDTH,VIEW_WALL_IMG_HEIGHT,res));				//c2_1
		imgs.put("c2_1w",setBmap(R.drawable.c2_1w,VIEW_WALL_IMG_WIDTH,VIEW_WALL_IMG_HEIGHT,res));				//c2_1w
		imgs.put("c2_2",setBmap(R.drawable.c2_2,VIEW_WALL_IMG_WIDTH,VIEW_WALL_IMG_HEIGHT,res));				//c2_2
		imgs.put("c2_2w",setBmap(R.drawable.c2_2w,VIEW_WALL_IMG_WIDTH,VIEW_WALL_IMG_HEIGHT,res));				//c2_2w
		imgs.put("c2_3",setBmap(R.drawable.c2_3,VIEW_WALL_IMG_WIDTH,VIEW_WALL_IMG_HEIGHT,res));				//c2_3
		imgs.put("c2_3w",setBmap(R.drawable.c2_3w,VIEW_WALL_IMG_WIDTH,VIEW_WALL_IMG_HEIGHT,res));				//c2_3w
		imgs.put("c2_4",setBmap(R.drawable.c2_4,VIEW_WALL_IMG_WIDTH,VIEW_WALL_IMG_HEIGHT,res));				//c2_4
		imgs.put("c2_4w",setBmap(R.drawable.c2_4w,VIEW_WALL_IMG_WIDTH,VIEW_WALL_IMG_HEIGHT,res));				//c2_4w
		//GO
		imgs.put("go_c1",setBmap(R.drawable.go_c1,(int)(BTN_DSP_WIDTH*2.4),(int)(BTN_DSP_HEIGHT*2.4),res));				//go_c1
		imgs.put("go_c2",setBmap(R.drawable.go_c2,(int)(BTN_DSP_WIDTH*2.4),(int)(BTN_DSP_HEIGHT*2.4),res));				//go_c2
		imgs.put("go_fire",setBmap(R.drawable.go_fire,(int)(BTN_DSP_WIDTH*2.4),(int)(BTN_DSP_HEIGHT*2.4),res));				//go_fire
		imgs.put("go_otoshiana",setBmap(R.drawable.go_otoshiana,(int)(BTN_DSP_WIDTH*2.4),(int)(BTN_DSP_HEIGHT*2.4),res));				//go_otoshiana
		imgs.put("go",setBmap(R.drawable.go,(int)(BTN_DSP_WIDTH*2.4),(int)(BTN_DSP_HEIGHT*2.4),res));				//go
		imgs.put("gc",setBmap(R.drawable.gc,(int)(BTN_DSP_WIDTH*2.4),(int)(BTN_DSP_HEIGHT*2.4),res));				//gc
		//TITLE
		imgs.put("title",setBmap(R.drawable.title,(int)(BTN_DSP_WIDTH*2.4),(int)(BTN_DSP_HEIGHT*1),res));		//title
		
		//END
		imgs.put("end1",setBmap(R.drawable.end1,(int)(BTN_DSP_WIDTH*1.6),(int)(BTN_DSP_HEIGHT*0.20),res));		//end1
		imgs.put("end2",setBmap(R.drawable.end2,(int)(BTN_DSP_WIDTH*1.5),(int)(BTN_DSP_HEIGHT*0.20),res));		//end2

		//地形定義
		landforms = new Landform[3];
		// Entry land_kind supplies the image keys for floor, walls and doors. Entry 2 has no wall
		// and is used only for the goal floor in dspLandMapObj.
		landforms[0] = new Landform("ground1","wall1");	//メイン1
		landforms[1] = new Landform("ground2","wall2");	//メイン2
		landforms[2] = new Landform("ground3",null);	//地面のみ


		//シーン設定
    	scrn = SCRN_GAME_000;
        // Created once and mutated in place by the chase code instead of being reallocated.
        obj_p = new Point();
        
        
    }
	
	
	/**
	 * init reads the saved clear flag once. Each pass then locks the canvas and runs mainProc
	 * while holding the holder's monitor, so setThreadLoop waits for a frame to finish. The
	 * finally block posts the canvas, so it is unlocked even when mainProc throws. Exceptions are
	 * printed and the loop goes on.
	 */
	public void run() {
		Canvas canvas = null;
		
		//初期処理
		init();

		while(loopFlg){
		    try{
		        canvas = holder.lockCanvas();
		        if (canvas != null) {
			        synchronized(holder){
			        	mainProc(canvas);
					}
			        // The frame period is this 100 ms sleep plus the frame's work. All counters
			        // below (5, 10, 25, 50, 100 frames) are in these frames.
			        sleep(100);
		        }
		    }catch (Exception e) {
		    	e.printStackTrace();
		    } finally {
		        if (canvas != null) {
		        	holder.unlockCanvasAndPost(canvas);
		        }
		    }
		}
		// The loop is over, so its sounds are freed; a new MainThread loads its own.
		mSePlayer.release();
	}
	
	/**
	 * 概要  ：ループを外部操作するメソッド
	 * @param flg
	 */
	public void setThreadLoop(boolean flg){
		// Taking the same monitor as the frame body means the flag changes between frames, never
		// while mainProc is running.
		synchronized (holder) {
	        loopFlg = flg;
		}
	}
	
	/**
	 * @param e イベント
     * @return boolean イベントの完了/未完了ステータス
	 */
	public boolean onTouchEvent (MotionEvent e) {

		// Touches during the wait count are consumed and dropped, and true is returned in every
		// case.
		if(inputPermissionCnt != 0){
			return true;
		}

	    // Each screen method gets a null canvas together with the event, which selects its touch
	    // branch.
	    switch(scrn){
	    	case SCRN_GAME_000:
	    		//ゲーム実行
	    		scrnGame000(null, e);
	    		break;
	    	// Only the maze screen re-arms the wait after a touch. Title and result screens
	    	// therefore take touches on every frame once the count is 0, including drags on the
	    	// volume slider.
	    	case SCRN_GAME_001:
	    		//ゲーム実行
	    		scrnGame001(null, e);
		        //入力許可待機カウントをリセット
				inputPermissionCnt = INPUT_PERMISSION_MAX;
	    		break;
	    	case SCRN_GAME_002:
	    		//ゲーム実行
	    		scrnGame002(null, e);
	    		break;
	    	case SCRN_GAME_003:
	    		//ゲーム実行
	    		scrnGame003(null, e);
	    		break;
	    	case SCRN_GAME_004:
	    		//ゲーム実行
	    		scrnGame004(null, e);
	    		break;
	    	default:
	    		break;
	    	
	    }

	    return true;
	}
	
	/**
	 * 概要  ：画面ごとの更新と描画
	 * @param canvas
	 */
	private void mainProc(Canvas canvas){
		
		//背景黒塗り
		canvas.drawRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, pBLACK);
	    // Each screen method runs twice per frame: with both arguments null to advance state, then
	    // with the canvas to draw, so the picture reflects this frame's update. The switch value
	    // is read once, so when an update changes scrn the draw call still goes to the previous
	    // screen's method.
	    switch(scrn){
	    	case SCRN_GAME_000:
	    		//ゲーム実行
	    		scrnGame000(null, null);
	    		scrnGame000(canvas, null);
	    		break;
	    	case SCRN_GAME_001:
	    		//ゲーム実行
	    		scrnGame001(null, null);
	    		scrnGame001(canvas, null);
	    		break;
	    	case SCRN_GAME_002:
	    		//ゲーム実行
	    		scrnGame002(null, null);
	    		scrnGame002(canvas, null);
	    		break;
	    	case SCRN_GAME_003:
	    		//ゲーム実行
	    		scrnGame003(null, null);
	    		scrnGame003(canvas, null);
	    		break;
	    	case SCRN_GAME_004:
	    		//ゲーム実行
	    		scrnGame004(null, null);
	    		scrnGame004(canvas, null);
	    		break;
	    	default:
	    		break;
	    	
	    }
		
		
		
		//入力許可待機カウントが0でない場合
		if(inputPermissionCnt != 0){
			//待機カウントを減らす
			inputPermissionCnt -= 1;
	    }
	}
	
	/**
	 * 概要  ：初期化処理
	 */
	public void init(){
		//初期化用処理
    	clear_flg = (int) preferences.getFloat("clear_flg", 0);	//クリアフラグ
	}

	

	/**
	 * Maze screen. With a canvas it draws; with an event it handles buttons; with both null it
	 * runs one update step. The update order is stamina, walk cooldown, time limit and goal,
	 * banner scroll, hole check, then the Charact's decision or its step in progress. The button
	 * rects are rebuilt on every call from CENTER_X/CENTER_Y.
	 */
	private void scrnGame001(Canvas g, MotionEvent event) {
		// ゲーム画面（３Ｄ迷路）
		Point p = null;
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
			// Minimap origin: 11 cells of 30 px span 330 px, so CENTER_X-165 centres it
			// horizontally; rows start 200 px from the top of the screen.
			int cx = CENTER_X - 165;
			int i, j, nk, nl;
			// nk and nl walk the 11x11 window centred on the player, from pl_x-5 and pl_y-5, with
			// i stepping x and j stepping y. Cells outside 0..20 are skipped, so near the border
			// part of the window stays black.
			nk = pl_x - 5;
			nl = pl_y - 5;
			for (i = 0; i <= 4; i++) {
				// The slots are cleared every frame so cells no longer in view leave no image; the
				// dsp calls below refill those in view for the current pl_x, pl_y and pl_d.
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
						// The player marker is drawn only in map mode, at the window centre (i = j
						// = 5), with the image chosen by pl_d.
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
				// Restores the row start for the next column of the window.
				nl = pl_y - 5;
				nk++;
			}
			// 視界
			int tmp_y = CENTER_Y - 300;
			if (view_flg) {
				tmp_y = drawViewDistance(g, 0, tmp_y, char_pos);
				tmp_y = drawViewDistance(g, 1, tmp_y, char_pos);
				tmp_y = drawViewDistance(g, 2, tmp_y, char_pos);
				tmp_y = drawViewDistance(g, 3, tmp_y, char_pos);
				tmp_y = drawViewDistance(g, 4, tmp_y, char_pos);
				// 制限時間の表示
				if (limit_cnt >= 0) {
					String tmp_str = "" + limit_cnt;
					// Centring assumes each glyph is half of the 60 px text size wide; e.g. "60"
					// is drawn from CENTER_X-30.
					g.drawText(tmp_str, CENTER_X - tmp_str.length()
							* pRED.getTextSize() / 4, CENTER_Y - 310, pRED);
				}
				// 人型客の距離の表示
				String str_kyori = "";
				// Bands 1..5 come from the path length in the update step; band 0 leaves the text
				// empty.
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
				// With tmp_y at CENTER_Y-180 this line sits at CENTER_Y-520. The width estimate is
				// one text size per character, so the text is centred on that basis.
				g.drawText(str_kyori, CENTER_X - str_kyori.length()
						* pGRAY.getTextSize() / 2, tmp_y - 340, pGRAY);
				// ゲームメッセージ
				if (msg_num >= 0) {
					// The banner window spans CENTER_X-214 to CENTER_X+212. The text is drawn at
					// msg_x, then the black rects on both sides cover whatever lies outside the
					// window, clipping the scrolling text.
					int init_msg_x = CENTER_X - 210 - 4;
					g.drawRect(init_msg_x, tmp_y - 240,
							CENTER_X + 210 + 2, tmp_y - 190,
							pBLACK);
					g.drawText(msg[msg_num], msg_x, tmp_y - 200, pWHITE);
					g.drawRect(0, tmp_y - 240, init_msg_x,
							tmp_y - 190, pBLACK);
					g.drawRect(CENTER_X + 210 + 2, tmp_y - 240,
							SCREEN_WIDTH, tmp_y - 190, pBLACK);
				}
				// 方角の表示
				String dir = null;
				// Compass letter for pl_d, drawn 20 px below the last depth.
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
				// The debug line reads characts[0], which game_reset always creates before this
				// screen is entered.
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
			// The movement and action buttons are drawn only in view mode; their touch checks also
			// require view_flg.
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
			// The menu button is drawn in both modes so the player can switch back from the map.
			g.drawBitmap(imgs.get("btn_m"), new Rect(0, 0, 100, 100),
					new Rect(btn_m[0], btn_m[1], btn_m[0] + btn_m[2],
							btn_m[1] + btn_m[3]), pIMG);
		} else if (event != null) {
			// 移動方向（０：↑、１：→、２：↓、３：←）
			// マップ上の位置
			int nk = pl_x;
			int nl = pl_y;
			// Noise of this touch: walk or back 10, blocked forward 20, blocked back 30, run 50.
			// Turns, the menu and a move blocked by the Charact add none. The value can only raise
			// pl_indication_lvl, never lower it.
			int before_indication_lvl = 0;
			// タッチ処理
			if (pl_walk_flg) {
				// 全速前進ボタン
				if (touchBtnRect(event, btn_f2, 0) && view_flg && stt_stamina >= 30) {
					// プレイヤーアクション
					switch (pl_d) {
					case 0:
						nl--;
						// The range check guards the array index. A blocking terrain cell plays
						// the bump sound, while a Charact in the target cell cancels the move
						// without sound.
						if (nl >= 0) {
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
					// Any movement button zeroes the stamina counter, so recovery restarts 5
					// update frames after the last action.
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
					// Back moves opposite to pl_d without turning; e.g. facing north (0) increases
					// nl.
					switch (pl_d) {
					case 0:
						nl++;
						if (nl <= 20) {
							if (isSyougaiMapObj(land_map_now[nl][nk]) == 1) {
								mSePlayer.play(mSound[2], 1f, 1f, 0, 0, 1f);
								// A blocked back step makes more noise (30) than a blocked forward
								// step (20).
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
			// Keeps the highest noise since the last decision round rather than the latest.
			if (pl_indication_lvl < before_indication_lvl) {
				pl_indication_lvl = before_indication_lvl;
			}
		} else {
			// Stamina gains 1 every 5 update frames. When the counter reaches 5 it is set to 0,
			// this frame's increment makes it 1, and it reaches 5 again four frames later. At 100
			// the counter keeps growing until a button resets it.
			if (stt_stamina_cnt >= 5) {
				if (stt_stamina < 100) {
					stt_stamina++;
					stt_stamina_cnt = 0;
				}
			}
			stt_stamina_cnt++;
			// 一定時間経過で再び歩けるようにする
			if (pl_walk_flg == false) {
				if (pl_walk_cnt >= 3) {
					pl_walk_flg = true;
					pl_walk_cnt = 0;
				} else {
					pl_walk_cnt++;
				}
			}
			// limit_cnt > 0 means the goal exists and time remains, 0 means time ran out, and -1
			// (before setGoal) skips both branches. The goal can therefore only be reached while
			// time remains.
			if (limit_cnt > 0) {
				// ゴール地点と現在地が一致した場合
				if (goal_x == pl_x && goal_y == pl_y) {
					scrn = SCRN_GAME_003;
					gameover_swt = 0;
					// For land_kind 1 the clear screen starts at count 49, so its next update
					// reaches 50 and shows the final image at once, skipping the two text stages
					// used for land_kind 0.
					if (land_kind == 1) {
						gameover_cnt = 49;
					}
					mSePlayer.play(mSound[15], 1f, 1f, 0, 0, 1f);
                    // Any clear sets the flag; the title screen's second button checks it.
                    clear_flg = 1;
                    // Stored as a float, and init() reads it back with getFloat. commit writes
                    // synchronously.
                    editor.putFloat("clear_flg", clear_flg);
                    editor.commit();
					return;
				}
				// limit_cnt counts units of 10 update frames, about one second each at the 100 ms
				// sleep; e.g. 60 lasts about 600 frames.
				limit_wk_cnt++;
				if (limit_wk_cnt >= 10) {
					limit_wk_cnt = 0;
					limit_cnt--;
				}
			} else if (limit_cnt == 0) {
				// 制限時間切れの場合
				scrn = SCRN_GAME_002;
				mSePlayer.play(mSound[10], 1f, 1f, 0, 0, 1f);
				gameover_swt = 2;
				return;
			}
			if (msg_num >= 0) {
				// Scroll example: message 0 is 7 characters at size 40, estimated at 280 px. It
				// travels from CENTER_X+212 to CENTER_X-494, which is 706 px at 4 px per frame, so
				// it ends after about 177 frames and msg_num returns to -1.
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
				scrn = SCRN_GAME_002;
				mSePlayer.play(mSound[12], 1f, 1f, 0, 0, 1f);
				gameover_swt = 3;
				return;
			}
			// Offsets by facing: next_* is one cell ahead, next_*_sub2 the cell to the Charact's
			// right and next_*_sub the cell to its left. Facing east (1), for instance, gives
			// ahead (1,0), right (0,1) and left (0,-1).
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
					// Walking the successor chain counts links in node_cnt and leaves p at the
					// node just before the last one. For a chain A→B→C, p is B and node_cnt is 2;
					// a lone node leaves p null and node_cnt 0.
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
					// Sight line: scans up to 6 cells ahead while inside the map. It passes floor,
					// holes, open doors and the goal, and in land_kind 0 also closed doors beyond
					// the first cell; the first blocking cell ends the scan. Seeing the player
					// starts a step straight ahead at once (pos = facing+1), without waiting for a
					// decision frame.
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
						if (node_cnt <= 15) {
							// プレイヤーの立てた音に応じて追跡するか決める
							if (pl_indication_lvl != 0) {
								if (rand(100) + 1 <= pl_indication_lvl && p != null) {
									obj_p.x = pl_x;
									obj_p.y = pl_y;
									enemy_keep_swt = 1;
								} else {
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
					// The hold counter counts decision rounds. When it reaches 0 the mode ends and
					// tmp_char_flg is cleared, so the wandering code below runs in this same
					// round.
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
				// Counted only on standing frames, so a step in progress delays the next decision.
				enemy_wait_cnt++;
				// kyori and the footstep sample come from the path length while the Charact moves.
				// 1 link gives band 1, 2-3 band 2, 4-5 band 3, 6-9 band 4, and 10-15 band 5; a
				// longer path or no path gives 0 and no sound.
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
				// A step started with pos = facing+1 takes two more updates. The first moves the
				// Charact's char-map entry one cell and sets the second-half value (north 1→3,
				// east 2→4, south 3→1, west 4→2); the next sets pos back to 0.
				switch (characts[0].getDir()) {
				case 0:
					switch (characts[0].getPos()) {
					case 1:
						characts[0].setPos(3);
						// The old cell is cleared before the new one is written, so the Charact
						// has a single entry in char_map_now.
						char_map_now[characts[0].getY()][characts[0].getX()] = 0;
						characts[0].setY(characts[0].getY() - 1);
						char_map_now[characts[0].getY()][characts[0].getX()] = 1;
						// Entering the player's cell ends the game; returning skips the animation
						// update for this frame.
						if (isEnemyTouch(characts[0].getX(), characts[0]
								.getY())) {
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
				characts[0].setMove(Charact.STAND);
			} else {
				if (chg_move_cnt >= 10) {
					characts[0].chgMove();
					chg_move_cnt = 0;
				}
				chg_move_cnt++;
			}
		}
	}


	/**
	 * Game-over screen. gameover_swt picks the image: 0 and 1 are the two catch images set by
	 * land_kind, 2 is time out, and 3 is the hole with a caption. At 50 update frames it switches
	 * to the shared image 4, and at 100 it returns to the title. Touch events reach neither
	 * branch.
	 */
	private void scrnGame002(Canvas c, MotionEvent event) {
		if(c != null) {
			switch(gameover_swt) {
				case 0:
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
					// Caption x assumes 9 characters at half of the 60 px size each: 9*60/2 = 270
					// px left of centre.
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
				scrn = SCRN_GAME_000;
			}
		}
	}

	/**
	 * Clear screen. From count 0, frame 25 adds the second text line, frame 50 shows the final
	 * image, and 100 or more returns to the title. land_kind 1 enters at 49 and so reaches the
	 * final image on its first update.
	 */
	private void scrnGame003(Canvas c, MotionEvent event) {
		if(c != null) {
			switch(gameover_swt) {
				case 0:
					// The small text bitmaps are stretched to 570x80 and 450x80 destination rects
					// above the centre.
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
				scrn = SCRN_GAME_000;
			}
		}
	}

	/**
	 * Title screen. The two mode buttons and the volume slider are drawn or hit-tested from the
	 * same rects built at the top of each call.
	 */
	private void scrnGame000(Canvas canvas, MotionEvent event) {
		int[] btn0 = new int[4];
        int[] btn1 = new int[4];
		// Vertical centre of the volume slider, CENTER_Y+150. The outline's right edge spans
		// CENTER_Y+120..+180, which is also the touch band used below.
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
            // The second button is grey until a clear has been saved; touching it then shows a
            // hint Toast instead of starting.
            if(clear_flg == 1) {
                drawBtnRect(canvas, "　館　", pWHITE, btn1, pBLUE);
            } else {
                drawBtnRect(canvas, "　館　", pWHITE, btn1, pGRAY);
            }

			// 音量ボタン
			Path pl1 = new Path();
			// Filled wedge whose length is volPos and whose half-height is volPos*3/20. At the
			// full 200 it reaches ±30, matching the outline drawn next.
			pl1.moveTo(CENTER_X - 100				, ty4);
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
		
			// The slider's touch band is 20 px wider than the 200 px slider on each side, and x is
			// clamped to 0..200. This check ignores the action type, so dragging changes the
			// volume too.
			if(event.getX() >= CENTER_X - 120 && event.getX() <= CENTER_X + 120 && event.getY() >= CENTER_Y + 120 && event.getY() <= CENTER_Y + 180) {
				if(event.getX() > CENTER_X + 100) {
					volPos = (CENTER_X + 100) - (CENTER_X - 100);
				} else  if(event.getX() < CENTER_X - 100) {
					volPos = (CENTER_X - 100) - (CENTER_X - 100);
				} else {
					volPos = event.getX() - (CENTER_X - 100);
				}

				if(volPos <= 200 && volPos >= 0) {
					// Converts slider pixels to a stream volume; the cast truncates, e.g. 7.5
					// becomes 7.
					vol = volMax * volPos / 200;
					am.setStreamVolume(AudioManager.STREAM_MUSIC, (int)vol, 0);
				}

			} else if(touchBtnRect(event, btn0, 0)) {
			    // game_reset(0) starts land_kind 1 and game_reset(1) starts land_kind 0.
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

    /**
     * Order matters: doors and the hole are placed on the finished maze, and switches come last
     * because setSwitch only accepts cells that are still 1.
     */
    public void setLandMap() {
        land_map_now = makeMaze();
        setDoor(land_map_now);
        setHole(land_map_now);
        setSwitchs(land_map_now);
    }
	/**
	 * A new all-zero map, so no characters are present until setCharPos places one.
	 */
	public void setCharMap() {
		char_map_now = new int[MAP_CEL_MAX][MAP_CEL_MAX];
	}

	/**
	 * Toasts are shown through the handler, which runs the Runnable on its own thread; the message
	 * travels through the tstMsg field rather than the closure.
	 */
	private void showToastMessage(String tstMsg) {
		this.tstMsg = tstMsg;
		handler.post(new Runnable(){
			public void run(){
				Toast.makeText(context, MainThread.this.tstMsg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Returns 0..i-1 from a new Random on each call; i must be positive or nextInt throws.
	 */
	public int rand(int i) {
		Random rnd = new Random();
		return rnd.nextInt(i);
	}

	/**
	 * The background is widened by one text size on each side through the Paint overload. Text x
	 * assumes each glyph is one text size wide, e.g. 3 characters at 40 start 60 px left of the
	 * box centre. The baseline is the box centre plus a third of the line spacing from
	 * getFontMetrics(null).
	 */
	public void drawBtnRect(Canvas canvas, String text, Paint p1, int[] x, Paint p2) {
		drawBtnRect(canvas, p1, x, p2);
		canvas.drawText(
				text,
				x[0] + x[2] / 2 - (p1.getTextSize() * text.length() / 2),
				x[1] + x[3] / 2 + (p1.getFontMetrics(null) / 3),
				p1
		);
	}

	/**
	 * Wraps text into fixed-width lines when its estimated width reaches the box width. For
	 * example, a 140 px box at size 40 fits 3 characters per line, so a 7-character text becomes
	 * lines of 3, 3 and 1 characters. The lines are centred as one block inside the filled box.
	 */
	public void drawBtnRectAutoS(Canvas canvas, String text, Paint p1, int[] x, Paint p2) {
		float ts = p1.getTextSize();
		float fsz = p1.getFontMetrics(null);
		float sz = ts * text.length();
		ArrayList<String> texts = new ArrayList<String>();

		if(x[2] <= sz) {          // だめ
			double sizes = (int)(x[2] / ts);
			int sizei = (int)(x[2] / ts);
			double wl = (double) text.length() / sizes;
			int wl_cnt = (int)((double) text.length() / sizes);

			// Rounds the line count up when the division leaves a remainder, e.g. 7/3 = 2.33 gives
			// 3 lines.
			if(wl != wl_cnt) {
				wl_cnt++;
			}
			for(int i = 0, idx_fst = 0; i < wl_cnt; i++) {
				String lstr;

				// The last line takes whatever is left; earlier lines take sizei characters and
				// advance idx_fst.
				if(i == (wl_cnt - 1) && (sizei < text.length())) {
					lstr = text.substring(idx_fst, text.length());
				} else {
					lstr = text.substring(idx_fst, sizei * (i + 1));
					idx_fst = sizei * (i + 1);
				}

				texts.add(lstr);
			}

			// After wrapping, the width used for centring is one full line, sizei*ts, so all lines
			// start at the same x.
			sz = sizei * ts;
		} else {	                									   	  // ok
			texts.add(text);
		}

		canvas.drawRect(x[0],  x[1], x[0] + x[2], x[1] + x[3], p2);
		// y2 is the top margin that centres the block of lines vertically; each baseline is then
		// one line spacing lower than the previous.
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

	/**
	 * Same wrapping as drawBtnRectAutoS, but the text starts at the box top and the background
	 * grows with the number of lines instead of using x[3].
	 */
	public void drawBtnRectAutoS2(Canvas canvas, String text, Paint p1, int[] x, Paint p2) {
		float ts = p1.getTextSize();
		float fsz = p1.getFontMetrics(null);
		float sz = ts * text.length();
		ArrayList<String> texts = new ArrayList<String>();

		if(x[2] <= sz) {          // だめ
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


			// Each pass draws a rect from the box top down to line i's baseline plus 5 px, widened
			// by one text size on both sides; later rects cover the earlier ones.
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

	/**
	 * Single-line label whose box is sized to the text: width is text length times text size plus
	 * one text size on each side, and height is one line spacing.
	 */
	public void drawBtnRectAutoR(Canvas canvas, String text, Paint p1, int[] x, Paint p2) {
		float ts = p1.getTextSize();
		float fsz = p1.getFontMetrics(null);
		float sz = ts * text.length();
		canvas.drawRect(x[0] - p1.getTextSize(),  x[1], x[0] + sz + p1.getTextSize(), x[1] + fsz, p2);

		// Because sz equals the text size times the length, the x term reduces to x[0].
		canvas.drawText(
				text,
				x[0] + sz / 2 - (p1.getTextSize() * text.length() / 2),
				x[1] + fsz / 2 + (p1.getFontMetrics(null) / 3),
				p1
		);
	}

	/**
	 * Draws the button background wider than its touch area by one text size on each side;
	 * touchBtnRect still uses the unwidened x[0]..x[0]+x[2].
	 */
	public void drawBtnRect(Canvas canvas, Paint p, int[] x, Paint p2) {
		canvas.drawRect(x[0] - p.getTextSize(),  x[1], x[0] + x[2] + p.getTextSize(), x[1] + x[3], p2);
	}

	public void drawBtnRect(Canvas canvas, int[] x, Paint p2) {
		canvas.drawRect(x[0],  x[1], x[0] + x[2], x[1] + x[3], p2);
	}

	/**
	 * A hit requires the action to equal typeOption (0 is ACTION_DOWN) and the point to lie
	 * strictly inside the rect; points on the edges do not count.
	 */
	public boolean touchBtnRect(MotionEvent event, int[] x, int typeOption) {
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

	/**
	 * Decodes the resource and returns a copy scaled with filtering to sX by sY, which is the size
	 * later source Rects assume.
	 */
	public Bitmap setBmap(int bgId, int sX, int sY, Resources res) {
		Bitmap work = BitmapFactory.decodeResource(res, bgId);
		return Bitmap.createScaledBitmap(work, sX, sY, true);
	}

	/**
	 * Returns 1 for codes that block: walls, closed doors 2 and 4, and switch walls 7..14. It
	 * returns 0 for floor, open doors, the goal and any negative code such as the hole. Codes
	 * above 14 fall outside the table.
	 */
	public int isSyougaiMapObj(int id) {

		if(id < 0) {
			return 0;
		} else {
			return syougai[id];
		}
	}

	// Acts on the map object at (x, y): toggles it or presses a switch facing the player
	public void isActionMapObj(final int[][] landMap, final int[][] charMap, final int x, final int y) {

		// Nothing happens when a character occupies the target cell, so the player cannot act
		// through the Charact.
		if(isSyougaiMapChar(charMap[y][x]) != 0) {
			return;
		}

		int pl_indication_work = 0;
		// Doors toggle between closed and open: 2↔3 and 4↔5. Opening is louder (40) than closing
		// (20).
		switch(landMap[y][x]) {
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

			// A switch reacts only when pressed from its face: 7 facing south, 9 west, 11 north,
			// 13 east. Pressing turns it into the next even code, which has no case here and so
			// cannot be pressed again.
			case 7:
				if(pl_d == 2) {
					landMap[y][x]++;
					switch_cnt++;
					if(switch_cnt < 3) {
						mSePlayer.play(mSound[13], 1, 1, 0, 0, 1);
					} else {
						mSePlayer.play(mSound[14], 1, 1, 0, 0, 1);
                        // The third switch places the goal, opens every door and starts the timer
                        // through setGoal, which works on land_map_now rather than the landMap
                        // argument.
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

		// Keeps the highest noise since the last Charact decision.
		if(pl_indication_lvl < pl_indication_work) {
			pl_indication_lvl = pl_indication_work;
		}
	}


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
	 // In view mode it only fills slots; in map mode it draws a 30 px tile at (px, py). Slot depth
	 // is 4 minus the distance ahead, kept to 0..3, so cells 1 to 4 ahead appear and the player's
	 // own row does not. Facing north at pl_y 10, a cell at y 7 is 3 ahead and goes to depth 1.
	 // Lane 0 is the player's line, 2 the line on the player's right and 1 the line on the left.
	 switch (map[y][x]) {
	  // Floor shows only in the 3D view; the minimap leaves floor cells black.
	  case 0: /* 地形 */
		  if (view_flg) {
			switch (pl_d) {
			case 0: /* over y */
				if ((0 <= (4-(pl_y-y))) && ((4-(pl_y-y)) <= 3)) {
					if (pl_x == x) {
						ground[0][(4-(pl_y-y))] = imgs.get(landforms[land_kind].getGround_c());
					} else if (pl_x+1 == x) {
						ground[2][(4-(pl_y-y))] = imgs.get(landforms[land_kind].getGround_r());
					} else if (pl_x-1 == x) {
						ground[1][(4-(pl_y-y))] = imgs.get(landforms[land_kind].getGround_l());
					}
				}
				break;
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
	  // Plain walls fill the wall slot; a later cell in the same slot cannot occur because each
	  // slot maps to one map cell for a given position and facing.
	  case 1: /* 壁 */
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
			canvas.drawBitmap(imgs.get("map_kabe"), new Rect(0, 0, 30, 30),
							new Rect(px, py, px + 30, py + 30), pIMG);
		  }
		  break;
	  // Code 2 uses getDoor_c when looking along y and getDoor_s when looking along x, and code 4
	  // swaps the pair. This matches setDoor putting 2 in passages that run along y and 4 in
	  // passages that run along x.
	  case 2: /* 扉閉 */
		  if (view_flg) {
				switch (pl_d) {
				case 0: /* over y */
					if ((0 <= (4-(pl_y-y))) && ((4-(pl_y-y)) <= 3)) {
						if (pl_x == x) {
							wall[0][(4-(pl_y-y))] = imgs.get(landforms[land_kind].getWall());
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
			canvas.drawBitmap(imgs.get("map_tobira_c"), new Rect(0, 0, 30, 30),
							new Rect(px, py, px + 30, py + 30), pIMG);
		  }
		  break;
	  // An open door shows a wall image from the _c or _s getter by viewing axis, plus the floor
	  // strip, since the cell can be walked through.
	  case 3: /* 扉開 */
		  if (view_flg) {
				switch (pl_d) {
				case 0: /* over y */
					if ((0 <= (4-(pl_y-y))) && ((4-(pl_y-y)) <= 3)) {
						if (pl_x == x) {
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
	  // Same as code 2 but with the door getters swapped for the other passage orientation, and
	  // with a floor strip added under the door.
	  case 4: /* 扉閉(地形) */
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
	  // The goal floor always comes from landforms[2], whatever land_kind is.
	  case 6: /* ゴール */
		  if (view_flg) {
				switch (pl_d) {
				case 0: /* over y */
					if ((0 <= (4-(pl_y-y))) && ((4-(pl_y-y)) <= 3)) {
						if (pl_x == x) {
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
	  // Code 7's switch face points north: it shows as off_c to a player facing south, as side
	  // views when facing east or west, and as a plain wall from the north-facing side behind it.
	  case 7: /* スイッチ壁 */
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
			  // On the minimap an unpressed switch is marked only for land_kind 1; otherwise it
			  // looks like a wall.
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
	  // Pressed counterpart of 7: the same faces with the on images, and the minimap shows a wall
	  // in every land_kind.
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
	  // Code 9's face points east, pressed by a player facing west; it is hidden when the player
	  // faces east.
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
	  // Code 11's face points south, pressed by a player facing north; it is hidden when the
	  // player faces south.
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
	  // Code 13's face points west, pressed by a player facing east; it is hidden when the player
	  // faces west.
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


	/* ################################################## サブ処理 */
	public void dspCharMapObj(int[][] i_char_map,int map_x,int map_y,int dsp_x,int dsp_y,Canvas canvas){
		// Fills chara and char_pos for the character at this cell, using the same depth and lane
		// rules as dspLandMapObj. The image key and view position come from the Charact for the
		// player's facing. In map mode nothing is drawn for characters.
		Charact wk;
		if(i_char_map[map_y][map_x] == 0){
			//キャラクタ表示無し
			return;
		}
		if(view_flg){
			//画面表示
			switch(pl_d){
			case 1:
				//プレイヤーとのＸ座標の差から前方何マス目かを求める
				int dsp_pos = 4-(map_x-pl_x);
				//範囲外は表示しない
				if(dsp_pos<0 || dsp_pos>3) break;
				// Map values are 1-based indexes into characts; 0 was already handled by the early
				// return.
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
		// Pillar-toppling maze. The border and every cell whose two indexes are both even (2..18)
		// become walls, then each pillar knocks over one adjacent cell. Pillars in the first row
		// may fall in any of 4 directions; later rows exclude the one toward the previous row.
		int M = MAP_CEL_MAX, N = MAP_CEL_MAX;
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
			// Border ring of walls on all four sides of the 21x21 grid.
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
				// Math.random()*4 truncated gives 0..3; the retry loop below for later rows draws
				// 0..2 until it picks a cell that is still 0.
				p = (int)(Math.random() * 4.0);
				map[2*i+dx[p]][2*j+dy[p]] = 1;
			}else{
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
		// Checks the cells (3,3), (3,6) ... (18,18) in steps of 3. A cell with walls left and
		// right and open cells above and below becomes door 2; one with open sides and walls above
		// and below becomes door 4. Each happens with chance 1/3.
		int x,y;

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
		// Picks random cells 1..18 until one is a wall that is flanked by walls on one axis and
		// open cells on the other, then makes it the hole -1. The loop ends only on success,
		// leaving exactly one hole.
		int b_max_x = map[0].length;
		int b_max_y = map.length;
		int tmp_x,tmp_y;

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
		// The player gets a random inner cell (1..18) that is floor with no character on it or on
		// its four neighbours, and a random facing. The Charact is then put in the diagonally
		// opposite quarter.
		int b_max_x = map[0].length;
		int b_max_y = map.length;
		int tmp_x,tmp_y;

		tmp_x = rand(b_max_x-3);
		tmp_y = rand(b_max_y-3);
		while(true){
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
		// The player's quarter is found by splitting at (21-1)/2 = 10 on each axis.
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
				tmp_x += (b_max_x-1)/2-1;
				tmp_y += (b_max_y-1)/2-1;
				break;
			case 1:
				tmp_y += (b_max_y-1)/2-1;
				break;
			case 2:
				tmp_x += (b_max_x-1)/2-1;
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
				// Writes 1, which is characts index 0 plus one.
				pl_map[characts[0].getY()][characts[0].getX()] = 1;
				break;
			}
		}

	}
	/* SWITCHをセットします 配置確定できたらtrueを返す */
	public boolean setSwitch(int[][] i_land_map,int wk_x,int wk_y){
		// A wall cell with walls above and below and floor left and right (a wall running along y)
		// gets 9 or 13. One running along x gets 7 or 11. Any other cell returns false so the
		// caller draws a new position.
		if( 	i_land_map[wk_y][wk_x]==1	//壁
				&& i_land_map[wk_y-1][wk_x]==1 && i_land_map[wk_y+1][wk_x]==1	//上下が壁
				&& i_land_map[wk_y][wk_x-1]==0 && i_land_map[wk_y][wk_x+1]==0	//左右が空間
				){
			i_land_map[wk_y][wk_x] = rand(2)==0?9:13;
		}else if(i_land_map[wk_y][wk_x]==1	//壁
				&& i_land_map[wk_y-1][wk_x]==0 && i_land_map[wk_y+1][wk_x]==0	//上下が空間
				&& i_land_map[wk_y][wk_x-1]==1 && i_land_map[wk_y][wk_x+1]==1	//左右が壁
				){
			i_land_map[wk_y][wk_x] = rand(2)==0?7:11;
		}else{
			return false;
		}
		return true;
	}
	public void setSwitchs(int[][] i_land_map){
		//４区画のうち３区画をランダムに選び、それぞれにスイッチを１つ置く
		int tmp_x,tmp_y;
		// b_max is 9, so quarter 0 uses coordinates 1..9 and the far quarters 10..18 on the
		// shifted axis.
		int b_max_x = (i_land_map[0].length-1) / 2 -1;
		int b_max_y = (i_land_map.length-1) / 2 -1;
	    //0が左上区画、1が右上区画、2が左下区画、3が右下区画　となる
		ArrayList<Integer> listint = new ArrayList<Integer>();
		listint.add(0);
		listint.add(1);
		listint.add(2);
		listint.add(3);

		int match_kukaku;
		for(int i=0;i<3;i++){
			// Removing the drawn quarter from the list makes the three switches land in three
			// different quarters.
			match_kukaku = listint.remove(rand(listint.size()));
			switch (match_kukaku) {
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
		// gr = 20/4+1 = 6 and b_max = 9, so the goal lands on a floor cell with x and y in 6..14.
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

		// Opening all doors, then measuring the route, makes setLimitCnt see the maze with every
		// door passable.
		openAllDoor(i_land_map);

		//制限時間初期化
		setLimitCnt();

		//メッセージの種類を設定
		msg_num = 1;
	}
	/* 閉じた扉(2,4)を全て開いた状態(3,5)にします */
	public void openAllDoor(int[][] i_land_map){
		// Converts every closed door (2, 4) to its open form (3, 5) across the whole map.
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
			scrn = SCRN_GAME_002;	//ゲームオーバーの画面へ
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
		// Order matters: the maps are built, then the Charact is created, then setCharPos needs
		// both maps and characts[0], and Astar.init is given the finished maps.
		setLandMap();
		setCharMap();

		//キャラ情報を作り直す
		characts = new Charact[1];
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
		// The walk is enabled at once, the 3D view is shown, and the noise is cleared.
		pl_walk_cnt = 0;
		view_flg = true;
		pl_indication_lvl = 0;

		//AStar初期化
		Astar.init(land_map_now, char_map_now, syougai);

		//その他進行系
		scrn = SCRN_GAME_001;
		// Stamina starts full and no switch is pressed.
		stt_stamina = 100;
		stt_stamina_cnt = 0;
		switch_cnt = 0;
		// -1 keeps the timer off until setGoal.
		limit_cnt = -1;
		limit_wk_cnt = 0;
		// Banner 0 starts on the next update because msg_x is -1.
		msg_num = 0;
		msg_x = -1;
		gameover_cnt = 0;

		// The Charact starts standing, in mode 0, with its decision counter at 0.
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
		// Turns or steps one move toward a target on the same row or column; a target off both
		// lines just stops the Charact. i_global_dir is 1 up, 2 right, 3 down, 4 left, i.e.
		// facing+1, so a Charact already facing that way starts the step with setPos. Otherwise it
		// makes one 90° turn; facing south toward a target above turns east, then north on the
		// next call.
		int i_global_dir = 0;

		// true is returned only at the target; starting a step or turning returns false.
		if(i_tar.x == i_charact.getX() && i_tar.y == i_charact.getY()){
			return true;
		}
		if(i_tar.x == i_charact.getX() ){
			//Y座標だけが違う
			if(i_tar.y < i_charact.getY()) i_global_dir = 1;
			else if(i_tar.y > i_charact.getY()) i_global_dir = 3;
		}else if(i_tar.y == i_charact.getY()){
			//X座標だけが違う
			if(i_tar.x < i_charact.getX()) i_global_dir = 4;
			else if(i_tar.x > i_charact.getX()) i_global_dir = 2;
		}
		//進む方向を向いていれば進み、向いていなければ向きを変える
		switch (i_global_dir-1) {
		case -1:
			//一直線上にいない
			enemy_stop_flg = true;
			break;
		case 0:
			//上へ
			switch (i_charact.getDir()) {
			case 0:
				i_charact.setPos(i_global_dir);
				enemy_stop_flg = false;
				break;
			case 1:i_charact.setDir(0);
				enemy_stop_flg = true;
				break;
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
			case 1:i_charact.setPos(i_global_dir);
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
			case 2:i_charact.setPos(i_global_dir);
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
			case 3:i_charact.setPos(i_global_dir);
				enemy_stop_flg = false;
				break;
			}
			break;
		}
		return false;
	}
	//向いている方向の前へ歩きます
	public void moveFront(Charact i_charact){
		// Starts a step in the facing direction without checking the target cell; callers test
		// passability first.
		int i_way = 0;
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
		// Rotates clockwise by one quarter and stands for this round.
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
		// Rotates counter-clockwise by one quarter and stands for this round.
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


	/***************************************************************
	 * 【動作】
	 * 
	 * キャラを上下左右に1マスずつ動かす（動けなければ向きを変える）
	 * 
	 * @param chara
	 * 
	 **************************************************************/
	public void moveLine(Charact chara) {
		// Mode 2 movement: step ahead when the cell is inside the map and free in both maps;
		// otherwise turn to one of the two perpendicular directions at random and stand this
		// round.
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
			// Draws one depth z_ in painter's order: floor strips, then characters, then walls
			// with their overlays, so a wall at the same depth covers a character. The caller goes
			// from depth 0 to 4, so nearer depths overwrite farther ones.
			Bitmap img = null;
			int x_ = CENTER_X; // 画面の中央
			double r; // 倍率
			// Scale grows 10% per depth: depth 0 (four cells ahead) is drawn at 1.0 and depth 3
			// (one ahead) at 1.3.
			r = 1 + z_ * 0.10; // 倍率計算
			// sr and er are the 95% and 105% sizes used for view positions 1 and 3, which also
			// move the sprite 3 px up or down.
			double sr = r * 0.95, er = r * 1.05;
			
			//床
			//左
			img = ground[1][z_];
			if (img != null) {
				// At r 1 the left strip spans x-410 to x-130, the right strip x+130 to x+410, and
				// the centre strip x-140 to x+140, each 20*r tall from _y_.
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
					// In the centre lane, positions 2 and 4 move the sprite 80*r px left and right
					// of position 0's left edge x-110r-10.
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
				// Wall source rects trim the 20 px edge of the 260 px image: the left wall keeps
				// 20..260, the right 0..240, and the front 20..240. Each is stretched to 260*r
				// wide and spans from _y_-200r down to the strip's bottom at _y_+20r.
				canvas.drawBitmap(
						img,
						new Rect(20, 0, 260, 220),
						new Rect((int) (x_ - 260 * r + 10 - 260 * r / 2),
								(int) (_y_ - 220 * r + 20 * r),
								(int) (x_ - 260 * r + 10 - 260 * r / 2 + 260 * r),
								(int) (_y_ + 220 * r - 220 * r + 20 * r)),pIMG);
			}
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

			// At depth 4 (r 1.4), with _y_ at CENTER_Y-208, this paints x-536..x-172 and
			// x+172..x+536 black from CENTER_Y-510 to CENTER_Y-80, covering the sides of the whole
			// view.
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

			// The next depth's y is this depth's y plus its strip height.
			return (int) (20 * r) + _y_;
		}
		
		/**
		 * Measures the route from the goal to the player with a 15-step limit. It sets 60 if the
		 * chain has at most 20 links and 180 otherwise, and also 180 when no path is found.
		 * Astar.init is rerun first so the search sees the current maps with the goal and open
		 * doors.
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
				while (node.getSnode() != null) {
					node = node.getSnode();
					cnt++;
				}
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
        // Saves the music-stream volume to restore later, then applies the saved slider volume or
        // half of the maximum.
        am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        ringVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        volMax = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        vol = preferences.getFloat("vol", -1);
        // -1 is the default passed to getFloat, meaning no volume was saved yet.
        if (vol == -1) {
            vol=volMax/2;
            volPos = 100;
        }
        am.setStreamVolume(AudioManager.STREAM_MUSIC, (int) vol, 0);
        // Derives the slider from the volume: with volMax 15 and nothing saved, vol is 7.5, the
        // stream is set to 7, and volPos is 100.
        volPos = vol * 200 / volMax;
    }
    public void onPause() {
        // Restores the volume seen at onResume, stores the slider volume, stops the loop and
        // finishes the Activity.
        am.setStreamVolume(AudioManager.STREAM_MUSIC, ringVolume, 0);
        editor.putFloat("vol", vol);
        editor.commit();
        loopFlg = false;
        context.finish();
    }

    
  //img:表示する画像
  	public void dspImg(Canvas g, Bitmap img, int x, int y, int w, int h) {
  		int bh, bw;

  		// Draws the whole bitmap scaled into the w by h rect at (x, y) with the default paint.
  		bw = img.getWidth();
  		bh = img.getHeight();

  		g.drawBitmap(img, new Rect(0, 0, bw, bh), new Rect(x, y, x + w, y + h),null);
  	}

public void setMainView(MainView view){
    	mainview = view;
    }
	// キャラ状態
	public int isSyougaiMapChar(int m){
		// Any positive char-map value, meaning any character, blocks; 0 is free.
		if(m>0){
			return 1;	//1なら障害物
		}
		return 0; //0なら通れる
	}
	
	
/////////////////////////////////////////////////////////////////////////////// 
    private void scrnGame004(Canvas g,MotionEvent m){
    }   

}
