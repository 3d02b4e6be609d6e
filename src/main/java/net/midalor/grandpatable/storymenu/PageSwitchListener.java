package net.midalor.grandpatable.storymenu;

import net.midalor.scene.input.GestureEvent;
import net.midalor.scene.ui.TouchListener;
import net.midalor.scene.ui.SceneButton;

/**
 * touchDown goes to eqTarget when y equals routeIndex and to neqTarget otherwise. touchUp always
 * goes to candidate.
 */
class PageSwitchListener implements TouchListener {
    final MenuScreen screen;
    private final int routeIndex;
    private final TouchListener eqTarget;
    private final TouchListener neqTarget;
    private final TouchListener candidate;

    PageSwitchListener(final MenuScreen screen, final int routeIndex, final TouchListener eqTarget,
                       final TouchListener neqTarget, final TouchListener candidate) {
        this.screen = screen;
        this.routeIndex = routeIndex;
        this.eqTarget = eqTarget;
        this.neqTarget = neqTarget;
        this.candidate = candidate;
    }

    @Override
    public void touchDown(GestureEvent event, SceneButton targetActor, int x, int y) {
        if (routeIndex == y) {
            eqTarget.touchDown(event, targetActor, x, y);
        } else {
            neqTarget.touchDown(event, targetActor, x, y);
        }
    }

    @Override
    public void touchUp(GestureEvent event, SceneButton targetActor, int x, int y) {
        candidate.touchUp(event, targetActor, x, y);
    }
}
