/*
 * Click handler for one level item: when the item was playable at build time, it asks the
 * factory's controller to load that chapter and position; otherwise the click does nothing.
 */
package net.midalor.grandpatable.levelselect;

import net.midalor.scene.DragListener;
import net.midalor.scene.SceneNode;

class LevelClickListener implements DragListener {
    final LevelButtonFactory factory;
    private final boolean playable;
    private final int position;

    LevelClickListener(final LevelButtonFactory factory, final boolean playable, final int position) {
        this.factory = factory;
        this.playable = playable;
        this.position = position;
    }

    @Override
    public void onDrag(SceneNode sceneNode, float scrollX, float scrollY) {
        if (playable) {
            // Chapter and controller are read from the factory at click time, while playable and
            // position were fixed at construction.
            factory.controller.loadLevelAt(factory.chapter, position);
        }
    }
}
