/*
 * On drag, stores RESET_LVL_AND_STATS in the registry's pending-action holder with no data bundle,
 * unlike LoadNextLevelClickListener; nothing is reset within this method.
 */
package net.midalor.grandpatable.items;

import net.midalor.scene.DragListener;
import net.midalor.scene.SceneNode;
import net.midalor.grandpatable.ActionHolder;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.LevelAction;

class ResetStatsClickListener implements DragListener {
    ResetStatsClickListener(MenuOverlays owner) {
        this.owner = owner;
    }

    final MenuOverlays owner;

    @Override
    public void onDrag(SceneNode node, float x, float y) {
        GameRegistry reg = GameRegistry.getInstance();
        ActionHolder pendingAction = reg.getPendingAction();
        pendingAction.setAction(LevelAction.RESET_LVL_AND_STATS);
    }
}
