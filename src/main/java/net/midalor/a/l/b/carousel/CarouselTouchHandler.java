/*
 * Turns raw pointer input into carousel scrolling. Carousel.tick calls update, process and
 * applyDrag in that order each frame. update tracks whether a press that began inside the
 * carousel's bounds is still held or has just ended. applyDrag feeds the pointer's x speed per
 * second into a three-sample rolling average, so process scrolls with the average from earlier
 * frames and snaps to a page on release.
 */
package net.midalor.a.l.b.carousel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;

import net.midalor.math.MathUtil;
import net.midalor.math.RollingAverage;

public class CarouselTouchHandler {
	private boolean pressed = false;
	private boolean released = false;
	Vector2 touchPoint = new Vector2();
	Carousel carousel;
	RollingAverage scroller;
	DragDetector dragDetector;
	
	public CarouselTouchHandler(Carousel carousel) {
		this.carousel = carousel;
		scroller = new RollingAverage(3);
		dragDetector = new DragDetector(0.5f);
	}

	public void update() {
		dragDetector.updatePointer();
		
		released = false;
		if (!pressed) {
			int x = Gdx.input.getX();
			int y = Gdx.input.getY();
			
			pressed = (Gdx.input.justTouched() && carousel.containsScreenPoint(x, y));
		}
		else {
			pressed = Gdx.input.isTouched();

			released = !pressed;

			// Each held frame kills any running page-scroll tween so it cannot fight the finger.
			carousel.cancelTweens();
		}
	}
	
	public boolean isReleased() {
		return released;
	}
	
	public void process() {
		if (dragDetector.isDragging()) {
			scrollWithDrag();
		}

		if (isReleased()) {
			snapToPage();
		}
	}
	
	/**
	 * Scrolls the carousel by the averaged drag velocity while the pointer is pressed.
	 */
	private void scrollWithDrag() {
		float drag = scroller.average() * Gdx.graphics.getDeltaTime();
		
		if (pressed) {
			carousel.scrollBy(drag);
		}		
	}
	
	/**
	 * Determines when to move from one item to an adjacent, versus a flick interaction being and item ahead.
	 */
	private void snapToPage() {
		// If the strip already sits nearest a page other than the current one, only a one-page
		// settle is chosen; otherwise a fast flick may still move a page.
		boolean detectedAdjacent = carousel.nearestPageIndex() != carousel.currentPage();
		int pageIndex = detectedAdjacent ? adjacentPageIndex() : flingPageIndex();

		carousel.scrollToPage(pageIndex);
	}
	
	private int adjacentPageIndex() {
		int pageIndex = carousel.nearestPageIndex();
		float vel = scroller.average();
		
		float cx = carousel.getX();
		float page = carousel.pageX(carousel.nearestPageIndex());
		
		boolean smallerX = cx > page;
		boolean biggerX = cx < page;
		
		boolean slowLeft = vel < 0;
		boolean slowRight = vel > 0;

		// Example: nearest page 2, strip left of pageX(2) and still moving left, so it goes on to
		// page 3.
		if (slowLeft && biggerX) {
			pageIndex += 1;
		} else if (slowRight && smallerX) {
			pageIndex -= 1;
		}

		return pageIndex;
	}	
	
	private int flingPageIndex() {
		int pageIndex = carousel.nearestPageIndex();

		float vel = scroller.average();
		
		boolean fastLeft = vel < 0;
		boolean fastRight = vel > 0;
		// Only speeds above 400 per second count as a flick; rightward goes back a page, leftward
		// forward, and scrollToPage clamps the result.
		boolean fastMoving = MathUtil.abs(vel) > 400;
		
		if (fastMoving) {
			if (fastRight) {
				pageIndex = carousel.currentPage() - 1;
			} else if (fastLeft) {
				pageIndex = carousel.currentPage() + 1;
			}
		}
		return pageIndex;		
	}
	
	/**
	 * Apply a drag to the page collection.
	 */
	public void applyDrag() {
		if (pressed) {
			// Turns this frame's x delta into a speed per second.
			float mult = 1 / Gdx.graphics.getDeltaTime();
			float drag = Gdx.input.getDeltaX() * mult;

			scroller.add(drag);
		}
		else {
			scroller.clear();
		}
	}
}
