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
    PuzzleNumberUpdater(MenuOverlays owner, Localizer pol, Label lvlid) {
        this.owner = owner;
        strings = pol;
        label = lvlid;
    }

    final MenuOverlays owner;

    private final Localizer strings;

    private final Label label;

    /**
     * The text is the translated "puzzle_nmb", then a space, then the puzzle id looked up by grid
     * width and height.
     */
    @Override
    public void touchDown(GestureEvent event, SceneButton target, int state, int previousState) {
        String id = LevelData.getInstance().getPuzzleNumber(owner.level.getGridWidth(), owner.level.getGridHeight());
        StringBuilder text = new StringBuilder();
        String y = strings.translate("puzzle_nmb");
        text.append(y);
        text.append(" ");
        text.append(id);
        String z = text.toString();
        label.setText(z);
    }

    @Override
    public void touchUp(GestureEvent event, SceneButton target, int state, int previousState) {
    }
}
