/*
 * Moves the world to state 400 when the wall hole is picked, whatever the current state; the hole
 * itself reacts in states 1 and 18.
 */
package net.midalor.grandpatable.minigame;

import net.midalor.grandpatable.items.GameScreen;
import net.midalor.grandpatable.ui.NodeCallback;
import net.midalor.grandpatable.ui.ToggleButton;

class WallTriggerListener implements NodeCallback {
	private final GameScreen world;

	WallTriggerListener(GameScreen world) {
		this.world = world;
	}

	@Override
	public void onSelected(ToggleButton asset) {
		world.setState(400);
	}

}
