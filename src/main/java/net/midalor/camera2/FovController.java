/*
 * Eases a PerspectiveCamera's field of view toward a target on each update. A step is rejected if
 * it would leave the minimum-to-maximum range. Target and speed stay zero until setTargetAndSpeed
 * is called.
 */
package net.midalor.camera2;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.PerspectiveCamera;

import net.midalor.math.MathUtil;

public class FovController {
	private PerspectiveCamera perspective;
	private float targetFov;
	private float minFov;
	private float maxFov;
	private float speed;
	
	public FovController(Camera camera, float minFov, float maxFov){
		// The assert only runs with assertions enabled. Otherwise a non-perspective camera fails
		// at the cast with ClassCastException.
		assert(camera instanceof PerspectiveCamera);
		this.perspective = (PerspectiveCamera)camera;
		
		this.minFov = minFov;
		this.maxFov = maxFov;
	}
	
	public void setMaxFov(float maxFov){
		this.maxFov = maxFov;
	}
	
	public float getMaxFov(){
		return maxFov;
	}
	
	public void setTargetAndSpeed(float targetFov, float speed) {
		this.targetFov = targetFov;
		this.speed = speed;
	}

	public void update(float delta){
		// The interpolation fraction is speed times delta. For example, speed 2 at delta 0.016
		// gives a fraction of 0.032 toward targetFov.
		float fov = MathUtil.lerp(perspective.fieldOfView, targetFov, speed * delta);
		// the new value is applied only while it stays within the allowed range
		if(MathUtil.isBetween(fov, minFov, maxFov)){
			// A step outside the range is dropped rather than clamped, so the field of view stays
			// at the last accepted value.
			perspective.fieldOfView = fov; 
		}
	}
}
