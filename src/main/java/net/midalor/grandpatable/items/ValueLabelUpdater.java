package net.midalor.grandpatable.items;

import net.midalor.engine.scene.gesture.GestureEvent;
import net.midalor.engine.scene.gesture.GestureListener;
import net.midalor.engine.scene.gesture.GestureTarget;
import net.midalor.a.l.b.label.Label;
import net.midalor.grandpatable.storage.InAppItems;

class ValueLabelUpdater implements GestureListener {
    ValueLabelUpdater(MenuOverlays owner, Label coinsLabel) {
        this.owner = owner;
        label = coinsLabel;
    }

    final MenuOverlays owner;

    private final Label label;

    /**
     * Shows the raw purchased-coin count from InAppItems with no prefix, unlike CoinsLabelUpdater,
     * which uses the route cursor index.
     */
    @Override
    public void onTouchDown(GestureEvent event, GestureTarget target, int state, int previousState) {
        String text = String.valueOf(InAppItems.getCoinsCount());
        label.setText(text);
    }

    @Override
    public void onTouchUp(GestureEvent event, GestureTarget target, int state, int previousState) {
    }
}
