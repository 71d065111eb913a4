package jp.eldeza.apli.thehouseofthemeido;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.util.Hashtable;

public class MainThread extends Thread{
	
	//変数宣言
	//本体
	private Handler handler = null;
    private String tstMsg = null;
    private MainView mainview = null;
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
	 * Being a compile-time constant, this can be read by the inputPermissionCnt initializer above
	 * it, so that field starts at 3.
	 */
	private static final int INPUT_PERMISSION_MAX = 3;	//入力許可待機カウント最大値
	
	//Preferens処理
	private SharedPreferences preferences = null;
	private SharedPreferences.Editor editor = null;
	
	//スクリーン管理
 	private int scrn = SCRN_GAME_000;		//スクリーン管理
	/**
	 * No case in either switch matches -1, so this screen draws only the black fill and accepts no
	 * input.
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
	
	private Paint pIMG = null;		//ペイント	画像
	
	//音楽関連
 	private float vol = 0.0f;		//イージング処理 現在値
 	private float volPos = 100.0f;		//イージング処理 目標地点
 	private float volMax = 0.0f;		//音量管理
 	private static final int MAX_STREAMS = 10;	//最大音数
 	private AudioManager am = null;		//AudioManager
 	private int ringVolume = 0;			//着信音
 	private int[] mSound = new int[16];					//音楽保持
	
	//画像ハッシュ
	private Hashtable<String, Bitmap> imgs = null;

	
	//MAP用定義
	private static final int MAP_DSP_WIDTH = 30;			//MAPX
	private static final int MAP_DSP_HEIGHT = 30;			//MAPY
	private static final int DSP_MAP_CEL_MAX = 11;		//MAXCEL
	private static final int MAP_CEL_MAX = 21;		//MAXCEL(HOME)
	private int[][] land_map_now = null;
	private int[][] char_map_now = null;
	private int pl_x = 0;				//プレイヤーX
	private int pl_y = 0;				//プレイヤーY
	private int pl_d = 0;				//プレイヤー向き
	private static final int DIR_N = 0;						//プレイヤー向き
	private static final int DIR_R = 1;						//プレイヤー向き
	private static final int DIR_S = 2;						//プレイヤー向き
	private static final int DIR_W = 3;						//プレイヤー向き
	/**
	 * The relative directions reuse the values 0 to 3 of the absolute ones, so an int's meaning
	 * comes from the variable holding it, not from its value.
	 */
	private static final int DIR_B = 0;						//相対方向
	private static final int DIR_E = 1;						//相対方向
	private static final int DIR_F = 2;						//相対方向
	private static final int DIR_L = 3;						//相対方向

	
	//地形(ground)
	private static final int BTN_DSP_WIDTH = 100;			//ボタン自身の幅
	private static final int BTN_DSP_HEIGHT = 100;		//ボタン自身の縦幅
	/**
	 * These [3][5] arrays are indexed [lane][distance] and match VIEW_LANE_MAX = 3 and
	 * VIEW_DISTANCE_MAX = 5. Changing either maximum means resizing ground, wall, wall_op, chara
	 * and char_pos together.
	 */
	private Bitmap[][] ground = new Bitmap[3][5];				//地形画像
	private static final int VIEW_GROUND_IMG_WIDTH = 280;	//地形(ground)画像横幅
	private static final int VIEW_GROUND_IMG_HEIGHT = 20;	//地形(ground)画像縦幅
	private static final int VIEW_GROUND_DSP_WIDTH = 280;	//地形(ground)表示横幅
	private static final int VIEW_GROUND_DSP_HEIGHT = 20;	//地形(ground)表示縦幅
	
	//壁(wall)
	private Bitmap[][] wall = new Bitmap[3][5];					//壁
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
	 * These are slot indexes into a four-entry rectangle array, laid out as X, Y, width, height.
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

	private int land_kind = 0;			//ゾーン(基)
	private int stt_stamina = 0;	//持久力
	private int stt_stamina_cnt = 0;		//持久力カウント
	private int switch_cnt = 0;		//スイッチカウント

	
    //制限時間
    private int limit_cnt = 0;
    private int limit_wk_cnt = 0;
    private static final int ENEMY_WAIT_MAX = 5;
    
    //ゴール
    private int goal_x = 0;
    private int goal_y = 0;
    private static final int SWITCH_MAX = 3;
    private boolean guid_flg = false;

