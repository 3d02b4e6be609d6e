package net.midalor.grandpatable.minigame;

import com.badlogic.gdx.utils.Array;
import net.midalor.math2.Vec3;
import net.midalor.scene.GameScreen;
import net.midalor.grandpatable.ui.ToggleButton;

/**
 * Interactive item in the book puzzle. It can be in one of multiple states.
 * Active states determines in which state the item enabled.
 *
 */
public class PuzzleItem extends ToggleButton {
	GameScreen world;
	int activeState = -1;
	/**
	 * States in which this item reacts; with an empty list the item is never interactive.
	 */
	Array activeStates;
	
	public PuzzleItem(GameScreen g, Vec3 pos, float s, float angle, String tile, Integer ... allStates) {
		super(g, pos, s, angle, tile, allStates);
		this.world = g;
		activeState = -1;
		showDuration = 1;
		activeStates = new Array(5);
	}

	/**
	 * Replaces all earlier active states with this single one.
	 */
	public void setActiveState(int state) {
		activeStates.clear(); activeStates.add(state);
	}
	public void setActiveStates(Integer ... states) {
		activeStates.clear(); activeStates.addAll(states);
	}
	
	/**
	 * Stores the rotations about the X, Y and Z axes, in degrees.
	 */
	public void setRotation(float rotationX, float rotationY,
			float rotationZ) {
		this.rotationX = rotationX;
		this.rotationY = rotationY;
		this.rotationZ = rotationZ;
	}

	public void setShowDuration(float duration) {
		showDuration = duration;
	}

	public void setHideDuration(float duration) {
		hideDuration = duration;
	}
	
	/**
	 * Interactive only while the world's current state equals one of the active states.
	 */
	@Override
	public boolean isInteractive() {
		return activeStates.contains(world.getState(), false);
	}
}
