package net.midalor.grandpatable.minigame;

import net.midalor.util.Progress;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.screen.game.GameScreen;
import net.midalor.grandpatable.ui.NodeCallback;
import net.midalor.grandpatable.ui.ToggleButton;

class RotationListener implements NodeCallback {
	private final Progress timer;
	private final GameScreen world;

	RotationListener(Progress timer, GameScreen world) {
		this.timer = timer;
		this.world = world;
	}

	@Override
	public void onSelected(ToggleButton asset) {
		a.a.p manager = GameRegistry.getInstance().getTweenManager();
		
		// Taps are ignored while the book is still turning, so each full turn adds exactly 120.
		if (!manager.a(timer)) {
			// Each turn lasts 100/160 of a second and checks for a solution when it finishes.
			a.a.i.a(timer, 1, 100f/160).d(timer.getValue() + 120).a(a.a.o.g).a(MinigameBuilder.createSolveListener(world)).a(manager);
		}
	}

}
