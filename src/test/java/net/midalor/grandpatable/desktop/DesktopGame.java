package net.midalor.grandpatable.desktop;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWCursorPosCallback;
import org.lwjgl.glfw.GLFWMouseButtonCallback;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Graphics;
import com.badlogic.gdx.math.Vector3;

import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.items.GameScreen;
import net.midalor.input.InputDispatcher;

/**
 * Test helper: runs the desktop start once per test JVM (a real GL window, under Xvfb on a machine with no display)
 * and drives the running game on its GL thread, as the player's input reaches it. Every test JVM starts as a first
 * launch: the game's preference files are removed before the start.
 */
public final class DesktopGame {
	/**
	 * Set once and never cleared, so every test in the JVM shares one running game.
	 */
	private static Thread thread;
	/**
	 * Written on the start thread and read by the test thread.
	 */
	private static volatile Throwable failure;

	private DesktopGame() {
	}

	/** Starts the game if it is not running and waits until the splash has handed over to the gameplay screen and its intro has played. */
	public static synchronized GameScreen start() throws Exception {
		if (thread == null) {
			// listFiles answers null when the directory is missing, which the loop condition
			// covers.
			File[] prefs = new File(System.getProperty("user.home"), ".prefs").listFiles();
			for (int i = 0; prefs != null && i < prefs.length; i++) {
				if (prefs[i].getName().startsWith("grandpa")) {
					prefs[i].delete();
				}
			}
			thread = new Thread(() -> DesktopStarter.main(new String[0]), "desktop-start");
			// A daemon thread, so the test JVM can exit while the game still runs.
			thread.setDaemon(true);
			thread.setUncaughtExceptionHandler((t, e) -> failure = e);
			thread.start();
		}
		long end = System.currentTimeMillis() + 180000;
		while (System.currentTimeMillis() < end) {
			check();
			// A frame id above 0 means the loop is running, so posted tasks will be executed.
			if (Gdx.app != null && Gdx.graphics != null && Gdx.graphics.getFrameId() > 0) {
				GameScreen screen = call(() -> GameRegistry.getInstance().getGameScreen() == null ? null
						: (GameScreen) GameRegistry.getInstance().getGameScreen());
				// the room's intro moves the splash view (40) on to the table once; tests start after it
				if (screen != null && call(screen::getState) != 40) {
					return screen;
				}
			}
			Thread.sleep(200);
		}
		throw new AssertionError("the gameplay screen did not open");
	}

	/** Runs the task on the GL thread at the start of the next frame and answers its result. */
	public static <T> T call(Callable<T> task) throws Exception {
		// Slot 0 holds the result and slot 1 anything thrown; the latch makes both visible to this
		// thread.
		Object[] result = new Object[2];
		CountDownLatch done = new CountDownLatch(1);
		Gdx.app.postRunnable(() -> {
			try {
				result[0] = task.call();
			} catch (Throwable e) {
				result[1] = e;
			}
			done.countDown();
		});
		// Wakes every 200 ms to check for a crash of the game thread, so a dead loop fails instead
		// of hanging.
		while (!done.await(200, TimeUnit.MILLISECONDS)) {
			check();
		}
		// Exceptions are rethrown as they are; errors and other throwables are wrapped in
		// AssertionError.
		if (result[1] instanceof Exception) {
			throw (Exception) result[1];
		}
		if (result[1] != null) {
			throw new AssertionError(result[1]);
		}
		@SuppressWarnings("unchecked")
		T value = (T) result[0];
		return value;
	}

	public static void run(Runnable task) throws Exception {
		call(() -> {
			task.run();
			return null;
		});
	}

	/** Lets the game draw this many frames. */
	public static void frames(int count) throws Exception {
		// Each empty task waits for one run of posted tasks, which is about one frame.
		for (int i = 0; i < count; i++) {
			run(() -> {
			});
		}
	}

	/** Lets the game run for about this many seconds of its own time. */
	public static void play(float seconds) throws Exception {
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		while (System.currentTimeMillis() < end) {
			frames(1);
		}
	}

