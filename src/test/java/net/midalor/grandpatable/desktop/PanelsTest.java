package net.midalor.grandpatable.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.assets.Assets;
import net.midalor.grandpatable.demohd.NoOpListener;
import net.midalor.grandpatable.items.GameScreen;
import net.midalor.grandpatable.map.loader.LevelData;
import net.midalor.grandpatable.ui.NavigationButton;
import net.midalor.platform.ServiceLocator;
import net.midalor.util.event.IdBundle;

/**
 * The panels of the desktop start: each opens from its table object or button, does its job and goes back. The
 * device and game-services stand-ins are wrapped to note what the panels ask of them.
 */
public class PanelsTest {
	private static GameScreen screen;
	/** What the panels asked of the platform: "url <address>" and the game-services calls. */
	private static final List<String> asked = new ArrayList<>();
	private static final List<Integer> events = new ArrayList<>();

	@BeforeClass
	public static void start() throws Exception {
		screen = DesktopGame.start();
		DesktopGame.play(3);
		DesktopGame.run(() -> {
			// Replaced on the GL thread after start. Each override notes its call, and openUrl
			// still calls super.
			ServiceLocator.getInstance().setPlatformOperations(new DesktopPlatform(new NoOpListener() {
				@Override
				public void signIn() {
					asked.add("signIn");
				}

				@Override
				public void signOut() {
					asked.add("signOut");
				}

				@Override
				public void showAchievements() {
					asked.add("showAchievements");
				}

				@Override
				public void showLeaderboards() {
					asked.add("showLeaderboards");
				}
			}) {
				@Override
				public void openUrl(String url) {
					asked.add("url " + url);
					super.openUrl(url);
				}
			});
			// Only events 100 and 101 are recorded, and menu() clears them before each test.
			GameRegistry.getInstance().getEventBus().subscribe(e -> events.add(((IdBundle) e).getId()), 100, 101);
		});
	}

	/** Each test starts on the table (the game's own call) with the camera settled on it. */
	@Before
	public void menu() throws Exception {
		// Tests run in any order, so each one resets the state and both lists.
		DesktopGame.run(() -> screen.setState(1));
		asked.clear();
		events.clear();
	}

	private static int state() throws Exception {
		return DesktopGame.call(screen::getState);
	}

	/** A click on the table object of this name, where it shows through the camera. */
	private static void tapObject(String name) throws Exception {
		NavigationButton item = DesktopGame.call(() -> {
			for (Iterator<?> i = screen.entityIterator(); i.hasNext();) {
				NavigationButton n = (NavigationButton) i.next();
				if (name.equals(n.getName())) {
					return n;
				}
			}
			throw new AssertionError(name + " is not on the table");
		});
		Vector3 at = new Vector3(item.getPosition());
		// the camera may still be on its way to the table: wait until the object stands still on the screen
		int[] last = null;
		// At most 600 frames. Five equal screen points in a row count as still.
		for (int still = 0, i = 0; still < 5 && i < 600; i++) {
			int[] now = DesktopGame.screen(at);
			still = Arrays.equals(now, last) ? still + 1 : 0;
			last = now;
		}
		DesktopGame.tap(at);
		DesktopGame.play(1);
	}

	/** A click at a point of the 2-D stage (y up), as the code lays the widgets out. */
	private static void click(float x, float y) throws Exception {
		// Stage y is up and window y is down. For example, in an 800 high window, stage y 391 is
		// window y 409.
		DesktopGame.tap(Math.round(x), Gdx.graphics.getHeight() - Math.round(y));
		DesktopGame.play(0.3f);
	}

	/** A click on the middle of the visible image drawn from this atlas region. */
	private static void tapImage(String atlas, String region) throws Exception {
		float[] at = DesktopGame.call(() -> {
			Object r = Assets.getInstance().getRegion(atlas, region);
			// Only the stage's direct actors are searched, not children of groups.
			for (Actor a : screen.getStage().getActors()) {
				if (a instanceof Image && a.isVisible() && ((Image) a).getDrawable() instanceof TextureRegionDrawable
						&& ((TextureRegionDrawable) ((Image) a).getDrawable()).getRegion() == r) {
					// The middle in stage coordinates, which click() flips to window y.
					return new float[] { a.getX() + a.getWidth() / 2, a.getY() + a.getHeight() / 2 };
				}
			}
			throw new AssertionError(region + " is not shown");
		});
		click(at[0], at[1]);
	}

