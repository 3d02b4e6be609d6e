package net.midalor.grandpatable.minigame;

import net.midalor.math2.Vec3;
import net.midalor.scene.GameScreen;

/**
 * Book lying on the table.
 * 
 */
class ShelfBookItem extends PuzzleItem {
	ShelfBookItem(GameScreen world, Vec3 pos, float s,
			float angle, String tileName, Integer... allStates) {
		super(world, pos, s, angle, tileName, allStates);
	}
	
	/**
	 * A fixed tilt and rotation are used for the hidden book.
	 */
	@Override
	public float getRotationX() {
		return -75;
	}
	
	@Override
	public float getRotationY() {
		return -10;
	}
	
	@Override
	public float getRotationZ () {
		return 0;
	}

	@Override
	public Vec3 getPosition() {
		return new Vec3 (11, -3.45f, -2f);
	}
}