	/** Lets the game draw until its 3-D camera has (about) stopped moving (at most 30 s). */
	public static void settle() throws Exception {
		play(0.5f);
		Vector3 last = new Vector3(Float.NaN, 0, 0);
		long end = System.currentTimeMillis() + 30000;
		// Stops after 10 samples in a row within 0.01, or after 30 s, without failing.
		for (int still = 0; still < 10 && System.currentTimeMillis() < end;) {
			// Position plus direction changes when the camera either moves or turns.
			Vector3 now = call(() -> GameRegistry.getInstance().getCameraRig().getCamera().position.cpy()
					.add(GameRegistry.getInstance().getCameraRig().getCamera().direction));
			still = now.epsilonEquals(last, 0.01f) ? still + 1 : 0;
			last = now;
		}
	}

	/** A click where a point of the 3-D scene shows, once the camera has come to rest on it (at most 10 s). */
	public static void tapStill(Vector3 world) throws Exception {
		int[] last = { -99, -99 };
		long end = System.currentTimeMillis() + 10000;
		// Waits until the point moves at most 4 pixels (x plus y) between samples 0.3 s apart; -99
		// forces at least one wait, and after 10 s it taps anyway.
		for (int[] at = screen(world); Math.abs(at[0] - last[0]) + Math.abs(at[1] - last[1]) > 4
				&& System.currentTimeMillis() < end; at = screen(world)) {
			last = at;
			play(0.3f);
		}
		tap(world);
	}

	/** The left mouse button pressed at a window position (y down), sent through the window's own input callbacks. */
	public static void touchDown(int x, int y) throws Exception {
		run(() -> {
			mouse("cursorPosCallback", x, y);
			mouse("mouseButtonCallback", GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_PRESS);
		});
		// Two frames let the game handle the press before the next step.
		frames(2);
	}

	/** The pressed mouse moved to a window position. */
	public static void touchDragged(int x, int y) throws Exception {
		run(() -> mouse("cursorPosCallback", x, y));
		frames(1);
	}

	/** The left mouse button released at a window position. */
	public static void touchUp(int x, int y) throws Exception {
		run(() -> {
			mouse("cursorPosCallback", x, y);
			mouse("mouseButtonCallback", GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_RELEASE);
		});
		frames(2);
	}

	/** A click at a window position (y down). */
	public static void tap(int x, int y) throws Exception {
		touchDown(x, y);
		touchUp(x, y);
	}

	/** A click where a point of the 3-D scene shows through the game's camera. */
	public static void tap(Vector3 world) throws Exception {
		int[] at = screen(world);
		tap(at[0], at[1]);
	}

	/** Where a point of the 3-D scene shows in the window (x, y down). */
	public static int[] screen(Vector3 world) throws Exception {
		return call(() -> {
			Vector3 v = GameRegistry.getInstance().getCameraRig().getCamera().project(world.cpy());
			// project gives y up from the bottom; for a height of 720, a projected y of 100
			// becomes window y 620.
			return new int[] { Math.round(v.x), Gdx.graphics.getHeight() - Math.round(v.y) };
		});
	}

	private static void mouse(String callback, int a, int b) {
		try {
			// The input object's private callback fields are called directly, which feeds the game
			// as GLFW would, without a real mouse.
			Field field = Gdx.input.getClass().getDeclaredField(callback);
			field.setAccessible(true);
			Object target = field.get(Gdx.input);
			long window = ((Lwjgl3Graphics) Gdx.graphics).getWindow().getWindowHandle();
			// Button events pass 0 as mods, meaning no modifier keys.
			if (target instanceof GLFWCursorPosCallback) {
				((GLFWCursorPosCallback) target).invoke(window, a, b);
			} else {
				((GLFWMouseButtonCallback) target).invoke(window, a, b, 0);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A key pressed and released (a libGDX key code, such as the Android back key). */
	public static void key(int keycode) throws Exception {
		// Keys go straight to InputDispatcher rather than through the window's callbacks.
		run(() -> InputDispatcher.getInstance().keyDown(keycode));
		run(() -> InputDispatcher.getInstance().keyUp(keycode));
		frames(2);
	}

	/** Whether the game has ended: its loop returned and the start's thread is over (a crash fails instead). */
	public static boolean ended() {
		check();
		// False until start() has made the thread.
		return thread != null && !thread.isAlive();
	}

	private static void check() {
		if (failure != null) {
			throw new AssertionError("the game stopped", failure);
		}
	}
}
