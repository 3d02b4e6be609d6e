package net.midalor.grandpatable.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.Input.Keys;

import net.midalor.grandpatable.items.GameScreen;
import net.midalor.input.InputDispatcher;

/** The exit dialog's "yes" ends the game (a game start of its own, since it ends). */
public class TableExitTest {

	@Test
	public void exitDialogYesLeaves() throws Exception {
		GameScreen screen = DesktopGame.start();
		DesktopGame.play(3);
		// Back on the table opens the exit dialog (114).
		DesktopGame.key(Keys.BACK);
		assertEquals(114, (int) DesktopGame.call(screen::getState));
		DesktopGame.play(2.5f);
		// The "yes" image's window point, as TableTest finds it.
		int[] yes = TableTest.image("menu-y");
		DesktopGame.touchDown(yes[0], yes[1]);
		// the release goes to the game's input at once: no frame comes after the last one
		DesktopGame.run(() -> InputDispatcher.getInstance().touchUp(yes[0], yes[1], 0, 0));
		// Waits up to 10 s for the game to end.
		for (int i = 0; i < 100 && !DesktopGame.ended(); i++) {
			Thread.sleep(100);
		}
		assertTrue(DesktopGame.ended());
	}
}
