/*
 * Toggles the clue book between its resting and pulled-out positions on each tap.
 */
package net.midalor.grandpatable.minigame;

import net.midalor.util.Progress;
import net.midalor.grandpatable.items.GameScreen;
import net.midalor.grandpatable.ui.NodeCallback;
import net.midalor.grandpatable.ui.ToggleButton;

class ClueChainListener implements NodeCallback {
	private final GameScreen world;
	private final PuzzleItem clue;
	private final Progress timer;

	ClueChainListener(GameScreen world, PuzzleItem clue, Progress timer) {
		this.world = world;
		this.clue = clue;
		this.timer = timer;
	}

	@Override
	public void onSelected(ToggleButton asset) {
		int state = world.getState();
		// State 18 slides the book out and sets 410; in 410 the book slides back, but the world
		// goes to 1, not 18.
		if (state == 18) {
			MinigameBuilder.animateClueBook(world, clue, timer);
			world.setState(410);
		} else if (state == 410) {
			MinigameBuilder.resetClueAnimation(world, clue, timer);
			world.setState(1);
		}
	}

}
