/*
 * Code book whose Y rotation is its timer's value modulo 360, so timer values 380 and 20 draw the
 * same angle and both pass isSolved's checks.
 */
package net.midalor.grandpatable.minigame;

import net.midalor.math2.Vec3;
import net.midalor.scene.GameScreen;
import net.midalor.util.Progress;

/**
 * Timer-based rotation.
 * 
 */
class RotatingBookItem extends PuzzleItem {
	private final Progress timer;

	RotatingBookItem(GameScreen world, Vec3 pos, float s,
			float angle, String tileName, Integer[] states, Progress timer) {
		super(world, pos, s, angle, tileName, states);
		this.timer = timer;
	}
	
	@Override
	public float getRotationY() {
		return timer.getValue() % 360;
	}
}
