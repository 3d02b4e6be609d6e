package net.midalor.camera2;

import com.badlogic.gdx.math.Vector3;

import net.midalor.math2.Vec3;

/**
 * Moves the camera toward a followed target vector
 * plus the offsets given.
 */
class MotionFollower {
	
	final CameraMotion motion;
	
	Vec3 target;
	Vec3 offset;
	Vec3 extraOffset;
	
	private float speed;
	
	boolean active;
	
	MotionFollower(CameraMotion motion) {
		this.motion = motion;
		this.offset = new Vec3(0f, 0f, 0f);
		extraOffset = new Vec3(0f, 0f, 0f);
		active = false;
	}
	
	/**
	 * Follow according to the target.
	 */
	void update(float delta) {
		// A null target turns following off until follow is called again.
		active = active && (target != null);
		if (active) {
			
			motion.position.copyFrom(target);
			motion.position.add(offset);
			motion.position.add(extraOffset);
			// The goal is target plus offset plus all extra offsets added so far; extra offsets
			// accumulate and are never cleared.
			motion.camera.position.lerp(motion.position, speed*delta);
		}
	}

	/**
	 * Add an offset to be added to target vector. 
	 * @param offset
	 */
	void addOffset(Vec3 offset) {
		// Rotators add their per-frame movement here so following does not undo it.
		extraOffset.add(offset);
	}
	
	/**
	 * offset is copied but location is kept by reference.
	 */
	final void follow(Vec3 location, Vector3 offset, float speed) {
		this.active = true;
		this.offset.set(offset);
		this.target = location;
		this.speed = speed;
	}

}
