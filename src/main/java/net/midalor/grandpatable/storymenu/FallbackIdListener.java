package net.midalor.grandpatable.storymenu;

import com.badlogic.gdx.utils.Array;

import net.midalor.scene.DragListener;
import net.midalor.scene.SceneNode;

/**
 * Same as the previous-index listener but uses nextIndex; -1 runs the actions, otherwise the index
 * becomes the input mode.
 */
class FallbackIdListener implements DragListener {
    private final Integer[] ids;
    private final Array actions;
    final StoryBook menu;

    FallbackIdListener(StoryBook menu, Integer[] ids, Array actions) {
        this.menu = menu;
        this.ids = ids;
        this.actions = actions;
    }

    @Override
    public void onDrag(SceneNode node, float x, float y) {
        int i = menu.nextIndex(menu.screen.stage.getPointerCount(), ids);
        if (i == -1) {
            menu.fadeInActors(actions);
        } else {
            menu.screen.stage.setInputMode(i);
        }
    }
}
