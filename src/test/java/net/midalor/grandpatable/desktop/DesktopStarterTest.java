package net.midalor.grandpatable.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.assets.Assets;
import net.midalor.grandpatable.items.GameScreen;

public class DesktopStarterTest {

	/** The splash loads every asset and hands over to the gameplay screen, which opens on the room. */
	@Test
	public void splashLoadsTheGameAndOpensTheRoom() throws Exception {
		GameScreen screen = DesktopGame.start();
		assertSame(screen, DesktopGame.call(() -> GameRegistry.getInstance().getGameScreen()));
		// update answers true only once the manager has nothing left to load.
		assertTrue(DesktopGame.call(() -> Assets.getInstance().getManager().update()));
		// the room is seen first from the splash view (40), which then moves on to the table (1)
		assertEquals(1, (int) DesktopGame.call(screen::getState));
		assertEquals(40, (int) DesktopGame.call(screen::getPreviousState));
	}
}
