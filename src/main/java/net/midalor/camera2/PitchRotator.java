package net.midalor.camera2;

import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Plane;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;

import net.midalor.math2.Vec3;
import net.midalor.math.MathUtil;

/**
 * Pitch rotator. The camera is moved onto the horizontal plane through
 * the look target, its direction is rotated about the camera's right axis,
 * and it is moved back by the same distance along the rotated direction.
 * The resulting movement is passed on as an offset to the camera motion.
 */
class PitchRotator {
	
	final LookController controller;
	
	private Vec3 pointA;
	private Vec3 pointB;
	Quaternion rotation;
	private Plane pitchPlane;
	private Vec3 startPosition;
	private Vec3 delta;
	Ray ray;
	Vec3 hitPoint;
	private Vec3 translation;

	private float remainingPitch; // in degrees
	private float speed;
	
	PitchRotator(LookController controller) {
		this.controller = controller;
		pointA = new Vec3();
		pointB = new Vec3();
		rotation = new Quaternion(new Vec3(), 0f);
		pitchPlane = new Plane(pointA, pointB, pointB);
		startPosition = new Vec3();
		delta = new Vec3();
		ray = new Ray(controller.camera.position, controller.camera.direction);
		hitPoint = new Vec3(0f, 0f, 0f);
		translation = new Vec3(0f, 0f, 0f);
	}
	
	void update(float delta) {
		boolean up = remainingPitch < 0;
		boolean down = remainingPitch > 0;
		// Directions within 0.1 of straight down or up count as the limit.
		boolean upReached = controller.camera.direction.dst(0f, -1f, 0f) < 0.1f;
		boolean downReached = controller.camera.direction.dst(0f, 1f, 0f) < 0.1f;
		
		// enforce bounds
		boolean reached = (up && upReached) || (down && downReached);
		
		if (reached) {
			remainingPitch = 0f;
		} else {
			// Like yaw, each frame takes a speed*delta share of the remaining pitch.
			float angle = MathUtil.lerp(0, remainingPitch, speed*delta);
			remainingPitch -= angle;
	
			startPosition.set(controller.camera.position);
			moveAroundPivot(controller.lookTarget, angle);
			controller.scratch.set(controller.camera.position);
			this.delta.set(controller.scratch.sub(startPosition));
			controller.rig.motion.addOffset(this.delta);
		}
		
	}
	
	private void moveAroundPivot(Vec3 pivot, float angle) {
		// horizontal plane through the pivot
		pitchPlane.set(pivot, pointA.set(0f, 1f, 0f));
		// make sure direction vector is there
		controller.camera.lookAt(pivot.x, pivot.y, pivot.z);
		// update is needed so direction and up match the new lookAt before the ray is cast.
		controller.camera.update();
		// cast the view ray and fetch the hit point
		ray.set(controller.camera.position, controller.camera.direction);
		hitPoint.set(0f, 0f, 0f);
		// The hit point stays at the origin if the ray misses the plane.
		Intersector.intersectRayPlane(ray, pitchPlane, hitPoint);
		float dst = hitPoint.dst(controller.camera.position);
		controller.camera.position.set(hitPoint);
		// turn the direction around
		rotateVector(controller.camera.direction, angle);
		controller.scratch.set(controller.camera.direction);
		// Backing up along the rotated direction by the same distance keeps the range to the plane
		// while changing the angle.
		translation.set(controller.scratch.scl(-dst));
		controller.camera.translate(translation.x, translation.y, translation.z);
	}

	private void rotateVector(Vector3 vector, float angleValue) { // angle in degrees
		// pointA is reused as scratch for the right axis, direction cross up.
		Vec3 perpendicular = pointA;
		perpendicular.set(controller.camera.direction);
		perpendicular.crs(controller.camera.up);
		rotation.set(perpendicular, angleValue);
		rotation.transform(vector);
	}
	
}
