// Stand-in for the phone's display, not part of the game: a Robolectric shadow of SurfaceView whose
// holder locks a Canvas on a display-sized Bitmap and posts each finished frame to the screen.
// Robolectric's own holder returns null from lockCanvas, so the game would never draw a frame.
package jp.eldeza.apli.thehouseofthemeido;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(SurfaceView.class)
public class PhoneScreen extends ShadowSurfaceView {
	/** The last frame posted by any surface: what the user sees. */
	private static Bitmap screen;

	private Bitmap back;

	private final SurfaceHolder holder = new FakeSurfaceHolder() {
		@Override
		public Canvas lockCanvas() {
			if (back == null) {
				int w = Resources.getSystem().getDisplayMetrics().widthPixels;
				int h = Resources.getSystem().getDisplayMetrics().heightPixels;
				back = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			}
			return new Canvas(back);
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			synchronized (PhoneScreen.class) {
				if (screen == null || screen.getWidth() != back.getWidth() || screen.getHeight() != back.getHeight()) {
					screen = Bitmap.createBitmap(back.getWidth(), back.getHeight(), Bitmap.Config.ARGB_8888);
				}
				new Canvas(screen).drawBitmap(back, 0, 0, null);
			}
		}
	};

	/** A new view starts with a blank screen. */
	public PhoneScreen() {
		synchronized (PhoneScreen.class) {
			screen = null;
		}
	}

	@Implementation
	@Override
	protected SurfaceHolder getHolder() {
		return holder;
	}

	/** A copy of the last posted frame, or null before the first one. */
	public static synchronized Bitmap shot() {
		return screen == null ? null : screen.copy(Bitmap.Config.ARGB_8888, false);
	}
}
