/*
 * On update, shows platform dialog 5 with a TapjoyChapterUnlockCallback only when the screen has
 * both rank 0 and rank 5; otherwise it does nothing.
 */
package net.midalor.grandpatable.storymenu;

import net.midalor.platform.ServiceLocator;
import net.midalor.util.Updatable;

class TapjoyChapterUnlockTrigger implements Updatable {
    final MenuScreen screen;

    TapjoyChapterUnlockTrigger(final MenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public void update() {
        if (screen.hasRank0()) {
            if (screen.hasRank5()) {
                ServiceLocator.getInstance().getPlatformOperations().showDialog(5, new TapjoyChapterUnlockCallback(this));
            }
        }
    }
}
