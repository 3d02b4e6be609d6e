package net.midalor.grandpatable.storymenu;

import net.midalor.scene.input.GestureEvent;
import net.midalor.scene.ui.SceneButton;
import net.midalor.scene.ui.TouchListener;
import net.midalor.a.l.b.carousel.Carousel;

/**
 * Style of a level page: showing the page makes its carousel the screen's carousel (paged by the
 * previous/next buttons, ticked for swipes); leaving it clears that, unless the chest (4) is opened,
 * whose own carousel has just been set.
 */
class LevelTouchListener implements TouchListener {
    private final Carousel carousel;
    final MenuScreen menu;

    LevelTouchListener(MenuScreen menu, Carousel carousel) {
        this.menu = menu;
        this.carousel = carousel;
    }

    @Override
    public void touchDown(GestureEvent event, SceneButton button, int newState, int oldState) {
        menu.stage.setCarousel(carousel);
    }

    @Override
    public void touchUp(GestureEvent event, SceneButton button, int newState, int oldState) {
        // The selection is kept only when newState equals 4 and cleared for every other value.
        if (newState != 4) {
            menu.stage.clearCarousel();
        }
    }
}
