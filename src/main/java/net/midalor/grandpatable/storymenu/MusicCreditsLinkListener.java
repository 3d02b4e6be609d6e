/*
 * Each drag passes one fixed web address to the platform operations, obtained through the service
 * locator, to open; nothing else is read or changed.
 */
package net.midalor.grandpatable.storymenu;

import net.midalor.platform.ServiceLocator;
import net.midalor.scene.DragListener;
import net.midalor.scene.SceneNode;

class MusicCreditsLinkListener implements DragListener {
    final MenuScreen menu;

    MusicCreditsLinkListener(MenuScreen menu) {
        this.menu = menu;
    }

    @Override
    public void onDrag(SceneNode node, float x, float y) {
        ServiceLocator.getInstance().getPlatformOperations().openUrl("http://www.music-credits.example/");
    }
}
