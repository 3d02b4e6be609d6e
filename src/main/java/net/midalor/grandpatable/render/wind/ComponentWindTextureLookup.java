/*
 * Names the wind model for an entity by returning the model name stored in its ModelCmp, read from
 * the game registry's component store.
 */
package net.midalor.grandpatable.render.wind;

import java.util.UUID;

import net.midalor.engine.ecs.components.ModelCmp;
import net.midalor.engine.ecs.store.ComponentStore;
import net.midalor.grandpatable.GameRegistry;

class ComponentWindTextureLookup implements WindTextureLookup {
  
  @Override
  public String getTextureName(UUID entityId) {
    
    ComponentStore cs = GameRegistry.getInstance().getComponentStore();
    return cs.getComponent(entityId, ModelCmp.class).getModelName();
  }
}
