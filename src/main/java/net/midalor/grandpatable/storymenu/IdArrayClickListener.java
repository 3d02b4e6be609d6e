package net.midalor.grandpatable.storymenu;

import com.badlogic.gdx.utils.Array;

import net.midalor.scene.DragListener;
import net.midalor.scene.SceneNode;

/**
 * Drag listener that looks up the previous index for the current pointer count among the ids; -1
 * runs the actions, anything else becomes the input mode.
 */
class IdArrayClickListener implements DragListener {
    private final Integer[] ids;
    private final Array actions;
    final StoryBook menu;

    IdArrayClickListener(StoryBook menu, Integer[] ids, Array actions) {
        this.menu = menu;
        this.ids = ids;
        this.actions = actions;
    }

    @Override
    public void onDrag(SceneNode node, float x, float y) {
        int i = menu.previousIndex(menu.screen.stage.getPointerCount(), ids);
        if (i == -1) {
            menu.fadeInActors(actions);
        } else {
            menu.screen.stage.setInputMode(i);
        }
    }
}
