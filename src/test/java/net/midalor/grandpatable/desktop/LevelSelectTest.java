package net.midalor.grandpatable.desktop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.assets.Assets;
import net.midalor.grandpatable.items.GameScreen;
import net.midalor.grandpatable.level.Level;
import net.midalor.grandpatable.map.loader.LevelData;
import net.midalor.grandpatable.storage.InAppItems;
import net.midalor.a.l.b.carousel.Carousel;
import net.midalor.util.event.IdBundle;

/**
 * Level select from the desktop start: the chapter chest (4), the level page of world 0 (201), their buttons and the
 * unlocking. Places are window points (y down) of MenuScreen's layout at 1280x800. The tests run in name order: the
 * fourth saves progress.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LevelSelectTest {
	/** The chest page in the middle (carousel bounds 280..605 high); info and its back; home, previous, next. */
	private static final int[] PAGE = { 640, 357 }, INFO = { 1230, 700 }, INFO_BACK = { 55, 400 };
	private static final int[] PREVIOUS = { 480, 650 }, HOME = { 640, 650 }, NEXT = { 840, 650 };
	private static GameScreen screen;
	private static final List<Integer> events = new ArrayList<>();
	/** The states entered, as the screen tells its widgets. */
	private static final List<Integer> states = new ArrayList<>();

	@BeforeClass
	public static void start() throws Exception {
		screen = DesktopGame.start();
		DesktopGame.play(2);
		// Only event 101 is recorded. Step 3 clears the list right before its tap, so only that
		// tap's post is compared.
		DesktopGame.run(() -> GameRegistry.getInstance().getEventBus().subscribe(e -> events.add(((IdBundle) e).getId()), 101));
		// Keeps every entered state in order. Steps 2 and 4 clear it before a tap and read entry
		// 0, so state 100 still counts if the screen has moved on by the time state() could be
		// read.
		DesktopGame.run(() -> screen.addTouchListener((entered, left, handler) -> states.add(entered)));
	}

	/** The chest, as "play" on the table opens it (the game's own calls), once its pages faded in. */
	private static void chest() throws Exception {
		// Table first, then chest, as the play path goes. Each pass(1) lets the fade finish, so
		// the taps after it land on the shown pages.
		DesktopGame.run(() -> screen.setState(1));
		pass(1);
		DesktopGame.run(() -> screen.setState(4));
		pass(1);
	}

	/** Lets this much game time pass (the game counts at most 1/16 s a frame), e.g. for a fade or a scroll to end. */
	private static void pass(float seconds) throws Exception {
		DesktopGame.play(seconds);
		// 16 frames for each game second, since a frame counts at most 1/16 s. Fewer frames would
		// leave time unplayed. For example, 1.5 s gives 24 frames.
		DesktopGame.frames(Math.round(seconds * 16));
	}

	private static int state() throws Exception {
		return DesktopGame.call(screen::getState);
	}

	/** A level button of the page: five in a row, 150 apart, the rows from the top. */
	private static int[] level(int position) {
		// For example, position 7 is column 2, row 1, which is (640, 450).
		return new int[] { 340 + 150 * (position % 5), 300 + 150 * (position / 5) };
	}

	private static void tap(int[] at, float seconds) throws Exception {
		DesktopGame.tap(at[0], at[1]);
		pass(seconds);
	}

	/** The button drawn at a window point (on the GL thread). */
	private static Button button(int[] at) {
		// Window points have y down, and hit() takes stage coordinates, so the point is converted
		// first.
		Vector2 p = screen.getStage().screenToStageCoordinates(new Vector2(at[0], at[1]));
		Actor a = screen.getStage().hit(p.x, p.y, true);
		// hit() returns the deepest actor, often an image or label inside the button, so the loop
		// climbs to the button. The result is null where no button is drawn.
		while (a != null && !(a instanceof Button)) {
			a = a.getParent();
		}
		return (Button) a;
	}

	/** Whether the actor shows this region of the ui atlas, itself or in a child image. */
	private static boolean shows(Actor a, String region) {
		TextureRegion r = Assets.getInstance().getRegion("data/ui/ui.pack", region);
		// Regions are compared by reference to the one the atlas returns for the name. A drawable
		// of any other class throws ClassCastException.
		if (a instanceof Button && ((TextureRegionDrawable) ((Button) a).getStyle().up).getRegion() == r
				|| a instanceof Image && ((TextureRegionDrawable) ((Image) a).getDrawable()).getRegion() == r) {
			return true;
		}
		if (a instanceof Group) {
			for (Actor child : ((Group) a).getChildren()) {
				if (shows(child, region)) {
					return true;
				}
			}
		}
		return false;
	}

	/** The texts of the labels in an actor (the 2-D stage's root for all), joined by new lines. */
	private static String texts(Actor a) throws Exception {
		StringBuilder out = new StringBuilder();
		// LabelActor and its text field are private and are read by reflection, matched by simple
		// class name. An invisible actor adds nothing, and neither do its children.
		if (a.isVisible() && a.getClass().getSimpleName().equals("LabelActor")) {
			Field label = a.getClass().getDeclaredField("label");
			label.setAccessible(true);
			Object l = label.get(a);
			Field text = l.getClass().getDeclaredField("text");
			text.setAccessible(true);
			out.append(text.get(l)).append('\n');
		}
		if (a.isVisible() && a instanceof Group) {
			for (Actor child : ((Group) a).getChildren()) {
				out.append(texts(child));
			}
		}
		return out.toString();
	}

	/** The level the board holds: world, level in world. */
	private static int[] board() throws Exception {
		// The private level field is read on the test thread, but its getters run on the GL
		// thread.
		Field f = GameScreen.class.getDeclaredField("level");
		f.setAccessible(true);
		Level level = (Level) f.get(screen);
		return DesktopGame.call(() -> new int[] { level.getWorld(), level.getLevelInWorld() });
	}

	/** The chest shows chapter 1 with its icon and name; info (16) and its back; chapter 1 opens its level page. */
	@Test
	public void step1ChestShowsChapterOneAndInfo() throws Exception {
		chest();
		assertTrue(DesktopGame.call(() -> shows(button(PAGE), "lvl-pack-icon")));
		assertEquals("Chapter 1\n", DesktopGame.call(() -> texts(button(PAGE))));
		tap(INFO, 1);
		assertEquals(16, state());
		assertTrue(DesktopGame.call(() -> texts(screen.getStage().getRoot())).contains("Collect stars to unlock the next chapter."));
		tap(INFO_BACK, 1);
		assertEquals(4, state());
		tap(PAGE, 1);
		assertEquals(201, state());
	}

	/** On the level page only level 1 is open, the others grey, a bonus level with its coins; a locked one stays, level 1 plays (100). */
	@Test
	public void step2LevelPageShowsTheLevelsAndPlaysOne() throws Exception {
		chest();
		tap(PAGE, 1.5f);
		// An open level draws at full red, a locked one is tinted 0.45. The bonus level at
		// position 3 shows its coins, and its green is 0.45 × 0.75, compared with a float
		// tolerance.
		assertEquals(1f, DesktopGame.call(() -> button(level(0)).getColor().r), 0f);
		assertEquals(0.45f, DesktopGame.call(() -> button(level(1)).getColor().r), 0f);
		assertEquals("0/9\n", DesktopGame.call(() -> texts(button(level(3)))));
		assertEquals(0.45f * 0.75f, DesktopGame.call(() -> button(level(3)).getColor().g), 1e-6f);
		// A tap on locked level 1 leaves the page at 201.
		tap(level(1), 0.5f);
		assertEquals(201, state());
		states.clear();
		tap(level(0), 0.5f);
		assertEquals(100, (int) states.get(0));
		assertArrayEquals(new int[] { 0, 0 }, board());
	}

	/** Next shows the demo's full version page, whose click asks for the full version (event 101); previous goes back; home leaves the level page for the table. */
	@Test
	public void step3NavigationButtons() throws Exception {
		chest();
		tap(NEXT, 1.5f);
		assertEquals("More puzzles in the full version\n", DesktopGame.call(() -> texts(button(PAGE))));
		events.clear();
		tap(PAGE, 0.5f);
		assertEquals(List.of(101), events);
		assertEquals(4, state());
		tap(PREVIOUS, 1.5f);
		tap(PAGE, 1.5f);
		assertEquals(201, state());
		tap(HOME, 0.5f);
		assertEquals(1, state());
	}

	/** A level saved as solved (as the level-complete code saves it) opens the next; the last puzzle of a world, or buying it, opens a chapter. */
	@Test
	public void step4SolvingOpensTheNextLevelAndChapter() throws Exception {
		// The score is saved before the chest opens, so the page is built with 0-0 solved. It
		// stays saved for step 5, which runs later by name order.
		DesktopGame.run(() -> LevelData.getInstance().saveScore(0, 0, 3));
		chest();
		tap(PAGE, 1.5f);
		assertTrue(DesktopGame.call(() -> shows(button(level(0)), "three-star")));
		assertEquals(1f, DesktopGame.call(() -> button(level(1)).getColor().r), 0f);
		states.clear();
		tap(level(1), 0.5f);
		assertEquals(100, (int) states.get(0));
		assertArrayEquals(new int[] { 0, 1 }, board());
		assertFalse(DesktopGame.call(() -> GameRegistry.getInstance().getUnlockRules().isUnlocked(1)));
		// Level 0-7 with one star is enough to open chapter 1.
		DesktopGame.run(() -> LevelData.getInstance().saveScore(0, 7, 1));
		assertTrue(DesktopGame.call(() -> GameRegistry.getInstance().getUnlockRules().isUnlocked(1)));
		// Buying opens chapter 2 without stars.
		DesktopGame.run(() -> InAppItems.unlockChapter(2));
		assertTrue(DesktopGame.call(() -> GameRegistry.getInstance().getUnlockRules().isUnlocked(2)));
	}

	/** A chest drag let go short of half a page settles back on its page, past half on the next. */
	@Test
	public void step5DragSettlesOnTheNearestChestPage() throws Exception {
		chest();
		int[] nearest = DesktopGame.call(() -> {
			// The chest's carousel is found among the input handler's listeners, as the one whose
			// focusIndex is 4.
			for (Object o : (Array<?>) GameLook.field(GameLook.field(screen, "inputHandler"), "listeners")) {
				if (o instanceof Carousel && (int) GameLook.field(o, "focusIndex") == 4) {
					Carousel chest = (Carousel) o;
					// One page width in scroll units. Dragging −0.45 page is short of half, so
					// page 0 stays nearest. A further −0.1 makes −0.55, past half, so page 1 is
					// nearest.
					float page = chest.pageX(0) - chest.pageX(1);
					chest.scrollBy(-0.45f * page);
					int short0 = chest.nearestPageIndex();
					chest.scrollBy(-0.1f * page);
					int past = chest.nearestPageIndex();
					// Scrolling back the whole 0.55 page leaves the chest where it started.
					chest.scrollBy(0.55f * page);
					return new int[] { short0, past };
				}
			}
			// If no listener matches, the test fails instead of passing without a check.
			throw new AssertionError("no chest");
		});
		assertArrayEquals(new int[] { 0, 1 }, nearest);
	}
}
