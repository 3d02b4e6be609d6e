/*
 * On drag, resets the shared touch manager, re-enables its input, then switches the screen to
 * state 100, in that order on every drag.
 */
package net.midalor.grandpatable.items;

import net.midalor.scene.DragListener;
import net.midalor.scene.SceneNode;
import net.midalor.grandpatable.GameRegistry;

class StartGameClickListener implements DragListener {
    StartGameClickListener(MenuOverlays owner) {
        this.owner = owner;
    }

    final MenuOverlays owner;

    @Override
    public void onDrag(SceneNode node, float x, float y) {
        GameRegistry.getInstance().getTouchManager().reset();
        GameRegistry.getInstance().getTouchManager().enableInput();
        owner.screen.setState(100);
    }
}
