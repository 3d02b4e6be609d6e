package net.midalor.grandpatable.desktop;

import static net.midalor.grandpatable.desktop.GameLook.at;
import static net.midalor.grandpatable.desktop.GameLook.state;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Iterator;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Vector3;

import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.items.GameScreen;
import net.midalor.grandpatable.ui.NavigationButton;

/** The mini-games on the table, played in order from the main menu: each needs what the one before found. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MinigameTest {
	private static GameScreen screen;

	@BeforeClass
	public static void startOnTheTable() throws Exception {
		screen = DesktopGame.start();
		GameLook.recordServices();
		// All steps start from this one table state, so each step relies on what the step before
		// it left.
		DesktopGame.run(() -> screen.setState(1));
	}

	/**
	 * skip picks the skip-th entity of that name, counted in entity order.
	 */
	private static void tap(String name, int skip) throws Exception {
		DesktopGame.tapStill(at(screen, name, skip));
	}

	/** The hole in the wall opens the wall, the board shows the key, the key is taken; the 2-D back button leaves. */
	@Test
	public void step1WallHoleGivesTheKey() throws Exception {
		tap("wall", 0);
		assertEquals(400, state(screen));
		tap("board", 0);
		assertEquals(401, state(screen));
		tap("key", 0);
		assertEquals(402, state(screen));
		assertTrue(GameLook.toasts(), GameLook.toasts().contains("You found a key!"));
		GameLook.tap(screen, "ShowStartScreenListener");
		assertEquals(1, state(screen));
	}

	/** In the open drawer the key opens the table lock; the hidden book is found and saved; Back leaves. */
	@Test
	public void step2TableLockHidesTheBook() throws Exception {
		tap("drawer", 0);
		assertEquals(7, state(screen));
		tap("table-lock", 0);
		assertEquals(405, state(screen));
		tap("table-lock", 0);
		assertEquals(406, state(screen));
		assertTrue(GameLook.toasts().contains("The key fits. The lock opens!"));
		tap("empty", 0);
		assertEquals(407, state(screen));
		assertTrue(GameLook.toasts().contains("You found a book!"));
		assertTrue(DesktopGame.call(() -> GameRegistry.getInstance().getSettings().isBookFound()));
		DesktopGame.key(Keys.BACK);
		assertEquals(1, state(screen));
	}

	/** From the radio the clue book slides out (410) and, tapped again, back to the table (1). */
	@Test
	public void step3ClueBookSlidesOutAndBack() throws Exception {
		// The second "button" entity is the radio.
		tap("button", 1);
		assertEquals(18, state(screen));
		// The background's pick sphere lies in front of the book's middle: the player taps its far side.
		DesktopGame.tapStill(at(screen, "book-lock-clue", 0).add(0.5f, 0, 0.5f));
		assertEquals(410, state(screen));
		tap("book-lock-clue", 0);
		assertEquals(1, state(screen));
	}

	/** The found book is locked (411); set to 140/260/140 the three code books open the story book (413) and its achievement. */
	@Test
	public void step4CodeBooksOpenTheStoryBook() throws Exception {
		tap("book-game-bottom", 0);
		assertEquals(411, state(screen));
		tap("empty", 1);
		assertEquals(412, state(screen));
		// Each book turns 120 degrees a tap from 20; the player taps it until it shows its part of the code.
		float[] code = { 140, 260, 140 };
		for (int book = 0; book < 3; book++) {
			// At most five taps per book, stopping once the book reaches its code. Starting from
			// 20, 140 takes one tap and 260 takes two.
			for (int i = 0; i < 5 && turn(book) < code[book]; i++) {
				tap("book-code", book);
				// Waits up to 5 s of wall time until the turn rests on 20 + 120k, so the next tap
				// starts from a still book.
				for (long end = System.currentTimeMillis() + 5000; (turn(book) - 20) % 120 != 0 && System.currentTimeMillis() < end;) {
					DesktopGame.play(0.2f);
				}
			}
		}
		assertEquals(413, state(screen));
		assertTrue(GameLook.services.contains("achievement midalor_book"));
	}

	private static float turn(int book) throws Exception {
		return DesktopGame.call(() -> {
			int n = book;
			for (Iterator<?> it = screen.entityIterator(); it.hasNext();) {
				NavigationButton b = (NavigationButton) it.next();
				// n counts down on each match, so this returns the book-th "book-code" entity.
				if (b.getName().equals("book-code") && n-- == 0) {
					return b.getRotationY();
				}
			}
			throw new AssertionError(book);
		});
	}

	/** The story pages turn with next and previous; before the first page, and with home, the book closes (1). */
	@Test
	public void step5StoryPagesTurn() throws Exception {
		// Lets the story book finish opening before its listeners are tapped.
		DesktopGame.play(1);
		GameLook.tap(screen, "FallbackIdListener");
		assertEquals(414, state(screen));
		GameLook.tap(screen, "IdArrayClickListener");
		assertEquals(413, state(screen));
		// Previous on the first page closes the book back to the table.
		GameLook.tap(screen, "IdArrayClickListener");
		DesktopGame.play(1.5f);
		assertEquals(1, state(screen));
		tap("book-game-bottom", 0);
		assertEquals(413, state(screen));
		GameLook.tap(screen, "ActionsClickListener");
		DesktopGame.play(1.5f);
		assertEquals(1, state(screen));
	}
}
