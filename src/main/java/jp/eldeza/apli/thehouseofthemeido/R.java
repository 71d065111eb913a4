package jp.eldeza.apli.thehouseofthemeido;

public final class R {

  private R() {
  }

  public static final class color {

    public static int black = 2131034145;

    public static int white = 2131034881;

    private color() {
    }
  }

  public static final class drawable {

    public static int btn_a = 2131165306;

    public static int btn_b = 2131165307;

    public static int btn_f = 2131165312;

    public static int btn_f2 = 2131165313;

    public static int btn_l = 2131165314;

    public static int btn_m = 2131165315;

    public static int btn_r = 2131165316;

    public static int c1_1 = 2131165321;

    public static int c1_1w = 2131165322;

    public static int c1_2 = 2131165323;

    public static int c1_2w = 2131165324;

    public static int c1_3 = 2131165325;

    public static int c1_3w = 2131165326;

    public static int c1_4 = 2131165327;

    public static int c1_4w = 2131165328;

    public static int c2_1 = 2131165329;

    public static int c2_1w = 2131165330;

    public static int c2_2 = 2131165331;

    public static int c2_2w = 2131165332;

    public static int c2_3 = 2131165333;

    public static int c2_3w = 2131165334;

    public static int c2_4 = 2131165335;

    public static int c2_4w = 2131165336;

    public static int end1 = 2131165342;

    public static int end2 = 2131165343;

    public static int gc = 2131165344;

    public static int go = 2131165345;

    public static int go_c1 = 2131165346;

    public static int go_c2 = 2131165347;

    public static int go_fire = 2131165348;

    public static int go_otoshiana = 2131165349;

    public static int ground1_c = 2131165350;

    public static int ground1_l = 2131165351;

    public static int ground1_r = 2131165352;

    public static int ground2_c = 2131165353;

    public static int ground2_l = 2131165354;

    public static int ground2_r = 2131165355;

    public static int ground3_c = 2131165356;

    public static int ground3_l = 2131165357;

    public static int ground3_r = 2131165358;

    public static int ic_launcher_background = 2131165363;

    public static int ic_launcher_foreground = 2131165364;

    public static int map_goal = 2131165384;

    public static int map_kabe = 2131165385;

    public static int map_pl_d = 2131165386;

    public static int map_pl_l = 2131165387;

    public static int map_pl_r = 2131165388;

    public static int map_pl_u = 2131165389;

    public static int map_swt = 2131165390;

    public static int map_tobira_c = 2131165391;

    public static int map_tobira_o = 2131165392;

    public static int switch1_off_c = 2131165453;

    public static int switch1_off_l = 2131165454;

    public static int switch1_off_r = 2131165455;

    public static int switch1_on_c = 2131165456;

    public static int switch1_on_l = 2131165457;

    public static int switch1_on_r = 2131165458;

    public static int title = 2131165460;

    public static int wall1_door = 2131165463;

    public static int wall1_door2 = 2131165464;

    public static int wall1_kabe = 2131165465;

    public static int wall1_maeana = 2131165466;

    public static int wall1_yokoana = 2131165467;

    public static int wall2_door = 2131165468;

    public static int wall2_door2 = 2131165469;

    public static int wall2_kabe = 2131165470;

    public static int wall2_maeana = 2131165471;

    public static int wall2_yokoana = 2131165472;

    private drawable() {
    }
  }

  public static final class id {

    public static int webview = 2131231205;

    private id() {
    }
  }

  public static final class layout {

    public static int activity_main = 2131427356;

    public static int content_main = 2131427357;

    public static int main = 2131427379;

    private layout() {
    }
  }

  public static final class mipmap {

    public static int ic_launcher = 2131558400;

    public static int ic_launcher_foreground = 2131558401;

    public static int ic_launcher_round = 2131558402;

    private mipmap() {
    }
  }

  public static final class raw {

    public static int close = 2131689472;

    public static int dan = 2131689473;

    public static int dasya = 2131689474;

    public static int e_walk1 = 2131689475;

    public static int e_walk2 = 2131689476;

    public static int e_walk3 = 2131689477;

    public static int e_walk4 = 2131689478;

    public static int e_walk5 = 2131689479;

    public static int goal = 2131689480;

    public static int goo = 2131689481;

    public static int hole = 2131689482;

    public static int open = 2131689483;

    public static int run = 2131689484;

    public static int switch_all = 2131689485;

    public static int switch_on = 2131689486;

    public static int walk = 2131689487;

    private raw() {
    }
  }

  public static final class string {

    public static int app_name = 2131755036;

    private string() {
    }
  }

  public static final class style {

    public static int Base_Theme_TheHouseOfTheMeido = 2131820664;

    public static int Theme_TheHouseOfTheMeido = 2131821170;

    private style() {
    }
  }

  public static final class xml {

    public static int backup_rules = 2131951616;

    public static int data_extraction_rules = 2131951617;

    private xml() {
    }
  }
}
