/*
 * On update, shows platform dialog 6 with a TapjoyAdFreeCallback only when the screen has both
 * rank 0 and rank 6; otherwise it does nothing.
 */
package net.midalor.grandpatable.storymenu;

import net.midalor.platform.ServiceLocator;
import net.midalor.util.Updatable;

class TapjoyAdFreeTrigger implements Updatable {
    final MenuScreen screen;

    TapjoyAdFreeTrigger(final MenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public void update() {
        if (screen.hasRank0()) {
            if (screen.hasRank6()) {
                ServiceLocator.getInstance().getPlatformOperations().showDialog(6, new TapjoyAdFreeCallback(this));
            }
        }
    }
}
