/*
 * On touch down, sets the label to the translated "puzzle_nmb" text, a space, then the puzzle
 * number LevelData gives for the owner level's current world and in-world level; touch up does
 * nothing.
 */
package net.midalor.grandpatable.items;

import net.midalor.localization.Localizer;
import net.midalor.scene.input.GestureEvent;
import net.midalor.scene.ui.TouchListener;
import net.midalor.scene.ui.SceneButton;
import net.midalor.a.l.b.label.Label;
import net.midalor.grandpatable.map.loader.LevelData;

/**
 * A listener on the level id label.
 */
class PuzzleNumberUpdater implements TouchListener {
    PuzzleNumberUpdater(MenuOverlays owner, Localizer localizer, Label label) {
        this.owner = owner;
        strings = localizer;
        this.label = label;
    }

    final MenuOverlays owner;

    private final Localizer strings;

    private final Label label;

    @Override
    public void touchDown(GestureEvent event, SceneButton target, int state, int previousState) {
        String id = LevelData.getInstance().getPuzzleNumber(owner.level.getWorld(), owner.level.getLevelInWorld());
        StringBuilder text = new StringBuilder();
        text.append(strings.translate("puzzle_nmb"));
        // Unlike CoinsLabelUpdater, a space is inserted here, so a translation that already ends
        // in a space would show two.
        text.append(" ");
        text.append(id);
        label.setText(text.toString());
    }

    @Override
    public void touchUp(GestureEvent event, SceneButton target, int state, int previousState) {
    }
}