    //エネミー
    private boolean enemy_stop_flg = false;
    private int enemy_keep_swt = 0;
	private int enemy_keep_cnt = 0;
    private int enemy_wait_cnt = 0;
    private Point obj_p = null;
    private int kyori = 0;
    private int chg_move_cnt = 0;
    
    
	private String[] msg = {"スイッチを探せ","ゴールに急げ"};
	private float msg_x = 0;
	private int msg_num = -1;
    //ゲームオーバー
    private int gameover_swt = 0;
    private int gameover_cnt = 0;
    
    //クリア
    private int clear_flg = 0;
	private int pl_walk_cnt = 0;

	private boolean view_flg = false;
 	private int pl_indication_lvl = 0;

 	//歩行フラグ
 	private boolean pl_walk_flg = false;

 	//効果音
 	private SoundPool mSePlayer;

	//コンストラクタ
	public MainThread(SurfaceHolder holder, Activity context,Handler handler) {
		//変数初期化
		this.holder = holder;
    	this.context = context;
		this.handler = handler;

        //画面取得(処理系)
		Display d = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		// Sizes are in pixels of the default display. The centers use integer division: a width of
		// 1081 gives CENTER_X = 540.
		SCREEN_WIDTH = d.getWidth();
		SCREEN_HEIGHT = d.getHeight();
		//中心値
		CENTER_X = SCREEN_WIDTH/2;
		CENTER_Y = SCREEN_HEIGHT/2;

        //Preferens読み込み
		preferences = context.getSharedPreferences("thehouseofthemeido", Context.MODE_PRIVATE);
		// The preferences file is private to the app, and a single editor is created here and kept
		// for the thread's lifetime.
		editor = preferences.edit();
        
		//ペイント黒
		pBLACK = new Paint();
		pBLACK.setColor(Color.BLACK);

		//ペイント白
		pWHITE = new Paint();
		pWHITE.setColor(Color.WHITE);
		pWHITE.setTextSize(40);
		
		//ペイント白(線)
		pWHITE2 = new Paint();
		pWHITE2.setColor(Color.WHITE);
		pWHITE2.setStrokeWidth(2);
		// Stroke style draws outlines only, 2 px wide.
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
		// Filtering smooths bitmaps when they are drawn scaled.
		pIMG.setFilterBitmap(true);

		//音楽
		//SE
        mSePlayer = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
		//プレイヤー
        mSound[0] = mSePlayer.load(this.context.getApplicationContext(), R.raw.walk, 1);				//歩き音
        // mSound holds the sound IDs returned by load in slots 0 to 15, so the array length must
        // cover the highest slot. SoundPool loads asynchronously, so a sound played right after
        // start-up may not be ready. At most MAX_STREAMS = 10 sounds play at once, on the music
        // stream.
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
		// Images are looked up by these string keys; a key missing from this table makes get
		// return null.
		imgs = new Hashtable<String, Bitmap>();
		
		//ボタン
		imgs.put("btn_a",setBmap(R.drawable.btn_a,BTN_DSP_WIDTH,BTN_DSP_HEIGHT,res));									//btn_a
		// Each call passes the resource together with the width and height constants of its group.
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
		// The double product is truncated by the cast: 100 * 2.4 gives 240, so these images are
		// requested at 240 x 240.
		imgs.put("go_c2",setBmap(R.drawable.go_c2,(int)(BTN_DSP_WIDTH*2.4),(int)(BTN_DSP_HEIGHT*2.4),res));				//go_c2
		imgs.put("go_fire",setBmap(R.drawable.go_fire,(int)(BTN_DSP_WIDTH*2.4),(int)(BTN_DSP_HEIGHT*2.4),res));				//go_fire
		imgs.put("go_otoshiana",setBmap(R.drawable.go_otoshiana,(int)(BTN_DSP_WIDTH*2.4),(int)(BTN_DSP_HEIGHT*2.4),res));				//go_otoshiana
		imgs.put("go",setBmap(R.drawable.go,(int)(BTN_DSP_WIDTH*2.4),(int)(BTN_DSP_HEIGHT*2.4),res));				//go
		imgs.put("gc",setBmap(R.drawable.gc,(int)(BTN_DSP_WIDTH*2.4),(int)(BTN_DSP_HEIGHT*2.4),res));				//gc
		//TITLE
		imgs.put("title",setBmap(R.drawable.title,(int)(BTN_DSP_WIDTH*2.4),(int)(BTN_DSP_HEIGHT*1),res));		//title
		
		//END
		imgs.put("end1",setBmap(R.drawable.end1,(int)(BTN_DSP_WIDTH*1.6),(int)(BTN_DSP_HEIGHT*0.20),res));		//end1
		// With the same truncation, end1 is 160 x 20 and end2 is 150 x 20.
		imgs.put("end2",setBmap(R.drawable.end2,(int)(BTN_DSP_WIDTH*1.5),(int)(BTN_DSP_HEIGHT*0.20),res));		//end2

		//地形定義
		landforms = new Landform[3];
		// Landform gets the key prefixes of the ground and wall images, matching keys such as
		// "ground1_c" and "wall1_kabe" above.
		landforms[0] = new Landform("ground1","wall1");	//メイン1
		landforms[1] = new Landform("ground2","wall2");	//メイン2
		// The third landform has a null wall prefix, unlike the other two.
		landforms[2] = new Landform("ground3",null);	//地面のみ


		//シーン設定
    	scrn = SCRN_GAME_000;
        // Created once here and reused, not allocated per frame.
        obj_p = new Point();
        
        
    }
	
	
	/**
	 * Runs on this thread, so init() reads the saved clear flag before the first frame rather than
	 * in the constructor. Each pass locks the surface, updates and draws the current screen, then
	 * posts the frame.
	 */
	public void run() {
		Canvas canvas = null;
		
		//初期処理
		init();

		// loopFlg is checked only here, so clearing it through setThreadLoop ends the loop after
		// the frame in progress. A Thread can be started only once, so a stopped loop needs a new
		// MainThread.
		while(loopFlg){
		    try{
		        // lockCanvas can return null, for example while the surface is not ready. That
		        // pass then draws nothing and does not sleep.
		        canvas = holder.lockCanvas();
		        if (canvas != null) {
			        // Holding the holder lock for the whole frame makes setThreadLoop wait until
			        // the frame is finished.
			        synchronized(holder){
			        	mainProc(canvas);
					}
			        // With the 100 ms sleep the loop runs at most about 10 frames per second,
			        // which also sets the pace of the per-frame counters such as
			        // inputPermissionCnt.
			        sleep(100);
		        }
		    }catch (Exception e) {
		    	// Any exception from a frame is printed and the loop carries on with the next
		    	// frame.
		    	e.printStackTrace();
		    } finally {
		        if (canvas != null) {
		        	// Posting in finally releases the locked canvas even when mainProc throws; a
		        	// canvas left locked would block every later lockCanvas.
		        	holder.unlockCanvasAndPost(canvas);
		        }
		    }
		}
	}
	
