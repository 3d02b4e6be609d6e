/*
 * Table cover item that reports itself toggled off for ids 406 and 407, the states reached once
 * the lock opens, and on for all other ids.
 */
package net.midalor.grandpatable.minigame;

import net.midalor.math2.Vec3;
import net.midalor.scene.GameScreen;

/**
 * Table cover; not toggled on in states 406 and 407.
 *
 */
class TableCoverItem extends PuzzleItem {
	TableCoverItem(GameScreen world, Vec3 pos, float s,
			float angle, String tileName, Integer... args) {
		super(world, pos, s, angle, tileName, args);
	}

	@Override
	public boolean isToggledOn(Integer id) {
		return id != 406 && id != 407;
	}

}
