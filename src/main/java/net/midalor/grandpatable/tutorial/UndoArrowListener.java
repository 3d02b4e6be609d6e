/*
 * Animates the undo arrow when raiseUndoArrow fires its call tween. The arrow is set 150 lower in
 * y than its target with alpha 0. It then runs type 16 toward 0.75 for 0.5 s and type 4 toward the
 * target for 0.9 s, pauses 0.25 s, runs type 16 toward 0 for 0.5 s and holds 3.5 s, 5.65 s in all,
 * during which raiseUndoArrow does not restart it.
 */
package net.midalor.grandpatable.tutorial;

import aurelienribon.tweenengine.equations.Quad;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import net.midalor.grandpatable.GameRegistry;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;

class UndoArrowListener implements TweenCallback {

    final TutorialController controller;

    UndoArrowListener(TutorialController controller) {
        this.controller = controller;
    }

    @Override
    public void onEvent(int type, BaseTween<?> tween) {
        // Type 8 is the tween engine's COMPLETE event; it only hides the arrow.
        if(type == 8) {
            controller.undoArrow.setVisible(false);
            return;
        }

        TweenManager tweenManager = GameRegistry.getInstance().getTweenManager();
        // Both coordinates come from the controller: fixed values in state 101, taken from the
        // back button otherwise.
        controller.undoArrow.setX(controller.getUndoArrowX());
        controller.undoArrow.setY(controller.getUndoArrowY() - 150);
        controller.undoArrow.setAlpha(0.0f);
        controller.undoArrow.setVisible(true);
        controller.undoArrow.setUniformScale(1.0f);
        
        float x = controller.getUndoArrowX();
        float y = controller.getUndoArrowY();	        
        
        Timeline.createSequence()
            .beginSequence()
                .push(Tween.to(controller.undoArrow, 16, 0.5f).target(0.75f).ease(Quad.INOUT))
                .push(Tween.to(controller.undoArrow, 4, 0.9f).target(x, y).ease(Quad.OUT))
            .pushPause(0.25f)
                .beginParallel()
                    .push(Tween.to(controller.undoArrow, 16, 0.5f).target(0.0f).ease(Quad.INOUT))
                    .end()
                .end()
            .pushPause(3.5f)
        .start(tweenManager);
    }

}
