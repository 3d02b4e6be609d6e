/*
 * Asks the platform operations, fetched from the service locator at drag time, to exit the app on
 * any drag of the button.
 */
package net.midalor.grandpatable.storymenu;

import net.midalor.platform.ServiceLocator;
import net.midalor.scene.DragListener;
import net.midalor.scene.SceneNode;

class ExitClickListener implements DragListener {
    final MenuScreen menu;

    ExitClickListener(MenuScreen menu) {
        this.menu = menu;
    }

    @Override
    public void onDrag(SceneNode node, float x, float y) {
        ServiceLocator.getInstance().getPlatformOperations().exitApp();
    }
}
