package net.midalor.a.l.b.carousel;

import a.a.a_2;
import a.a.m;

class CarouselListener implements m {
	final Carousel carousel;
	
	CarouselListener(final Carousel cerousl) {
		this.carousel = cerousl;
	}
	
	@Override public void a(int etype, a_2 con) {
		// Acts on the tween's target, not the carousel passed in at construction.
		Object target = con.h();
		if (target instanceof Carousel) {
			// hide only if it is not selected
			if (!((Carousel) target).selected) {
				if (carousel.prebuilt) {
					carousel.clearPages();
				}
				((Carousel) target).setVisible(false);
			}
		}
		
	}
}
