package net.midalor.grandpatable.desktop;

import static net.midalor.grandpatable.desktop.GameLook.at;
import static net.midalor.grandpatable.desktop.GameLook.state;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Vector3;

import net.midalor.grandpatable.GameApp;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.LevelAction;
import net.midalor.grandpatable.items.GameScreen;
import net.midalor.grandpatable.map.loader.LevelData;
import net.midalor.grandpatable.memento.MementoLevel;

/** Mementos: loaded from data/mementos.xml, unlocked by their rules, looked at in the drawer. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MementoTest {
	private static GameScreen screen;

	/** A first launch three days ago: the game's preferences live in a fresh home of this JVM. */
	@BeforeClass
	public static void startThreeDaysAfterTheFirstLaunch() throws Exception {
		// A fresh user.home gives empty preferences, so no memento comes unlocked from earlier
		// runs. It must be set before the game starts.
		File home = Files.createTempDirectory("mementos").toFile();
		System.setProperty("user.home", home.getPath());
		File prefs = new File(home, ".prefs");
		prefs.mkdirs();
		Properties progress = new Properties();
		// Three days back in milliseconds: 3 × 24 × 3,600,000 = 259,200,000.
		progress.put("first_run_date", Long.toString(System.currentTimeMillis() - 3 * 24 * 3600000L));
		// Written as XML properties under .prefs before start(), so the game finds this first
		// launch date.
		try (OutputStream out = new FileOutputStream(new File(prefs, "user_memento_progress"))) {
			progress.storeToXML(out, null);
		}
		screen = DesktopGame.start();
		// A few frames let the splash post event 5, which unlocks the pipe that step 1 expects.
		DesktopGame.frames(5);
		// Recording starts after launch, so step 2 can compare the whole list of service calls.
		GameLook.recordServices();
	}

	private static List<String> unlocked() throws Exception {
		return DesktopGame.call(() -> {
			List<String> keys = new ArrayList<>();
			for (Iterator<?> it = GameRegistry.getInstance().getMementoManager().iterateLevels(); it.hasNext();) {
				MementoLevel m = (MementoLevel) it.next();
				keys.add((m.isUnlocked() ? "+" : "-") + m.getKey());
			}
			return keys;
		});
	}

	/** The main menu entered again (Back from the credits) posts its bus event 4. */
	private static void backToTheMenu() throws Exception {
		// Back from the credits (5) re-enters the menu and posts event 4. The star rules are
		// checked then, not when a score is saved.
		DesktopGame.run(() -> screen.setState(5));
		DesktopGame.key(Keys.BACK);
		assertEquals(1, state(screen));
	}

	/** Every memento of the data loads; the splash's event 5 unlocks the one for three days since the first launch. */
	@Test
	public void step1LoadedAndUnlockedDaysAfterTheFirstLaunch() throws Exception {
		// The keys come in the data file's order. At this point only the pipe is unlocked.
		assertEquals(List.of("-mem-compass", "-mem-watch", "-mem-photo", "+mem-pipe", "-mem-medal"), unlocked());
		assertTrue(DesktopGame.call(() -> Gdx.app.getPreferences("memento_unlock_info").getBoolean("mem-pipe")));
	}

	/** Stars on level 0-01, then stars collected in world 0, unlock theirs on the menu's event: toast, achievement, cloud save. */
	@Test
	public void step2StarRulesUnlockOnTheMenuEvent() throws Exception {
		DesktopGame.run(() -> LevelData.getInstance().saveScore(0, 0, 2));
		backToTheMenu();
		assertTrue(unlocked().contains("+mem-compass"));
		assertTrue(GameLook.toasts().contains("Memento found!\n\"Old compass\""));
		assertEquals(List.of("achievement mem-compass", "snapshot 1"), GameLook.services);
		// Two stars on 0-01 alone leave the world-0 medal locked.
		assertTrue(unlocked().contains("-mem-medal"));
		// With 2 + 3 + 1 = 6 stars in world 0, the next menu event unlocks the medal.
		DesktopGame.run(() -> LevelData.getInstance().saveScore(0, 1, 3));
		DesktopGame.run(() -> LevelData.getInstance().saveScore(0, 2, 1));
		backToTheMenu();
		assertTrue(unlocked().contains("+mem-medal"));
	}

	/** In level 0-06 a solution bought in the use-solution dialog (event 3) and a level solved after two minutes (event 2) unlock theirs. */
	@Test
	public void step3SolutionAndSlowSolveUnlockOnTheirEvents() throws Exception {
		DesktopGame.run(() -> screen.loadLevelAt(0, 5));
		DesktopGame.tapStill(at(screen, "question", 0));
		assertEquals(112, state(screen));
		GameLook.tap(screen, "LoadPuzzleClickListener");
		assertTrue(unlocked().contains("+mem-photo"));
		assertTrue(unlocked().contains("-mem-watch"));
		DesktopGame.run(() -> {
			// 121 s is just over two minutes. The level-complete action then runs in the next
			// frames as event 2.
			GameRegistry.getInstance().addElapsedTime(121);
			GameRegistry.getInstance().getPendingAction().setAction(LevelAction.SHOW_NEXT_LVL_WINDOW);
		});
		DesktopGame.frames(2);
		assertTrue(unlocked().contains("+mem-watch"));
	}

	/** The drawer opens; behind the refused licence (pirate mode) a tapped memento gives a pirate's hint. */
	@Test
	public void step4DrawerShowsTheMementos() throws Exception {
		DesktopGame.run(() -> screen.setState(1));
		DesktopGame.tapStill(at(screen, "drawer", 0));
		assertEquals(7, state(screen));
		DesktopGame.play(3);
		// The compass lies at this offset from the drawer's spot.
		Vector3 compass = at(screen, "drawer", 0).add(-1, -0.5f, 0);
		DesktopGame.tapStill(compass);
		DesktopGame.frames(3);
		// Pirate mode mutes the music, and its hint toast starts with "Arr!".
		assertTrue(GameApp.isMusicMuted);
		assertTrue(GameLook.toasts(), GameLook.toasts().startsWith("Arr!"));
	}

	/** The drawer dragged shut by its handle goes back to the table (1). */
	@Test
	public void step5DrawerDraggedShut() throws Exception {
		// The handle is one unit above the drawer's spot, given in window pixels.
		int[] handle = DesktopGame.screen(at(screen, "drawer", 0).add(0, 1, 0));
		DesktopGame.touchDown(handle[0], handle[1]);
		// A 400 px drag toward the top of the window, in ten 40 px moves.
		for (int y = handle[1]; y > handle[1] - 400; y -= 40) {
			DesktopGame.touchDragged(handle[0], y);
		}
		DesktopGame.play(1); // the drawer follows the finger
		// The release comes at the drag's end point, after the drawer has caught up.
		DesktopGame.touchUp(handle[0], handle[1] - 400);
		assertEquals(1, state(screen));
	}
}
