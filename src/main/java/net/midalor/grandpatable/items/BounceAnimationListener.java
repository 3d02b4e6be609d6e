package net.midalor.grandpatable.items;

import net.midalor.scene.input.GestureEvent;
import net.midalor.scene.ui.TouchListener;
import net.midalor.scene.ui.SceneButton;

class BounceAnimationListener implements TouchListener {
    BounceAnimationListener(MenuOverlays owner, float value) {
        this.owner = owner;
        offset = value;
    }

    final MenuOverlays owner;

    private final float offset;

    /**
     * Both branches move the target to its cached x and the offset y. The unlocked branch also
     * sets y again, which ends on the same value.
     */
    @Override
    public void touchDown(GestureEvent event, SceneButton target, int state, int previousState) {
        boolean unlocked = owner.isBonusUnlocked();
        if (unlocked) {
            float x = target.getCachedX();
            target.setPosition(x, offset);
            target.setY(offset);
        } else {
            float x = target.getCachedX();
            target.setPosition(x, offset);
        }
    }

    @Override
    public void touchUp(GestureEvent event, SceneButton target, int state, int previousState) {
    }
}
