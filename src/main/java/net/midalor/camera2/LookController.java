/*
 * Each frame copies the pivot's look-at point into lookTarget, lets the yaw rotator and then the
 * pitch rotator swing the camera around it using the shared scratch vector, and then aims the
 * camera at that point.
 */
package net.midalor.camera2;

import com.badlogic.gdx.graphics.Camera;

import net.midalor.math2.Vec3;

class LookController {

	Camera camera;
	CameraRig rig;
	YawRotator yaw;
	PitchRotator pitch;
	
	Vec3 lookTarget;
	Vec3 scratch;
	
	LookController(Camera camera, CameraRig rig) {
		this.camera = camera;  
		this.rig = rig;
		yaw = new YawRotator(this);
		pitch = new PitchRotator(this);
		lookTarget = new Vec3();
		scratch = new Vec3(0f, 0f, 0f);
	}
	
	void update(float delta) {
		lookTarget.copyFrom(rig.pivot.getLookAt());
		yaw.update(delta);
		pitch.update(delta);
		camera.lookAt(lookTarget.getX(), lookTarget.getY(), lookTarget.getZ());
	}
	
}
