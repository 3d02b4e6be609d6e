package net.midalor.grandpatable.items;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import net.midalor.engine.scene.gesture.GestureEvent;
import net.midalor.engine.scene.gesture.GestureListener;
import net.midalor.engine.scene.gesture.GestureTarget;

/**
 * A listener for the first star.
 */
class StarGateOneListener implements GestureListener {
    StarGateOneListener(MenuOverlays owner, Image img, Drawable flowerTex, GestureTarget gates) {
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
     * First star: with at least one star the image takes the given drawable and firstStarTween handles
     * the event; otherwise the gate is hidden.
     */
    @Override
    public void onTouchDown(GestureEvent event, GestureTarget target, int state, int previousState) {
        int brked = owner.level.getView().getStarCount();
        boolean comp = (brked > 0);
        if (comp) {
            image.setDrawable(drawable);
            owner.firstStarTween.onTouchDown(event, target, state, previousState);
        } else {
            gate.setVisible(false);
        }
    }

    /**
     * Touch up always goes to flowerTween, whether or not the star was earned.
     */
    @Override
    public void onTouchUp(GestureEvent event, GestureTarget target, int state, int previousState) {
        owner.flowerTween.onTouchUp(event, target, state, previousState);
    }
}
