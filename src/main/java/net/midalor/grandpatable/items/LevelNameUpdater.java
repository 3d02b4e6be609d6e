/*
 * On touch down, looks up the name key for the owner level's current world in the LevelData
 * singleton, translates it and puts the result on the label; touch up does nothing.
 */
package net.midalor.grandpatable.items;

import net.midalor.localization.Localizer;
import net.midalor.scene.input.GestureEvent;
import net.midalor.scene.ui.TouchListener;
import net.midalor.scene.ui.SceneButton;
import net.midalor.a.l.b.label.Label;
import net.midalor.grandpatable.map.loader.LevelData;

/**
 * A listener that changes text on a label.
 *
 */
class LevelNameUpdater implements TouchListener {
    LevelNameUpdater(MenuOverlays owner, Label label, Localizer localizer) {
        this.owner = owner;
        this.label = label;
        strings = localizer;
    }

    final MenuOverlays owner;

    private final Label label;

    private final Localizer strings;

    @Override
    public void touchDown(GestureEvent event, SceneButton target, int state, int previousState) {
        // The world is read from the level at touch time, so the label follows whichever world is
        // loaded when pressed.
        String key = LevelData.getInstance().getLevelName(owner.level.getWorld());
        String txt = strings.translate(key);
        label.setText(txt);
    }

    @Override
    public void touchUp(GestureEvent event, SceneButton target, int state, int previousState) {
    }
}
