package net.midalor.grandpatable.items;

import net.midalor.platform.ServiceLocator;
import net.midalor.engine.scene.gesture.GestureEvent;
import net.midalor.engine.scene.gesture.Selectable;

/**
 * Forwards both selection ints to the ad service and ignores the gesture event.
 */
class ActionForwarder implements Selectable {
    ActionForwarder(GameScreen owner) {
        this.owner = owner;
    }

    final GameScreen owner;

    @Override
    public void onSelected(int first, int second, GestureEvent event) {
        ServiceLocator.getInstance().getAdService()
                .select(first, second);
    }
}