	/** The game's own settings file. */
	private static Preferences conf() throws Exception {
		return DesktopGame.call(() -> Gdx.app.getPreferences("grandpaconf"));
	}

	/** The texts of the visible labels on the 2-D stage, joined by new lines. */
	private static String texts() throws Exception {
		return DesktopGame.call(() -> {
			StringBuilder out = new StringBuilder();
			collect(screen.getStage().getRoot(), out);
			return out.toString();
		});
	}

	private static void collect(Actor a, StringBuilder out) throws ReflectiveOperationException {
		if (!a.isVisible()) {
			return;
		}
		if (a.getClass().getSimpleName().equals("LabelActor")) {
			Field label = a.getClass().getDeclaredField("label");
			label.setAccessible(true);
			Object l = label.get(a);
			Field text = l.getClass().getDeclaredField("text");
			text.setAccessible(true);
			out.append(text.get(l)).append('\n');
		}
		if (a instanceof Group) {
			for (Actor child : ((Group) a).getChildren()) {
				collect(child, out);
			}
		}
	}

	/** The credits open the music and tool pages through the device; after 6 s the thanks show; back. */
	@Test
	public void aboutOpensCreditLinksAndThanks() throws Exception {
		tapObject("card");
		assertEquals(5, state());
		// The thanks show after 6 s, and 6.5 s leaves a margin.
		DesktopGame.play(6.5f);
		assertTrue(texts(), texts().contains("Thank you for playing!"));
		click(476, 391);
		for (String logo : new String[] { "libgdx", "blender", "inkscape", "gimp", "ubuntu" }) {
			tapImage("data/ui/others.pack", logo);
		}
		// Addresses come in tap order: the one before the logos, then the five logos.
		assertEquals(Arrays.asList("url http://www.music-credits.example/", "url http://libgdx.com", "url http://www.blender.org/",
				"url http://inkscape.org/", "url http://www.gimp.org/", "url http://ubuntu.com"), asked);
		tapImage("data/ui/ui.pack", "menu-previous");
		assertEquals(1, state());
	}

	/** The four social links; back. */
	@Test
	public void socialOpensItsFourLinks() throws Exception {
		tapObject("envelope");
		assertEquals(6, state());
		for (String link : new String[] { "soc-midalor", "twitter", "google-plus", "facebook" }) {
			tapImage("data/ui/ui.pack", link);
		}
		assertEquals(Arrays.asList("url http://studio.example", "url https://twitter.com/ExampleStudio",
				"url https://plus.google.com/b/000000000000000000000/000000000000000000000/posts", "url https://www.facebook.com/ExampleStudio"), asked);
		tapImage("data/ui/ui.pack", "menu-previous");
		assertEquals(1, state());
	}

	/** The options switch the glow and the touch marks, each kept in grandpaconf; home goes back. */
	@Test
	public void optionsSwitchBloomAndFingerprints() throws Exception {
		tapObject("cover");
		assertEquals(21, state());
		// Bloom is read first and toggled twice, so the test leaves it as it found it.
		boolean bloom = conf().getBoolean("graphic_bloom", true);
		click(385, 485);
		assertEquals(!bloom, conf().getBoolean("graphic_bloom", bloom));
		assertEquals(!bloom, DesktopGame.call(() -> GameRegistry.getInstance().getSettings().isBloom()));
		click(385, 335);
		assertTrue(conf().getBoolean("fingerprints", false));
		// Fingerprints are switched on, then off again.
		click(385, 335);
		assertFalse(conf().getBoolean("fingerprints", true));
		click(385, 485);
		assertEquals(bloom, DesktopGame.call(() -> GameRegistry.getInstance().getSettings().isBloom()));
		tapImage("data/ui/ui.pack", "home");
		assertEquals(1, state());
	}

