/*
 * Drag action that asks the platform operations from ServiceLocator to open a fixed Facebook page
 * address each time it fires.
 */
package net.midalor.grandpatable.storymenu;

import net.midalor.scene.DragListener;
import net.midalor.scene.SceneNode;
import net.midalor.platform.ServiceLocator;

class OpenFacebookAction implements DragListener {
    final MenuScreen screen;

    OpenFacebookAction(final MenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onDrag(SceneNode sceneNode, float scrollX, float scrollY) {
        ServiceLocator.getInstance().getPlatformOperations().openUrl("https://www.facebook.com/ExampleStudio");
    }
}
