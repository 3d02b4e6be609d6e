package net.midalor.grandpatable.items;

import com.badlogic.gdx.utils.Timer.Task;

/**
 * When the timer fires, sets the owner's move counter to the value given at construction.
 */
class DelayedLevelAction extends Task {
    DelayedLevelAction(GameScreen owner, int world) {
        this.owner = owner;
        this.world = world;
    }

    final GameScreen owner;

    private final int world;

    @Override
    public void run() {
        if (owner.moveCounter != null) owner.moveCounter.scrollToPage(world);
    }
}
