package net.midalor.grandpatable.tutorial;

import a.a.m;

/**
 * Sends each tween callback back to animate with the animator's own listener, so the animation can
 * keep re-scheduling itself.
 */
class DotAnimatorListener implements m {

    final DotAnimator outer;

    DotAnimatorListener(DotAnimator dotAnimator) {
        this.outer = dotAnimator;
    }

    @Override
    public void a(int type, a.a.a_2 tween) {
        outer.animate(type, outer.animationListener);        
    }

}
