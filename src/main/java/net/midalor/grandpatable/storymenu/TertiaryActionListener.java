/*
 * Handles a drag on its node by getting the platform game services through the service locator and
 * asking them to show leaderboards. The drag position is ignored.
 */
package net.midalor.grandpatable.storymenu;

import net.midalor.platform.ServiceLocator;
import net.midalor.scene.DragListener;
import net.midalor.scene.SceneNode;

class TertiaryActionListener implements DragListener {
   final MenuScreen owner;

   TertiaryActionListener(MenuScreen owner) {
      this.owner = owner;
   }

   @Override
   public void onDrag(SceneNode node, float x, float y) {
      ServiceLocator.getInstance().getPlatformOperations().getGameServices().showLeaderboards();
   }

}
