package jp.eldeza.apli.thehouseofthemeido;

public class Charact {
	private String img;			//Picture data of the character
	private int x;				//Current position of the character
	private int y;				//Current position of the character
	private int dir;//Direction of character DIR_N=0, DIR_E=1, DIR_S=2, DIR_W=3
	private int move;//State of the character STAND=0 WALK=1
	/**
	 * The constructor sets this to 0. getViewPos maps values 1 to 4 and returns 0 for anything
	 * else.
	 */
	private int pos;//Screen position of the character (1 to 4)
	
	public static final int STAND = 0;
	public static final int WALK = 1;
	
	//View position of characters
	private static final int VIEW_CHAR_POS_1 = 0;
	private static final int VIEW_CHAR_POS_2 = 1;
	private static final int VIEW_CHAR_POS_3 = 2;
	private static final int VIEW_CHAR_POS_4 = 3;
	private static final int VIEW_CHAR_POS_5 = 4;
	
	//Direction of character
	private static final int DIR_N = 0;
	/**
	 * These aliases share values with the compass constants. DIR_L (4) matches no case in getImg,
	 * which then keeps image number 1.
	 */
	private static final int DIR_B = 1;
	private static final int DIR_R = 2;
	private static final int DIR_E = 1;
	private static final int DIR_L = 4;
	private static final int DIR_F = 3;
	private static final int DIR_S = 2;
	private static final int DIR_W = 3;
	
	/**
	 * Constructor of a character
	 * @param img image
	 */
	public Charact(String img){
		this.img = img;
		x = 0;
		y = 0;
		dir = DIR_N;
		move = STAND;
		pos = 0;
	}
	
	/**
	 * Convert character images for screen display to text
	 *
	 * @param view screen position
	 * @return Character images converted to text
	 */
	
	public String getImg(int view) {
		String i = img;
		int n = 1;
		
		//Pick the image number from the view and the direction
		switch(view){
		case VIEW_CHAR_POS_1:
			switch(dir){
			case DIR_N:
				n = 1;
				break;
			case DIR_E:
				n = 2;
				break;
			case DIR_S:
				n = 3;
				break;
			case DIR_W:
				n = 4;
				break;
			}
			break;
		case VIEW_CHAR_POS_2:
			switch(dir){
			case DIR_N:
				n = 4;
				break;
			case DIR_E:
				n = 1;
				break;
			case DIR_S:
				n = 2;
				break;
			case DIR_W:
				n = 3;
				break;
			}
			break;
		case VIEW_CHAR_POS_3:
			switch(dir){
			case DIR_N:
				n = 3;
				break;
			case DIR_E:
				n = 4;
				break;
			case DIR_S:
				n = 1;
				break;
			case DIR_W:
				n = 2;
				break;
			}
			break;
		case VIEW_CHAR_POS_4:
			switch(dir){
			case DIR_N:
				n = 2;
				break;
			case DIR_E:
				n = 3;
				break;
			case DIR_S:
				n = 4;
				break;
			case DIR_W:
				n = 1;
				break;
			}
			break;
		}
		i += "_" + n;
		// A walking frame gets "w" appended, for example "ch_2w".
		if(move == WALK){
			i = i + "w";
		}
		return i;
	}
	
	/**
	 * Toggles the movement state of the character <br>
	 * STAND ↔ WALK
	 */
	public void chgMove(){
		// Values other than STAND and WALK are left unchanged.
		switch(move){
		case STAND:
			move = WALK;
			break;
		case WALK:
			move = STAND;
			break;
		}
	}
	
	/**
	 * getter functions for dir / pos / x / y
	 * @return Return the current direction
	 */
    //get DIRECTION
    public int getDir() {return dir;}
    
    //get POSITION
    public int getPos() {return pos;}
    
    //get the position as seen from the given view, 0 if unknown
    public int getViewPos(int view){
    	int r = 0;
    	// For view v (0 to 3) and pos p, r is ((v - p + 1) mod 4) + 1, so view 1 with pos 3 gives
    	// 4. An unknown view or pos gives 0.
    	switch(view){
    	case VIEW_CHAR_POS_1:
    		switch(this.pos){
    		case 1:
    			r = 1;
    			break;
    		case 2:
    			r = 4;
    			break;
    		case 3:
    			r = 3;
    			break;
    		case 4:
    			r = 2;
    			break;
    		}
    		break;
    	case VIEW_CHAR_POS_2:
    		switch(this.pos){
    		case 1:
    			r = 2;
    			break;
    		case 2:
    			r = 1;
    			break;
    		case 3:
    			r = 4;
    			break;
    		case 4:
    			r = 3;
    			break;
    		}
    		break;
    	case VIEW_CHAR_POS_3:
    		switch(this.pos){
    		case 1:
    			r = 3;
    			break;
    		case 2:
    			r = 2;
    			break;
    		case 3:
    			r = 1;
    			break;
    		case 4:
    			r = 4;
    			break;
    		}
    		break;
    	case VIEW_CHAR_POS_4:
    		switch(this.pos){
    		case 1:
    			r = 4;
    			break;
    		case 2:
    			r = 3;
    			break;
    		case 3:
    			r = 2;
    			break;
    		case 4:
    			r = 1;
    			break;
    		}
    		break;
    	}
    	return r;
    }
    
    //get CURRENT NODE
    public int getX() {return x;}
    public int getY() {return y;}
    
    
    /**
     * Setter functions
     */
    
    //set DIRECTION
    public void setDir(int dir){ this.dir = dir; }
    //set IMAGE CHARACTER
    public void setImg(String img){ this.img = img; }
    //set stop or move
    public void setMove(int move){ this.move = move; }
    //set POSITION
    public void setPos(int pos){ this.pos = pos; }
    
    //set CURRENT NODE
    public void setX(int x){ this.x = x; }
    public void setY(int y){ this.y = y; }
}
