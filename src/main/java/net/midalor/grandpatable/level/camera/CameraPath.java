/*
 * Tracks the camera's Z along a fixed segment between startPoint and endPoint, plus whether a
 * finger is down. A drag calls advance to move the progress value, snapToTarget or snapToStart
 * sets it to one end, and updatePosition, called with each frame's time, copies the result of
 * progress.update into position's Z.
 */
package net.midalor.grandpatable.level.camera;

import net.midalor.grandpatable.level.Level;
import net.midalor.math2.Vec3;
import net.midalor.motion.SmoothMover;
import net.midalor.util.Log;

public class CameraPath {
	final Vec3 startPoint = new Vec3(5.25f, -1.0f, -2.4f);
	final Vec3 endPoint = new Vec3(5.25f, -1.0f, -7.1f);

	/**
	 * is player's finger touching screen
	 */
	private boolean held = false;

	Vec3 position = new Vec3(startPoint);
	SmoothMover progress = new SmoothMover(8f, 0.5f, 1.0f);
	private boolean atTarget;
	Level owner;
	{
		progress.setPosition(startPoint.getZ());
		atTarget = false;
	}

	public CameraPath(Level owner) {
		this.owner = owner;
	}

	public Vec3 getPosition() {
		return position;
	}

	public boolean isAtTarget() {
		Log.log(this, "dst: " + position.dst(endPoint));
		return position.dst(endPoint) < .1f;
	}

	/**
	 * Returns the Z halfway along the path despite its name: with -2.4 and -7.1 this is -4.75.
	 */
	public float getMidY() {
		return (endPoint.getZ() - startPoint.getZ()) * .5f + startPoint.getZ();
	}

	public void advance(float delta) {
		// Progress stays within -7.1 to -2.4; from -7.0 a delta of -0.5 gives -7.5, which is
		// clamped to -7.1.
		float increase = delta + progress.getPosition();

		// if above starting Z, clamp
		if (increase > startPoint.z) {
			increase = startPoint.z;
		}

		// if below final Z, clamp
		if (increase < endPoint.z) {
			increase = endPoint.z;
		}

		progress.setPosition(increase);
	}

	public void snapToTarget() {
		progress.setPosition(endPoint.z);
		atTarget = true;
	}

	public void snapToStart() {
		progress.setPosition(startPoint.z);
		atTarget = false;
	}

	public boolean isMoving() {
		return atTarget || startPoint.dst(position) > .1f;
	}

	void setHeld(boolean held) {
		this.held = held;
	}

	/**
	 * Returns true when player's finger is not touching screen
	 */
	public boolean isIdle() {
		return !held;
	}

	public void updatePosition(float deltaTime) {
		position.setZ(progress.update(position.getZ(), deltaTime));
	}
}
