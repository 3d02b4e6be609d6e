/*
 * Tints a button on touchDown by the menu's hasRank0() alone: 0.5 on each colour channel when it
 * is false and 1 when it is true, while touchUp does nothing.
 */
package net.midalor.grandpatable.storymenu;

import net.midalor.scene.input.GestureEvent;
import net.midalor.scene.ui.SceneButton;
import net.midalor.scene.ui.TouchListener;

class DimmedIconListener implements TouchListener {
    final MenuScreen menu;

    DimmedIconListener(MenuScreen menu) {
        this.menu = menu;
    }

    @Override
    public void touchDown(GestureEvent charConverter, SceneButton button, int w, int h) {
        if (!menu.hasRank0()) {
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
