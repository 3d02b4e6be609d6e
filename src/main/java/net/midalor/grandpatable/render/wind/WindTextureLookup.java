/*
 * Maps an entity to the model asset name used to draw its wind.
 */
package net.midalor.grandpatable.render.wind;

import java.util.UUID;

public interface WindTextureLookup {
  
  String getTextureName(UUID entityId);
}
