package jp.eldeza.apli.thehouseofthemeido;

/**
 * Scenery class
 */
public class Landform {
	private String ground;	// Ground and base name of the dungeon
	private String wall;	// Base name of the wall
	/**
	 * コンストラクタ
	 * @param ground dungeon surface
	 * @param wall Wall base name
	 */
	public Landform(String ground ,String wall){
		// The getters append fixed suffixes on each call, so ground "g" gives "g_c". Only ground
		// can change after construction, through setGround.
		this.ground = ground;
		this.wall = wall;
	}
	
	//地面 (中央)
	public String getGround_c() { return ground + "_c"; }
	//地面 (左)
	public String getGround_l() { return ground + "_l"; }
	//地面 (右)
	public String getGround_r() { return ground + "_r"; }
	//壁
	public String getWall() { return wall + "_kabe"; }
	//前方の穴
	public String getWall_c() { return wall + "_maeana"; }
	//横の穴
	public String getWall_s() { return wall + "_yokoana"; }
	//前方の扉
	public String getDoor_c() { return wall + "_door"; }
	//側面の扉
	public String getDoor_s() { return wall + "_door2"; }
	
	public void setGround(String ground) {
		this.ground = ground;
	}
}
