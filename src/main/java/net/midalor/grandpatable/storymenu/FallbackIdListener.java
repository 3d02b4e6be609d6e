package net.midalor.grandpatable.storymenu;

import com.badlogic.gdx.utils.Array;

import net.midalor.scene.DragListener;
import net.midalor.scene.SceneNode;

/**
 * Same as the previous-page listener but uses nextPageId; -1 closes the book, otherwise the id
 * becomes the state.
 */
class FallbackIdListener implements DragListener {
    private final Integer[] ids;
    private final Array pageActors;
    final StoryBook book;

    FallbackIdListener(StoryBook book, Integer[] ids, Array pageActors) {
        this.book = book;
        this.ids = ids;
        this.pageActors = pageActors;
    }

    @Override
    public void onDrag(SceneNode node, float x, float y) {
        int pageId = book.nextPageId(book.screen.stage.getState(), ids);
        if (pageId == -1) {
            book.closeBook(pageActors);
        } else {
            book.screen.stage.setState(pageId);
        }
    }
}
