package net.midalor.camera2;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;

import net.midalor.math2.Vec3;
import net.midalor.math.MathUtil;

/**
 * Rotator around y-axis. The rotation is applied to the camera position,
 * and the resulting movement is passed on as an offset to the camera motion. 
 */
class YawRotator {
	
	final LookController controller;
	private Vec3 lastPosition;
	private Vec3 delta;
	private float remainingAngle; // in degrees
	private float speed;

	YawRotator(LookController controller) {
		this.controller = controller;
		lastPosition = new Vec3();
		delta = new Vec3();
	}
	
	void update(float delta) {
		// Each frame turns a share of the remaining angle: 90 degrees with speed*delta 0.1 turns 9
		// and leaves 81.
		float angle = MathUtil.lerp(0, remainingAngle, speed*delta);
		remainingAngle -= angle;

		lastPosition.set(controller.camera.position);
		rotateAroundPoint(controller.camera.position, controller.lookTarget, angle);
		controller.scratch.set(controller.camera.position);
		// The movement caused by the rotation goes to the follower as an offset so following keeps
		// it.
		this.delta.set(controller.scratch.sub(lastPosition));
		controller.rig.motion.addOffset(this.delta);
	}
	
	/**
	 * Rotate the point around the other point by an angle value.
	 * @param point
	 * @param around
	 * @param angleValue
	 */
	void rotateAroundPoint(Vector3 point, Vector3 around, float angleValue) { 
		float cosA = MathUtils.cosDeg(angleValue);  
		float sinA = MathUtils.sinDeg(angleValue);
		float mx = point.x, mz = point.z;
		// Rotation in the x-z plane about the given point; y is unchanged.
		point.x = (mx - around.x) * cosA - (mz - around.z) * sinA + around.x;
		point.z = (mx - around.x) * sinA + (mz - around.z) * cosA + around.z;
	}

}
