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
    StarGateTwoListener(MenuOverlays owner, Image image, Drawable starDrawable, SceneButton star) {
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
     * Second star: needs at least 2 stars, otherwise the star is hidden. It uses
     * secondStarTween instead of firstStarTween.
     */
    @Override
    public void touchDown(GestureEvent evt, SceneButton target, int state, int previousState) {
        int stars = owner.level.getGridController().countOccupiedTargets();
        boolean earned = (stars > 1);
        if (earned) {
            image.setDrawable(starDrawable);
            owner.secondStarTween.touchDown(evt, target, state, previousState);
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
