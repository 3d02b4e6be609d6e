/*
 * After a code book finishes turning, opens the book, unlocks an achievement and moves to state
 * 413 if all three books are at their targets.
 */
package net.midalor.grandpatable.minigame;

import net.midalor.platform.ServiceLocator;
import net.midalor.grandpatable.items.GameScreen;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class SolveListener implements TweenCallback {
	private final GameScreen world;

	SolveListener(GameScreen world) {
		this.world = world;
	}

	@Override
	public void onEvent(int eventType, BaseTween<?> tween) {
		// 8 is TweenCallback.COMPLETE.
		if (eventType == 8 && MinigameBuilder.isSolved()) {
			MinigameBuilder.openBook(world);
			ServiceLocator.getInstance().getPlatformOperations().getGameServices().unlockAchievement("midalor_book");
			world.setState(413);
		}
	}
}
