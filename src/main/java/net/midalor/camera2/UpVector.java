/*
 * Eases a camera's up vector toward a normalised target by speed times delta on each update. speed
 * starts at zero, so nothing moves until setTarget is called.
 */
package net.midalor.camera2;

import com.badlogic.gdx.graphics.Camera;

import net.midalor.math2.Vec3;

public class UpVector {
	
	Camera camera;
	Vec3 target;
	float speed;

	UpVector(Camera camera) {
		this.camera = camera;
		target = new Vec3(0, 1, 0);
	}
	
	public void setTarget(float x, float y, float z, float speed){
		this.target.set(x, y, z);
		this.target.nor();
		this.speed = speed;
	}
	
	public void update(float delta){
		camera.up.lerp(target, speed * delta);
	}
}
