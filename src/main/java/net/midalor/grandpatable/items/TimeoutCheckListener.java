package net.midalor.grandpatable.items;

import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.level.logic.undo.CombatEffects;
import net.midalor.grandpatable.save.UndoHints;
import net.midalor.scene.DragListener;
import net.midalor.scene.SceneNode;

/**
 * In state 101, resets the level only if at least the CombatEffects duration has passed since the
 * last reset.
 */
class TimeoutCheckListener implements DragListener {
	final MenuOverlays owner;

	TimeoutCheckListener(MenuOverlays menuOverlays) {
		owner = menuOverlays;
	}

	@Override
	public void onDrag(SceneNode node, float fromX, float fromY) {
		int currentState = owner.screen.getState();
		if (currentState == 101) {
			GameRegistry registry = GameRegistry.getInstance();
			// Analytics are disabled on every drag in state 101, whether or not a reset follows.
			registry.getTouchManager().disableInput();
			float now = registry.getElapsedTime();
			float diff = now - owner.lastResetTime;
			// Example: with a last reset at 10.0, a duration of 2.0 and now at 11.5, the difference
			// of 1.5 is under the limit, so only the hint is shown.
			boolean underThreshold = diff < CombatEffects.getDuration();
			if (underThreshold) {
				UndoHints.showUndoHintIfLow();
			} else {
				// The time is stored before resetting, so the next drag is measured from this
				// reset.
				owner.lastResetTime = now;
				owner.level.undo();
			}
		}
	}
}
