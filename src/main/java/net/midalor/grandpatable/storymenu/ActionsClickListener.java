package net.midalor.grandpatable.storymenu;

import com.badlogic.gdx.utils.Array;

import net.midalor.scene.DragListener;
import net.midalor.scene.SceneNode;

/**
 * Drag listener that runs the given actions on the story book.
 */
class ActionsClickListener implements DragListener {
    private final Array actions;
    final StoryBook menu;

    ActionsClickListener(StoryBook menu, Array actions) {
        this.menu = menu;
        this.actions = actions;
    }

    @Override
    public void onDrag(SceneNode node, float x, float y) {
        menu.fadeInActors(actions);
    }
}
