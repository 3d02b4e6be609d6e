package net.midalor.grandpatable.storymenu;

import net.midalor.scene.DragListener;
import net.midalor.scene.SceneNode;
import net.midalor.grandpatable.assets.Assets;

/**
 * Unlocks the pack named by saveKey before navigating, so screen 1 already sees it as unlocked.
 */
class ProgressSaveAction implements DragListener {
    final MenuScreen screen;
    private final String saveKey;

    ProgressSaveAction(final MenuScreen screen, final String saveKey) {
        this.screen = screen;
        this.saveKey = saveKey;
    }

    @Override
    public void onDrag(SceneNode sceneNode, float scrollX, float scrollY) {
        Assets.getInstance().unlockPack(saveKey);
        screen.stage.setInputMode(1);
    }
}
