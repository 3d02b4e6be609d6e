/*
 * Updates the powered and linked flags of each PortComponent entity that also has a TokenSide,
 * depending on whether the grid controller reports the entity as misplaced.
 */
package net.midalor.grandpatable.tile.port;

import java.util.UUID;

import net.midalor.engine.ecs.store.ComponentStore;
import net.midalor.engine.ecs.core.EntitySystem;
import net.midalor.grandpatable.level.Level;
import net.midalor.grandpatable.map.loader.GridController;
import net.midalor.grandpatable.ecs.components.TokenSide;
import net.midalor.grandpatable.transform.TransformHolder;

/**
 * Port System takes care of updating port components.
 * 
 * 
 */
public class PortSystem extends EntitySystem {

    Level level;

    public PortSystem(Level level, ComponentStore store) {
        super(store, PortComponent.class);
        this.level = level;
    }

    @Override
    public void update(UUID id, float delta) {
        // Ports without a TokenSide are left untouched.
        if (!store.hasComponent(id, TokenSide.class)) return;
        
        GridController view = level.getGridController();
        PortComponent port = store.getComponent(id, PortComponent.class);
        TransformHolder holder = store.getComponent(id, TransformHolder.class);
        
        // Four cases: an unpowered, misplaced port becomes powered; a powered port that is not
        // misplaced becomes unpowered and linked; the other two combinations change nothing.
        boolean changeToPowered = !port.isPowered();
        boolean misplaced = view.isMisplaced(id);
        boolean changeToNotPowered = !misplaced && !changeToPowered;
        
        if (changeToPowered && misplaced) {
            view.getDirection(holder.getX(), holder.getZ());
            port.setPowered(true);
        }
        if (changeToNotPowered) {
            port.setPowered(false);
            port.setLinked(true);
        }
    }
}
