/*
 * Drag action that asks the platform operations from ServiceLocator to open a fixed Google+ posts
 * address each time it fires.
 */
package net.midalor.grandpatable.storymenu;

import net.midalor.scene.DragListener;
import net.midalor.scene.SceneNode;
import net.midalor.platform.ServiceLocator;

class OpenGooglePlusAction implements DragListener {
    final MenuScreen screen;

    OpenGooglePlusAction(final MenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onDrag(SceneNode sceneNode, float scrollX, float scrollY) {
        ServiceLocator.getInstance().getPlatformOperations().openUrl("https://plus.google.com/b/000000000000000000000/000000000000000000000/posts");
    }
}
