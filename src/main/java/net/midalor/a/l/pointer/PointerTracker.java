package net.midalor.a.l.pointer;

import net.midalor.math2.Vec3;

/**
 * Keeps track of the grabbing point of a touch.
 */	
public class PointerTracker {
	/**
	 * Only current is ever set or read; start and pressed are unused by these methods.
	 */
	Vec3 start, current;
	boolean pressed;
	
	public PointerTracker() {
		start = new Vec3();
		current = new Vec3();
		pressed = false;		
	}	
	
	/**
	 * Z is always 0; only the 2D screen position is tracked.
	 */
	public void setPosition(float x, float y) {
		current.set(x, y, 0);
	}
	
	public float getX() {
		return current.getX();
	}
	
	public float getY() {
		return current.getY();
	}

}
