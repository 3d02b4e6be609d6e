/*
 * Sets the GameScreen it was built with to state 1 on any drag, holding that stage directly
 * instead of reaching it through the menu.
 */
package net.midalor.grandpatable.storymenu;

import net.midalor.grandpatable.items.GameScreen;
import net.midalor.scene.DragListener;
import net.midalor.scene.SceneNode;

class OpenPageListener implements DragListener {
    private final GameScreen stage;
    final MenuBuilder builder;

    OpenPageListener(MenuBuilder builder, GameScreen stage) {
        this.builder = builder;
        this.stage = stage;
    }

    @Override
    public void onDrag(SceneNode node, float x, float y) {
        stage.setState(1);
    }
}
