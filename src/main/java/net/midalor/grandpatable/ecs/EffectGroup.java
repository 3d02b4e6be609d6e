/*
 * Drives a list of effect tweens each frame. Every tween gains the frame time, and each one whose
 * elapsed passes its duration fires and restarts its timer. If none fired, the tween with the
 * largest positive surplus of elapsed over weight fires instead. resetAll re-arms the tweens'
 * delayed effects.
 */
package net.midalor.grandpatable.ecs;

import com.badlogic.gdx.utils.Array;

public class EffectGroup {
    int count = 0;
    Array tweens = new Array(10);

    EffectGroup() {
    }

    public void add(EffectTween effect) {
        this.tweens.add(effect);
    }

    public void resetAll() {
        for (EffectTween tween : (Iterable<EffectTween>) this.tweens) {
            tween.reset();
        }
    }

    public void update(float deltaTime) {
        boolean updated = false;

        for (EffectTween tween : (Iterable<EffectTween>) this.tweens) {
            tween.elapsed += deltaTime;

            // The test is strictly greater, so an elapsed equal to the duration waits another
            // frame.
            if (tween.elapsed > tween.duration ? true : false) {
                updated = true;
                tween.update(deltaTime);
            }
        }

        // when nothing was due, run the tween that has waited longest beyond its weight
        if (updated ? false : true) {
            EffectTween tween = this.pickNext();
            if (tween != null) {
                tween.update(deltaTime);
            }
        }
    }

    private EffectTween pickNext() {
        EffectTween candidate = null;
        float maxDuration = 0.0f;

        for (EffectTween currentTween: (Iterable<EffectTween>) this.tweens) {
            // The maximum starts at zero, so elapsed 0.1 against weight 0.15 never qualifies, and
            // pickNext can return null.
            float elapsed = currentTween.elapsed - currentTween.weight;
            if (elapsed > maxDuration) {
                maxDuration = elapsed;
                candidate = currentTween;
            }
        }

        return candidate;
    }
}
