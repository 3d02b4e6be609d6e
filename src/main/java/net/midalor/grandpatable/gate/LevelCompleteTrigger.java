/*
 * Watches the grid's completion state on every frame and schedules one LevelCompleteTask each time
 * the grid becomes complete.
 */
package net.midalor.grandpatable.gate;

import com.badlogic.gdx.utils.Timer;

import net.midalor.engine.ecs.store.ComponentStore;
import net.midalor.engine.ecs.core.GameSystem;
import net.midalor.grandpatable.level.Level;

public class LevelCompleteTrigger implements GameSystem {

    Level game;
    ComponentStore store;
    /**
     * Edge flag: true while a task has been scheduled for the current complete state.
     */
    boolean scheduled;

    public LevelCompleteTrigger(Level game, ComponentStore store) {
        this.game = game;
        this.store = store;
        scheduled = false;
    }

    @Override
    public void update(float dt) {
        // The flag clears only when the grid stops being complete, so leaving that state and
        // reaching it again schedules a new task.
        if(game.getGridController().isComplete()){
            if(!scheduled){
                scheduleShow();
                scheduled = true;
            }
        }  else {
            scheduled = false;
        }
    }

    protected void scheduleShow() {
        Timer.Task task = new LevelCompleteTask(this);
        // The delay is one second; the task reads the grid again when it runs, not at scheduling
        // time.
        Timer.schedule(task, 1f);
    }



}
