// Starts the game as a phone would, with Robolectric as the host and PhoneScreen as the display:
//   mvn -q test -Dtest=Launcher -Dplay=FILE
// FILE holds one command a line: tap X Y, wait MS, menu N, shot PATH, restart.
package jp.eldeza.apli.thehouseofthemeido;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Uses the same 720x1280 mdpi setup and PhoneScreen shadow as the game tests, so taps and shots
 * here match what those tests see.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h1280dp-mdpi", shadows = PhoneScreen.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
	/**
	 * Counts the toasts already printed, so a wait prints a toast only when it is new.
	 */
	private int toasts = 0;

	@Test
	public void play() throws Exception {
		ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
		// The play system property must name the command file, and its lines run in order against
		// the current activity.
		for (String line : Files.readAllLines(Paths.get(System.getProperty("play")))) {
			// An empty line splits into one empty word, and an unknown word matches no case, so
			// both are skipped.
			String[] word = line.trim().split("\\s+");
			switch (word[0]) {
			case "tap":
				tap(app.get(), Integer.parseInt(word[1]), Integer.parseInt(word[2]));
				break;
			case "wait":
				// A wait idles the main looper in 10 ms steps, at least once, until MS
				// milliseconds have passed.
				long end = System.currentTimeMillis() + Long.parseLong(word[1]);
				do {
					ShadowLooper.idleMainLooper();
					// If several toasts appear within one step, only the latest text is printed.
					if (ShadowToast.shownToastCount() > toasts) {
						toasts = ShadowToast.shownToastCount();
						System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
					}
					Thread.sleep(10);
				} while (System.currentTimeMillis() < end);
				break;
			case "menu":
				shadowOf(app.get()).clickMenuItem(Integer.parseInt(word[1]));
				WebView web = app.get().findViewById(R.id.webview);
				System.out.println("web: " + shadowOf(web).getLastLoadedUrl());
				break;
			case "shot":
				// A shot writes the last posted frame to PATH as a PNG.
				try (FileOutputStream out = new FileOutputStream(word[1])) {
					PhoneScreen.shot().compress(Bitmap.CompressFormat.PNG, 100, out);
				}
				break;
			case "restart":
				// A restart tears the activity down and sets up a fresh one in its place for the
				// commands that follow.
				app.pause().stop().destroy();
				app = Robolectric.buildActivity(MainActivity.class).setup();
				break;
			}
		}
		app.pause().stop().destroy();
	}

	/** A touch (ACTION_DOWN) at pixel x, y of the game view. */
	static void tap(Activity activity, float x, float y) {
		// The content view's first child is the layout, and the layout's first child is the game
		// view, which takes the touch.
		ViewGroup content = activity.findViewById(android.R.id.content);
		ViewGroup layout = (ViewGroup) content.getChildAt(0);
		layout.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}
}
