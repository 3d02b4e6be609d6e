/*
 * Wraps a system so its update runs at most once between resets; play runs it once, then ignores
 * calls until reset clears done.
 */
package net.midalor.grandpatable.ecs;

import net.midalor.engine.ecs.core.GameSystem;

public class DelayedEffect {
    GameSystem effect;
    boolean done;

    DelayedEffect(GameSystem effect) {
        this.effect = effect;
        this.done = false;
    }

    void reset() {
        this.done = false;
    }

    void play(float deltaTime) {
        if (!this.done) {
            this.effect.update(deltaTime);
            this.done = true;
        }
    }
}
