package net.midalor.grandpatable.desktop;

import static net.midalor.grandpatable.desktop.GameLook.field;
import static net.midalor.grandpatable.desktop.GameLook.state;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import net.midalor.grandpatable.assets.Assets;
import net.midalor.grandpatable.items.GameScreen;
import net.midalor.scene.ActorNode;

/** The tutorial on world 0's first levels, each level entered as the level page's buttons enter it. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TutorialTest {
	/**
	 * Tests run by name, so step1 (0-01) comes before step2 (0-02, 0-03), the order the tutorial
	 * walks.
	 */
	private static GameScreen screen;

	@BeforeClass
	public static void start() throws Exception {
		screen = DesktopGame.start();
		DesktopGame.play(1);
	}

	private static void load(int level) throws Exception {
		DesktopGame.run(() -> screen.loadLevelAt(0, level));
		// One second for the level's tutorial dialog to open.
		DesktopGame.play(1);
	}

	/** Level 0-01 opens the base dialog (105); its OK goes back to play, where the swipe hint shows. */
	@Test
	public void step1FirstLevelTeachesTheSwipe() throws Exception {
		load(0);
		assertEquals(105, state(screen));
		GameLook.tap(screen, "RestartListener");
		assertEquals(100, state(screen));
		// Four seconds for the swipe hint to show.
		DesktopGame.play(4);
		// The hint sits in a private field, read through GameLook.field.
		assertTrue(DesktopGame.call(() -> ((ActorNode) field(field(screen, "tutorialController"), "dotHint")).isVisible()));
	}

	/**
	 * Level 0-02 explains undo, solution and pause (107), level 0-03 the stars (106); their OKs play on.
	 * Leaving 0-03, the last tutorial level, unloads the tutorial's atlas.
	 */
	@Test
	public void step2DialogsOnTheNextLevels() throws Exception {
		load(1);
		assertEquals(107, state(screen));
		GameLook.tap(screen, "ReplayListener");
		assertEquals(100, state(screen));
		load(2);
		assertEquals(106, state(screen));
		GameLook.tap(screen, "LoadNextLevelClickListener");
		// Three frames for the next level to load before the state and the atlas are checked.
		DesktopGame.frames(3);
		assertEquals(100, state(screen));
		assertFalse(DesktopGame.call(() -> Assets.getInstance().isTutorialLoaded()));
	}
}
