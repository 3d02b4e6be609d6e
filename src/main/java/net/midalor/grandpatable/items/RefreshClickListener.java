package net.midalor.grandpatable.items;

import net.midalor.scene.DragListener;
import net.midalor.scene.SceneNode;

class RefreshClickListener implements DragListener {
    RefreshClickListener(MenuOverlays owner) {
        this.owner = owner;
    }

    final MenuOverlays owner;

    /**
     * Reloads the screen, the same as ReloadClickListener.
     */
    @Override
    public void onDrag(SceneNode overlay, float x, float y) {
        owner.screen.showMainMenu();
    }
}
