/*
 * Finishes a fade-out: when the tween ends, hides the carousel held as its user data unless it was
 * reselected meanwhile, first dropping its pages if they are rebuilt on selection.
 */
package net.midalor.a.l.b.carousel;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class CarouselListener implements TweenCallback {
	final Carousel carousel;
	
	CarouselListener(final Carousel carousel) {
		this.carousel = carousel;
	}
	
	@Override public void onEvent(int type, BaseTween<?> source) {
		Object target = source.getUserData();
		if (target instanceof Carousel) {
			// hide only if it is not selected
			if (!((Carousel) target).selected) {
				if (carousel.buildOnSelect) {
					carousel.clearPages();
				}
				((Carousel) target).setVisible(false);
			}
		}
		
	}
}
