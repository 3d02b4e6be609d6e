package net.midalor.engine.core.timing;

import com.badlogic.gdx.Gdx;

import net.midalor.engine.ecs.store.ComponentStore;
import net.midalor.grandpatable.GameRegistry;

/**
 * The frame's delta for the screen, and the game clock, which only runs while the board is
 * played.
 */
public class FrameTimer {

	private float delta;

	public FrameTimer(ComponentStore store) {
	}

	/**
	 * Takes this frame's delta; called once at the top of every frame.
	 */
	public void update() {
		delta = Gdx.graphics.getDeltaTime();
	}

	public float getDelta() {
		return delta;
	}

	/**
	 * Advances the game clock read through GameRegistry.getElapsedTime().
	 */
	public void step(float delta) {
		GameRegistry.getInstance().addElapsedTime(delta);
	}
}
