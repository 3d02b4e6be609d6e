/*
 * Reports a drag once the pointer is farther, by Manhattan distance, than threshold times the
 * screen's horizontal pixels per centimetre from where the last touch began; with 0.5 that is half
 * a centimetre.
 */
package net.midalor.a.l.b.carousel;

import com.badlogic.gdx.Gdx;

import net.midalor.a.l.pointer.PointerTracker;
import net.midalor.math.MathUtil;

public class DragDetector {

	private float threshold;
	private PointerTracker pointer;
	private boolean dragging;
	
	public DragDetector(float threshold) {
		this.threshold = threshold;
		pointer = new PointerTracker();
		dragging = false;
	}
	
	/**
	 * Responds with true when the position of the pointer falls beyond the drag threshold.
	 */
	public boolean isDragging() {
		return dragging;
	}
	
	public void updatePointer() {
		int x = Gdx.input.getX();
		int y = Gdx.input.getY();
		// The anchor moves only on a new touch.
		if (Gdx.input.justTouched()) {
			pointer.setPosition(x, y);
		}
		
		if (MathUtil.manhattanDistance(x, y, pointer.getX(), pointer.getY()) > Gdx.graphics.getPpcX() * threshold) {
			dragging = true;
		}
		else {
			dragging = false;
		}
	}
	
}
