package net.midalor.camera2;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Plane;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;

import net.midalor.math2.Vec3;

/**
 * Low level controller for moving the camera position toward a location,
 * optionally with an offset.
 */
class CameraMotion {

	Camera camera;
	
	/**
	 * Helpers share this object's position as scratch space.
	 */
	OrbitOffset orbitOffset;
	MotionFollower follower;
	ZoomSmoother zoomer;

	Vec3 position;
	private Vec3 target;
	private Vec3 scratch;
	private Plane plane;
	private Ray ray;
	
	/**
	 * Create controller for specific camera.
	 * @param camera
	 */
	CameraMotion(Camera camera) {
		this.camera = camera;
		
		orbitOffset = new OrbitOffset(this);
		follower = new MotionFollower(this);
		zoomer = new ZoomSmoother(this);
		
		position = new Vec3(0f, 0f, 0f);
		target = new Vec3(0f, 0f, 0f);
		scratch = new Vec3(0f, 0f, 0f);
		// The plane and ray are built from placeholder vectors.
		plane = new Plane(position, target, scratch);
		ray = new Ray(target, target);
	}
	
	/**
	 * Add an offset vector that goes on to the target location.
	 * @param offset
	 */
	public void addOffset(Vec3 offset) {
		follower.addOffset(offset);
	}

	/** 
	 * Update the position of the contained
	 * instance of camera.
	 */
	void update(float delta) {
		// The zoom step may redirect the follower before the follower moves the camera in the same
		// frame.
		zoomer.update(delta);
		follower.update(delta);
	}

	/**
	 * Move to the "location".
	 * @param x
	 * @param y
	 * @param z
	 * @param speed
	 */
	void moveTo(float x, float y, float z, float speed) {
		orbitOffset.moveTo(x, y, z, speed);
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
	void moveOffset(float x, float y, float z, float ox, float oy, float oz, float speed) {
		orbitOffset.moveToWithOffset(x, y, z, ox, oy, oz, speed);
	}

	/**
	 * Follow a location with an offset vector.
	 * @param location
	 * @param offset
	 * @param speed
	 */
	void moveWithVector(Vec3 location, Vector3 offset, float speed) {
		follower.follow(location, offset, speed);
	}
	
}
