package net.midalor.camera;

/**
 * Something that updates the camera in each update() call.
 */
public interface CameraUpdater {

	/** 
	 * Update the position and direction of camera.
	 * @param delta
	 */
	void update(float delta);

	/**
	 * Reset the updater state.
	 */
	void reset();
	
	/**
	 * Listen to canvas size changes.
	 * @param width
	 * @param height
	 */
	void resize(int width, int height);
	
}
