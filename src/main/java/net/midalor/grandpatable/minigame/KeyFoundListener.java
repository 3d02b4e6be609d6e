/*
 * Handles picking the key on the wall, and does so only in world state 401; taps in any other
 * state are ignored.
 */
package net.midalor.grandpatable.minigame;

import net.midalor.localization.Localizer;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.items.GameScreen;
import net.midalor.grandpatable.ui.NodeCallback;
import net.midalor.grandpatable.ui.ToggleButton;

class KeyFoundListener implements NodeCallback {
	private final GameScreen world;
	private final PuzzleItem key;
	private final MinigameScene game;

	KeyFoundListener(GameScreen world, PuzzleItem key, MinigameScene game) {
		this.world = world;
		this.key = key;
		this.game = game;
	}

	@Override
	public void onSelected(ToggleButton asset) {
		if (world.getState() == 401) {
			// The key hides over 2 seconds and the world goes to 402. keyFound is set only in
			// memory, which lets TableLockListener accept the key later.
			key.setHideDuration(2);
			world.setState(402);
			game.getProgress().setKeyFound();

			Localizer l = GameRegistry.getInstance().getLocalizer();

			GameRegistry.getInstance().getToastManager().showToast(l.translate("minigame_key_found"), 3.0f);
			MinigameBuilder.reportTimeEvent("keyFound");
		}
	}

}
