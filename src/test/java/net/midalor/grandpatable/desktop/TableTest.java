package net.midalor.grandpatable.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Input.Peripheral;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Graphics;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.ScreenUtils;

import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.assets.Assets;
import net.midalor.grandpatable.common.SoundPaths;
import net.midalor.grandpatable.items.GameScreen;
import net.midalor.grandpatable.ui.NavigationButton;
import net.midalor.input.InputDispatcher;
import net.midalor.util.event.EventListener;

/** The table of the main menu (state 1) from the desktop start: each object, gesture and key as the player uses it. */
public class TableTest {
	/**
	 * Shared by all tests, which run in no fixed order, so each one first puts the game in its own
	 * starting state (menu(), setState or loadLevelAt).
	 */
	private static GameScreen screen;
	private static final List<String> played = new ArrayList<>();

	@BeforeClass
	public static void start() throws Exception {
		screen = DesktopGame.start();
		// Three seconds of play, so start-up has run before the sounds are swapped below.
		DesktopGame.play(3);
		DesktopGame.run(() -> {
			try {
				// each sound effect the tests listen for is a stand-in that notes its own name when played
				Method add = AssetManager.class.getDeclaredMethod("addAsset", String.class, Class.class, Object.class);
				add.setAccessible(true);
				AssetManager manager = Assets.getInstance().getManager();
				for (String path : new String[] { SoundPaths.drawerOpenSound, SoundPaths.drawerCloseSound, SoundPaths.radioClickSound,
						SoundPaths.radioClickInSound, SoundPaths.radioClickOutSound, SoundPaths.coffeeSniffSound }) {
					// The loaded sound is dropped first so that its path answers with the
					// recording proxy instead.
					manager.unload(path);
					// A proxy over the Sound interface: play notes the path, and every other call
					// does nothing.
					add.invoke(manager, path, Sound.class, Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class[] { Sound.class },
							(proxy, method, args) -> {
								if (method.getName().equals("play")) {
									played.add(path);
								}
								// Methods returning long (play, loop) must get a number, since a
								// proxy answering null for a primitive return throws
								// NullPointerException; void and object returns take null.
								return method.getReturnType() == long.class ? 0L : null;
							}));
				}
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		});
	}

	/** Brings the table up as the menu (the game's own call) and lets the camera settle on it. */
	private static void menu() throws Exception {
		DesktopGame.run(() -> screen.setState(1));
		settle();
		// Cleared only after settling, so sounds made on the way to the menu are not counted
		// against the test.
		played.clear();
	}

	/** Lets the game run until the camera has (about) stopped moving: the slow drift of the menu shot goes on. */
	private static void settle() throws Exception {
		// The far start makes the first distance large, so at least one round always runs; at most
		// 100 rounds of 5 frames.
		Vector3 last = new Vector3(1000, 0, 0);
		// The limit is 0.15 rather than 0 because the menu shot keeps drifting slowly.
		for (int i = 0; i < 100 && camera().dst(last) > 0.15f; i++) {
			last.set(camera());
			DesktopGame.frames(5);
		}
	}

	/** Where the camera is, plus three times where it looks and its field of view (so turns and zooms count). */
	private static Vector3 camera() throws Exception {
		return DesktopGame.call(() -> {
			PerspectiveCamera c = (PerspectiveCamera) GameRegistry.getInstance().getCameraRig().getCamera();
			// Example: position (0, 2, 5), direction (0, 0, -1) and field of view 67 give (0, 69,
			// 2); a one-degree zoom moves the point by 1.
			return c.position.cpy().mulAdd(c.direction, 3).add(0, c.fieldOfView, 0);
		});
	}

