/*
 * On drag, returns the screen to whatever getPreviousState reports, so the destination depends on
 * the screen's history, not a fixed state.
 */
package net.midalor.grandpatable.items;

import net.midalor.scene.DragListener;
import net.midalor.scene.SceneNode;

class ReturnToLastClickListener implements DragListener {
    ReturnToLastClickListener(MenuOverlays owner) {
        this.owner = owner;
    }

    final MenuOverlays owner;

    @Override
    public void onDrag(SceneNode node, float x, float y) {
        owner.screen.setState(owner.screen.getPreviousState());
    }
}
