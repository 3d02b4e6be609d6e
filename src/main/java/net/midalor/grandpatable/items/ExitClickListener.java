/*
 * On drag, cancels walking on the owner level's route manager, then sets the screen to state 100,
 * as MenuClickListener does without cancelling.
 */
package net.midalor.grandpatable.items;

import net.midalor.scene.DragListener;
import net.midalor.scene.SceneNode;

class ExitClickListener implements DragListener {
    ExitClickListener(MenuOverlays owner) {
        this.owner = owner;
    }

    final MenuOverlays owner;

    @Override
    public void onDrag(SceneNode node, float x, float y) {
        owner.level.getRouteManager().cancelWalking();
        owner.screen.setState(100);
    }
}
