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
    StarGateOneListener(MenuOverlays owner, Image image, Drawable starDrawable, SceneButton star) {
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
     * First star: with at least one star the image takes the given drawable and firstStarTween handles
     * the event; otherwise the star is hidden.
     */
    @Override
    public void touchDown(GestureEvent event, SceneButton target, int state, int previousState) {
        int stars = owner.level.getGridController().countOccupiedTargets();
        boolean earned = (stars > 0);
        if (earned) {
            image.setDrawable(starDrawable);
            owner.firstStarTween.touchDown(event, target, state, previousState);
        } else {
            star.setVisible(false);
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