	/** Lets the game run until the condition holds, at most 10 s; answers whether it does. */
	private static boolean until(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		// The condition is checked through DesktopGame.call each round; past the 10000 ms deadline
		// the answer is false, not an exception.
		while (!DesktopGame.call(condition)) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
		}
		return true;
	}

	private static int state() throws Exception {
		return DesktopGame.call(screen::getState);
	}

	/** The table object of this class (and name), as the picker holds it. */
	private static NavigationButton item(String type, String name) throws Exception {
		return DesktopGame.call(() -> {
			for (Iterator<?> i = screen.entityIterator(); i.hasNext();) {
				NavigationButton n = (NavigationButton) i.next();
				// Several objects share a name ("button" is the ButtonItem, the PlayButton and the
				// DelayedButton), so the class name has to match too.
				if (n.getClass().getSimpleName().equals(type) && name.equals(n.getName())) {
					return n;
				}
			}
			// Thrown inside the call, so a missing object fails the test.
			throw new AssertionError(type + " " + name + " is not on the table");
		});
	}

	/** A click on a table object, where it shows through the camera. */
	private static void tap(String type, String name) throws Exception {
		DesktopGame.tap(new Vector3(item(type, name).getPosition()));
	}

	/** The window position (y down) of the middle of the shown 2-D image drawn from this ui.pack region. */
	static int[] image(String region) throws Exception {
		return DesktopGame.call(() -> {
			Object r = Assets.getInstance().getRegion("data/ui/ui.pack", region);
			for (Actor a : ((GameScreen) GameRegistry.getInstance().getGameScreen()).getStage().getActors()) {
				if (a instanceof Image && a.isVisible() && ((Image) a).getDrawable() instanceof TextureRegionDrawable
						&& ((TextureRegionDrawable) ((Image) a).getDrawable()).getRegion() == r) {
					// Stage y grows upward and window y downward: in an 800-pixel-high window, a
					// centre at stage y 100 is window y 700.
					return new int[] { Math.round(a.getX() + a.getWidth() / 2), Gdx.graphics.getHeight() - Math.round(a.getY() + a.getHeight() / 2) };
				}
			}
			throw new AssertionError(region + " is not shown");
		});
	}

	/** From the table, a click on the object opens the state. */
	private static void opens(String type, String name, int state) throws Exception {
		// menu() first, so the click aims at the object as the settled menu camera shows it.
		menu();
		tap(type, name);
		assertEquals(state, state());
	}

	private static void tapImage(String region) throws Exception {
		int[] at = image(region);
		DesktopGame.tap(at[0], at[1]);
	}

	/** "play" opens the chapter chest; the support dialog (12) needs vibrationEnabled, off in the demo. */
	@Test
	public void playOpensTheChest() throws Exception {
		opens("ToggleButton", "play", 4);
	}

	@Test
	public void cardOpensAbout() throws Exception {
		opens("CardItem", "card", 5);
	}

	@Test
	public void envelopeOpensSocial() throws Exception {
		opens("EnvelopeItem", "envelope", 6);
	}

	@Test
	public void buttonOpensTheRadioView() throws Exception {
		opens("ButtonItem", "button", 18);
	}

	/** The drawer opens with its sound, and a second click closes it with the other. */
	@Test
	public void drawerOpensAndCloses() throws Exception {
		menu();
		tap("DrawerButton", "drawer");
		assertEquals(7, state());
		assertEquals(List.of(SoundPaths.drawerOpenSound), played);
		// The second click aims at where the drawer shows once the camera has stopped.
		settle();
		tap("DrawerButton", "drawer");
		assertEquals(1, state());
		// played keeps its order, so this also checks that the close sound came after the open
		// one.
		assertEquals(List.of(SoundPaths.drawerOpenSound, SoundPaths.drawerCloseSound), played);
	}

	@Test
	public void languagesOpen() throws Exception {
		opens("LanguagesButton", "languages", 8);
	}

	/** The cover opens the options (rateDialogEnabled is on). */
	@Test
	public void coverOpensOptions() throws Exception {
		opens("CoverButton", "cover", 21);
	}

	/** The lamp turns the lights off; a click on the dark backdrop turns them on again. */
	@Test
	public void lampDarkensTheRoomAndBack() throws Exception {
		menu();
		tap("LampItem", "lamp");
		assertEquals(301, state());
		// One second for the dark backdrop to show before its image is looked up.
		DesktopGame.play(1);
		tapImage("black-bg");
		assertEquals(1, state());
	}

	/** The switch stores the "sound" preference and the sound effects follow it (off is silent). */
	@Test
	public void soundSwitch() throws Exception {
		menu();
		tap("PlayButton", "button");
		// Each default is the opposite of the expected value, so a missing "sound" key fails both
		// checks.
		assertFalse(Gdx.app.getPreferences("grandpaconf").getBoolean("sound", true));
		// Switching off plays nothing; switching on plays only the click-in sound.
		assertEquals(List.of(), played);
		DesktopGame.play(1);
		tap("PlayButton", "button");
		assertTrue(Gdx.app.getPreferences("grandpaconf").getBoolean("sound", false));
		assertEquals(List.of(SoundPaths.radioClickInSound), played);
	}

	/** The radio starts the music with its click. */
	@Test
	public void radioPlaysTheMusic() throws Exception {
		menu();
		tap("DelayedButton", "button");
		assertEquals(List.of(SoundPaths.radioClickSound), played);
		assertTrue(DesktopGame.call(() -> Assets.getInstance().getManager().isLoaded(Assets.getInstance().getMusicPlayer().currentTrack())));
	}

	/** A sip lowers the cup, with its sound. */
	@Test
	public void coffeeCupLowers() throws Exception {
		menu();
		float before = item("CoffeeButton", "coffee").getPosition().y;
		tap("CoffeeButton", "coffee");
		assertEquals(List.of(SoundPaths.coffeeSniffSound), played);
		// Looked up again after the tap, as an effectively final reference the lambda can hold.
		NavigationButton cup = item("CoffeeButton", "coffee");
		// More than 0.05 below its height before the sip, within the 10-s wait.
		assertTrue(until(() -> cup.getPosition().y < before - 0.05f));
	}

	/** The ladybug opens the promo (17), where the mini-soko object posts the link event (100). */
	@Test
	public void ladybugOpensThePromoAndItsLink() throws Exception {
		menu();
		tap("FilteredButton", "ladybug");
		assertEquals(17, state());
		settle();
		List<Integer> events = new ArrayList<>();
		EventListener listener = e -> events.add(e.getId());
		// Subscribed only after settling in the promo, so only the mini-soko click's events are
		// recorded; the list must hold exactly one 100.
		DesktopGame.run(() -> GameRegistry.getInstance().getEventBus().subscribe(listener, 100));
		tap("ToggleButton", "mini-soko");
		assertEquals(List.of(100), events);
	}

	/** The desktop's licence check refuses, so the table has the pirate (pirate mode), which opens state 20. */
	@Test
	public void pirateOpensItsView() throws Exception {
		opens("PirateItem", "pirate", 20);
	}

	/** The logo shows on the table, has no action, and hides in the game. */
	@Test
	public void logoShowsOnlyOnTheMenus() throws Exception {
		menu();
		NavigationButton logo = item("ToggleButton", "logo");
		// The logo fades in; it is clicked only once it is fully shown.
		assertTrue(until(() -> logo.getOpacity() == 1));
		tap("ToggleButton", "logo");
		// Still the table: the click changes no state.
		assertEquals(1, state());
		DesktopGame.run(() -> screen.loadLevelAt(0, 3));
		assertTrue(until(() -> logo.getOpacity() == 0));
	}

	/** In a level, the pause object asks whether to leave (104). */
	@Test
	public void pauseAsksToLeaveTheLevel() throws Exception {
		// No menu() here: the level is loaded from whatever state the previous test left.
		DesktopGame.run(() -> screen.loadLevelAt(0, 3));
		settle();
		tap("PauseItem", "pause");
		assertEquals(104, state());
	}

	/** Two fingers from (x0,x1) to (x0+d,x1-d) on one row, through the game's input as a touch screen sends them. */
	private static void pinch(int x0, int x1, int d) throws Exception {
		DesktopGame.run(() -> {
			// Pointers 0 and 1 go down on row 400 with button 0, as two fingers would.
			InputDispatcher.getInstance().touchDown(x0, 400, 0, 0);
			InputDispatcher.getInstance().touchDown(x1, 400, 1, 0);
		});
		for (int i = 1; i <= 10; i++) {
			// Integer steps: d = -150 gives -15, -30 ... -150, so the fingers go from 200 apart
			// (540, 740) to 500 apart (390, 890).
			int step = d * i / 10;
			DesktopGame.run(() -> {
				InputDispatcher.getInstance().touchDragged(x0 + step, 400, 0);
				InputDispatcher.getInstance().touchDragged(x1 - step, 400, 1);
			});
		}
		DesktopGame.run(() -> {
			InputDispatcher.getInstance().touchUp(x0 + d, 400, 0, 0);
			InputDispatcher.getInstance().touchUp(x1 - d, 400, 1, 0);
		});
		// One second for the zoom or the back action to take effect.
		DesktopGame.play(1);
	}

	/** Spreading two fingers zooms the table in; in a panel a strong pinch acts as the back key. */
	@Test
	public void pinchZoomsAndStrongPinchGoesBack() throws Exception {
		menu();
		float fov = DesktopGame.call(() -> ((PerspectiveCamera) GameRegistry.getInstance().getCameraRig().getCamera()).fieldOfView);
		pinch(540, 740, -150);
		assertTrue(DesktopGame.call(() -> ((PerspectiveCamera) GameRegistry.getInstance().getCameraRig().getCamera()).fieldOfView) < fov - 1);
		assertEquals(1, state());
		tap("CardItem", "card");
		assertEquals(5, state());
		settle();
		// The strong pinch: from 880 apart (200, 1080) to 80 apart (600, 680).
		pinch(200, 1080, 400);
		assertEquals(1, state());
	}

	/** In a level, tilting the device (its accelerometer, which the desktop lacks: a stand-in here) moves the camera. */
	@Test
	public void tiltMovesTheGameCamera() throws Exception {
		// Starts as the identity; the proxy reads this array, so writing into it later tilts the
		// device.
		float[] rotation = new Matrix4().val;
		Lwjgl3Window window = ((Lwjgl3Graphics) Gdx.graphics).getWindow();
		// The window's private input field is swapped inside DesktopGame.call, like every
		// game-state change here.
		Field input = Lwjgl3Window.class.getDeclaredField("input");
		input.setAccessible(true);
		Object real = input.get(window);
		DesktopGame.call(() -> {
			input.set(window, Proxy.newProxyInstance(Lwjgl3Input.class.getClassLoader(), new Class[] { Lwjgl3Input.class }, (proxy, method, args) -> {
				if (method.getName().equals("getRotationMatrix")) {
					// getRotationMatrix fills the caller's 16-float array with the current
					// rotation.
					System.arraycopy(rotation, 0, args[0], 0, 16);
					return null;
				}
				// Any call whose first argument is the accelerometer answers true; all other calls
				// go to the real input.
				return args != null && args[0] == Peripheral.Accelerometer ? Boolean.TRUE : method.invoke(real, args);
			}));
			return null;
		});
		try {
			DesktopGame.run(() -> screen.loadLevelAt(0, 3));
			settle();
			float level = DesktopGame.call(() -> GameRegistry.getInstance().getCameraRig().getCamera().position.z);
			// A -30° turn about Y, copied into the array the proxy hands out; the camera must then
			// move more than 2 along z within 10 s.
			System.arraycopy(new Matrix4().setToRotation(Vector3.Y, -30).val, 0, rotation, 0, 16);
			assertTrue(until(() -> GameRegistry.getInstance().getCameraRig().getCamera().position.z < level - 2));
		} finally {
			DesktopGame.call(() -> {
				input.set(window, real);
				return null;
			});
		}
	}

	/** With fingerprints on (the options' switch), a touch leaves its mark on the screen; off, none. */
	@Test
	public void fingerprintsMarkTouches() throws Exception {
		menu();
		// A world point on the radio, projected to a window position.
		int[] at = DesktopGame.screen(new Vector3(6.1f, 0.5f, 6.15f));
		// Fingerprints start off, so the touch must change the pixel by less than 30.
		assertTrue(markOfTouch(at) < 30);
		DesktopGame.run(() -> GameRegistry.getInstance().getSettings().enableFingerprints());
		assertTrue(markOfTouch(at) > 60);
		// Turned off again for the tests that follow.
		DesktopGame.run(() -> GameRegistry.getInstance().getSettings().disableFingerprints());
	}

	/** How much a finger held on this spot (the dark green radio) for a few frames changes its pixel (the largest of R, G, B). */
	private static int markOfTouch(int[] at) throws Exception {
		Callable<Integer> pixel = () -> {
			// The framebuffer's y grows upward, so the window y is flipped against the back-buffer
			// height.
			Pixmap p = ScreenUtils.getFrameBufferPixmap(at[0], Gdx.graphics.getBackBufferHeight() - at[1], 1, 1);
			int c = p.getPixel(0, 0);
			// Each 1×1 Pixmap holds native memory and is disposed at once.
			p.dispose();
			return c;
		};
		int before = DesktopGame.call(pixel);
		DesktopGame.touchDown(at[0], at[1]);
		DesktopGame.frames(3);
		int touched = DesktopGame.call(pixel);
		DesktopGame.touchUp(640, 790);
		DesktopGame.play(1);
		int mark = 0;
		// getPixel answers RGBA8888: shifts 24, 16 and 8 take R, G and B, and alpha is skipped.
		// Example: 0x204020FF against 0x605060FF differ by 64, 16 and 64, so the mark is 64.
		for (int shift = 8; shift < 32; shift += 8) {
			mark = Math.max(mark, Math.abs((before >>> shift & 255) - (touched >>> shift & 255)));
		}
		return mark;
	}

	/** A state change moves the camera to its shot (about: above the card). */
	@Test
	public void stateChangeMovesTheCamera() throws Exception {
		menu();
		tap("CardItem", "card");
		// Within 0.3 of the card shot's camera position, inside 10 s.
		assertTrue(until(() -> GameRegistry.getInstance().getCameraRig().getCamera().position.dst(10.03f, 4.515f, -1.857f) < 0.3f));
	}

	/** The back key walks the states as keyUp sets out. */
	@Test
	public void backKeyWalksTheStates() throws Exception {
		// Started from 201 directly, without the menu camera.
		DesktopGame.run(() -> screen.setState(201));
		DesktopGame.key(Keys.BACK);
		assertEquals(4, state());
		DesktopGame.key(Keys.BACK);
		assertEquals(1, state());
		DesktopGame.key(Keys.BACK);
		// Back on the table opens the exit dialog (114) rather than leaving.
		assertEquals(114, state());
		DesktopGame.run(() -> screen.loadLevelAt(0, 3));
		DesktopGame.key(Keys.BACK);
		assertEquals(104, state());
	}

	/** "no" in the exit dialog returns to the table. */
	@Test
	public void exitDialogNoReturns() throws Exception {
		menu();
		DesktopGame.key(Keys.BACK);
		assertEquals(114, state());
		// 2.5 s for the dialog's "no" image to be shown.
		DesktopGame.play(2.5f);
		tapImage("menu-n");
		assertEquals(1, state());
	}
}
