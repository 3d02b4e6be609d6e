/*
 * Keeps the menu screen and, on any drag, calls setState on its stage straight away, ignoring the
 * dragged node and coordinates.
 */
package net.midalor.grandpatable.storymenu;

import net.midalor.scene.DragListener;
import net.midalor.scene.SceneNode;

/**
 * Drag listener that switches the stage to state 16.
 */
class ShowScreen16Listener implements DragListener {
    final MenuScreen menu;

    ShowScreen16Listener(MenuScreen menu) {
        this.menu = menu;
    }

    @Override
    public void onDrag(SceneNode node, float x, float y) {
        menu.stage.setState(16);
    }
}
