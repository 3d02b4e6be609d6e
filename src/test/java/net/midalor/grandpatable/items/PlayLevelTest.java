package net.midalor.grandpatable.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.util.Iterator;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.assets.Assets;
import net.midalor.grandpatable.desktop.DesktopGame;
import net.midalor.grandpatable.ecs.components.TokenSide;
import net.midalor.grandpatable.map.loader.LevelData;
import net.midalor.grandpatable.render.tile.TileBounds;
import net.midalor.grandpatable.storage.InAppItems;
import net.midalor.grandpatable.ui.NavigationButton;
import net.midalor.grid.GridMetrics;

/**
 * Plays levels of the shipped catalogue from the desktop start: swipes on the board, the 3-D back
 * and question objects and the 2-D buttons of the reward, solution and leave dialogs. A level is
 * entered as the level page's buttons do it (LevelClickListener → loadLevelAt).
 */
public class PlayLevelTest {
	/**
	 * A route that solves level 0-04: four steps in swipe()'s "<x>x<z>x<dir>" form.
	 */
	private static final String ROUTE_0_04 = "2x3xw/3x2xw/5x2xn/2x1xw";
	private static GameScreen screen;

	@BeforeClass
	public static void start() throws Exception {
		screen = DesktopGame.start();
		DesktopGame.play(1.5f); // the room turns to the table (state 1)
	}

	/** Lets the game draw until its 3-D camera has stopped moving (at most 30 s). */
	private static void settle() throws Exception {
		// NaN never equals a reading, so the first one leaves the count at 0; ten equal readings
		// in a row (within 0.0001) count as still.
		Vector3 last = new Vector3(Float.NaN, 0, 0);
		long end = System.currentTimeMillis() + 30000;
		for (int still = 0; still < 10 && System.currentTimeMillis() < end;) {
			Vector3 now = DesktopGame.call(() -> GameRegistry.getInstance().getCameraRig().getCamera().position.cpy());
			still = now.epsilonEquals(last, 0.0001f) ? still + 1 : 0;
			last = now;
		}
	}

	private static void load(int level) throws Exception {
		DesktopGame.run(() -> screen.loadLevelAt(0, level));
		settle();
	}

	/** Where the centre of a board cell shows in the window. */
	private static int[] cell(int x, int z) throws Exception {
		// The cell centre at board height 0, shifted by the level's offset, then projected to the
		// window.
		return DesktopGame.screen(DesktopGame.call(() -> {
			GridMetrics m = GameRegistry.getInstance().getGridMetrics();
			return new Vector3(m.toX(x) + TileBounds.getLevelOffsetX(screen.level), m.toY(0),
					m.toZ(z) + TileBounds.getLevelOffsetZ(screen.level));
		}));
	}

	/** Swipes the route's steps ("<x>x<z>x<dir>/..."), each from its piece toward the next cell: w is +x, n is +z. */
	private static void swipe(String route) throws Exception {
		for (String step : route.split("/")) {
			// Split on "x", so the direction letter is one of w, e, n, s; any other leaves the
			// target on the piece's own cell.
			String[] p = step.split("x");
			int x = Integer.parseInt(p[0]);
			int z = Integer.parseInt(p[1]);
			char d = p[2].charAt(0);
			int[] from = cell(x, z);
			// Example: "2x3xw" drags from cell (2, 3) to (3, 3), and the piece then slides on
			// until blocked.
			int[] to = cell(x + (d == 'w' ? 1 : d == 'e' ? -1 : 0), z + (d == 'n' ? 1 : d == 's' ? -1 : 0));
			DesktopGame.touchDown(from[0], from[1]);
			DesktopGame.touchDragged(to[0], to[1]);
			DesktopGame.touchUp(to[0], to[1]);
			// 0.8 s for the slide to end before the next step.
			DesktopGame.play(0.8f);
		}
	}

