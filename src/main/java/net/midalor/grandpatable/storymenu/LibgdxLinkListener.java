/*
 * On each drag, hands one fixed web address to the platform operations from the service locator to
 * open; the node and coordinates play no role.
 */
package net.midalor.grandpatable.storymenu;

import net.midalor.platform.ServiceLocator;
import net.midalor.scene.DragListener;
import net.midalor.scene.SceneNode;

class LibgdxLinkListener implements DragListener {
    final MenuScreen menu;

    LibgdxLinkListener(MenuScreen menu) {
        this.menu = menu;
    }


    @Override
    public void onDrag(SceneNode node, float x, float y) {
        ServiceLocator.getInstance().getPlatformOperations().openUrl("http://libgdx.com");
    }
}
