/*
 * Drag action that advances the menu stage's carousel by one page through nextCarouselPage,
 * ignoring the node and scroll values it receives.
 */
package net.midalor.grandpatable.storymenu;

import net.midalor.scene.DragListener;
import net.midalor.scene.SceneNode;

class ExitAction implements DragListener {
    final MenuScreen screen;

    ExitAction(final MenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onDrag(SceneNode sceneNode, float scrollX, float scrollY) {
        screen.stage.nextCarouselPage();
    }
}
