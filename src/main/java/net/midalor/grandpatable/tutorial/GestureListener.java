/*
 * Relays each tween event to TutorialController.animateGesture with the controller's gesture
 * listener and the gesture current at event time, so the gesture timeline's completion comes back
 * through here.
 */
package net.midalor.grandpatable.tutorial;

import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.BaseTween;

class GestureListener implements TweenCallback {

    final TutorialController controller;

    GestureListener(TutorialController controller) {
        this.controller = controller;
    }

    @Override
    public void onEvent(int type, BaseTween<?> tween) {
        controller.animateGesture(type, controller.gestureListener, controller.currentGesture);                        
    }

}
