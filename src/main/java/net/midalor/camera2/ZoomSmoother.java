package net.midalor.camera2;

import net.midalor.math2.Vec3;

/**
 * While active, moves the camera along the line to the anchor
 * so that it stops the stop distance short of the anchor.
 */
class ZoomSmoother {
	
	final CameraMotion motion;
	
	float stopDistance;
	boolean active;
	Vec3 anchor;
	
	ZoomSmoother(CameraMotion motion) {
		this.motion = motion;
		active = false;
		anchor = new Vec3();
	}
	
	/**
	 * Update for parent to be able to invoke.
	 * @param delta
	 */
	void update(float delta) {
		if (active) {
			motion.position.copyFrom(anchor);
			// sub changes motion.position in place, so it is refilled from the anchor before the
			// direction is taken.
			float dst = motion.position.sub(motion.camera.position).len();
			// direction from camera to anchor
			motion.position.copyFrom(anchor);
			// A new vector is allocated on every active update.
			Vec3 direction = new Vec3();
			direction.set(motion.position.sub(motion.camera.position));
			direction.nor();
			motion.position.set(motion.camera.position);
			Vec3 next = motion.position;
			// Goal = camera + direction * (distance - stopDistance): a camera 10 from the anchor
			// with stop 4 aims 6 along the line.
			next.set(motion.position.add(direction.scl(dst - stopDistance)));
			motion.moveTo(next.x, next.y, next.z, .5f);
		}
	}
	
}
