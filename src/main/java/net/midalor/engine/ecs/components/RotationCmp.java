package net.midalor.engine.ecs.components;

import net.midalor.engine.ecs.core.Component;

/**
 * Euler rotation in degrees; the angle about the vertical axis is y.
 */
public class RotationCmp implements Component {

	private float x;
	private float y;
	private float z;

	public RotationCmp() {
	}

	public RotationCmp(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

	public void setZ(float z) {
		this.z = z;
	}

	public float getAngle() {
		return y;
	}
}
