package net.midalor.grandpatable.items;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import net.midalor.scene.input.GestureEvent;
import net.midalor.scene.ui.TouchListener;
import net.midalor.scene.ui.SceneButton;

/**
 * A listener for the first star.
 */
class StarGateOneListener implements TouchListener {
    StarGateOneListener(MenuOverlays owner, Image img, Drawable flowerTex, SceneButton gates) {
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
     * First star: with at least one star the image takes the given drawable and firstStarTween handles
     * the event; otherwise the gate is hidden.
     */
    @Override
    public void touchDown(GestureEvent event, SceneButton target, int state, int previousState) {
        int brked = owner.level.getView().countOccupiedTargets();
        boolean comp = (brked > 0);
        if (comp) {
            image.setDrawable(drawable);
            owner.firstStarTween.touchDown(event, target, state, previousState);
        } else {
            gate.setVisible(false);
        }
    }

    /**
     * Touch up always goes to flowerTween, whether or not the star was earned.
     */
    @Override
    public void touchUp(GestureEvent event, SceneButton target, int state, int previousState) {
        owner.flowerTween.touchUp(event, target, state, previousState);
    }
}
