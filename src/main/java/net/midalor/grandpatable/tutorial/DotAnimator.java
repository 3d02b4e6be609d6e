/*
 * Plays a short animation on a hint widget at a position picked from the screen state. update is
 * polled from the tutorial timer and starts a cycle in two cases: when a token stands on a tile
 * whose hint is showUndoHint, or in state 103 once such a hint has been seen and is gone. A
 * zero-length call tween reaches animate through DotAnimatorListener. The timeline built there
 * reports its completion through the same listener, which clears the flags so that a later poll
 * can start again.
 */
package net.midalor.grandpatable.tutorial;

import aurelienribon.tweenengine.equations.Quad;
import aurelienribon.tweenengine.equations.Elastic;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import java.util.Set;
import java.util.UUID;

import net.midalor.engine.ecs.components.BoundsCmp;
import net.midalor.engine.ecs.store.ComponentStore;
import net.midalor.grid.Entity;
import net.midalor.grandpatable.ecs.components.TokenSide;
import net.midalor.grandpatable.game.entities.hint.HintComponent;
import net.midalor.grandpatable.game.entities.hint.HintType;
import net.midalor.grandpatable.map.loader.GridController;
import net.midalor.scene.ActorNode;
import net.midalor.grandpatable.GameRegistry;
import aurelienribon.tweenengine.Timeline;

public class DotAnimator {
    /**
     * Every tween started here uses this one listener, so all its events return to animate.
     */
    TweenCallback animationListener = new DotAnimatorListener(this);
    TutorialController controller;
    /**
     * While active or swipeShown is set, update does nothing; only the completion branch of
     * animate clears them.
     */
    boolean active;
    boolean armed;
    boolean swipeShown;
    ActorNode hintWidget;
    
    DotAnimator(TutorialController controller) {
        this.controller = controller;
        active = false;
        armed = false;
    }

    void init() {
    }

    void update() {
        if(active || swipeShown)
            return;
        
        TweenManager tweenManager = GameRegistry.getInstance().getTweenManager();
        
        // Evaluated before isSwipeStep, which needs armed and also needs the undo hint gone, so
        // both branches never start on the same poll.
        active = hasUndoHint();
        if(active) {
            armed = true;
            Tween.call(animationListener).start(tweenManager);
        }
        
        if(isSwipeStep()) {
            swipeShown = true;
            Tween.call(animationListener).start(tweenManager);
        }
        
        if(!armed)
            return;
        
        disarmIfNotStarted();
    }

    private void disarmIfNotStarted() {
        if(controller.screen.getState() == 100 && !active)
            armed = false;
    }

    /**
     * True at the first entity with TokenSide whose grid tile, found at its BoundsCmp position,
     * carries a HintComponent of type showUndoHint; false if none does.
     */
    private boolean hasUndoHint() {
        ComponentStore store = controller.entityStore;
        GridController grid = controller.level.getGridController();
        
        Set<UUID> ids = store.getEntitiesWith(TokenSide.class);
        
        for(UUID uuid : ids) {
            BoundsCmp bounds = store.getComponent(uuid, BoundsCmp.class);
            Entity tile = grid.getTileAt(bounds.getX(), bounds.getY(), bounds.getZ());
            
            if(!tile.hasComponentOf(HintComponent.class))
                continue;
            
            HintType type = tile.getComponent(HintComponent.class).getType();
            if(type.equals(HintType.showUndoHint))
                return true;
        }
        return false;
    }

    final void animate(int type, TweenCallback animationListener) {
        if(!active && !swipeShown)
            return;

        // Type 8 is the tween engine's COMPLETE event, sent when the timeline below ends; it hides
        // the widget and ends the cycle.
        if(type == 8) {
            active = false;
            swipeShown = false;
            hintWidget.setVisible(false);
            return;        
        }
        
        TweenManager tweenManager = GameRegistry.getInstance().getTweenManager();
        
        // The widget is set 55 units right of the target point with alpha 0 and scale 1; in state
        // 100 it starts at x 185 and the timeline takes it toward (130, 565).
        hintWidget.setX(getHintX() + 55);
        hintWidget.setY(getHintY());
        hintWidget.setAlpha(0.0f);
        hintWidget.setUniformScale(1.0f);
        hintWidget.setVisible(true);

        hintWidget.getActor().setOriginY(hintWidget.getHeight() / 2);
        hintWidget.getActor().setOriginX(hintWidget.getWidth() / 2);

        float hintX = getHintX();
        float hintY = getHintY();

        tweenManager.killTarget(hintWidget);

        // Runs type 16 toward 0.95 for 0.2 s in parallel with type 4 toward (hintX, hintY) with
        // Elastic.OUT for 2.0 s, then type 16 toward 0 and type 11 toward (1.1, 1.1) for 0.75 s,
        // then a 0.5 s pause before the callback, 3.25 s in all.
        Timeline.createSequence()
        .beginParallel()
            .push(Tween.to(hintWidget, 16, 0.2f).target(0.95f).ease(Quad.INOUT))
            .push(Tween.to(hintWidget, 4, 2.0f).target(hintX, hintY).ease(Elastic.OUT))
            .end()
        .beginParallel()
            .push(Tween.to(hintWidget, 16, 0.75f).target(0.0f).ease(Quad.INOUT))
            .push(Tween.to(hintWidget, 11, 0.75f).target(1.1f, 1.1f).ease(Quad.INOUT))
            .end()
        .pushPause(0.5f)
            .setCallback(animationListener)
        .start(tweenManager);
        
    }

    /**
     * State 100 gives (130, 565), a swipe step (340, 425), other 103 cases (200, 615), 104 gives
     * (1080, 280) and any other state (100, -110); getHintY checks in the same order.
     */
    private float getHintX() {
        int state = controller.screen.getState();
        return state == 100 ? 130 : 
            isSwipeStep() ? 340 :
            state == 103 ? 200 : 
                state == 104 ? 1080 : 100;               
    }

    private float getHintY() {
        int state = controller.screen.getState();
        return state == 100 ? 565 : 
            isSwipeStep() ? 425 :
            state == 103 ? 615 : 
                state == 104 ? 280 : -110;               
    }

    private boolean isSwipeStep() {
        return controller.screen.getState() == 103 && !hasUndoHint() && armed;
    }
}
