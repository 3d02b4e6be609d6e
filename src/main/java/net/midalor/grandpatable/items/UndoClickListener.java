/*
 * On drag, stops walking on the owner level's route manager, then sets the screen to state 110,
 * the state ResetLevelClickListener also uses.
 */
package net.midalor.grandpatable.items;

import net.midalor.scene.DragListener;
import net.midalor.scene.SceneNode;

class UndoClickListener implements DragListener {
    UndoClickListener(MenuOverlays owner) {
        this.owner = owner;
    }

    final MenuOverlays owner;

    @Override
    public void onDrag(SceneNode button, float x, float y) {
        owner.level.getRouteManager().stopWalking();
        owner.screen.setState(110);
    }
}
