/*
 * Drag action that moves the menu stage's carousel back one page through previousCarouselPage,
 * ignoring the node and scroll values.
 */
package net.midalor.grandpatable.storymenu;

import net.midalor.scene.DragListener;
import net.midalor.scene.SceneNode;

class GoBackAction implements DragListener {
    final MenuScreen screen;

    GoBackAction(final MenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onDrag(SceneNode sceneNode, float scrollX, float scrollY) {
        screen.stage.previousCarouselPage();
    }
}