	/** A flag loads its language, reloads the font, saves the choice and goes back; the labels follow it. */
	@Test
	public void languageFlagSwitchesTheLanguage() throws Exception {
		tapObject("languages");
		assertEquals(8, state());
		Object font = DesktopGame.call(() -> Assets.getInstance().getFont());
		tapImage("data/ui/ui.pack", "pl");
		try {
			assertEquals(1, state());
			assertEquals("pl", conf().getString("language_code"));
			assertNotSame(font, DesktopGame.call(() -> Assets.getInstance().getFont()));
			tapObject("cover");
			assertTrue(texts(), texts().contains("Efekt poświaty"));
			tapImage("data/ui/ui.pack", "home");
			tapObject("languages");
			tapImage("data/ui/ui.pack", "usa-uk");
			assertEquals("en", conf().getString("language_code"));
		} finally {
			// Whatever fails, English is loaded again so that later tests can match English texts.
			DesktopGame.run(() -> Assets.getInstance().unlockPack("en"));
		}
	}

	/** The sign-in list (its table object is left out with the demo's cheats) signs in; signed out, back to the table. */
	@Test
	public void signInListSignsInAndReturns() throws Exception {
		// The demo has no sign-in object on the table, so the list is opened by its state instead.
		assertFalse(DesktopGame.call(() -> {
			for (Iterator<?> i = screen.entityIterator(); i.hasNext();) {
				if ("google-games".equals(((NavigationButton) i.next()).getName())) {
					return true;
				}
			}
			return false;
		}));
		DesktopGame.run(() -> screen.setState(10));
		DesktopGame.play(2);
		click(350, 650);
		assertEquals(Arrays.asList("signIn"), asked);
		DesktopGame.play(1);
		assertEquals(1, state());
	}

	/** The game-services panels' buttons, as wired. */
	@Test
	public void gameServicesPanelsCallTheServices() throws Exception {
		DesktopGame.run(() -> screen.setState(11));
		DesktopGame.play(2);
		click(350, 650);
		click(350, 350);
		assertEquals(Arrays.asList("showLeaderboards", "showAchievements"), asked);
		click(350, 500);
		assertEquals("signOut", asked.get(2));
		assertEquals(1, state());
		DesktopGame.run(() -> screen.setState(19));
		DesktopGame.play(2);
		asked.clear();
		click(350, 650);
		click(350, 500);
		assertEquals(Arrays.asList("showAchievements", "showLeaderboards"), asked);
		tapImage("data/ui/ui.pack", "menu-previous");
		assertEquals(1, state());
	}

	/**
	 * The demo's chest holds chapter 1 and the page that links to the full version (event 101); a chapter
	 * locked for stars (none in the demo's chest, so opened by the game's own calls) tells the stars still needed and
	 * goes back to the chest.
	 */
	@Test
	public void lockedChaptersLinkToTheFullVersionOrAskForStars() throws Exception {
		tapObject("play");
		assertEquals(4, state());
		tapImage("data/ui/ui.pack", "menu-next");
		// a click on the carousel counts once it has stopped on the page
		for (int i = 0; i < 30 && events.isEmpty(); i++) {
			click(640, 440);
		}
		assertEquals(Arrays.asList(101), events);
		assertEquals(4, state());
		int stillNeeded = DesktopGame.call(() -> {
			// The level index is set before state 13, so the panel is built for chapter 2.
			GameRegistry.getInstance().setLevelIndex(2);
			screen.setState(13);
			return GameRegistry.getInstance().getUnlockRules().starsNeeded(2) - LevelData.getInstance().getStarCount();
		});
		DesktopGame.play(1.5f);
		// With no stars missing, the message would not be expected.
		assertTrue(stillNeeded > 0);
		assertTrue(texts(), texts().contains("Stars still needed for this chapter: " + stillNeeded));
		tapImage("data/ui/ui.pack", "menu-previous");
		assertEquals(4, state());
	}

	/**
	 * The demo (vibrationEnabled off) builds neither the promo dialog nor the pirate info, so their states
	 * show the back button only. ("play" opens the chest, not the support dialog that leads to the
	 * diamonds dialogs; nothing opens the purchases state.)
	 */
	@Test
	public void demoLeavesTheShopPanelsUnbuilt() throws Exception {
		tapObject("ladybug");
		assertEquals(17, state());
		assertFalse(texts(), texts().contains("Sokoban"));
		tapImage("data/ui/ui.pack", "menu-previous");
		assertEquals(1, state());
		tapObject("pirate");
		assertEquals(20, state());
		tapImage("data/ui/ui.pack", "menu-previous");
		assertEquals(1, state());
	}
}
