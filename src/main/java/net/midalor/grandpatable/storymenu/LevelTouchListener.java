package net.midalor.grandpatable.storymenu;

import net.midalor.scene.input.GestureEvent;
import net.midalor.scene.ui.SceneButton;
import net.midalor.scene.ui.TouchListener;
import net.midalor.a.l.b.carousel.Carousel;

/**
 * Touch listener that adds the carousel to the stage on touch down and clears the stage selection
 * on touch up.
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
        // The carousel is added again on every touch down.
        menu.stage.addActor(target);
    }

    @Override
    public void touchUp(GestureEvent charConverter, SceneButton button, int w, int h) {
        // The selection is kept only when w equals 4 and cleared for every other value.
        if (w != 4) {
            menu.stage.clearMoveCounter();
        }
    }
}
