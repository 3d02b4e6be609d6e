/*
 * A mutable holder of four floats, with one getter and one setter per field and no range checks.
 */
package net.midalor.engine.ecs.components;

import net.midalor.engine.ecs.core.Component;

/**
 * Four floats, used as an RGBA colour: x = red, y = green, width = blue, height = alpha.
 */
public class Rect4 implements Component {

	private float x;
	private float y;
	private float width;
	private float height;

	/**
	 * Arguments go in channel order, so new Rect4(1f, 0f, 0f, 0.5f) is red at half opacity.
	 */
	public Rect4(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public void setHeight(float height) {
		this.height = height;
	}
}
