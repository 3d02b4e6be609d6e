package net.midalor.camera2;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Vector3;

import net.midalor.math2.Vec3;
import net.midalor.math.MathUtil;

/**
 * A camera controller that delegates the work of camera animation
 * to sub-controllers, which are updated in a fixed order each frame.
 */
public class CameraRig {

	private Camera camera;
	CameraMotion motion;
	Pivot pivot;
	LookController look;
	FovController zoom;
	UpVector upVector;
	
	/**
	 * Create the controller.
	 * @param camera
	 * @param minFOV
	 * @param maxFOV
	 */
	public CameraRig(Camera camera, float minFOV, float maxFOV) {
		this.camera = camera;
		motion = new CameraMotion(camera);
		pivot = new Pivot(camera);
		look = new LookController(camera, this);
		zoom = new FovController(camera, minFOV, maxFOV);
		upVector = new UpVector(camera);  
	}
	
	/**
	 * Get current camera.
	 */
	public Camera getCamera() {
		return camera;
	}
	
	/**
	 * Set new max FOV.
	 * @param value
	 */
	public void setMaxFov(float value) {
		zoom.setMaxFov(value);
	}
	
	/**
	 * Get max FOV value
	 * @return
	 */
	public float getMaxFov() {
		return zoom.getMaxFov();
	}
	
	/**
	 * Update the camera position and direction based on the current state.
	 * @param delta
	 */
	public void update(float delta) {
		
		// Sub-controllers run in this order each frame: motion first, then pivot, so look sees the
		// new look point, then zoom and up vector.
		motion.update(delta);
		pivot.update(delta);
		look.update(delta);
		zoom.update(delta);
		upVector.update(delta);
		stabilizeUp();

		// camera.update runs last so the matrices reflect every change made this frame.
		camera.update();
	}
	
	/**
	 * Lerp the up vector's y component toward 1.
	 */
	private void stabilizeUp() {
		// Each frame moves up.y 20% of the way to 1, regardless of delta: 0.5 becomes 0.6.
		camera.up.y = MathUtil.lerp(camera.up.y, 1f, .2f);
	}
	
	/** 
	 * Turn the up vector toward the given direction.
	 * @param x
	 * @param y
	 * @param z
	 * @param speed
	 */
	public void turnUpTo(float x, float y, float z, float speed) {
		// Goes to the up vector controller, not to the motion controller.
		upVector.setTarget(x, y, z, speed);
	}
	
	/**
	 * Move the camera to certain point
	 * @param location
	 * @param speed
	 */
	public void moveTo(Vec3 location, float speed) {
		moveMotionTo(location.x, location.y, location.z, speed);
	}
	
	/**
	 * Move the camera to certain position.
	 * @param x
	 * @param y
	 * @param z
	 * @param speed
	 */
	public void moveMotionTo(float x, float y, float z, float speed) {
		// Moves the camera position toward the point with no offset.
		motion.moveTo(x, y, z, speed);
	}
	
	/**
	 * Move to the "location" with offset
	 * @param location
	 * @param ox vector offset for x-axis
	 * @param oy vector offset for y-axis
	 * @param oz vector offset for z-axis
	 * @param speed
	 */
	public void moveWithOffset(Vec3 location, float ox, float oy, float oz, float speed) {
		moveToOffset(location.getX(), location.getY(), location.getZ(), ox, oy, oz, speed);
	}
	
	/**
	 * Move to the "location + offset".
	 * @param x
	 * @param y
	 * @param z
	 * @param ox
	 * @param oy
	 * @param oz
	 * @param speed
	 */
	public void moveToOffset(float x, float y, float z, float ox, float oy, float oz, float speed) {
		// Replaces any current follow target with this location plus offset.
		motion.moveOffset(x, y, z, ox, oy, oz, speed);
	}
	
	/**
	 * Follow the "location" plus the offset vector.
	 * @param location
	 * @param offset
	 * @param speed
	 */
	public void follow(Vec3 location, Vector3 offset, float speed) {
		// location is kept by reference, so later changes to it move the follow target.
		motion.moveWithVector(location, offset, speed);
	}

	/**
	 * Point to the "pivot".
	 * @param pivot
	 * @param speed
	 */
	public void pivotTo(Vec3 pivot, float speed) {
		this.pivot.setTarget(pivot, speed);
	}
	
	/**
	 * Set the zoom target and speed.
	 * @param fov
	 * @param speed
	 */
	public void setZoomTarget(float fov, float speed) {
		zoom.setTargetAndSpeed(fov, speed);
	}
	
}
