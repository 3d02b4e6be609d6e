/*
 * Writes the chapter-unlock message into a label on each touchDown, so the star count it shows is
 * current, while touchUp does nothing.
 */
package net.midalor.grandpatable.storymenu;

import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.map.loader.LevelData;
import net.midalor.localization.Localizer;
import net.midalor.scene.input.GestureEvent;
import net.midalor.scene.ui.SceneButton;
import net.midalor.scene.ui.TouchListener;
import net.midalor.a.l.b.label.Label;

class UnlockLabelListener implements TouchListener {
    private final Label label;
    final MenuScreen menu;

    UnlockLabelListener(MenuScreen menu, Label label) {
        this.menu = menu;
        this.label = label;
    }

    @Override
    public void touchDown(GestureEvent charConverter, SceneButton button, int w, int h) {
        Localizer localizer = GameRegistry.getInstance().getLocalizer();
        String text = localizer.translate("unlock_chapter_main");
        // The registry's level index chooses which unlock rule supplies the number of stars
        // needed.
        int levelIndex = GameRegistry.getInstance().getLevelIndex();

        // Stars gathered are all the stars collected, as the unlock rule counts them.
        int starsGathered = LevelData.getInstance().getStarCount();
        int starsNeeded = GameRegistry.getInstance().getUnlockRules().starsNeeded(levelIndex);
        // The difference is needed minus gathered, the stars still short: 7 gathered and 10
        // needed gives "3".
        String starsDiff = Integer.toString(starsNeeded - starsGathered);

        // Every "%1" in the translation gets the difference; when more stars are gathered than
        // needed it is negative, so 12 gathered and 10 needed give "-2".
        text = text.replace("%1", starsDiff);

        label.setText(text);
    }

    @Override
    public void touchUp(GestureEvent charConverter, SceneButton button, int w, int h) {
    }
}
