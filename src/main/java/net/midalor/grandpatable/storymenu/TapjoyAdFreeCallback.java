/*
 * Callback run after the ad-free dialog. It calls InAppItems.removeFreeAds, sets the menu stage's
 * state to 4, and logs "tapjoyAdFree" through the screen.
 */
package net.midalor.grandpatable.storymenu;

import net.midalor.util.Updatable;
import net.midalor.grandpatable.storage.InAppItems;

class TapjoyAdFreeCallback implements Updatable {
    final TapjoyAdFreeTrigger parent;

    TapjoyAdFreeCallback(final TapjoyAdFreeTrigger parent) {
        this.parent = parent;
    }

    @Override
    public void update() {
        InAppItems.removeFreeAds();
        parent.screen.stage.setState(4);
        parent.screen.logEvent("tapjoyAdFree");
    }
}
