package net.midalor.grandpatable.animation;

import aurelienribon.tweenengine.TweenEquations;

import java.util.UUID;

import net.midalor.util.ComponentLookup;
import net.midalor.util.Interpolator;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.gate.activation.ActivationTimer;
import net.midalor.grandpatable.common.SharedInstances;

/**
 * Computes the lid's opacity and scale for an entity from how long its activation timer has
 * been in the current state.
 */
public class LidAnimator {
  float opacity;

  public float getOpacity() {
    return opacity;
  }

  public float getScale() {
    return scale;
  }

  float scale;

  void update(UUID entity) {
    // Both values start at 1 each call, so no value carries over from the previous entity.
    opacity = 1;
    scale = 1;

    GameRegistry registry = GameRegistry.getInstance();
    ActivationTimer timer = ComponentLookup.resolve(GameRegistry.getInstance().getComponentStore(), entity, SharedInstances.defaultTimer);
    boolean active = timer.isActive();
    float startTime = timer.getTimer();
    // Time since the timer last switched; the tween runs over 1.2 units of it.
    float elapsed = registry.getElapsedTime() - startTime;

    if (active) {
      animateOpen(elapsed);
    } else {
      animateClose(elapsed);
    }
  }

  private void animateOpen(float elapsed) {
    // Opening takes the opacity from 1 down to 0 and widens the scale from 1 to 1.075.
    opacity = Interpolator.interpolate(1, 0f, elapsed, 1.2f, TweenEquations.easeOutQuart);
    scale = Interpolator.interpolate(1, 1.075f, elapsed, 1.2f, TweenEquations.easeOutQuart);
  }

  private void animateClose(float elapsed) {
    // Closing mirrors opening: opacity from 0 back to 1, scale from 1.075 back to 1.
    opacity = Interpolator.interpolate(0, 1f, elapsed, 1.2f, TweenEquations.easeOutQuart);
    scale = Interpolator.interpolate(1.075f, 1f, elapsed, 1.2f, TweenEquations.easeOutQuart);
  }
}
