package net.midalor.grandpatable.minigame;

import net.midalor.math2.Vec3;
import net.midalor.scene.input.GestureEvent;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.items.GameScreen;

/**
 * Bottom book of the rotating set. Changes state on gestures.
 * 
 */
class BookGameItem extends PuzzleItem {
	private final GameScreen gameScreen;
	
	BookGameItem(net.midalor.scene.GameScreen world, Vec3 pos, float s,
			float angle, String tileName, Integer[] allStates, GameScreen gameScreen) {
		super(world, pos, s, angle, tileName, allStates);
		this.gameScreen = gameScreen;
	}
	
	@Override
	public float getRotationY() {
		return 20;
	}
	
	@Override
	public float getCullPadding() {
		return 1;
	}
	
	@Override
	public void onSelectionChanged(int code, int index, GestureEvent c) {
		super.onSelectionChanged(code, index, c);
		// Code 411 locks the book, and code 1 unlocks it and closes the book again.
		if (code == 411) {
			setActiveState(411);
		} else if (code == 1) {
			setActiveState(1);
			MinigameBuilder.closeBook(gameScreen);
			GameRegistry.getInstance().getToastManager().clear();
		}
	}
}
