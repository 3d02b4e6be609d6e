/*
 * Touch listener tied to one carousel and one widget. A press hands the carousel to the screen's
 * stage and makes the widget fully transparent. A release clears the stage's carousel.
 */
package net.midalor.grandpatable.storymenu;

import net.midalor.scene.input.GestureEvent;
import net.midalor.scene.ui.TouchListener;
import net.midalor.scene.ui.SceneButton;
import net.midalor.a.l.b.carousel.Carousel;

class CarouselToggleListener implements TouchListener {
    final MenuScreen screen;
    private final Carousel carousel;
    private final SceneButton widget;

    CarouselToggleListener(final MenuScreen screen, final Carousel carousel, final SceneButton widget) {
        this.screen = screen;
        this.carousel = carousel;
        this.widget = widget;
    }

    @Override
    public void touchDown(GestureEvent event, SceneButton targetActor, int newState, int oldState) {
        screen.stage.setCarousel(carousel);
        // Alpha stays at 0 after release because touchUp does not restore it.
        widget.setAlpha(0f);
    }

    @Override
    public void touchUp(GestureEvent event, SceneButton targetActor, int newState, int oldState) {
        screen.stage.clearCarousel();
    }
}
