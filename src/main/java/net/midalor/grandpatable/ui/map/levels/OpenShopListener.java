/*
 * Handles a drag on a level button by dispatching an id bundle carrying 101 on the registry's
 * event bus. The node and position are ignored.
 */
package net.midalor.grandpatable.ui.map.levels;

import net.midalor.scene.DragListener;
import net.midalor.scene.SceneNode;
import net.midalor.util.event.IdBundle;
import net.midalor.grandpatable.GameRegistry;

class OpenShopListener implements DragListener {
   final LevelButtonBuilder owner;

   OpenShopListener(LevelButtonBuilder owner) {
      this.owner = owner;
   }

   @Override
   public void onDrag(SceneNode node, float x, float y) {
      GameRegistry.getInstance().getEventBus().dispatch(new IdBundle(101));
   }
}
