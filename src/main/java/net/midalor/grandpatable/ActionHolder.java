/*
 * Holds one pending LevelAction with an optional Bundle. It starts at EMPTY with no bundle, and
 * the one-argument setAction clears the bundle so an old bundle never stays paired with a new
 * action.
 */
package net.midalor.grandpatable;

import net.midalor.util.Bundle;

public class ActionHolder {
    private LevelAction action;
    private Bundle bundle;

    public ActionHolder() {
        action = LevelAction.EMPTY;
    }

    public LevelAction getAction() {
        return action;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setAction(LevelAction action) {
        this.action = action;
        bundle = null;
    }

    public void setAction(LevelAction action, Bundle bundle) {
        this.action = action;
        this.bundle = bundle;
    }
}
