package net.midalor.grandpatable.storymenu;

import net.midalor.platform.ServiceLocator;
import net.midalor.scene.DragListener;
import net.midalor.scene.SceneNode;

/**
 * Drag listener that opens the Blender website through the platform operations.
 */
class BlenderLinkListener implements DragListener {
    final MenuScreen menu;

    BlenderLinkListener(MenuScreen menu) {
        this.menu = menu;
    }

    @Override
    public void onDrag(SceneNode node, float x, float y) {
        ServiceLocator.getInstance().getPlatformOperations().openUrl("http://www.blender.org/");
    }
}
