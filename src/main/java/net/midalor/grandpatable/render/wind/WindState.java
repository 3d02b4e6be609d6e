package net.midalor.grandpatable.render.wind;

import com.badlogic.gdx.math.Vector3;

import java.util.UUID;

/**
 * Per-entity fade, scale and offset for wind drawing; update() must run before the getters.
 */
public interface WindState {
  
  float getPrimaryScale();
  
  void update(UUID entityId);
  
  float getSecondaryScale();

  Vector3 getOffset();
}
