package net.midalor.grandpatable.items;

import com.badlogic.gdx.utils.Timer.Task;

/**
 * When the timer fires, scrolls the owner's carousel to the world given at construction.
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
        if (owner.carousel != null) owner.carousel.scrollToPage(world);
    }
}
