/*
 * On any drag, fetches the game services from the platform operations and asks them to show
 * achievements; no other state changes.
 */
package net.midalor.grandpatable.storymenu;

import net.midalor.platform.ServiceLocator;
import net.midalor.scene.DragListener;
import net.midalor.scene.SceneNode;

class FinishSessionListener implements DragListener {
    final MenuScreen menu;

    FinishSessionListener(MenuScreen menu) {
        this.menu = menu;
    }

    @Override
    public void onDrag(SceneNode node, float x, float y) {
        ServiceLocator.getInstance().getPlatformOperations().getGameServices().showAchievements();
    }
}
