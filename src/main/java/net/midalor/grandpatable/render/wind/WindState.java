/*
 * Holds the wind look for one entity; update(entityId) must run before the getters reflect that
 * entity.
 */
package net.midalor.grandpatable.render.wind;

import com.badlogic.gdx.math.Vector3;

import java.util.UUID;

public interface WindState {
  
  float getAlpha();
  
  void update(UUID entityId);
  
  float getScale();

  Vector3 getOffset();
}
