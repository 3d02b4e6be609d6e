package net.midalor.grandpatable.items;

import net.midalor.scene.DragListener;
import net.midalor.scene.SceneNode;

class RefreshClickListener implements DragListener {
    RefreshClickListener(MenuOverlays owner) {
        this.owner = owner;
    }

    final MenuOverlays owner;

    /**
     * Returns to the main menu, the same as ReloadClickListener.
     */
    @Override
    public void onDrag(SceneNode node, float x, float y) {
        owner.screen.showMainMenu();
    }
}
