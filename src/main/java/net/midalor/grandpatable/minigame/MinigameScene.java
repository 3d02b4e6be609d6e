/*
 * Creates the mini game's progress and builds all its items into the given picker and world.
 */
package net.midalor.grandpatable.minigame;

import net.midalor.grandpatable.level.Level;
import net.midalor.grandpatable.items.GameScreen;
import net.midalor.grandpatable.ui.NodePicker;

/**
 * Represents the mini game.
 *
 */
public class MinigameScene {
	Level level;
	MinigameProgress progress;

	public MinigameScene(NodePicker picker, GameScreen w, Level g) {
		this.level = g;
		// Progress must exist before build runs, since the builder reads it through getProgress.
		this.progress = new MinigameProgress();
		MinigameBuilder.build(picker, w, this);
	}

	
	public MinigameProgress getProgress() {
		return progress;
	}
	
	public static boolean isWallCode(int id) {
		// Covers ids 400 through 499, for example 413 but not 500.
		return id >= 400 && id < 500;
	}
}
