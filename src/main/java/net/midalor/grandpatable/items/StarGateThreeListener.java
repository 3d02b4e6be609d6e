package net.midalor.grandpatable.items;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import net.midalor.engine.scene.gesture.GestureEvent;
import net.midalor.engine.scene.gesture.GestureListener;
import net.midalor.engine.scene.gesture.GestureTarget;

/**
 * A listener for third star.
 */
class StarGateThreeListener implements GestureListener {
    StarGateThreeListener(MenuOverlays owner, Image img, Drawable flowerTex, GestureTarget gates) {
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
     * Third star: needs all 3 stars, otherwise the gate is hidden. It uses thirdStarTween.
     */
    @Override
    public void onTouchDown(GestureEvent event, GestureTarget target, int state, int previousState) {
        int brked = owner.level.getView().getStarCount();
        boolean comp = (brked > 2);
        if (comp) {
            image.setDrawable(drawable);
            owner.thirdStarTween.onTouchDown(event, target, state, previousState);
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
