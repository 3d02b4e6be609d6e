/*
 * Pool that builds a new TouchPoint bound to the owning controller whenever none are free; the
 * capacity only presizes the free list.
 */
package net.midalor.touch;

import com.badlogic.gdx.utils.Pool;

class TouchPointPool extends Pool {

	final TouchController controller;
	
	TouchPointPool(TouchController controller, int initialCapacity) {
		super(initialCapacity);
		this.controller = controller;
	}
	
	@Override
	protected Object newObject() {
		return createPoint();
	}

	protected TouchPoint createPoint() {
		return new TouchPoint(controller);
	}

}
