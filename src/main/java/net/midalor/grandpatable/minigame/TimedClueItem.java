package net.midalor.grandpatable.minigame;

import net.midalor.math2.Vec3;
import net.midalor.scene.input.GestureEvent;
import net.midalor.util.Progress;
import net.midalor.grandpatable.items.GameScreen;

/**
 * Clue book driven by an animated timer.
 *
 */
class TimedClueItem extends PuzzleItem {
	private final Progress timer;
	private final GameScreen gameScreen;
	
	TimedClueItem(net.midalor.scene.GameScreen world, Vec3 pos, float s,
			float angle, String tileName, Integer[] allStates, Progress timer, GameScreen gameScreen) {
		super(world, pos, s, angle, tileName, allStates);
		
		this.timer = timer;
		this.gameScreen = gameScreen;
	}
	
	/**
	 * The clue's rotation follows its timer, so it turns as the timer tweens between 30 and 0.
	 */
	@Override
	public float getRotationY() {
		return timer.getValue();
	}
	
	@Override
	public void onSelectionChanged(int code, int index, GestureEvent c) {
		super.onSelectionChanged(code, index, c);
		// Gesture code 1 during mode 410 cancels the clue and sends the book back to its closed
		// state.
		if (code == 1 && index == 410) {
			// abort
			MinigameBuilder.resetClueAnimation(gameScreen, this, timer);
			setActiveState(18);
		}
	}
}
