package net.midalor.grandpatable.items;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import net.midalor.engine.scene.gesture.GestureEvent;
import net.midalor.engine.scene.gesture.GestureListener;
import net.midalor.engine.scene.gesture.GestureTarget;

/**
 * A listener of a second star.
 */
class StarGateTwoListener implements GestureListener {
    StarGateTwoListener(MenuOverlays owner, Image img, Drawable flowerTex, GestureTarget gates) {
        this.owner = owner;
        image = img;
        drawable = flowerTex;
        gate = gates;
    }

    final MenuOverlays owner;

    private final Image image;

    private final Drawable drawable;

    private final GestureTarget gate;

    /**
     * Second star: needs at least 2 stars, otherwise the gate is hidden. It uses
     * secondStarTween instead of firstStarTween.
     */
    @Override
    public void onTouchDown(GestureEvent evt, GestureTarget target, int state, int previousState) {
        int brked = owner.level.getView().getStarCount();
        boolean comp = (brked > 1);
        if (comp) {
            image.setDrawable(drawable);
            owner.secondStarTween.onTouchDown(evt, target, state, previousState);
        } else {
            gate.setVisible(false);
        }
    }

    /**
     * Touch up always goes to flowerTween, the same as the other star listeners.
     */
    @Override
    public void onTouchUp(GestureEvent evt, GestureTarget target, int state, int previousState) {
        owner.flowerTween.onTouchUp(evt, target, state, previousState);
    }
}
