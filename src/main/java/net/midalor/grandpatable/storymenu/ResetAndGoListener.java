/*
 * Logs the player out of cloud play on any drag: the saved cloud provider becomes NONE, the game
 * services sign out, and the stage returns to state 1.
 */
package net.midalor.grandpatable.storymenu;

import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.Store;
import net.midalor.platform.ServiceLocator;
import net.midalor.scene.DragListener;
import net.midalor.scene.SceneNode;

class ResetAndGoListener implements DragListener {
    final MenuScreen menu;

    ResetAndGoListener(MenuScreen menu) {
        this.menu = menu;
    }

    @Override
    public void onDrag(SceneNode node, float x, float y) {
        GameRegistry.getInstance().getSettings().setCloudProvider(Store.NONE);
        ServiceLocator.getInstance().getPlatformOperations().getGameServices().signOut();
        menu.stage.setState(1);
    }
}
