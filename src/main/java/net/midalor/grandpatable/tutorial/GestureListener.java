package net.midalor.grandpatable.tutorial;

import a.a.m;

/**
 * Forwards each tween callback to animateGesture with the same listener, so the gesture animation
 * keeps re-triggering itself.
 */
class GestureListener implements m {

    final TutorialController outer;

    GestureListener(TutorialController outer) {
        this.outer = outer;
    }

    @Override
    public void a(int type, a.a.a_2 tween) {
        outer.animateGesture(type, outer.gestureListener, outer.currentGesture);                        
    }

}
