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
    StarGateThreeListener(MenuOverlays owner, Image image, Drawable starDrawable, SceneButton star) {
        this.owner = owner;
        this.image = image;
        this.starDrawable = starDrawable;
        this.star = star;
    }

    final MenuOverlays owner;

    private final Image image;

    private final Drawable starDrawable;

    private final SceneButton star;

    /**
     * Third star: needs all 3 stars, otherwise the star is hidden. It uses thirdStarTween.
     */
    @Override
    public void touchDown(GestureEvent event, SceneButton target, int state, int previousState) {
        int stars = owner.level.getGridController().countOccupiedTargets();
        boolean earned = (stars > 2);
        if (earned) {
            image.setDrawable(starDrawable);
            owner.thirdStarTween.touchDown(event, target, state, previousState);
        } else {
            star.setVisible(false);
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
