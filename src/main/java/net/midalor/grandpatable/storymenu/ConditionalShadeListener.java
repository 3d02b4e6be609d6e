/*
 * Tints a button on touchDown. It goes half-grey when its condition is unavailable or the menu's
 * hasRank0() is false, and full white otherwise; touchUp leaves the tint as it is.
 */
package net.midalor.grandpatable.storymenu;

import net.midalor.scene.input.GestureEvent;
import net.midalor.scene.ui.SceneButton;
import net.midalor.scene.ui.TouchListener;

class ConditionalShadeListener implements TouchListener {
    private final Condition condition;
    final MenuScreen menu;

    ConditionalShadeListener(MenuScreen menu, Condition condition) {

        this.menu = menu;
        this.condition = condition;
    }

    @Override
    public void touchDown(GestureEvent charConverter, SceneButton button, int w, int h) {
        // Both checks run on every touchDown, so the tint follows changes made since the last one,
        // and alpha is never touched.
        if (!condition.isAvailable() || !menu.hasRank0()) {
            button.setRed(0.5f);
            button.setGreen(0.5f);
            button.setBlue(0.5f);
        } else {
            button.setRed(1f);
            button.setGreen(1f);
            button.setBlue(1f);
        }
    }

    @Override
    public void touchUp(GestureEvent charConverter, SceneButton button, int w, int h) {

    }
}
