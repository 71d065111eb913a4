package jp.eldeza.apli.thehouseofthemeido;

import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** Starts MainActivity as the launcher does, and reaches into MainThread where nothing else shows it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h1280dp-mdpi", shadows = PhoneScreen.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameCase {
	static final int CX = 360, CY = 640;
	ActivityController<MainActivity> app;
	MainThread game;

	void start() {
		app = Robolectric.buildActivity(MainActivity.class).setup();
		game = (MainThread) get(app.get(), "thread");
	}

	/** Ends the game loop, so the test alone drives the game from here on. */
	void stopLoop() {
		game.setThreadLoop(false);
		waitUntil(() -> game.getState() == Thread.State.TERMINATED);
	}

	void leave() {
		app.pause().stop().destroy();
		app = null;
	}

	@After
	public void close() {
		if (app != null) {
			leave();
		}
	}

	void tap(int x, int y) {
		Launcher.tap(app.get(), x, y);
	}

	/** Taps until the game takes the touch, which it ignores during its input wait. */
	void tapUntil(int x, int y, BooleanSupplier taken) {
		waitUntil(() -> {
			tap(x, y);
			return taken.getAsBoolean();
		});
	}

	static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 60000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("condition not met within 60 s");
			}
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		ShadowLooper.idleMainLooper();
	}

	/** The colour of one pixel of the last frame on the screen. */
	static int pixel(int x, int y) {
		Bitmap shot = PhoneScreen.shot();
		return shot == null ? 0 : shot.getPixel(x, y);
	}

	/** One frame of the stopped game, as run() draws it. */
	void frame() {
		call(game, "mainProc", new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)));
	}

	/** A touch handed to the stopped game, as MainView hands it on. */
	void touch(int x, int y) {
		game.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	int[][] land() {
		return (int[][]) get(game, "land_map_now");
	}

	int num(String field) {
		return (Integer) get(game, field);
	}

	static Object get(Object o, String name) {
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static void set(Object o, String name, Object value) {
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			f.set(o, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static Object call(Object o, String name, Object... args) {
		for (Method m : o.getClass().getDeclaredMethods()) {
			if (m.getName().equals(name) && m.getParameterCount() == args.length) {
				try {
					m.setAccessible(true);
					return m.invoke(o, args);
				} catch (ReflectiveOperationException e) {
					throw new AssertionError(e);
				}
			}
		}
		throw new AssertionError("no method " + name);
	}
}
