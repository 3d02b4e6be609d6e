/*
 * Groups delayed effects under a weight and a duration. update plays each effect not yet done and
 * zeroes elapsed; EffectGroup advances elapsed and compares it against duration.
 */
package net.midalor.grandpatable.ecs;

import com.badlogic.gdx.utils.Array;

import net.midalor.engine.ecs.core.GameSystem;

public class EffectTween {
    float elapsed;
    float duration;
    float weight;

    Array effects;

    /**
     * Wraps each system in a fresh DelayedEffect, so a system passed to two tweens gets a separate
     * done flag in each.
     */
    EffectTween(float weight, float duration, GameSystem... effects) {
        this.duration = duration;
        this.weight = weight;

        this.effects = new Array(5);
        for (GameSystem effect : effects) {
            this.effects.add(new DelayedEffect(effect));
        }
    }

    /**
     * Shares the given DelayedEffect objects, so playing one elsewhere marks it done here too.
     */
    EffectTween(float weight, float duration, DelayedEffect... effects) {
        this.duration = duration;
        this.weight = weight;

        this.effects = new Array(5);
        this.effects.addAll(effects);
    }

    void reset() {
        for (DelayedEffect effect:(Iterable<DelayedEffect>) this.effects) {
            effect.reset();
        }
    }

    void update(float deltaTime) {
        for (DelayedEffect effect:(Iterable<DelayedEffect>) this.effects) {
            if (!effect.done) {
                effect.play(deltaTime);
            }
        }
        this.elapsed = 0.0f;
    }
}
