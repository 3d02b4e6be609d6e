/*
 * Drives a button entity between an open height of 0 and a closed height of -0.484 while flipping
 * its ActivatableComponent. activate and deactivate check the current height and whether an
 * ActivatableComponent is present, set the active flag, then start a tween on the entity's
 * PositionCmp through the registry's TweenManager. The offset field records each tween's target,
 * so a press can cut short an upward move that is still running. A lazily filled list holds the
 * ids of LightLink entities that share this button character.
 */
package net.midalor.grandpatable.tile.light;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquation;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.utils.Array;

import java.util.Set;
import java.util.UUID;

import net.midalor.engine.ecs.components.PositionCmp;
import net.midalor.engine.ecs.component.state.ActivatableComponent;
import net.midalor.engine.ecs.core.Component;
import net.midalor.engine.ecs.store.ComponentStore;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.util.Log;

/**
 * Przycisk powiązany z obiektami LightLink o tym samym identyfikatorze.
 * 
 *
 */
public class LightButton implements Component {

    /**
     * Auxiliary: animation phase offset added to button move durations.
     */
    private static float phase;
    /**
     * Auxiliary: store last target offset of light button. 
     */
    float offset;
    /**
     * ID przycisku.
     */
    UUID entity;
    /**
     * Lista ID'ków obiektów LightLink o tym samym identyfikatorze.
     */
    Array entities;
    /**
     * Identyfikator rodzaju przycisku.
     */
    char button;
    
    /**
     * Tworzy przycisk o wskazanym identyfikatorze.
     */
    public LightButton(UUID entity, char button) {
        this.entity = entity;
        this.button = button;
        // An unordered libGDX Array with a starting capacity of 10; ids are only ever appended to
        // it.
        this.entities = new Array(false, 10);
    }
    
    /**
     * Zwraca ID'ki obiektów dla przycisku.
     */
    public Array getEntities() {
        // An empty list means it has not been filled yet; if no LightLink matches this button,
        // every call scans the store again.
        if (entities.size == 0) fillEntities();
        return entities;
    }
    
    /**
     * Uzupełnia listę obiektów dla przycisku.
     */
    private void fillEntities() {
        ComponentStore store = GameRegistry.getInstance().getComponentStore();
        Set<UUID> objects = store.getEntitiesWith(LightLink.class);
        for (UUID obj: objects) {
            LightLink light = store.getComponent(obj, LightLink.class);
            if (button == light.button) entities.add(obj);
        }
    }
    
    /**
     * Zwraca identyfikator przycisku.
     */
    public char getButton() {
        return button;
    }

    /**
     * Runs the same scan as fillEntities and appends to the list, so LightButtonSystem calls it
     * only on an empty list to avoid duplicate ids.
     */
    void refreshEntities() {
        ComponentStore store = GameRegistry.getInstance().getComponentStore();
        Set<UUID> objects = store.getEntitiesWith(LightLink.class);
        for (UUID obj: objects) {
            LightLink light = store.getComponent(obj, LightLink.class);
            if (button == light.button) entities.add(obj);
        }   
    }
    
    public boolean isClosed() {
        // Exact float check: only a Y of exactly -0.484 counts as closed and only a Y of exactly 0
        // counts as open, so mid-travel heights are neither.
        return GameRegistry.getInstance().getComponentStore().getComponent(entity, PositionCmp.class).getY() 
                == -0.484f;
    }
    
    public boolean isOpen() {
        return GameRegistry.getInstance().getComponentStore().getComponent(entity, PositionCmp.class).getY() == 0f;
    }

    /**
     * Button activation: move button and activate switch.
     */
    public void activate(boolean instant) {
        if (isClosed() || !hasSwitch()) return;
        
        GameRegistry.getInstance().getComponentStore().getComponent(entity, ActivatableComponent.class).setActive(true);
        
        animate(instant);
    }

    private void animate(boolean instant) {
        ComponentStore store = GameRegistry.getInstance().getComponentStore();
        PositionCmp position = store.getComponent(entity, PositionCmp.class);
        // True when the last target was the open height 0 but Y has not reached it, e.g. offset 0
        // and Y -0.2; the upward tween is then killed and the button is sent down.
        boolean forceOpen = offset == 0 && position.y != 0f;
        // A recorded downward target with Y away from 0 means the button is already down or on its
        // way down.
        if (position.y != 0f && !forceOpen) return ;

        if (instant) {
            moveTo(store, -0.484f, position, TweenEquations.easeInOutQuad, 0.15f, forceOpen);
        } else {
            // The duration is 0.4 plus the shared phase, e.g. a phase of 0.065 gives 0.465, so
            // successive presses get different durations.
            advancePhase();
            moveTo(store, -0.484f, position, TweenEquations.easeInOutQuad, phase + 0.4f, forceOpen);            
        }
        if (forceOpen) {
            Log.log(this, "forceOpen");
        }
    }

    private void advancePhase() {
        // Static, so all buttons share it; starting from 0 it steps to 0.065, 0.13 and 0.195, then
        // 0.26 mod 0.2 leaves about 0.06.
        phase = (phase + 0.065f) % 0.2f; // wraps around at 0.2
    }
    
    /**
     * Button deactivation: move button up and deactivate switch.
     */
    public void deactivate() {
        if (isOpen() || !hasSwitch()) return;
    
        ComponentStore store = GameRegistry.getInstance().getComponentStore();
        store.getComponent(entity, ActivatableComponent.class).setActive(false);

        resetPosition(store);
    }

    private void resetPosition(ComponentStore store) {
        PositionCmp position = store.getComponent(entity, PositionCmp.class);
        // Only a button resting at exactly -0.484 is sent back up; one still moving down keeps its
        // tween and is only set inactive.
        if (position.y == -0.484f) {
            advancePhase();
            moveTo(store, 0f, position, TweenEquations.easeOutQuart, 0.25f + phase, false);            
        }
    }

    private void moveTo(ComponentStore store, float dest, PositionCmp position, TweenEquation interp, float timing, boolean force) {
        TweenManager  tween = GameRegistry.getInstance().getTweenManager();
        // killTarget drops every tween running on this PositionCmp, so the new tween is the only
        // one driving it.
        if (force) tween.killTarget(position);
        Tween.to(position, 2, timing)
            .ease(interp)
            .target(dest).start(tween);
        offset = dest;
    }

    private boolean hasSwitch() {
        return GameRegistry.getInstance().getComponentStore().hasComponent(entity, ActivatableComponent.class);
    }
}
