/*
 * Any drag asks the platform operations, looked up through the service locator, to open a single
 * fixed web address; the drag point is ignored.
 */
package net.midalor.grandpatable.storymenu;

import net.midalor.platform.ServiceLocator;
import net.midalor.scene.DragListener;
import net.midalor.scene.SceneNode;

class InkscapeLinkListener implements DragListener {
    final MenuScreen menu;

    InkscapeLinkListener(MenuScreen menu) {
        this.menu = menu;
    }


    @Override
    public void onDrag(SceneNode node, float x, float y) {
        ServiceLocator.getInstance().getPlatformOperations().openUrl("http://inkscape.org/");
    }
}
