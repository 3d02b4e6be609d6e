package net.midalor.grandpatable.storymenu;

import net.midalor.scene.DragListener;
import net.midalor.scene.SceneNode;
import net.midalor.platform.ServiceLocator;

/**
 * The "diamonds_get" button of the diamonds dialogs: opens the store, but only with rank 0, the
 * same condition under which DimmedIconListener shows the button at full brightness.
 */
class GetDiamondsListener implements DragListener {
    final MenuScreen menu;

    GetDiamondsListener(final MenuScreen menu) {
        this.menu = menu;
    }

    @Override
    public void onDrag(SceneNode sceneNode, float scrollX, float scrollY) {
        // Without rank 0 the press does nothing, though the button is still shown (dimmed).
        if (menu.hasRank0()) {
            ServiceLocator.getInstance().getPlatformOperations().openStore();
        }
    }
}
