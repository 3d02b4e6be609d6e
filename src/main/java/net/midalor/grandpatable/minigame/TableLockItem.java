package net.midalor.grandpatable.minigame;

import net.midalor.math2.Vec3;
import net.midalor.scene.GameScreen;
import net.midalor.scene.input.GestureEvent;

/**
 * Lock on the table. Gesture codes switch between states.
 *
 */
class TableLockItem extends PuzzleItem {
	TableLockItem(GameScreen world, Vec3 pos, float s,
			float angle, String tileName, Integer... args) {
		super(world, pos, s, angle, tileName, args);
	}
	
	/**
	 * Gesture codes 7 and 405 set the one mode in which the lock reacts; any other code leaves it
	 * unchanged.
	 */
	@Override
	public void onSelectionChanged(int code, int index, GestureEvent c) {
		super.onSelectionChanged(code, index, c);
		// gestures change the state
		if (code == 7) {
			setActiveState(7);
		} else if (code == 405) {
			setActiveState(405);
		}
	}
}
