package net.midalor.engine.ecs.core;

/**
 * Something advanced once per frame by the frame's delta in seconds.
 */
public interface GameSystem {

	/**
	 * delta is in seconds, and each system gets one call per frame.
	 */
	void update(float delta);
}
