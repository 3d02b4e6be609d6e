package net.midalor.grandpatable.storymenu;

import com.badlogic.gdx.utils.Timer;

import net.midalor.grandpatable.GameRegistry;
import net.midalor.localization.Localizer;

/**
 * Timer task that shows the thanks popup only if the stage state still equals the stored
 * state.
 */
class CreditsDelayTask extends Timer.Task {
    private final int state;
    final CreditsTouchListener owner;

    CreditsDelayTask(CreditsTouchListener owner, int state) {
        this.owner = owner;
        this.state = state;
    }

    @Override
    public void run() {
        if (owner.menu.stage.getState() == state) {
            Localizer localizer = GameRegistry.getInstance().getLocalizer();
            String desc = localizer.translate("about_thanks");
            // The translated text is split on "%", and each piece goes to the popup as a separate
            // entry.
            GameRegistry.getInstance().getToastManager().queueToastsAt(3f, 1.5f, 350f, 240f, desc.split("%"));
        }
    }
}
