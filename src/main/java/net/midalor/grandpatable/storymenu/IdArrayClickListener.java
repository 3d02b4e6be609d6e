package net.midalor.grandpatable.storymenu;

import com.badlogic.gdx.utils.Array;

import net.midalor.scene.DragListener;
import net.midalor.scene.SceneNode;

/**
 * Drag listener that looks up the previous page id for the current state among the ids; -1
 * closes the book, anything else becomes the state.
 */
class IdArrayClickListener implements DragListener {
    private final Integer[] ids;
    private final Array pageActors;
    final StoryBook book;

    IdArrayClickListener(StoryBook book, Integer[] ids, Array pageActors) {
        this.book = book;
        this.ids = ids;
        this.pageActors = pageActors;
    }

    @Override
    public void onDrag(SceneNode node, float x, float y) {
        int pageId = book.previousPageId(book.screen.stage.getState(), ids);
        if (pageId == -1) {
            book.closeBook(pageActors);
        } else {
            book.screen.stage.setState(pageId);
        }
    }
}
