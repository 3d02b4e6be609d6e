package net.midalor.grandpatable.minigame;

import net.midalor.math2.Vec3;
import net.midalor.scene.GameScreen;

/**
 * Top book of the rotating set; follows the shared timer.
 *
 */
class TimerBookItem extends PuzzleItem {
	TimerBookItem(GameScreen world, Vec3 pos, float s,
			float angle, String tileName, Integer... states) {
		super(world, pos, s, angle, tileName, states);
	}
	
	/**
	 * Fixed rotation about y; the rotation about z comes from the shared book timer instead.
	 */
	@Override
	public float getRotationY() {
		return 20;
	}
	
	@Override
	public float getRotationZ() {
		// Follows MinigameBuilder.timer, which openBook drives to -170 and closeBook
		// back to 0.
		return MinigameBuilder.timer.getValue();
	}
	
	@Override
	public float getCullPadding() {
		return 1;
	}
}
