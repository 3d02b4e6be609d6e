/*
 * Flips the fingerprints setting on each drag and redraws its check icon.
 */
package net.midalor.grandpatable.storymenu;

import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.storage.Settings;
import net.midalor.scene.DragListener;
import net.midalor.scene.SceneNode;
import net.midalor.scene.ui.SceneButton;

class SettingSwitchListener implements DragListener {
    private final SceneButton button;
    final MenuBuilder builder;

    SettingSwitchListener(MenuBuilder builder, SceneButton button) {
        this.builder = builder;
        this.button = button;
    }

    @Override
    public void onDrag(SceneNode node, float x, float y) {
        Settings settings = GameRegistry.getInstance().getSettings();
        if (settings.isFingerprintsOn()) {
            settings.disableFingerprints();
        } else {
            settings.enableFingerprints();
        }
        // The icon follows the value read back from the settings after the flip, not an assumed
        // one, so it shows whatever the settings report afterwards.
        builder.updateIcon(button, settings.isFingerprintsOn());
    }
}
