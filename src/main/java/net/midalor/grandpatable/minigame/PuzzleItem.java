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
	 * Input modes in which this item reacts; with an empty list the item is never interactive.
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
	 * Despite the name, this only stores three values and returns nothing.
	 */
	public void getTileAtWorld(float endDegree, float targetHorizontalAngle,
			float startDegree) {
		this.rotationX = endDegree;
		this.rotationY = targetHorizontalAngle;
		this.rotationZ = startDegree;
	}

	public void setRadius(float targetSize) {
		showDuration = targetSize;
	}

	public void setHeight(float targetSize) {
		hideDuration = targetSize;
	}
	
	/**
	 * Interactive only while the world's current pointer count equals one of the active states.
	 */
	@Override
	public boolean isInteractive() {
		return activeStates.contains(world.getPointerCount(), false);
	}
}
