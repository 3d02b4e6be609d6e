/*
 * Flips the bloom setting on each drag by writing the negation of its current value, then redraws
 * the check icon from the value read back, so the two match.
 */
package net.midalor.grandpatable.storymenu;

import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.storage.Settings;
import net.midalor.scene.DragListener;
import net.midalor.scene.SceneNode;
import net.midalor.scene.ui.SceneButton;

class SettingToggleListener implements DragListener {
    private final SceneButton button;
    final MenuBuilder builder;

    SettingToggleListener(MenuBuilder builder, SceneButton button) {
        this.builder = builder;
        this.button = button;
    }

    @Override
    public void onDrag(SceneNode node, float x, float y) {
        Settings settings = GameRegistry.getInstance().getSettings();
        settings.setBloom(!settings.isBloom());
        builder.updateIcon(button, settings.isBloom());
    }
}
