package net.midalor.grandpatable.storymenu;

import net.midalor.engine.scene.widgets.GestureEvent;
import net.midalor.engine.scene.widgets.TouchListener;
import net.midalor.engine.scene.widgets.Widget;
import net.midalor.a.l.b.carousel.Carousel;

/**
 * Press shows the carousel and hides the widget by setting its alpha to 0. Release hides the
 * carousel but does not restore the widget's alpha.
 */
class CarouselToggleListener implements TouchListener {
    final MenuScreen screen;
    private final Carousel carousel;
    private final Widget widget;

    CarouselToggleListener(final MenuScreen screen, final Carousel carousel, final Widget widget) {
        this.screen = screen;
        this.carousel = carousel;
        this.widget = widget;
    }

    @Override
    public void touchDown(GestureEvent event, Widget targetActor, int x, int y) {
        screen.stage.showCarousel(carousel);
        widget.setAlpha(0f);
    }

    @Override
    public void touchUp(GestureEvent event, Widget targetActor, int x, int y) {
        screen.stage.hideCarousel();
    }
}
