/*
 * Drag action that asks the ad service to show an interstitial and then, without waiting on it,
 * sets the menu stage's state to 4.
 */
package net.midalor.grandpatable.storymenu;

import net.midalor.scene.DragListener;
import net.midalor.scene.SceneNode;
import net.midalor.platform.ServiceLocator;

class RestartChapterAction implements DragListener {
    final MenuScreen screen;

    RestartChapterAction(final MenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onDrag(SceneNode sceneNode, float scrollX, float scrollY) {
        ServiceLocator.getInstance().getAdService().showInterstitial();
        screen.stage.setState(4);
    }
}
