package net.midalor.grandpatable.storymenu;

import net.midalor.scene.DragListener;
import net.midalor.scene.SceneNode;

/**
 * Drag listener that sets the stage's state to the value it already has.
 */
class ReturnToScreenListener implements DragListener {
    final MenuScreen menu;

    ReturnToScreenListener(MenuScreen menu) {
        this.menu = menu;
    }

    @Override
    public void onDrag(SceneNode node, float x, float y) {
        menu.stage.setState(menu.stage.getPreviousState());
    }
}
