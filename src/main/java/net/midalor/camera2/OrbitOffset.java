package net.midalor.camera2;

import net.midalor.math2.Vec3;

/**
 * Keeps the location and offset vectors that are
 * handed to the follower.
 */
class OrbitOffset {

	final CameraMotion motion;
	
	Vec3 position;
	Vec3 offset;

	OrbitOffset(CameraMotion motion) {
		this.motion = motion;
		
		position = new Vec3();
		offset = new Vec3();
	}
	
	/**
	 * Move to the "location".
	 * @param x
	 * @param y
	 * @param z
	 * @param speed
	 */
	void moveTo(float x, float y, float z, float speed) {
		moveToWithOffset(x, y, z, 0f, 0f, 0f, speed);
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
	void moveToWithOffset(float x, float y, float z, float ox, float oy, float oz, float speed) {
		// Both vectors are reused across calls, so the follower sees the latest values passed
		// here.
		position.set(x, y, z);
		offset.set(ox, oy, oz);
		motion.moveWithVector(position, offset, speed);
	}
	
}
