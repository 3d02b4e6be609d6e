package net.midalor.grandpatable.storymenu;

import net.midalor.scene.input.GestureEvent;
import net.midalor.scene.ui.TouchListener;
import net.midalor.scene.ui.SceneButton;

/**
 * A press with oldState equal to 414 goes to styleDialogA and any other press to styleStar55.
 * Every release goes to styleStar55.
 */
class StoryPageListener implements TouchListener {
    final StoryBook storyBook;

    StoryPageListener(final StoryBook storyBook) {
        this.storyBook = storyBook;
    }

    @Override
    public void touchDown(GestureEvent event, SceneButton targetActor, int newState, int oldState) {
        if (oldState == 414) {
            storyBook.screen.styleDialogA.touchDown(event, targetActor, newState, oldState);
        } else {
            storyBook.screen.styleStar55.touchDown(event, targetActor, newState, oldState);
        }
    }

    @Override
    public void touchUp(GestureEvent event, SceneButton targetActor, int newState, int oldState) {
        storyBook.screen.styleStar55.touchUp(event, targetActor, newState, oldState);
    }
}
