/*
 * Adapts an Updatable action to a drag listener: each drag event runs the action's update(),
 * whatever node or coordinates arrive with it.
 */
package net.midalor.grandpatable.storymenu;

import net.midalor.scene.DragListener;
import net.midalor.scene.SceneNode;
import net.midalor.util.Updatable;

class ActionClickListener implements DragListener {
    private final Updatable action;
    final MenuScreen menu;

    ActionClickListener(MenuScreen menu, Updatable action) {
        this.menu = menu;
        this.action = action;
    }

    @Override
    public void onDrag(SceneNode node, float x, float y) {
        action.update();
    }
}
