/*
 * Computes the wind look for one entity at a time. update reads the entity's ActivationTimer and
 * eases alpha and scale over 1.2 seconds from the timer value. While the timer is active the wind
 * fades out and grows; while it is inactive the wind fades in and shrinks back. The offset is a
 * fixed lift of 0.016 on Y.
 */
package net.midalor.grandpatable.render.wind;

import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.math.Vector3;

import java.util.UUID;

import net.midalor.util.ComponentLookup;
import net.midalor.util.Interpolator;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.gate.activation.ActivationTimer;
import net.midalor.grandpatable.common.SharedInstances;

class DefaultWindState implements WindState {
  
  Vector3 offset;
  float alpha;
  float scale;
  
  public DefaultWindState() {
    offset = new Vector3();
    this.offset.set(0, 0.016f, 0);
  }
  
  @Override
  public float getScale() {
    return scale;
  }
  
  @Override
  public float getAlpha() {
    return alpha;
  }

  @Override
  public Vector3 getOffset() {
    return this.offset;
  }
  
  @Override
  public void update(UUID entityId) {
    // These defaults are overwritten by whichever branch runs below.
    this.alpha = 1;
    this.scale = 1;
    
    GameRegistry gameRegistry = GameRegistry.getInstance();
    
    ActivationTimer activation = ComponentLookup.resolve(GameRegistry.getInstance().getComponentStore(), entityId, SharedInstances.defaultTimer);
    
    boolean active = activation.isActive();
    float timer = activation.getTimer();
    
    // Both branches measure their easing from this same elapsed time since the timer value.
    float dt = gameRegistry.getElapsedTime() - timer;
  
    if(active) {
      applyGust(dt);
    } else {
      applyCalm(dt);
    }
  }

  private void applyGust(float dt) {
    // At dt = 1.2, alpha reaches 0 and scale reaches 1.1, so WindRenderer stops drawing that
    // entity.
    this.alpha = Interpolator.interpolate(1.0f, 0.0f, dt, 1.2f, TweenEquations.easeOutQuart);
    this.scale = Interpolator.interpolate(1.0f, 1.1f, dt, 1.2f, TweenEquations.easeOutQuart);
  }

  private void applyCalm(float dt) {
    this.alpha = Interpolator.interpolate(0.0f, 1.0f, dt, 1.2f, TweenEquations.easeOutQuart);
    this.scale = Interpolator.interpolate(1.1f, 1.0f, dt, 1.2f, TweenEquations.easeOutQuart);
  }
}
