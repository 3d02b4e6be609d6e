package net.midalor.grandpatable.minigame;

import net.midalor.platform.ServiceLocator;
import net.midalor.grandpatable.screen.game.GameScreen;

class SolveListener implements a.a.m {
	private final GameScreen world;

	SolveListener(GameScreen world) {
		this.world = world;
	}

	@Override
	public void a(int eventType, a.a.a_2 tween) {
		// Reacts only to event type 8 and only once every code book matches.
		if (eventType == 8 && MinigameBuilder.isSolved()) {
			MinigameBuilder.rotateCameraOut(world);
			ServiceLocator.getInstance().getPlatformOperations().getAchievements().unlock("midalor_book");
			world.setInputMode(413);
		}
	}
}
