package net.midalor.grandpatable.tutorial;

import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.BaseTween;

/**
 * Forwards each tween callback to animateGesture with the same listener, so the gesture animation
 * keeps re-triggering itself.
 */
class GestureListener implements TweenCallback {

    final TutorialController outer;

    GestureListener(TutorialController outer) {
        this.outer = outer;
    }

    @Override
    public void onEvent(int type, BaseTween<?> tween) {
        outer.animateGesture(type, outer.gestureListener, outer.currentGesture);                        
    }

}