	/**
	 * 概要  ：ループを外部操作するメソッド
	 * @param flg
	 */
	public void setThreadLoop(boolean flg){
		// Takes the same lock as the frame in run(), so the flag changes only between frames.
		synchronized (holder) {
	        loopFlg = flg;
		}
	}
	
	/**
	 * @param e イベント
     * @return boolean イベントの完了/未完了ステータス
	 */
	public boolean onTouchEvent (MotionEvent e) {

		// Touches are ignored while the counter is non-zero. mainProc lowers it by one per frame,
		// so with INPUT_PERMISSION_MAX = 3 and a 100 ms sleep input resumes about 300 ms after a
		// reset. The counter starts at the maximum, so the first three frames also ignore touches.
		if(inputPermissionCnt != 0){
			return true;
		}

	    switch(scrn){
	    	case SCRN_GAME_000:
	    		//ゲーム実行
	    		scrnGame000(null, e);
	    		break;
	    	// Only this screen resets the counter after handling a touch, so each touch on it
	    	// blocks input for the next three frames.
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
	    	// Any other value, including SCRN_GAME_NONE, ignores the touch but still reports it as
	    	// consumed.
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
	    // Each screen method is called twice per frame: first with neither canvas nor event, then
	    // with the canvas. Touch handling calls it with only the event, so a new screen must
	    // handle all three call forms.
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
	    	// An unknown screen value leaves only the black background on screen.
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
    	clear_flg = preferences.getInt("clear_flg", 0);	//クリアフラグ
	}

	
}
