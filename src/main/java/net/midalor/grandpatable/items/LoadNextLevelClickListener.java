/*
 * On drag, stores LOAD_NEXT_LVL in the registry's pending-action holder with a bundle holding
 * "load_bonus" set to 1, instead of loading anything itself.
 */
package net.midalor.grandpatable.items;

import net.midalor.scene.DragListener;
import net.midalor.scene.SceneNode;
import net.midalor.util.Bundle;
import net.midalor.grandpatable.ActionHolder;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.LevelAction;

class LoadNextLevelClickListener implements DragListener {
    LoadNextLevelClickListener(MenuOverlays owner) {
        this.owner = owner;
    }

    final MenuOverlays owner;

    @Override
    public void onDrag(SceneNode node, float x, float y) {
        GameRegistry reg = GameRegistry.getInstance();
        ActionHolder pendingAction = reg.getPendingAction();
        // A new bundle is built on each drag, so no earlier request's data is carried over.
        Bundle data = new Bundle();
        data.putInt("load_bonus", 1);
        pendingAction.setAction(LevelAction.LOAD_NEXT_LVL, data);
    }
}
