package net.midalor.engine.ecs.components;

import net.midalor.engine.ecs.core.Component;
import net.midalor.math2.Vec3;

/**
 * Euler rotation in degrees; the angle about the vertical axis is y.
 */
public class RotationCmp extends Vec3 implements Component {

	public RotationCmp() {
	}

	public RotationCmp(float x, float y, float z) {
		super(x, y, z);
	}

	/**
	 * Degrees about the vertical axis, read from y; x and z hold the other two Euler angles.
	 */
	public float getAngle() {
		return y;
	}
}
