/*
 * Drives each user job through a started MainActivity. Taps go through the same touch path a phone
 * uses, and results are read from PhoneScreen's last frame or from MainThread fields by
 * reflection. stopLoop lets a test inspect state that the running loop would otherwise keep
 * changing. The map helpers assume a 21x21 map indexed [y][x] whose outer ring is wall.
 */
package jp.eldeza.apli.thehouseofthemeido;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.webkit.WebView;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** One test a job of ../shared/jobs.md, each through MainActivity as a user starts it. */
public class JobsTest extends GameCase {
	/**
	 * Offsets for facings 0 to 3: north, east, south and west.
	 */
	static final int[] DX = {0, 1, 0, -1}, DY = {-1, 0, 1, 0};
	final SharedPreferences prefs = RuntimeEnvironment.getApplication()
			.getSharedPreferences("thehouseofthemeido", Context.MODE_PRIVATE);
	final AudioManager audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);

	void hospital() {
		start();
		// The button above the centre starts the hospital, and scrn 1 marks a game in progress.
		tapUntil(CX, CY - 95, () -> num("scrn") == 1);
	}

	/** A facing whose next cell is free floor, with no character on it, from where the player stands. */
	int freeWay() {
		int[][] chars = (int[][]) get(game, "char_map_now");
		for (int d = 0; d < 4; d++) {
			int x = num("pl_x") + DX[d], y = num("pl_y") + DY[d];
			// Only cells 1 to 19 on each axis are tried, so the border ring is never chosen.
			if (x > 0 && x < 20 && y > 0 && y < 20 && land()[y][x] == 0 && chars[y][x] == 0) {
				return d;
			}
		}
		throw new AssertionError("boxed in");
	}

	/** Faces a free cell, puts the tile there and returns its x, y. */
	int[] putAhead(int tile) {
		// Holding the holder object's monitor makes the facing change and the tile write happen
		// together for any code synchronized on the same object.
		synchronized (get(game, "holder")) {
			int d = freeWay();
			set(game, "pl_d", d);
			int x = num("pl_x") + DX[d], y = num("pl_y") + DY[d];
			land()[y][x] = tile;
			return new int[] {x, y};
		}
	}

	@Test
	public void startShowsTheTitle() {
		start();
		waitUntil(() -> pixel(260, 525) == Color.BLUE);
		assertEquals(Color.GRAY, pixel(260, 605));
		assertEquals(0xFF880E4F, pixel(CX, 260));
		assertEquals(Color.YELLOW, pixel(340, 790));
		@SuppressWarnings("unchecked")
		Map<String, Bitmap> imgs = (Map<String, Bitmap>) get(game, "imgs");
		// There are 66 images, each checked against the size its key gives, with 260x220 for every
		// key not named here.
		assertEquals(66, imgs.size());
		imgs.forEach((key, img) -> {
			int[] size = key.startsWith("btn") ? new int[] {100, 100}
					: key.startsWith("map") ? new int[] {30, 30}
					: key.startsWith("ground") ? new int[] {280, 20}
					: key.startsWith("go") || key.equals("gc") ? new int[] {240, 240}
					: key.equals("title") ? new int[] {240, 100}
					: key.equals("end1") ? new int[] {160, 20}
					: key.equals("end2") ? new int[] {150, 20} : new int[] {260, 220};
			assertEquals(key, Arrays.toString(size), Arrays.toString(new int[] {img.getWidth(), img.getHeight()}));
		});
	}

	@Test
	public void volumeGaugeSetsMusicVolumeAndItIsKept() {
		start();
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// The tap puts the gauge at 150 of 200. With a maximum of 15 that is 11.25, which the int
		// cast cuts to volume 11.
		int wanted = (int) (max * 150 / 200f);
		tapUntil(CX + 50, CY + 150, () -> audio.getStreamVolume(AudioManager.STREAM_MUSIC) == wanted);
		leave();
		// The preference keeps the uncut value, 11.25 in that example, and the restart below
		// restores the volume from it.
		assertEquals(max * 150 / 200f, prefs.getFloat("vol", -1), 0.001f);
		// Zeroing the phone volume first shows that the value after the restart comes from the
		// preference.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
		start();
		assertEquals(wanted, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(150f, (Float) get(game, "volPos"), 0.01f);
	}

	@Test
	public void hospitalStartsANewMaze() {
		hospital();
		stopLoop();
		assertEquals(1, num("land_kind"));
		Charact pursuer = ((Charact[]) get(game, "characts"))[0];
		assertTrue(pursuer.getImg(0).startsWith("c2_"));
		int[][] chars = (int[][]) get(game, "char_map_now");
		// The character map marks the pursuer's cell with 1.
		assertEquals(1, chars[pursuer.getY()][pursuer.getX()]);
		assertEquals(0, land()[num("pl_y")][num("pl_x")]);
		int pits = 0, switches = 0;
		for (int[] row : land()) {
			assertEquals(21, row.length);
			for (int tile : row) {
				pits += tile == -1 ? 1 : 0;
				switches += tile == 7 || tile == 9 || tile == 11 || tile == 13 ? 1 : 0;
			}
		}
		assertEquals(21, land().length);
		assertEquals(1, pits);
		// A new hospital maze has one pit (-1) and three switch tiles, each one of 7, 9, 11 or 13.
		assertEquals(3, switches);
		assertEquals("スイッチを探せ", ((String[]) get(game, "msg"))[num("msg_num")]);
	}

	@Test
	public void mansionOpensOnlyAfterTheHospitalIsCleared() {
		start();
		// While clear_flg is 0, the mansion button only shows a toast and the game stays on the
		// title.
		tapUntil(CX, CY - 15, () -> "病院クリア後に解禁されます".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, num("scrn"));
		set(game, "clear_flg", 1);
		tapUntil(CX, CY - 15, () -> num("scrn") == 1);
		waitUntil(() -> "お還りなさいませ、ご主人さま…".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, num("land_kind"));
		assertTrue(((Charact[]) get(game, "characts"))[0].getImg(0).startsWith("c1_"));
	}

	@Test
	public void buttonsMoveTurnAndDash() {
		hospital();
		set(game, "pl_d", freeWay());
		int x = num("pl_x") + DX[num("pl_d")], y = num("pl_y") + DY[num("pl_d")];
		// The forward button moves the player one cell in the direction it faces.
		tapUntil(CX, CY + 100, () -> num("pl_x") == x && num("pl_y") == y);
		int d = num("pl_d");
		// The button to the right of forward turns the player clockwise, from facing d to (d+1)%4.
		tapUntil(CX + 100, CY + 100, () -> num("pl_d") == (d + 1) % 4);
		set(game, "pl_d", freeWay());
		// The centre button dashes, which spends stamina that then recovers by itself.
		tapUntil(CX, CY, () -> num("stt_stamina") < 100);
		int low = num("stt_stamina");
		waitUntil(() -> num("stt_stamina") > low);
	}

	@Test
	public void viewButtonSwitchesBetweenMapAndFirstPerson() {
		hospital();
		int fwdButton = 0xFF1F8A3A, arrow = 0xFF00E5FF;
		waitUntil(() -> pixel(325, 705) == fwdButton);
		// The view button left of centre flips view_flg. The forward button's colour shows while
		// view_flg is true, and the arrow colour shows while it is false.
		tapUntil(CX - 100, CY, () -> !(Boolean) get(game, "view_flg"));
		waitUntil(() -> pixel(CX, 365) == arrow);
		assertEquals(Color.BLACK, pixel(325, 705));
		tapUntil(CX - 100, CY, () -> (Boolean) get(game, "view_flg"));
		waitUntil(() -> pixel(325, 705) == fwdButton);
	}

	@Test
	public void thirdSwitchOpensTheGoal() {
		hospital();
		set(game, "switch_cnt", 2);
		int[] at = putAhead(0);
		int facing = num("pl_d");
		// A switch is pressed only from the side it faces: facing 0 needs 11, facing 1 needs 13,
		// facing 2 needs 7 and facing 3 needs 9. A pressed switch becomes one higher.
		land()[at[1]][at[0]] = new int[] {11, 13, 7, 9}[facing];
		tapUntil(CX + 100, CY, () -> num("switch_cnt") == 3);
		stopLoop();
		assertEquals(new int[] {12, 14, 8, 10}[facing], land()[at[1]][at[0]]);
		// Opening the goal writes 6 at goal_x, goal_y and leaves no tile 2 or 4 anywhere on the
		// map.
		assertEquals(6, land()[num("goal_y")][num("goal_x")]);
		for (int[] row : land()) {
			for (int tile : row) {
				assertTrue(tile != 2 && tile != 4);
			}
		}
		// The limit is 60 or 180, or one count below either value.
		assertTrue(Arrays.asList(59, 60, 179, 180).contains(num("limit_cnt")));
		assertEquals("ゴールに急げ", ((String[]) get(game, "msg"))[num("msg_num")]);
	}

	@Test
	public void pursuerSeesAndCatchesThePlayer() {
		hospital();
		// Rebuilds the map as a single corridor along row 10, with the pursuer four cells east of
		// the player and facing west toward it.
		synchronized (get(game, "holder")) {
			int[][] chars = (int[][]) get(game, "char_map_now");
			for (int y = 0; y < 21; y++) {
				Arrays.fill(land()[y], y == 10 ? 0 : 1);
				Arrays.fill(chars[y], 0);
				land()[y][0] = land()[y][20] = 1;
			}
			set(game, "pl_x", 5);
			set(game, "pl_y", 10);
			Charact pursuer = ((Charact[]) get(game, "characts"))[0];
			pursuer.setX(9);
			pursuer.setY(10);
			pursuer.setDir(3);
			pursuer.setPos(0);
			chars[10][9] = 1;
		}
		waitUntil(() -> num("scrn") == 2);
		// gameover_swt 1 marks a catch, and kyori ends at 1.
		assertEquals(1, num("gameover_swt"));
		assertEquals(1, num("kyori"));
	}

	@Test
	public void pitEndsTheGameAndReturnsToTheTitle() {
		hospital();
		// A pit (-1) lies ahead, so one forward step ends the game with gameover_swt 3. That value
		// moves to 4 before the title returns.
		putAhead(-1);
		tapUntil(CX, CY + 100, () -> num("scrn") == 2);
		assertEquals(3, num("gameover_swt"));
		waitUntil(() -> pixel(130, 410) == 0xFF5D4037);
		waitUntil(() -> num("gameover_swt") == 4);
		waitUntil(() -> num("scrn") == 0);
	}

	@Test
	public void clearingTheHospitalUnlocksTheMansionForGood() {
		hospital();
		// The goal tile is placed straight ahead and the count set to 60, so one forward step
		// clears the hospital.
		int[] goal = putAhead(6);
		set(game, "goal_x", goal[0]);
		set(game, "goal_y", goal[1]);
		set(game, "limit_cnt", 60);
		tapUntil(CX, CY + 100, () -> num("pl_x") == goal[0] && num("pl_y") == goal[1]);
		waitUntil(() -> num("scrn") == 3);
		// Clearing stores clear_flg in the preferences as float 1.
		assertEquals(1f, prefs.getFloat("clear_flg", 0), 0f);
		waitUntil(() -> pixel(CX, 520) == 0xFFFFD600);
		waitUntil(() -> num("scrn") == 0);
		leave();
		start();
		assertEquals(1, num("clear_flg"));
		// After the restart, the mansion button pixel, which is gray before any clear, is drawn
		// blue.
		waitUntil(() -> pixel(260, 605) == Color.BLUE);
	}

	@Test
	public void menuItemOneShowsThePrivacyPolicy() {
		start();
		// Menu item 1 loads the privacy policy page with JavaScript off, while item 2 loads the
		// home page with JavaScript on.
		shadowOf(app.get()).clickMenuItem(1);
		WebView web = app.get().findViewById(R.id.webview);
		assertEquals("https://apps.sample-studio.example/android_appli/ex/privacy_policy.html",
				shadowOf(web).getLastLoadedUrl());
		assertFalse(web.getSettings().getJavaScriptEnabled());
	}

	@Test
	public void menuItemTwoShowsTheHomePage() {
		start();
		shadowOf(app.get()).clickMenuItem(2);
		WebView web = app.get().findViewById(R.id.webview);
		assertEquals("https://apps.sample-studio.example/home/", shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());
	}

	@Test
	public void leavingRestoresThePhoneVolumeAndEndsTheGame() {
		// The phone's own volume of 3 is replaced by half the maximum while the game runs. Leaving
		// puts the 3 back and stores the half as vol.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
		start();
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		assertEquals(max / 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		MainActivity activity = app.get();
		leave();
		assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(max / 2f, prefs.getFloat("vol", -1), 0.001f);
		assertTrue(activity.isFinishing());
		// Leaving also finishes the activity and lets the game thread end.
		assertEquals(Thread.State.TERMINATED, game.getState());
	}
}
