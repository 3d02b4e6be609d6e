package net.midalor.math2;

import com.badlogic.gdx.math.Vector3;

/**
 * Three-dimensional vector.
 */
public class Vec3 extends Vector3 {

	public Vec3(float x, float y, float z) {
		super(x, y, z);
	}
	
	public Vec3(Vector3 source) {
		super(source.x, source.y, source.z);
	}
	
	public Vec3() {
		super(0, 0, 0);
	}

	public Vec3 copyFrom(Vec3 source) {
		set(source.x, source.y, source.z);
		return this;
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
	
	/**
	 * Perform normal division (div) by a scalar, as
	 * opposed to vector division.
	 * Will cause smaller values if the divisor is greater than 1. 
	 * @param divisor
	 */
	public void divideBy(float divisor) {
		// Multiplies by the reciprocal; a divisor of 0 yields infinite or NaN components.
		float f = 1f / divisor;
		x *= f;
		y *= f;
		z *= f;
	}

	/**
	 * Simple print.
	 */
	@Override
	public String toString() {
		return "x: " + x + " ,y:" + y + " ,z:" + z;
	}
	
}
