/*
 * Rewrites a label each time the button's touchDown fires, then hands the event to the menu's
 * default style; touchUp is forwarded unchanged.
 */
package net.midalor.grandpatable.storymenu;

import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.ui.label.TextTransformer;
import net.midalor.localization.Localizer;
import net.midalor.scene.input.GestureEvent;
import net.midalor.scene.ui.SceneButton;
import net.midalor.scene.ui.TouchListener;
import net.midalor.a.l.b.label.Label;

class LabelledButtonListener implements TouchListener {
    private final String key;
    private final Condition condition;
    private final String labelKeyNormal;
    private final Label text;
    TextTransformer formatter;
    final MenuScreen menu;

    LabelledButtonListener(MenuScreen menu, Condition cond, String labelKeyNormal, String labelKey, Label text) {
        this.menu = menu;
        this.condition = cond;
        this.labelKeyNormal = labelKeyNormal;
        this.key = labelKey;
        this.text = text;
        formatter = new LabelFormatter(this);
    }

    @Override
    public void touchDown(GestureEvent gestureEvent, SceneButton button, int w, int h) {
        Localizer localizer = GameRegistry.getInstance().getLocalizer();
        // actualKey holds translated text, not a key: the normal key's translation when the
        // condition holds, and the other key's translation otherwise.
        String actualKey = condition.isAvailable() ? localizer.translate(labelKeyNormal) :
                localizer.translate(key);
        // The formatter replaces "%1" with the star count; the field is package-visible and not
        // final, so it can be swapped after construction.
        String formatted = formatter.transform(actualKey);
        text.setText(formatted);
        // The label text is set before the default style handles the event.
        menu.styleDefault.touchDown(gestureEvent, button, w, h);
    }

    @Override
    public void touchUp(GestureEvent gestureEvent, SceneButton button, int w, int h) {
        menu.styleDefault.touchUp(gestureEvent, button, w, h);
    }
}
