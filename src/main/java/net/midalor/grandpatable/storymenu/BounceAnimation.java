/*
 * Reacts to a button press by making a hidden button visible and transparent at a spot shifted
 * left, then starting two tweens on it through the registry's shared tween manager. Release does
 * nothing.
 */
package net.midalor.grandpatable.storymenu;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import net.midalor.scene.ui.SceneButton;
import net.midalor.scene.ui.TouchListener;
import net.midalor.scene.input.GestureEvent;
import net.midalor.grandpatable.GameRegistry;

class BounceAnimation implements TouchListener {
   final MenuScreen owner;
   TweenManager tweenManager;

   BounceAnimation(MenuScreen owner) {
      this.owner = owner;
      tweenManager = GameRegistry.getInstance().getTweenManager();
   }

   @Override
   public void touchDown(GestureEvent event, SceneButton source, int newState, int oldState) {
      // A hidden button moves left by one and a half widths first, so a 100-wide button at x 400
      // starts from x 250.
      if (!source.isVisible()) {
         source.setX(source.getX() - source.getWidth() * 1.5f);
         source.setAlpha(0f);
         source.setVisible(true);
      }
      Tween.to(source, 1, 1.5f).target(source.getX()).start(tweenManager);
      Tween.to(source, 16, 1f).target(1f).start(tweenManager);
   }

   @Override
   public void touchUp(GestureEvent event, SceneButton source, int newState, int oldState) {
   }
}
