/*
 * Touch listener that combines three other listeners, choosing among them by the button's previous
 * state. It keeps no state of its own beyond the constructor arguments.
 */
package net.midalor.grandpatable.storymenu;

import net.midalor.scene.input.GestureEvent;
import net.midalor.scene.ui.TouchListener;
import net.midalor.scene.ui.SceneButton;

/**
 * touchDown goes to eqTarget when oldState equals routeIndex and to neqTarget otherwise. touchUp
 * always goes to releaseTarget.
 */
class PageSwitchListener implements TouchListener {
    final MenuScreen screen;
    /**
     * For example, with routeIndex 3, a press whose oldState is 3 goes to eqTarget and one whose
     * oldState is 2 goes to neqTarget.
     */
    private final int routeIndex;
    private final TouchListener eqTarget;
    private final TouchListener neqTarget;
    private final TouchListener releaseTarget;

    PageSwitchListener(final MenuScreen screen, final int routeIndex, final TouchListener eqTarget,
                       final TouchListener neqTarget, final TouchListener releaseTarget) {
        this.screen = screen;
        this.routeIndex = routeIndex;
        this.eqTarget = eqTarget;
        this.neqTarget = neqTarget;
        this.releaseTarget = releaseTarget;
    }

    @Override
    public void touchDown(GestureEvent event, SceneButton targetActor, int newState, int oldState) {
        if (routeIndex == oldState) {
            eqTarget.touchDown(event, targetActor, newState, oldState);
        } else {
            neqTarget.touchDown(event, targetActor, newState, oldState);
        }
    }

    @Override
    public void touchUp(GestureEvent event, SceneButton targetActor, int newState, int oldState) {
        // Release does not consult routeIndex, so a press sent to eqTarget or neqTarget is still
        // released through releaseTarget, which may be a third listener.
        releaseTarget.touchUp(event, targetActor, newState, oldState);
    }
}
