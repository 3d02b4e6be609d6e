/*
 * On drag, finishes walking on the owner level's route manager, then sets state 110, as
 * UndoClickListener does after stopWalking instead.
 */
package net.midalor.grandpatable.items;

import net.midalor.scene.DragListener;
import net.midalor.scene.SceneNode;

class ResetLevelClickListener implements DragListener {
    ResetLevelClickListener(MenuOverlays owner) {
        this.owner = owner;
    }

    final MenuOverlays owner;

    @Override
    public void onDrag(SceneNode node, float x, float y) {
        owner.level.getRouteManager().finishWalking();
        owner.screen.setState(110);
    }
}
