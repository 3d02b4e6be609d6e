/*
 * Turns a code book by 120 degrees per tap with an eased tween lasting 0.625 seconds, then lets
 * SolveListener check the combination.
 */
package net.midalor.grandpatable.minigame;

import net.midalor.util.Progress;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.items.GameScreen;
import net.midalor.grandpatable.ui.NodeCallback;
import net.midalor.grandpatable.ui.ToggleButton;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.TweenManager;

class RotationListener implements NodeCallback {
	private final Progress timer;
	private final GameScreen world;

	RotationListener(Progress timer, GameScreen world) {
		this.timer = timer;
		this.world = world;
	}

	@Override
	public void onSelected(ToggleButton asset) {
		TweenManager manager = GameRegistry.getInstance().getTweenManager();
		
		// Taps during a running turn are ignored, so each turn starts from a resting value and the
		// angle stays on 20, 140 or 260.
		if (!manager.containsTarget(timer)) {
			Tween.to(timer, 1, 100f/160).target(timer.getValue() + 120).ease(TweenEquations.easeInOutCubic).setCallback(MinigameBuilder.createSolveListener(world)).start(manager);
		}
	}

}
