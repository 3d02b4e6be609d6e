/*
 * Drag action that routes by the stage's current state.
 */
package net.midalor.grandpatable.storymenu;

import net.midalor.scene.DragListener;
import net.midalor.scene.SceneNode;

class RouteByStateAction implements DragListener {
    final MenuScreen screen;

    RouteByStateAction(final MenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onDrag(SceneNode sceneNode, float scrollX, float scrollY) {
        int state = screen.stage.getState();

        // States 14 becomes 12, and both 13 and 15 become 4; any other state is left unchanged.
        if (state == 14) {
            screen.stage.setState(12);
        } else if (state == 13) {
            screen.stage.setState(4);
        } else if (state == 15) {
            screen.stage.setState(4);
        }
    }
}
