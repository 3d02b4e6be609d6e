/*
 * The only listener among these that sends the screen to state 111; the others use 100, 110 or the
 * previous state.
 */
package net.midalor.grandpatable.items;

import net.midalor.scene.DragListener;
import net.midalor.scene.SceneNode;

class ReplayClickListener implements DragListener {
    ReplayClickListener(MenuOverlays owner) {
        this.owner = owner;
    }

    final MenuOverlays owner;

    /**
     * Starts walking on the route manager, then shows menu 111.
     */
    @Override
    public void onDrag(SceneNode node, float x, float y) {
        owner.level.getRouteManager()
                .startWalking();
        owner.screen.setState(111);
    }
}
