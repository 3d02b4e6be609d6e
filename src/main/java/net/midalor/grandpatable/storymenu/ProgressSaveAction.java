/*
 * Holds one language string fixed at construction; each drag passes it to Assets.unlockPack and
 * then sets the menu stage's state to 1.
 */
package net.midalor.grandpatable.storymenu;

import net.midalor.scene.DragListener;
import net.midalor.scene.SceneNode;
import net.midalor.grandpatable.assets.Assets;

/**
 * Switches to the given language (Assets.unlockPack) before navigating, so screen 1 already
 * shows it.
 */
class ProgressSaveAction implements DragListener {
    final MenuScreen screen;
    private final String language;

    ProgressSaveAction(final MenuScreen screen, final String language) {
        this.screen = screen;
        this.language = language;
    }

    @Override
    public void onDrag(SceneNode sceneNode, float scrollX, float scrollY) {
        Assets.getInstance().unlockPack(language);
        screen.stage.setState(1);
    }
}
