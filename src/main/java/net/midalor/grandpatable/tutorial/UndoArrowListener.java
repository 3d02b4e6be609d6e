package net.midalor.grandpatable.tutorial;

import aurelienribon.tweenengine.equations.Quad;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import net.midalor.grandpatable.GameRegistry;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;

/**
 * Animates the undo arrow. Type 8 hides it; any other callback slides it in from 150 units below
 * its target while fading, then fades it out.
 */
class UndoArrowListener implements TweenCallback {

    final TutorialController outer;

    UndoArrowListener(TutorialController outer) {
        this.outer = outer;
    }

    @Override
    public void onEvent(int type, BaseTween<?> tween) {
        if(type == 8) {
            outer.undoArrow.setVisible(false);
            return;
        }

        TweenManager tweenManager = GameRegistry.getInstance().getTweenManager();
        outer.undoArrow.setX(outer.getUndoArrowX());
        outer.undoArrow.setY(outer.getUndoArrowY() - 150);
        outer.undoArrow.setAlpha(0.0f);
        outer.undoArrow.setVisible(true);
        outer.undoArrow.setUniformScale(1.0f);
        
        float x = outer.getUndoArrowX();
        float y = outer.getUndoArrowY();	        
        
        Timeline.createSequence()
            .beginSequence()
                .push(Tween.to(outer.undoArrow, 16, 0.5f).target(0.75f).ease(Quad.INOUT))
                .push(Tween.to(outer.undoArrow, 4, 0.9f).target(x, y).ease(Quad.OUT))
            .pushPause(0.25f)
                .beginParallel()
                    .push(Tween.to(outer.undoArrow, 16, 0.5f).target(0.0f).ease(Quad.INOUT))
                    .end()
                .end()
            .pushPause(3.5f)
        .start(tweenManager);
    }

}
