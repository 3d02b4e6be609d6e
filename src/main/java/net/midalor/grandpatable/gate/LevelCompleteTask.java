/*
 * Timer task that runs once after a level is complete. It queues the next-level window and picks a
 * sound according to how many grid targets are occupied.
 */
package net.midalor.grandpatable.gate;

import com.badlogic.gdx.utils.Timer;

import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.LevelAction;
import net.midalor.grandpatable.assets.SoundEffects;

class LevelCompleteTask extends Timer.Task {

    final LevelCompleteTrigger owner;

    LevelCompleteTask(LevelCompleteTrigger owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Three or more occupied targets count as a win; for example, 2 occupied targets plays the
        // button sound instead.
        boolean winner = owner.game.getGridController().countOccupiedTargets() >= 3;

        // The window action is queued whatever the outcome; only the sound differs.
        GameRegistry.getInstance().getPendingAction().setAction(LevelAction.SHOW_NEXT_LVL_WINDOW);

        SoundEffects sounds = GameRegistry.getInstance().getSoundEffects();
        if (winner) {
            sounds.playBack();
        } else {
            sounds.playButton();
        }


    }
}
