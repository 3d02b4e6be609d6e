/*
 * Handles picking the board on the wall. It moves to 401, where the key can be picked, only when
 * the key isn't found and the puzzle isn't solved; otherwise it moves to 402.
 */
package net.midalor.grandpatable.minigame;

import net.midalor.grandpatable.items.GameScreen;
import net.midalor.grandpatable.ui.NodeCallback;
import net.midalor.grandpatable.ui.ToggleButton;

class WallGameListener implements NodeCallback {
	private final PuzzleItem wallGameClose;
	private final MinigameScene game;
	private final GameScreen world;

	WallGameListener(PuzzleItem wallGameClose, MinigameScene game,
			GameScreen world) {
		this.wallGameClose = wallGameClose;
		this.game = game;
		this.world = world;
	}

	@Override
	public void onSelected(ToggleButton asset) {
		// The hide duration is set back to 12 before the method returns.
		wallGameClose.setHideDuration(2);
		final MinigameProgress progress = game.getProgress();
		if (!progress.isKeyFound() && !progress.isSolved()) {
			world.setState(401);
		} else {
			world.setState(402);
		}
		wallGameClose.setHideDuration(12);
	}

}
