package net.midalor.grandpatable.items;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import net.midalor.scene.input.GestureEvent;
import net.midalor.scene.ui.TouchListener;
import net.midalor.scene.ui.SceneButton;

/**
 * A listener for third star.
 */
class StarGateThreeListener implements TouchListener {
    StarGateThreeListener(MenuOverlays owner, Image img, Drawable flowerTex, SceneButton gates) {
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
     * Third star: needs all 3 stars, otherwise the gate is hidden. It uses thirdStarTween.
     */
    @Override
    public void touchDown(GestureEvent event, SceneButton target, int state, int previousState) {
        int brked = owner.level.getView().countOccupiedTargets();
        boolean comp = (brked > 2);
        if (comp) {
            image.setDrawable(drawable);
            owner.thirdStarTween.touchDown(event, target, state, previousState);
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
