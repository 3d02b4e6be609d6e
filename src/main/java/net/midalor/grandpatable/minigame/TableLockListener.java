/*
 * Moves the table lock through its states on each tap.
 */
package net.midalor.grandpatable.minigame;

import net.midalor.localization.Localizer;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.items.GameScreen;
import net.midalor.grandpatable.ui.NodeCallback;
import net.midalor.grandpatable.ui.ToggleButton;

class TableLockListener implements NodeCallback {
	private final MinigameScene game;
	private final GameScreen world;

	TableLockListener(MinigameScene game, GameScreen world) {
		this.game = game;
		this.world = world;
	}

	@Override
	public void onSelected(ToggleButton asset) {
		MinigameProgress progress = game.getProgress();
		// From 7 the lock moves to 405 and the camera path snaps back to its start.
		if (world.getState() == 7) {
			world.setState(405);
			
			game.level.getCameraPath().snapToStart();
		} else if (world.getState() == 405) {
			Localizer l = GameRegistry.getInstance().getLocalizer();
			if (progress.isKeyFound()) {
				if (!progress.isSolved()) {
					world.setState(406);
					GameRegistry.getInstance().getToastManager().showToast(l.translate("minigame_key_used"), 3.0f);
				} else {
					world.setState(407);
				}
			} else {
				GameRegistry.getInstance().getToastManager().showToast(l.translate("minigame_key_need"), 3.0f);
			}
		}
	}

}
