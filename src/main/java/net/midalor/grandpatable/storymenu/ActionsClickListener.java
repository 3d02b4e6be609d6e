package net.midalor.grandpatable.storymenu;

import com.badlogic.gdx.utils.Array;

import net.midalor.scene.DragListener;
import net.midalor.scene.SceneNode;

/**
 * Drag listener that closes the story book, hiding the given page widgets.
 */
class ActionsClickListener implements DragListener {
    private final Array pageActors;
    final StoryBook book;

    ActionsClickListener(StoryBook book, Array pageActors) {
        this.book = book;
        this.pageActors = pageActors;
    }

    @Override
    public void onDrag(SceneNode node, float x, float y) {
        book.closeBook(pageActors);
    }
}
