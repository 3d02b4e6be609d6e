/*
 * Node listener that drives a toggle's brightness Progress through the shared TweenManager.
 * Switching on snaps the value to full and starts a delayed pulse; switching off stops the
 * animation.
 */
package net.midalor.grandpatable.items;

import net.midalor.util.Progress;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.ui.NodeListener;
import net.midalor.grandpatable.ui.ToggleButton;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.TweenManager;

class TouchEffectHandler implements NodeListener {

  final MenuBuilder menu;

  TouchEffectHandler(MenuBuilder menu) {
    this.menu = menu;
  }

  @Override
  public void onToggledOn(ToggleButton toggle, int newState, int oldState) {
    TweenManager tweenManager = GameRegistry.getInstance().getTweenManager();
    Progress progress = toggle.getBrightness();
    progress.setValue(1.0f);
    // Killing earlier tweens on this value keeps repeated toggles from stacking timelines. Each
    // pulse cycle lasts 2 seconds, so 1000 repeats run for roughly 2000 seconds after the 6-second
    // delay.
    tweenManager.killTarget(progress);

    // after a delay, keep pulsing the value between 0.6 and 1.0
    Timeline.createSequence()
        .delay(6.0f)
        .beginSequence()
        .push(Tween.to(progress, 1, 1.0f)
            .target(0.6f)
            .ease(TweenEquations.easeInOutSine))
        .push(Tween.to(progress, 1, 1.0f)
            .target(1.0f)
            .ease(TweenEquations.easeInOutSine))
        .repeat(1000, 0.0f)
        .end()
        .start(tweenManager);
  }

  @Override
  public void onToggledOff(ToggleButton toggle, int newState, int oldState) {
    // This stops the animation but leaves the value where the pulse left it, somewhere from 0.6 to
    // 1.0.
    GameRegistry.getInstance().getTweenManager().killTarget(toggle.getBrightness());
  }
}
