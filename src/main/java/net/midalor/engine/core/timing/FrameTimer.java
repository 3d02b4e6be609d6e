package net.midalor.engine.core.timing;

import com.badlogic.gdx.Gdx;

import net.midalor.engine.ecs.store.ComponentStore;

/**
 * The frame's delta for the screen.
 */
public class FrameTimer {

	/**
	 * Clamped delta from the latest update; it stays 0 until update first runs.
	 */
	private float delta;

	/**
	 * The store is not kept.
	 */
	public FrameTimer(ComponentStore store) {
	}

	/**
	 * Longest step handed to the board: after a stall (loading, a slow frame) the pieces' smooth
	 * movers would otherwise overshoot their cells and leave the board. GameScreen.render keeps the
	 * raw delta for the camera and toasts, which run at wall-clock speed whatever is done here.
	 */
	private static final float MAX_DELTA = 1 / 30f;

	/**
	 * Takes this frame's delta; called once at the top of every frame.
	 */
	public void update() {
		// For example, a 0.1 s stall yields 1/30 s, about 0.033 s, while a normal 1/60 s frame
		// passes through unchanged.
		delta = Math.min(Gdx.graphics.getDeltaTime(), MAX_DELTA);
	}

	public float getDelta() {
		return delta;
	}

	/**
	 * Called each frame while the board is played. The game clock read through
	 * GameRegistry.getElapsedTime() is already advanced every frame by GameScreen.render (the
	 * registry update); adding the delta here as well ran that clock at double speed in play.
	 */
	public void step(float delta) {
	}
}
