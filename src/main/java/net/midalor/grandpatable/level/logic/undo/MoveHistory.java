/*
 * Keeps a stack of TurnSnapshots for undo. save copies chosen components from each entity that has
 * a VisibilityComponent. undo pops the newest snapshot and plays it, which runs its effects and
 * writes the copies back into the world. A component is captured only if it implements Copyable,
 * through its copy method, so restore can touch only those types.
 */
package net.midalor.grandpatable.level.logic.undo;

import java.util.Set;
import java.util.Stack;
import java.util.UUID;

import net.midalor.engine.ecs.components.BoundsCmp;
import net.midalor.vector.CloneableVector;
import net.midalor.engine.ecs.core.Component;
import net.midalor.engine.ecs.store.ComponentStore;
import net.midalor.util.Copyable;
import net.midalor.util.Log;
import net.midalor.grandpatable.gate.activation.ActivationTimer;
import net.midalor.grandpatable.game.entities.interpolation.DualInterpolator;
import net.midalor.grandpatable.gate.key.GateIdComponent;
import net.midalor.grandpatable.gate.key.KeyHolderComponent;
import net.midalor.grandpatable.gate.key.TokenIdComponent;
import net.midalor.grandpatable.pieces.PieceComponent;
import net.midalor.grandpatable.tile.port.PortComponent;
import net.midalor.grandpatable.game.entities.render.VisibilityComponent;
import net.midalor.grandpatable.timing.ValueComponent;
import net.midalor.grandpatable.level.Level;

public class MoveHistory implements UndoHistory
{
    /**
     * Saved snapshots, the most recent one on top.
     */
    private Stack snapshots;
    
    private Level level;
    
    private ComponentStore world;
    
    public MoveHistory(Level level, ComponentStore world) {
        this.level = level;
        this.world = world;
        snapshots = new Stack();
    }
    
    @Override
    public void save() {
        // If any copy throws, the partly built snapshot is dropped and nothing is pushed. The next
        // undo then returns to an earlier save.
        try {
            TurnSnapshot snapshot = createSnapshot(level);
            snapshots.push(snapshot);
        } catch (CloneNotSupportedException e) {
            Log.log(this, "Error, can't clone component!");
            e.printStackTrace();
        }
    }
    
    @Override
    public void undo() {
        // Undo on an empty stack only logs a message and leaves the world unchanged.
        if (!snapshots.isEmpty()) {
            // The raw stack only ever receives TurnSnapshots from save, so this cast holds.
            TurnSnapshot snapshot = (TurnSnapshot) snapshots.pop();
            snapshot.playEffects();
        }
        else {
            Log.log(this, "Can't undo move: MapState stack is empty!");
        }
    }
    
    @Override
    public boolean isEmpty() {
        return snapshots.empty();
    }
    
    @Override
    public void clear() {
        snapshots.clear();
    }
    
    private TurnSnapshot createSnapshot(Level level) throws CloneNotSupportedException {
        TurnSnapshot snapshot = new TurnSnapshot(world, level);
        Set<UUID> visibleObjects = world.getEntitiesWith(VisibilityComponent.class);
        
        for (UUID unit : visibleObjects) {
            UnitSnapshot unitSnapshot = new UnitSnapshot(unit, world, this.level);
            // Component types are copied in this fixed order, and restore and the undo effects
            // later visit them in that same order. Types the unit lacks are skipped.
            copyComponent(unitSnapshot, unit, BoundsCmp.class);
            copyComponent(unitSnapshot, unit, CloneableVector.class);
            copyComponent(unitSnapshot, unit, ValueComponent.class);
            copyComponent(unitSnapshot, unit, DualInterpolator.class);
            copyComponent(unitSnapshot, unit, ActivationTimer.class);
            copyComponent(unitSnapshot, unit, PortComponent.class);
            
            if (world.hasComponent(unit, PieceComponent.class)) {
                copyComponent(unitSnapshot, unit, PieceComponent.class);
            }
            copyComponent(unitSnapshot, unit, KeyHolderComponent.class);
            
            copyComponent(unitSnapshot, unit, TokenIdComponent.class);
            copyComponent(unitSnapshot, unit, GateIdComponent.class);
            
            snapshot.addUnit(unitSnapshot);
        }
        
        return snapshot;
    }

    /**
     * A component that is present but not Copyable is left out without any message. Its live value
     * stays as it is when the snapshot is restored.
     */
    private void copyComponent(UnitSnapshot unitSnapshot, UUID unit,
            Class clazz) throws CloneNotSupportedException {
        if (world.hasComponent(unit, clazz)) {
            Component comp = world.getComponent(unit, clazz);
            if (comp instanceof Copyable) {
                Component copy = (Component) ((Copyable) comp).copy();
                unitSnapshot.addComponent(copy);
            }
        }
    }
}
