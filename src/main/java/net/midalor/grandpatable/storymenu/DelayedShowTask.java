package net.midalor.grandpatable.storymenu;

import com.badlogic.gdx.utils.Timer;

/**
 * Timer task that switches the story book's stage to state 1 when it fires.
 */
class DelayedShowTask extends Timer.Task {
    final StoryBook book;

    DelayedShowTask(StoryBook book) {
        this.book = book;
    }

    @Override
    public void run() {
        book.screen.stage.setState(1);
    }
}
