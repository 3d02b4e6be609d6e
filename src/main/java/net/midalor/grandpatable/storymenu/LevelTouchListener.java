package net.midalor.grandpatable.storymenu;

import net.midalor.scene.input.GestureEvent;
import net.midalor.scene.ui.SceneButton;
import net.midalor.scene.ui.TouchListener;
import net.midalor.a.l.b.carousel.Carousel;

/**
 * Style of a level page: showing the page makes its carousel the screen's move counter (paged by the
 * previous/next buttons, ticked for swipes); leaving it clears that, unless the chest (4) is opened,
 * whose own carousel has just been set.
 */
class LevelTouchListener implements TouchListener {
    private final Carousel target;
    final MenuScreen menu;

    LevelTouchListener(MenuScreen menu, Carousel carousel) {
        this.menu = menu;
        target = carousel;
    }

    @Override
    public void touchDown(GestureEvent charConverter, SceneButton button, int w, int h) {
        menu.stage.setMoveCounter(target);
    }

    @Override
    public void touchUp(GestureEvent charConverter, SceneButton button, int w, int h) {
        // The selection is kept only when w equals 4 and cleared for every other value.
        if (w != 4) {
            menu.stage.clearMoveCounter();
        }
    }
}
