/*
 * Forwards every tween event to DotAnimator.animate, passing the animator's own listener so the
 * timeline it builds reports back through this same object.
 */
package net.midalor.grandpatable.tutorial;

import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.BaseTween;

class DotAnimatorListener implements TweenCallback {

    final DotAnimator animator;

    DotAnimatorListener(DotAnimator dotAnimator) {
        this.animator = dotAnimator;
    }

    @Override
    public void onEvent(int type, BaseTween<?> tween) {
        animator.animate(type, animator.animationListener);        
    }

}
