/*
 * On drag, only sets the owner screen to state 100, the same target as LevelSelectClickListener
 * and StartGameClickListener.
 */
package net.midalor.grandpatable.items;

import net.midalor.scene.DragListener;
import net.midalor.scene.SceneNode;

class MenuClickListener implements DragListener {
    MenuClickListener(MenuOverlays owner) {
        this.owner = owner;
    }

    final MenuOverlays owner;

    @Override
    public void onDrag(SceneNode node, float x, float y) {
        owner.screen.setState(100);
    }
}
