/*
 * On touch down, writes the InAppItems coin count to the label as a bare number, with no
 * translated prefix as CoinsLabelUpdater adds; touch up does nothing.
 */
package net.midalor.grandpatable.items;

import net.midalor.scene.input.GestureEvent;
import net.midalor.scene.ui.TouchListener;
import net.midalor.scene.ui.SceneButton;
import net.midalor.a.l.b.label.Label;
import net.midalor.grandpatable.storage.InAppItems;

class ValueLabelUpdater implements TouchListener {
    ValueLabelUpdater(MenuOverlays owner, Label coinsLabel) {
        this.owner = owner;
        label = coinsLabel;
    }

    final MenuOverlays owner;

    private final Label label;

    @Override
    public void touchDown(GestureEvent event, SceneButton target, int state, int previousState) {
        // The count is read at each touch down, so the label shows the value at that moment.
        String text = String.valueOf(InAppItems.getCoinsCount());
        label.setText(text);
    }

    @Override
    public void touchUp(GestureEvent event, SceneButton target, int state, int previousState) {
    }
}
