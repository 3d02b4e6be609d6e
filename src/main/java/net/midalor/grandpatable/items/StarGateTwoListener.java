package net.midalor.grandpatable.items;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import net.midalor.scene.input.GestureEvent;
import net.midalor.scene.ui.TouchListener;
import net.midalor.scene.ui.SceneButton;

/**
 * A listener of a second star.
 */
class StarGateTwoListener implements TouchListener {
    StarGateTwoListener(MenuOverlays owner, Image img, Drawable flowerTex, SceneButton gates) {
        this.owner = owner;
        image = img;
        drawable = flowerTex;
        gate = gates;
    }

    final MenuOverlays owner;

    private final Image image;

    private final Drawable drawable;

    private final SceneButton gate;

    /**
     * Second star: needs at least 2 stars, otherwise the gate is hidden. It uses
     * secondStarTween instead of firstStarTween.
     */
    @Override
    public void touchDown(GestureEvent evt, SceneButton target, int state, int previousState) {
        int brked = owner.level.getView().countOccupiedTargets();
        boolean comp = (brked > 1);
        if (comp) {
            image.setDrawable(drawable);
            owner.secondStarTween.touchDown(evt, target, state, previousState);
        } else {
            gate.setVisible(false);
        }
    }

    /**
     * Touch up always goes to flowerTween, the same as the other star listeners.
     */
    @Override
    public void touchUp(GestureEvent evt, SceneButton target, int state, int previousState) {
        owner.flowerTween.touchUp(evt, target, state, previousState);
    }
}
