/*
 * On drag, moves the route manager's cursor to the owner level's current world and in-world level,
 * plays the route, then switches the screen to state 110.
 */
package net.midalor.grandpatable.items;

import net.midalor.scene.DragListener;
import net.midalor.scene.SceneNode;
import net.midalor.grandpatable.level.logic.route.RouteManager;

class LoadPuzzleClickListener implements DragListener {
    LoadPuzzleClickListener(MenuOverlays owner) {
        this.owner = owner;
    }

    final MenuOverlays owner;

    @Override
    public void onDrag(SceneNode node, float x, float y) {
        RouteManager entityStore = owner.level.getRouteManager();
        entityStore.moveCursor(owner.level.getWorld(), owner.level.getLevelInWorld());
        entityStore.playRoute();
        owner.screen.setState(110);
    }
}
