/*
 * Drag action that sets the menu stage's state to 1, whatever state it was in, ignoring the node
 * and scroll values.
 */
package net.midalor.grandpatable.storymenu;

import net.midalor.scene.DragListener;
import net.midalor.scene.SceneNode;

class GoToMenuAction implements DragListener {
    final MenuScreen screen;

    GoToMenuAction(final MenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onDrag(SceneNode sceneNode, float scrollX, float scrollY) {
        screen.stage.setState(1);
    }
}
