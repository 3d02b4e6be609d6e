package net.midalor.grandpatable.storymenu;

import a.a.i;
import a.a.p;

import net.midalor.engine.scene.widget.CarouselItem;
import net.midalor.engine.scene.widget.DragHandler;
import net.midalor.engine.scene.widget.GestureEvent;
import net.midalor.grandpatable.GameRegistry;

/**
 * Slides a hidden carousel item in from the left and fades it in when a drag arrives; dropping
 * does nothing.
 */
class BounceAnimation implements DragHandler {
   final MenuScreen owner;
   p actionPool;

   BounceAnimation(MenuScreen owner) {
      this.owner = owner;
      actionPool = GameRegistry.getInstance().getActionPool();
   }

   @Override
   public void onDrag(GestureEvent event, CarouselItem source, int id, int modes) {
      // Only a hidden item is moved left by one and a half widths and made transparent, so a
      // visible one animates from where it already is.
      if (!source.isVisible()) {
         source.setX(source.getX() - source.getWidth() * 1.5f);
         source.setAlpha(0f);
         source.setVisible(true);
      }
      // Tweens the x position back to the current value over 1.5 seconds; for a hidden item that
      // is the point before the shift.
      i.a(source, 1, 1.5f).d(source.getX()).a(actionPool);
      i.a(source, 16, 1f).d(1f).a(actionPool);
   }

   @Override
   public void onDrop(GestureEvent event, CarouselItem source, int id, int modes) {
   }
}
