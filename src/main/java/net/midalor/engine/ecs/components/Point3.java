package net.midalor.engine.ecs.components;

import net.midalor.engine.ecs.core.Component;

/**
 * Three floats, used as a scale or as an RGB tint.
 */
public class Point3 implements Component {

	private float x;
	private float y;
	private float z;

	public Point3() {
	}

	public Point3(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getZ() {
		return z;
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
}
