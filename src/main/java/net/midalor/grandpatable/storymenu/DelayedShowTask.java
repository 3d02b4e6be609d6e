package net.midalor.grandpatable.storymenu;

import com.badlogic.gdx.utils.Timer;

/**
 * Timer task that switches the story book's stage to input mode 1 when it fires.
 */
class DelayedShowTask extends Timer.Task {
    final StoryBook menu;

    DelayedShowTask(StoryBook menu) {
        this.menu = menu;
    }

    @Override
    public void run() {
        menu.screen.stage.setInputMode(1);
    }
}
