/*
 * Hole in the wall: a PuzzleItem whose only change is a cull padding of 1.
 */
package net.midalor.grandpatable.minigame;

import net.midalor.math2.Vec3;
import net.midalor.scene.GameScreen;

/**
 * Hole in the wall.
 * 
 */
class WallItem extends PuzzleItem {
	WallItem(GameScreen world, Vec3 pos, float s,
			float angle, String tileName, Integer... allStates) {
		super(world, pos, s, angle, tileName, allStates);
	}
	
	@Override
	public float getCullPadding() {
		return 1;
	}
}
