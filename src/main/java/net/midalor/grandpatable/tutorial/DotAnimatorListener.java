package net.midalor.grandpatable.tutorial;

import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.BaseTween;

/**
 * Sends each tween callback back to animate with the animator's own listener, so the animation can
 * keep re-scheduling itself.
 */
class DotAnimatorListener implements TweenCallback {

    final DotAnimator outer;

    DotAnimatorListener(DotAnimator dotAnimator) {
        this.outer = dotAnimator;
    }

    @Override
    public void onEvent(int type, BaseTween<?> tween) {
        outer.animate(type, outer.animationListener);        
    }

}
