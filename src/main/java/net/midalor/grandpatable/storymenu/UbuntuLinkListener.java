/*
 * On a drag, looks up the platform operations through the service locator and asks them to open
 * one fixed web address, without reading the drag point.
 */
package net.midalor.grandpatable.storymenu;

import net.midalor.platform.ServiceLocator;
import net.midalor.scene.DragListener;
import net.midalor.scene.SceneNode;

class UbuntuLinkListener implements DragListener {
    final MenuScreen menu;

    UbuntuLinkListener(MenuScreen menu) {
        this.menu = menu;
    }

    @Override
    public void onDrag(SceneNode node, float x, float y) {
        ServiceLocator.getInstance().getPlatformOperations().openUrl("http://ubuntu.com");
    }
}
