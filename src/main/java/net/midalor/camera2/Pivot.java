package net.midalor.camera2;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Plane;
import com.badlogic.gdx.math.collision.Ray;

import net.midalor.math2.Vec3;

/**
 * Tracks the point the camera looks at.
 * Without a target it uses the point where the camera's view ray meets the ground plane.
 */
public class Pivot {

	private Camera camera;
	private Vec3 position;
	private Vec3 upPoint;
	private Plane groundPlane;
	private Ray ray;
	private Vec3 direction;
	
	private Vec3 target;
	private float speed;
	
	private Vec3 lookAtPoint;
	private boolean initialized;
	
	Pivot(Camera camera) {
		this.camera = camera;
		position = new Vec3();
		upPoint = new Vec3();
		// Plane and ray start from placeholder vectors and are reset before each use.
		groundPlane = new Plane(position, upPoint, upPoint);
		ray = new Ray(upPoint, upPoint);
		direction = new Vec3(camera.direction);
		position.set(camera.position);
		// add changes position in place, so position becomes camera position plus direction and
		// the look point is that sum.
		lookAtPoint = new Vec3(position.add(camera.direction));
		initialized = false;
	}
	
	public Vec3 getLookAt() {
		return lookAtPoint;
	}
	
	/**
	 * The order matters: the wanted direction is set from the target, the camera turns toward it,
	 * and only then the look point moves.
	 */
	void update(float delta) {
		/* step 1 */ applyTarget(delta);
		/* step 2 */ lerpDirection(delta);
		/* step 3 */ updateTarget(delta);
	}

	private void updateTarget(float delta) {
		if (target != null) {
			lookAtPoint.lerp(target, speed*delta);
		} else {
			// use the point where the camera ray hits the ground plane
			groundPlane.set(position.set(0f, 0f, 0f), upPoint.set(0f, 1f, 0f));
			ray.set(camera.position, camera.direction);
			// If the ray misses the ground, the previous look point is kept.
			if (Intersector.intersectRayPlane(ray, groundPlane, position)) {
				lookAtPoint.copyFrom(position);
			}
		}
	}
	
	/**
	 * Set target point for the pivot.
	 * @param target
	 * @param speed
	 */
	void setTarget(Vec3 target, float speed) {
		this.target = target;
		this.speed = speed;
		// Only the first call seeds the look point from the camera; later targets are lerped to
		// from wherever it is.
		if (!initialized) {
			position.set(camera.position);
			lookAtPoint.set(position.add(camera.direction));
			initialized = true;
		}
	}
	
	/**
	 * Set the wanted direction toward the given point.
	 * @param x
	 * @param y
	 * @param z
	 * @param speed
	 */
	private void setDirection(float x, float y, float z, float speed) {
		// position is reused as scratch for the normalized vector from the camera to the point.
		position.set(x, y, z);
		position.sub(camera.position);
		position.nor();
		direction.copyFrom(position);
		this.speed = speed;
	}
	
	/**
	 * Aim the wanted direction at the target, if any.
	 * @param delta
	 */
	private void applyTarget(float delta) {
		if (target != null) {
			setDirection(target.x, target.y, target.z, speed);
		}
	}
	
	/**
	 * Lerp the camera direction vector towards the 
	 * wanted direction. 
	 * @param delta
	 */
	private void lerpDirection(float delta) {
		// The factor is speed times delta and is not capped, so values over 1 overshoot.
		camera.direction.lerp(direction, speed*delta);
	}
	
}
