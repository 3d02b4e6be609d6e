/*
 * Holds copies of one entity's components and, on restore, puts each copy back in the
 * ComponentStore in place of the live component. While swapping, it compares live and saved pieces
 * and activation timers to start their transitions. It also moves the position components to match
 * restored bounds and marks the entity visible. CombatEffects reads the same copies through
 * getUnitId and componentIterator before restore runs.
 */
package net.midalor.grandpatable.level.logic.undo;

import com.badlogic.gdx.utils.Array;

import java.util.Iterator;
import java.util.UUID;

import net.midalor.engine.ecs.components.BoundsCmp;
import net.midalor.engine.ecs.components.PositionCmp;
import net.midalor.engine.ecs.core.Component;
import net.midalor.engine.ecs.store.ComponentStore;
import net.midalor.grid.GridMetrics;
import net.midalor.math.MathUtil;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.gate.activation.ActivationTimer;
import net.midalor.grandpatable.pieces.PieceComponent;
import net.midalor.grandpatable.game.entities.render.VisibilityComponent;
import net.midalor.grandpatable.ecs.components.PositionVector;
import net.midalor.grandpatable.level.Level;

public class UnitSnapshot
{
    private UUID unitId;
    private Array<Component> components;
    private ComponentStore world;
    Level level;
    
    public UnitSnapshot(UUID id, ComponentStore world, Level level) {
        this.unitId = id;
        this.world = world;
        this.components = new Array<Component>(false, 10);
        this.level = level;
    }
    
    UUID getUnitId() {
        return unitId;
    }
    
    Iterator<Component> componentIterator() {
        return components.iterator();
    }
    
    public void addComponent(Component comp) {
        components.add(comp);
    }
    
    public void restore() {
        for (Component comp : components) {
            // swap the current component for the saved copy
            Component live = world.getComponent(unitId, comp.getClass());
            world.removeComponent(unitId, live);
            world.addComponent(unitId, comp);
            
            // When the restored piece's active flag differs from the live one, the piece is
            // stamped and given a pending delay of randomPositive() times 0.5.
            if (comp instanceof PieceComponent) {
                PieceComponent piece = (PieceComponent) live;
                PieceComponent pc = (PieceComponent) comp;
                if (pc.isActive() != piece.isActive()) {
                    pc.markStamp();
                    pc.setPending(MathUtil.randomPositive() * 0.5f);
                }
            }
            if (comp instanceof ActivationTimer) {
                ActivationTimer liveTimer = (ActivationTimer) live;
                ActivationTimer timer = (ActivationTimer) comp;
                
                // A timer is deactivated at the current elapsed time only when it is active now
                // and inactive in the snapshot. The opposite change gets no call.
                if (liveTimer.isActive() && !timer.isActive()) {
                    timer.deactivate(GameRegistry.getInstance().getElapsedTime());
                }
            }
            
            // then sync the position components with the restored bounds
            if (comp instanceof BoundsCmp) {
                // PositionVector takes the raw grid coordinates, while PositionCmp takes them
                // converted to world space by GridMetrics. PositionCmp is read without a check, so
                // every unit with saved bounds needs one.
                BoundsCmp cmp = (BoundsCmp) comp;

                if (world.hasComponent(unitId, PositionVector.class)) {
                    PositionVector posV = world.getComponent(unitId, PositionVector.class);
                    posV.setX(cmp.getX());
                    posV.setY(cmp.getY());
                    posV.setZ(cmp.getZ());
                }
                GridMetrics m = GameRegistry.getInstance().getGridMetrics();
                PositionCmp pos = world.getComponent(unitId, PositionCmp.class);
                pos.setX(m.toX(cmp.getX()));
                pos.setY(m.toY(cmp.getY()));
                pos.setZ(m.toZ(cmp.getZ()));
            }
            
            // Runs once per restored component and needs the unit to hold a VisibilityComponent.
            // The unit had one when the snapshot was taken, because only such entities are
            // captured.
            VisibilityComponent vc = world.getComponent(unitId, VisibilityComponent.class);
            vc.setVisible(true);
        }
    }
}
