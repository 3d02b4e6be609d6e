/*
 * Forwards each selection change to the service locator's ad service as its two indices; the
 * gesture event is not passed on.
 */
package net.midalor.grandpatable.items;

import net.midalor.platform.ServiceLocator;
import net.midalor.scene.input.GestureEvent;
import net.midalor.scene.input.Selectable;

class ActionForwarder implements Selectable {
    ActionForwarder(GameScreen owner) {
        this.owner = owner;
    }

    final GameScreen owner;

    @Override
    public void onSelectionChanged(int first, int second, GestureEvent event) {
        ServiceLocator.getInstance().getAdService()
                .select(first, second);
    }
}