	/** The board cells that hold a piece, e.g. "2,1 2,3". */
	private static String pieces() throws Exception {
		return DesktopGame.call(() -> {
			StringBuilder b = new StringBuilder();
			// Only x 0–5 and z 0–4 are scanned, x first, so "2,1 2,3" is sorted by x, then z.
			for (int x = 0; x < 6; x++) {
				for (int z = 0; z < 5; z++) {
					if (screen.level.getGridController().getTileAt(x, 0, z).hasComponent(TokenSide.class)) {
						b.append(b.length() > 0 ? " " : "").append(x).append(',').append(z);
					}
				}
			}
			return b.toString();
		});
	}

	/** The visible 2-D images drawn with this ui.pack region, as window places. */
	private static Vector2[] shown(String region) throws Exception {
		return DesktopGame.call(() -> {
			Object want = Assets.getInstance().getRegion("data/ui/ui.pack", region);
			// Every match in stage order; click() takes the first and fails with
			// ArrayIndexOutOfBoundsException when none shows.
			Array<Vector2> at = new Array<Vector2>(Vector2.class);
			for (Actor a : screen.getStage().getActors()) {
				if (a instanceof Image && a.isVisible() && ((Image) a).getDrawable() instanceof TextureRegionDrawable
						&& ((TextureRegionDrawable) ((Image) a).getDrawable()).getRegion() == want) {
					at.add(screen.getStage().stageToScreenCoordinates(
							a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2))));
				}
			}
			return at.toArray();
		});
	}

	private static void click(String region) throws Exception {
		Vector2 at = shown(region)[0];
		DesktopGame.tap(Math.round(at.x), Math.round(at.y));
	}

	/** The window place of a 3-D table object. */
	private static int[] object(String name) throws Exception {
		Vector3 at = DesktopGame.call(() -> {
			for (Iterator it = screen.entityIterator(); it.hasNext();) {
				NavigationButton n = (NavigationButton) it.next();
				if (n.getName().equals(name)) {
					return new Vector3(n.getPosition());
				}
			}
			return null;
		});
		return DesktopGame.screen(at);
	}

	private static int state() {
		return screen.getState();
	}

	/** Lets the game run until it is in this state (at most 15 s) and answers the state reached. */
	private static int waitFor(int state) throws Exception {
		// 75 rounds of 0.2 s make the 15 s.
		for (int i = 0; i < 75 && state() != state; i++) {
			DesktopGame.play(0.2f);
		}
		return state();
	}

	private static Properties prefs(String name) throws Exception {
		Properties p = new Properties();
		// The desktop backend keeps preferences as XML property files under ~/.prefs, so this
		// reads what flush() wrote to disk.
		try (FileInputStream in = new FileInputStream(new File(System.getProperty("user.home"), ".prefs/" + name))) {
			p.loadFromXML(in);
		}
		return p;
	}

	/** A loaded level takes swipes (a piece slides until blocked); each tap on the back object undoes one. */
	@Test
	public void swipesMovePiecesAndTheBackObjectUndoesThem() throws Exception {
		load(4);
		assertEquals(100, state());
		// The starting layout; every check after a swipe or an undo compares the whole list.
		assertEquals("2,1 2,3 3,0 3,2", pieces());
		swipe("2x3xw");
		assertEquals("the piece slides to the wall stick", "2,1 3,0 3,2 4,3", pieces());
		swipe("3x2xw");
		assertEquals("2,1 3,0 4,3 5,2", pieces());
		int[] back = object("back");
		DesktopGame.tap(back[0], back[1]);
		// 1.5 s for the undo to play out before the board is read.
		DesktopGame.play(1.5f);
		assertEquals("2,1 3,0 3,2 4,3", pieces());
		DesktopGame.tap(back[0], back[1]);
		DesktopGame.play(1.5f);
		assertEquals("2,1 2,3 3,0 3,2", pieces());
	}

	/** The solved level shows the reward; its stars and free coin are in the preference files; reset restarts. */
	@Test
	public void solvedLevelShowsTheRewardAndSavesStarsAndCoin() throws Exception {
		int coins = InAppItems.getCoinsCount();
		load(4);
		swipe(ROUTE_0_04);
		assertEquals(102, waitFor(102));
		DesktopGame.play(2); // the stars come in one after another
		assertEquals(3, shown("flower-star").length);
		assertEquals(1, shown("home").length);
		assertEquals(1, shown("solution-reset").length);
		assertEquals(1, shown("solution-play").length);
		// Solving gives exactly one free coin; the file check below reads the flushed count.
		assertEquals(coins + 1, InAppItems.getCoinsCount());
		// The stars are stored in grandpa_solved_lvls under the level id "0-04".
		assertEquals("3", prefs("grandpa_solved_lvls").getProperty("0-04"));
		assertTrue(prefs("grandpa_avail_coins").getProperty("CoinsCountAndModNmb").startsWith((coins + 1) + "/"));
		click("solution-reset");
		assertEquals("reset: the level starts again", 100, waitFor(100));
		settle();
		assertEquals("2,1 2,3 3,0 3,2", pieces());
	}

	/** The question object sells the solution for 3 coins and plays it; without coins it says so. */
	@Test
	public void questionObjectBuysAndPlaysTheSolution() throws Exception {
		// Three coins, the solution's price, so the purchase leaves exactly 0.
		DesktopGame.run(() -> Gdx.app.getPreferences("grandpa_avail_coins").putString("CoinsCountAndModNmb", "3/0").flush());
		load(5);
		int[] question = object("question");
		DesktopGame.tap(question[0], question[1]);
		assertEquals(112, state());
		click("menu-y");
		assertEquals(110, state());
		assertEquals(0, InAppItems.getCoinsCount());
		// The purchase is stored per level as "solution_0-05".
		assertEquals("true", prefs("grandpa_avail_coins").getProperty("solution_0-05"));
		String start = pieces();
		click("solution-play");
		assertEquals(111, state());
		DesktopGame.play(1.5f);
		click("solution-pause");
		assertEquals(110, state());
		// Paused mid-play, so the pieces have left the start layout.
		assertFalse(start.equals(pieces()));
		click("solution-reset");
		assertEquals(start, pieces());
		click("solution-stop");
		assertEquals(100, state());
		DesktopGame.tap(question[0], question[1]);
		assertEquals("bought: it replays at once", 110, state());
		click("solution-play");
		assertEquals(102, waitFor(102));
		click("solution-play");
		assertEquals("the next level", 100, waitFor(100));
		assertEquals(6, screen.level.getLevelInWorld());
		settle();
		// Tapped at its level-5 window position; with no coins left the answer is 113.
		DesktopGame.tap(question[0], question[1]);
		assertEquals("not enough coins", 113, state());
		click("menu-y");
		assertEquals(100, state());
	}

	/** With its group's stars the reward offers the bonus level; after the world's last level comes the chest. */
	@Test
	public void rewardOpensTheBonusLevelAndTheWorldsEndOpensTheChest() throws Exception {
		DesktopGame.run(() -> {
			// Three stars on 0-06 and 0-07, so the group's stars are enough for the bonus button.
			LevelData.getInstance().saveScore(0, 6, 3);
			LevelData.getInstance().saveScore(0, 7, 3);
		});
		load(5);
		// A route that solves 0-05.
		swipe("0x1xn/2x3xe/1x3xn/3x3xe/3x4xs");
		assertEquals(102, waitFor(102));
		click("btn-bonus");
		assertEquals(100, waitFor(100));
		// The bonus level's id is "0-b2".
		assertEquals("0-b2", LevelData.getInstance().getLevelId(0, screen.level.getLevelInWorld()));
		settle();
		// A route that solves the bonus level; its reward's play button leads to the chest (4).
		swipe("4x3xn/4x4xe/2x2xe/2x0xn/2x3xn/2x2xe");
		assertEquals(102, waitFor(102));
		click("solution-play");
		assertEquals("the chest", 4, state());
	}

	/** Back in play asks to leave (104); "no" goes on playing. */
	@Test
	public void backKeyAsksToLeaveTheLevel() throws Exception {
		load(4);
		DesktopGame.key(Keys.BACK);
		assertEquals(104, state());
		click("menu-n");
		assertEquals(100, state());
	}
}
